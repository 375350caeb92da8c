/*
 * Round-trip checks for the app's crypto helpers, run without Android. They cover CipherUtil with
 * a key cut from a hash, CryptoUtils with a generated key, RsaUtil against a standard RSA cipher,
 * ByteCodec's byte order and KeyValueParser's splitting.
 */
package cn.jj.common.util;

import static org.junit.Assert.*;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;

import cn.jj.util.Base64;

public class CryptoTest {

	@Test
	public void signKeyCipherRoundTrips() {
		// the 16-byte key as SignKeyHelper builds it
		byte[] key = HashUtils.hash("device" + "lcbxpcxz").substring(10, 26).getBytes();
		String encrypted = CipherUtil.encrypt(key, "13800138000");
		assertNotEquals("13800138000", encrypted);
		assertEquals("13800138000", CipherUtil.decrypt(key, encrypted));
		// Decrypting with any other key gives null rather than garbage.
		assertNull(CipherUtil.decrypt("fedcba9876543210".getBytes(), encrypted));
	}

	@Test
	public void storedValuesDecryptWithStoredKeyAndCanBeLookedUp() {
		// The key goes through ByteCodec encode and decode first, so a key that was stored and
		// read back must still work.
		byte[] key = ByteCodec.decode(ByteCodec.encode(CryptoUtils.generateKey()));
		String encrypted = CryptoUtils.encrypt(key, "cn.jj.Bubble");
		// The same key and text give the same ciphertext every time, which is what lets encrypted
		// values be looked up.
		assertEquals(encrypted, CryptoUtils.encrypt(key, "cn.jj.Bubble"));
		assertEquals("cn.jj.Bubble", CryptoUtils.decrypt(key, encrypted));
		assertNull(CryptoUtils.encrypt(key, null));
	}

	@Test
	public void rsaEncryptsWithTheKeySet() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		RsaUtil.setPublicKey(Base64.encode(pair.getPublic().getEncoded()));
		String encrypted = RsaUtil.encrypt("secret");
		// The private key decrypts with plain RSA/ECB/PKCS1Padding, so RsaUtil's output is Base64
		// of that standard format.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		assertEquals("secret", new String(cipher.doFinal(Base64.decode(encrypted)), "UTF-8"));

		// RsaKeyHolder's primary key: one 1024-bit block
		RsaUtil.setPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCb8beDYXKPlUWvAM6cIxLbCfPGqTzBV8Bh1K2V1RFaeeQ63ahzCWddXHFTG6F8eXQSU8tZnPmCTvl2ERcv+Un2w65ARAF+AuTuj3l6XCSfUP17Bxm+4Gtog8hb8eDjJgiaCBZFsXs6xJgpLu9igK3gjjAtnsmeTHendnkbUhnblQIDAQAB");
		// One 1024-bit block is 128 bytes.
		assertEquals(128, Base64.decode(RsaUtil.encrypt("secret")).length);
	}

	@Test
	public void byteCodecIsBigEndianBothWays() {
		byte[] bytes = new byte[6];
		ByteCodec.put(bytes, 0, 0x01020304);
		ByteCodec.put(bytes, 4, (short) -2);
		// Big-endian: 0x01020304 gives 1, 2, 3, 4, and short -2 gives 0xFF, 0xFE, read as -1, -2.
		assertArrayEquals(new byte[] { 1, 2, 3, 4, -1, -2 }, bytes);
		assertEquals(0x01020304, ByteCodec.getInt(bytes, 0));
		assertEquals((short) -2, ByteCodec.getShort(bytes, 4));
		// A value with the top bit set must come back unchanged, sign included.
		ByteCodec.put(bytes, 0, 0x80000001);
		assertEquals(0x80000001, ByteCodec.getInt(bytes, 0));
	}

	@Test
	public void keyValuesKeepSeparatorsInValues() {
		// Only the first "=" of each pair splits key from value, so the trailing "==" stays in the
		// value.
		assertEquals("c2ln==", KeyValueParser.parse("PurchaseData={\"a\":1}&PurchaseSign=c2ln==", "&", "=")
				.get("PurchaseSign"));
	}
}
