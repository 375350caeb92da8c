/*
 * Makes a fresh random 16-byte key and passes encryption and decryption straight through to
 * CipherUtil.
 */
package cn.jj.common.util;

import java.security.SecureRandom;

/**
 * Encrypts the stored database values with a random 16-byte key (see CipherUtil).
 */
public class CryptoUtils {

	public static byte[] generateKey() {
		// 16 bytes gives a 128-bit AES key. Each call returns a different key.
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		return key;
	}

	public static String encrypt(byte[] key, String value) {
		return CipherUtil.encrypt(key, value);
	}

	public static String decrypt(byte[] key, String value) {
		return CipherUtil.decrypt(key, value);
	}
}
