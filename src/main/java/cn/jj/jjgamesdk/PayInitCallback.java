/*
 * Completes the config fetch started by PayManager.startPay. Code 0 stores the config and posts
 * 20001 so the activity launches on the main looper; otherwise the engine is reset and the failure
 * is reported.
 */
package cn.jj.jjgamesdk;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.jjgamesdk.res.SdkHelper;

import java.util.Map;

class PayInitCallback implements MapResultListener {
	final PayManager outer;
	private final GameCallback callback;

	PayInitCallback(PayManager outer, GameCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onResult(int ret, Map rsp) {
		if (ret == 0) {
			outer.appPayConfig = (String) rsp.get("AppPayConf");
			outer.handler.sendEmptyMessage(20001);
		} else {
			SdkHelper.resetEngine();
			callback.onScoreResult(ret, rsp.toString());
		}
	}

}
