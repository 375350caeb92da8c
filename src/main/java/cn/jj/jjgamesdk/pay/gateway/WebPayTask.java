/*
 * Opens the pay link on the calling thread and posts the returned code to the handler, in the same
 * message shape that AlipayPayment uses.
 */
package cn.jj.jjgamesdk.pay.gateway;

import android.app.Activity;
import android.os.Handler;

import stub.weixin.WebPay;

/**
 * Pays an order through the WeChat web pay (channel 1035): the pay link in payInfo goes to WeChat,
 * and its answer goes to the handler as message 1001 with the code in arg2 and the link in obj.
 */
public class WebPayTask {
	private final Activity activity;
	private final Handler handler;

	public WebPayTask(Activity act, Handler h) {
		activity = act;
		handler = h;
	}

	public void openWeixinLink(String payInfo) {
		int code = WebPay.open(activity, payInfo);
		// arg1 is 0 as in AlipayPayment, so one handler can read both gateways' messages the same
		// way.
		handler.obtainMessage(1001, 0, code, payInfo).sendToTarget();
	}
}
