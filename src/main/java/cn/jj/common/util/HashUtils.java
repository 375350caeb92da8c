/*
 * Hashes the text and writes each digest byte as two hex digits.
 */
package cn.jj.common.util;

import java.security.MessageDigest;

/**
 * MD5 of the UTF-8 text as 32 lower-case hex digits; null hashes like "".
 */
public class HashUtils {

	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xFF makes the byte non-negative, so byte -1 prints as "ff" and 10 prints as
				// "0a".
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			// Java platforms are required to provide MD5 and UTF-8, so this path is not expected
			// to run.
			throw new IllegalStateException(e);
		}
	}
}
