/*
 * Exposes a name together with an array of arguments.
 */
package cn.jj.callback;

public interface NamedArgs {
	String getName();
	Object[] getArgs();
}
