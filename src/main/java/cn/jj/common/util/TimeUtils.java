/*
 * Integer division truncates to whole seconds, so 1999 ms reads as 1.
 */
package cn.jj.common.util;

public class TimeUtils {

	/** The current time in seconds since the epoch. */
	public static int nowSeconds() {
		return (int) (System.currentTimeMillis() / 1000);
	}
}
