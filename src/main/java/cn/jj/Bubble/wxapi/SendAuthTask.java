/*
 * Runnable that hands an authorization result, its error code and the code string, to WXSendAuth
 * when the queued event runs.
 */
package cn.jj.Bubble.wxapi;

import cn.jj.Bubble.WXJavaAPI;

class SendAuthTask implements Runnable {
	final WXEntryActivity activity;
	final int errCode;
	final String code;
	
	SendAuthTask(final WXEntryActivity activity, final int errCode, final String code) {
		this.activity = activity;
		this.errCode = errCode;
		this.code = code;
	}

	@Override
	public void run() {
		WXJavaAPI._WXJavaAPI.WXSendAuth( errCode, code );
	}
}
