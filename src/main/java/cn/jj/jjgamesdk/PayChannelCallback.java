/*
 * Takes the common client's reply to PayManager.startOrderPay. Code 300 stores the JJOrder and
 * routes the payload to a channel, and any other code goes to handlePayError.
 */
package cn.jj.jjgamesdk;

import cn.jj.valtenex.client.listener.StringResultListener;
import cn.jj.jjgamesdk.res.SdkHelper;
import cn.jj.util.JsonParams;

class PayChannelCallback implements StringResultListener {
	final PayManager outer;

	PayChannelCallback(PayManager pm) {
		outer = pm;
	}

	@Override
	public void onResult(int returnCode, String returnMsg) {
		// While the payment activity is open, the engine is reset first.
		if (outer.paying) {
			SdkHelper.resetEngine();
		}
		if (returnCode == 300) {
			// 处理返回数据
			outer.jjOrder = JsonParams.getString(returnMsg, "JJOrder", "");
			outer.routePayChannel(returnMsg);
		} else {
			outer.handlePayError(returnCode, returnMsg);
		}
	}

}
