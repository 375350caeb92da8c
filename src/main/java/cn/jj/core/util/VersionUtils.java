/*
 * The value is a constant, so every caller sees 1 until this line changes.
 */
package cn.jj.core.util;

public class VersionUtils {

	/** The version of this platform service code, written to its log at start. */
	public static int getVersion() {
		return 1;
	}
}
