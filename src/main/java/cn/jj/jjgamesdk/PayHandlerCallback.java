/*
 * Routes main-looper messages to PayManager: 20001 resumes the pending pay and 1001 carries a
 * channel result; every message reports as handled.
 */
package cn.jj.jjgamesdk;

import android.os.Handler;
import android.os.Message;

class PayHandlerCallback implements Handler.Callback {
	final PayManager payManager;

	PayHandlerCallback(PayManager pm) {
		payManager = pm;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 20001:
			payManager.resumePendingPay();
			break;
		case 1001:
			payManager.onPayMessage(msg);
			break;
		}
		return true;
	}

}
