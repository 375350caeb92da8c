/*
 * String helpers: empty and phone checks, lenient int parsing, locale-fixed formatting, log
 * truncation, hashing and joining.
 */
package cn.jj.util;

import cn.jj.common.util.HashUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtils {

	/** A mainland mobile number: 11 digits, starting with 1 and then 3 to 9. */
	private static final Pattern PHONE_NUMBER = Pattern.compile("1[3-9]\\d{9}");

	/** Longest text {@link #truncate} keeps for a log line. */
	private static final int MAX_LOG_TEXT = 128;

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isPhoneNumber(String s) {
		// matches() needs the whole string to fit, so "13000000000" passes but the same digits
		// with a "+86" prefix do not.
		return s != null && PHONE_NUMBER.matcher(s).matches();
	}

	/** The decimal value of s, or 0 when s is empty or not a number. */
	public static int toInt(String s) {
		try {
			// null throws NullPointerException and out-of-range text throws NumberFormatException.
			// Both are caught, so "2147483648" gives 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String format(String format, Object... args) {
		// Locale.US keeps digits and decimal marks in ASCII whatever the device language is.
		return String.format(Locale.US, format, args);
	}

	public static String truncate(String s) {
		if (s == null || s.length() <= MAX_LOG_TEXT) {
			return s;
		}
		// A 200-character string becomes its first 128 characters plus "...", which is 131
		// characters in all.
		return s.substring(0, MAX_LOG_TEXT) + "...";
	}

	/** Lower-case hex MD5 of the UTF-8 bytes of s. */
	public static String digest(String s) {
		return HashUtils.hash(s);
	}

	public static String formatAmount(String unit, int amount) {
		// The unit follows with no space, so amount 5 and unit "pts" give "5pts".
		return amount + unit;
	}

	public static String joinStrings(String separator, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			// A null part is appended as "null". With no parts, the result has no characters.
			sb.append(parts[i]);
		}
		return sb.toString();
	}
}
