/*
 * Forwards to HashUtils, so encode returns a one-way MD5 hex digest.
 */
package cn.jj.common.util;

public class EncodeUtils {

	public static String encode(String text) {
		return HashUtils.hash(text);
	}
}
