/*
 * Runnable that reports a successful non-auth response through WXAPIonResp, passing the fixed
 * status 200 where the error code would go.
 */
package cn.jj.Bubble.wxapi;

import cn.jj.Bubble.WXJavaAPI;

class SuccessRespTask implements Runnable {
	final WXEntryActivity activity;
	final int type;
	final String message;
	
	SuccessRespTask(final WXEntryActivity activity, final int type, final String message) {
		this.activity = activity;
		this.type = type;
		this.message = message;
	}

	@Override
	public void run() {
		WXJavaAPI._WXJavaAPI.WXAPIonResp(type, 200, message);
	}
}
