/*
 * encrypt turns the UTF-8 bytes of a string into Base64 cipher text, and decrypt reverses this.
 * Both build a fresh cipher from the raw key bytes on every call. Every failure in the cipher step
 * is returned as null rather than thrown.
 */
package cn.jj.common.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.jj.util.Base64;

/**
 * AES with the given 16-byte key. The same text and key always give the same Base64 text, so
 * encrypted values can be looked up. A null value stays null; text that does not decrypt gives
 * null.
 */
public class CipherUtil {

	public static String encrypt(byte[] key, String value) {
		if (value == null) {
			return null;
		}
		try {
			// A key that is not a valid AES length makes init throw; the catch turns that into
			// null.
			return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt(byte[] key, String encryptedValue) {
		byte[] data = Base64.decode(encryptedValue);
		// A null from the decoder returns here, before any cipher is built.
		if (data == null) {
			return null;
		}
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
		// A new Cipher is made per call because Cipher objects are not thread-safe, and this class
		// keeps no state to share.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
