/*
 * Converts a message with what == 1, whose obj is the payment result string, into a PayResult and
 * posts a Hashtable under EventCenter event 500. The state is "1" for result status "9000", "-1"
 * for "6001" and "0" for any other status. Trade numbers are added only when they are non-empty.
 * Other message codes are ignored.
 */
package cn.jj.Bubble;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Hashtable;

class PayResultHandler extends Handler {
	final PayCenter payCenter;

	PayResultHandler(PayCenter payCenter) {
		this.payCenter = payCenter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.toString();

			String resultStatus = payResult.getResultStatus();

			if (TextUtils.equals(resultStatus, "9000")) {
				Hashtable jsonData = new Hashtable<>();
				jsonData.put(Utils.STATE_KEY,
						String.valueOf(1));

				String tn = payResult.getTradeNo();
				String outTn = payResult.getOutTradeNo();
				// Empty trade numbers are left out, so listeners must handle a missing key; the
				// isEmpty calls also require both values to be non-null.
				if (!tn.isEmpty()) {
					jsonData.put(Utils.TN_KEY, tn);
				}
				if (!outTn.isEmpty()) {
					jsonData.put(Utils.OUT_TN_KEY, outTn);
				}
				EventCenter.notifyListeners(500,
						jsonData);
			} else {
				Hashtable jsonData = new Hashtable<>();
				// On failure the outer trade number comes from payCenter.transactionId instead of
				// the result string.
				if (!payCenter.transactionId.isEmpty()) {
					jsonData.put(Utils.OUT_TN_KEY, payCenter.transactionId);
				}

				// "6001" marks a cancelled payment
				if (TextUtils.equals(resultStatus, "6001")) {
					jsonData.put(Utils.STATE_KEY,
							String.valueOf(-1));
				} else {
					jsonData.put(Utils.STATE_KEY,
							String.valueOf(0));
				}

				EventCenter.notifyListeners(500,
						jsonData);
			}
			break;
		default:
			break;
		}
	}

}
