/*
 * Makes a new SecureRandom per call. nextInt(0x10000) yields 0 to 65535, which fits in 16 bits.
 */
package cn.jj.common.util;

import java.security.SecureRandom;

public class SequenceUtils {

	/** Where the packet sequence numbers of a run start: a random value below 65536. */
	public static int initialValue() {
		return new SecureRandom().nextInt(0x10000);
	}
}
