/*
 * Pins down CommonUtils.isPhoneNumber and CommonUtils.toInt. isPhoneNumber accepts only eleven
 * digits that begin with 1 and have a second digit from 3 to 9. toInt turns empty, null or
 * non-numeric text into 0.
 */
package cn.jj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilsTest {

	@Test
	public void phoneNumberIsElevenDigitsStartingWithOneThenThreeToNine() {
		assertTrue(CommonUtils.isPhoneNumber("13800138000"));
		assertTrue(CommonUtils.isPhoneNumber("19912345678"));
		// Here 2 fails as the second digit. The next cases fail on length, ten and twelve digits,
		// and on a letter.
		assertFalse(CommonUtils.isPhoneNumber("12800138000"));
		assertFalse(CommonUtils.isPhoneNumber("1380013800"));
		assertFalse(CommonUtils.isPhoneNumber("138001380001"));
		assertFalse(CommonUtils.isPhoneNumber("1380013800a"));
		assertFalse(CommonUtils.isPhoneNumber(null));
	}

	@Test
	public void toIntGivesZeroForWhatIsNotANumber() {
		assertEquals(1505, CommonUtils.toInt("1505"));
		assertEquals(0, CommonUtils.toInt(""));
		assertEquals(0, CommonUtils.toInt(null));
		assertEquals(0, CommonUtils.toInt("abc"));
	}
}
