/*
 * Packs and unpacks 16- and 32-bit fields at a given offset in a buffer, and wraps Base64 for byte
 * arrays.
 */
package cn.jj.common.util;

import cn.jj.util.Base64;

/**
 * Packet header numbers are read and written big-endian (network order), both ways alike;
 * byte arrays are kept in text as Base64.
 */
public class ByteCodec {

	public static int getInt(byte[] bytes, int offset) {
		// Masking with 0xFF stops sign extension. For example, bytes 80 00 00 01 give 0x80000001,
		// which is a negative int.
		return (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16
				| (bytes[offset + 2] & 0xFF) << 8 | (bytes[offset + 3] & 0xFF);
	}

	public static short getShort(byte[] bytes, int offset) {
		// Bytes FF FE give 0xFFFE, which the cast to short turns into -2.
		return (short) ((bytes[offset] & 0xFF) << 8 | (bytes[offset + 1] & 0xFF));
	}

	public static void put(byte[] bytes, int offset, int value) {
		// The int is written as its high short, then its low short. So 0x01020304 at offset 0
		// becomes 01 02 03 04.
		put(bytes, offset, (short) (value >>> 16));
		put(bytes, offset + 2, (short) value);
	}

	public static void put(byte[] bytes, int offset, short value) {
		// The cast to byte keeps only the low 8 bits of the shifted value.
		bytes[offset] = (byte) (value >> 8);
		bytes[offset + 1] = (byte) value;
	}

	public static String encode(byte[] bytes) {
		return Base64.encode(bytes);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text);
	}
}
