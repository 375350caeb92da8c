/*
 * Standard Base64 using the + and / alphabet and = padding, built on two lookup tables that the
 * static block fills once. encode takes the input three bytes at a time and emits four characters
 * per group, padding the last partial group. decode first compacts away whitespace and requires a
 * multiple of four characters. It decodes all but the last quadruple in a loop and handles the
 * last one separately, so padding can shrink the output. Decode returns null for a bad length, a
 * non-alphabet character in a full quadruple, or nonzero leftover bits before padding.
 */
package cn.jj.util;

public final class Base64 {
	private static char PAD_CHAR = '=';
	/**
	 * Indexed by character code below 128; -1 marks characters outside the alphabet, and
	 * isBase64Char relies on that marker.
	 */
	private static byte[] DECODE_TABLE = new byte[128];
	/**
	 * Maps each 6-bit value 0..63 to its character, the inverse of DECODE_TABLE.
	 */
	private static char[] ENCODE_TABLE = new char[64];

	static {
		int i;
		int j;

		for (i = 0; i < 128; i++) {
			DECODE_TABLE[i] = -1;
		}

		// Fills A-Z as 0..25, a-z as 26..51 and 0-9 as 52..61; for example 'c' maps to 2 + 26 =
		// 28.
		for (i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		for (i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (i = 0; i <= 25; i++)
			ENCODE_TABLE[i] = (char) ('A' + i);

		for (i = 26, j = 0; i <= 51; i++, j++)
			ENCODE_TABLE[i] = (char) ('a' + j);

		for (i = 52, j = 0; i <= 61; i++, j++)
			ENCODE_TABLE[i] = (char) ('0' + j);
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * Compacts the array in place by shifting non-whitespace characters to the front and returns
	 * how many were kept; entries past that count are leftovers and must be ignored.
	 */
	private static int stripWhitespace(char[] data) {
		if (data == null)
			return 0;

		int bytesCopied = 0;
		for (int i = 0; i < data.length; i++) {
			if (!isWhitespace(data[i]))
				data[bytesCopied++] = data[i];
		}
		return bytesCopied;
	}

	private static boolean isWhitespace(char octect) {
		return ((octect == 0x20) || // - space
				(octect == 0x0D) || // - carriage return
				(octect == 0x0A) || // - linefeed
				(octect == 0x09)); // - tab
	}

	public static String encode(byte[] data) {
		if (data == null)
			return null;

		// Output has four characters per started 3-byte group: 5 bytes give 40 bits, one full
		// triplet with 16 bits left, so 8 characters ending in one '='.
		int numberBits = data.length * 8;

		if (numberBits == 0)
			return "";

		int bitsLeft = numberBits % 24;
		int numberTriplets = numberBits / 24;
		int charsLeft = numberTriplets;
		if (bitsLeft != 0)
			charsLeft++;

		char[] encodedData = new char[charsLeft * 4];

		int i = 0;
		int encodedIndex = 0;

		while (i < numberTriplets) {
			byte b1 = data[encodedIndex++];
			byte b2 = data[encodedIndex++];
			byte b3 = data[encodedIndex++];

			// firstSix holds b1's low two bits and lowFour holds b2's low four; they are shifted
			// up below to join the next byte's high bits.
			byte lowFour = (byte) (b2 & (byte) 15);
			byte firstSix = (byte) (b1 & (byte) 3);
			// Java bytes are signed, so >> copies the sign bit in, and for negative bytes the XOR
			// clears those copies: b1 = -1 gives -1 >> 2 = -1, and XOR with (byte) 192 leaves 63.
			byte secondSix = ((b1 & -128) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1 >> 2) ^ (byte) 192);
			byte thirdSix = ((b2 & -128) == 0) ? (byte) (b2 >> 4)
					: (byte) ((b2 >> 4) ^ (byte) 240);
			byte fourthSix = ((b3 & -128) == 0) ? (byte) (b3 >> 6)
					: (byte) ((b3 >> 6) ^ (byte) 252);
			// The four characters come from b1 bits 7-2, then b1 bits 1-0 with b2 bits 7-4, then
			// b2 bits 3-0 with b3 bits 7-6, then b3 bits 5-0.
			encodedData[(i * 4)] = ENCODE_TABLE[secondSix];
			encodedData[(i * 4 + 1)] = ENCODE_TABLE[(thirdSix | (firstSix << 4))];
			encodedData[(i * 4 + 2)] = ENCODE_TABLE[(fourthSix | (lowFour << 2))];
			encodedData[(i * 4 + 3)] = ENCODE_TABLE[(b3 & 0x3F)];
			i++;
		}

		// One leftover byte gives two characters and two '=': its top six bits, then its low two
		// bits moved to the top of a 6-bit value.
		if (bitsLeft == 8) {
			byte b = data[encodedIndex];
			byte lowFour = (byte) (b & (byte) 3);
			byte firstSix = ((b & -128) == 0) ? (byte) (b >> 2)
					: (byte) ((b >> 2) ^ (byte) 192);
			encodedData[(charsLeft * 4 - 4)] = ENCODE_TABLE[firstSix];
			encodedData[(charsLeft * 4 - 3)] = ENCODE_TABLE[(lowFour << 4)];
			encodedData[(charsLeft * 4 - 2)] = PAD_CHAR;
			encodedData[(charsLeft * 4 - 1)] = PAD_CHAR;
		} else if (bitsLeft == 16) {
			byte b1 = data[encodedIndex];
			byte b2 = data[(encodedIndex + 1)];
			byte lowFour = (byte) (b2 & (byte) 15);
			byte firstSix = (byte) (b1 & (byte) 3);
			byte secondSix = ((b1 & -128) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1 >> 2) ^ (byte) 192);
			byte thirdSix = ((b2 & -128) == 0) ? (byte) (b2 >> 4)
					: (byte) ((b2 >> 4) ^ (byte) 240);
			encodedData[(charsLeft * 4 - 4)] = ENCODE_TABLE[secondSix];
			encodedData[(charsLeft * 4 - 3)] = ENCODE_TABLE[(thirdSix | (firstSix << 4))];
			encodedData[(charsLeft * 4 - 2)] = ENCODE_TABLE[(lowFour << 2)];
			encodedData[(charsLeft * 4 - 1)] = PAD_CHAR;
		}

		return new String(encodedData);
	}

	public static byte[] decode(String encoded) {
		if (encoded == null)
			return null;

		// String is immutable and toCharArray returns a new array, so the in-place stripping
		// leaves the caller's string untouched.
		char[] base64Data = encoded.toCharArray();

		int len = stripWhitespace(base64Data);
		// Only non-whitespace characters are counted, so line-wrapped input is accepted.
		if (len % 4 != 0)
			return null;

		int numberQuadruple = len / 4;

		// Empty or all-whitespace input decodes to an empty array rather than null.
		if (numberQuadruple == 0)
			return new byte[0];

		byte[] decodedData = new byte[numberQuadruple * 3];
		byte b1 = 0;
		byte b2 = 0;
		byte b3 = 0;
		byte b4 = 0;

		int i = 0;
		int encodedIndex = 0;
		int dataIndex = 0;

		// Every quadruple but the last must be four alphabet characters, so a '=' here makes the
		// result null.
		for (i = 0; i < numberQuadruple - 1; i++) {
			char test;

			if (!isBase64Char(test = base64Data[encodedIndex++])) {
				return null;
			}
			b1 = DECODE_TABLE[(int) test];
			if (!isBase64Char(test = base64Data[encodedIndex++])) {
				return null;
			}
			b2 = DECODE_TABLE[(int) test];
			if (!isBase64Char(test = base64Data[encodedIndex++])) {
				return null;
			}
			b3 = DECODE_TABLE[(int) test];
			if (!isBase64Char(test = base64Data[encodedIndex++])) {
				return null;
			}
			b4 = DECODE_TABLE[(int) test];
			// Rebuilds three bytes from four 6-bit values; for "TWFu" the values 19, 22, 5 and 46
			// give bytes 77, 97 and 110.
			decodedData[(dataIndex++)] = (byte) (b1 << 2 | b2 >> 4);
			decodedData[(dataIndex++)] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
			decodedData[(dataIndex++)] = (byte) (b3 << 6 | b4);
		}

		char test;

		if (!isBase64Char(test = base64Data[encodedIndex++])) {
			return null;
		}
		b1 = DECODE_TABLE[(int) test];
		if (!isBase64Char(test = base64Data[encodedIndex++])) {
			return null;
		}
		b2 = DECODE_TABLE[(int) test];
		// The last quadruple's first two characters must be real; its last two choose between no
		// padding, '==' (one byte) and a single '=' (two bytes).
		test = base64Data[encodedIndex++];
		char d = base64Data[encodedIndex++];
		if ((isBase64Char(test)) && (isBase64Char(d))) {
			b3 = DECODE_TABLE[(int) test];
			b4 = DECODE_TABLE[(int) d];
			decodedData[(dataIndex++)] = (byte) (b1 << 2 | b2 >> 4);
			decodedData[(dataIndex++)] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
			decodedData[(dataIndex++)] = (byte) (b3 << 6 | b4);
		} else if ((isPadding(test)) && (isPadding(d))) {
			// With '==', only b1 and the top two bits of b2 carry data, so b2's low four bits must
			// be zero or the input is rejected.
			if ((b2 & 0xF) != 0)
				return null;
			// After the loop i equals numberQuadruple - 1, so the array keeps the full quadruples'
			// bytes plus one; "QQ==" gives i = 0 and a one-byte result.
			byte[] tmp = new byte[i * 3 + 1];
			System.arraycopy(decodedData, 0, tmp, 0, i * 3);
			decodedData = tmp;
			decodedData[dataIndex] = (byte) (b1 << 2 | b2 >> 4);
		} else if ((!isPadding(test)) && (isPadding(d))) {
			b3 = DECODE_TABLE[(int) test];
			// With a single '=', the third character's low two bits are unused and must be zero;
			// the result holds the full quadruples' bytes plus two.
			if ((b3 & 0x3) != 0)
				return null;
			byte[] tmp = new byte[i * 3 + 2];
			System.arraycopy(decodedData, 0, tmp, 0, i * 3);
			decodedData = tmp;
			decodedData[(dataIndex++)] = (byte) (b1 << 2 | b2 >> 4);
			decodedData[(dataIndex)] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
		} else {
			return null;
		}

		return decodedData;
	}

	private static boolean isPadding(char octect) {
		return octect == PAD_CHAR;
	}

	private static boolean isBase64Char(char octect) {
		// Checking for a value below 128 first keeps the table index in range.
		return (octect < 128) && (DECODE_TABLE[octect] != -1);
	}
}
