/*
 * Stand-in for the WeChat web pay (the WeChat app that takes a pay link; not rebuilt). No payment
 * is made: open(...) answers 6001 (cancelled, the code PayManager maps to a cancelled payment)
 * unless a test has called setPaid(true), and then 107 (paid).
 */
package stub.weixin;

import android.app.Activity;

public class WebPay {
	private static boolean paid = false;

	/** For tests only: makes the next payments succeed (true) or be cancelled (false). */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public static int open(Activity activity, String payLink) {
		return paid ? 107 : 6001;
	}
}
