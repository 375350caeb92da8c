/*
 * Builds random strings, picking each character uniformly from 62 letters and digits with one
 * shared SecureRandom.
 */
package cn.jj.common.util;

import java.security.SecureRandom;

public class RandomUtils {

	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final SecureRandom random = new SecureRandom();

	/** A random string of letters and digits of the given length. */
	public static String generate(int length) {
		// A length of 0 returns no characters. A negative length makes the StringBuilder
		// constructor throw.
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
