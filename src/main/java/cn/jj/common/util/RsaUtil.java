/*
 * setPublicKey parses a key into one static field, and encrypt uses whatever that field holds. The
 * key must therefore be set first, and it is shared by every caller.
 */
package cn.jj.common.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import cn.jj.util.Base64;

/**
 * RSA with PKCS#1 padding under the one public key last set (Base64 X.509); the result is
 * Base64. A key that does not parse, or text too long for one block, gives null.
 */
public class RsaUtil {

	private static PublicKey publicKey = null;

	public static void setPublicKey(String key) {
		try {
			publicKey = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(key)));
		} catch (Exception e) {
			// A bad key replaces any earlier good key with null. cipher.init then throws on each
			// later encrypt, which returns null.
			publicKey = null;
		}
	}

	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 padding fits at most the key size in bytes minus 11. For a 1024-bit key that
			// is 117 UTF-8 bytes; longer text, or null text, returns null.
			return Base64.encode(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}
}
