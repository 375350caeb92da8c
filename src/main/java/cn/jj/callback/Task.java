/*
 * Single callback with no arguments and no result, run on demand.
 */
package cn.jj.callback;

public interface Task {
	public void run();
}
