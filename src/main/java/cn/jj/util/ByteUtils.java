/*
 * Small byte-array helpers for zero filling, allocating a zeroed array, and joining two arrays
 * into a new one.
 */
package cn.jj.util;

import java.util.Arrays;

public class ByteUtils {
	
	public static void fillZero(byte[] array) {
		Arrays.fill(array, (byte) 0);
	}
	
	public static byte[] allocZeroed(int size) {
		byte[] array = new byte[size];
		fillZero(array);
		return array;
	}
	
	public static byte[] concat(byte[] bytes1, byte[] bytes2) {
		// Copies bytes1 and then bytes2 into a fresh array; a null argument throws.
		byte[] bytes = new byte[bytes1.length + bytes2.length];
		System.arraycopy(bytes1, 0, bytes, 0, bytes1.length);
		System.arraycopy(bytes2, 0, bytes, bytes1.length, bytes2.length);

		return bytes;
	}

}
