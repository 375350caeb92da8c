/*
 * Starts the pay call on a new thread with the order string, then posts the outcome to the
 * caller's handler. The numeric status is parsed out of the returned text.
 */
package cn.jj.jjgamesdk.pay.gateway;

import android.app.Activity;
import android.os.Handler;

import cn.jj.util.CommonUtils;

/**
 * Pays an order through Alipay (channel 1025). The pay call blocks, so it runs on its own thread;
 * the result goes to the handler as message 1001 with the result status in arg2 and the raw
 * result string in obj.
 */
public class AlipayPayment {
	private final Activity activity;
	private final Handler handler;

	public AlipayPayment(Activity act, Handler h) {
		activity = act;
		handler = h;
	}

	public void startPay(final String payInfo) {
		new Thread(new Runnable() {
			// This runs off the caller's thread; the handler's looper decides where the message is
			// read.
			public void run() {
				String result = new com.alipay.sdk.app.c(activity).a(payInfo, true);
				// arg1 is always 0. arg2 is 0 both when the text has no status and when the status
				// is not a number.
				handler.obtainMessage(1001, 0, getResultStatus(result), result).sendToTarget();
			}
		}).start();
	}

	// resultStatus={9000};memo={...};result={...} gives 9000
	private static int getResultStatus(String result) {
		String tag = "resultStatus={";
		int start = result == null ? -1 : result.indexOf(tag);
		if (start < 0) {
			return 0;
		}
		start += tag.length();
		// toInt trims and parses the text between the braces, so " 6001 " gives 6001 and
		// non-numeric text gives 0.
		return CommonUtils.toInt(result.substring(start, result.indexOf('}', start)));
	}
}
