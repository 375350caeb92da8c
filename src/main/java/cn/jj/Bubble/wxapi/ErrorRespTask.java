/*
 * Runnable that forwards a failed response's type, error code and message to WXAPIonResp when the
 * surface view's event queue runs it.
 */
package cn.jj.Bubble.wxapi;

import cn.jj.Bubble.WXJavaAPI;

class ErrorRespTask implements Runnable {
	final WXEntryActivity activity;
	final int type;
	final int errCode;
	final String errStr;
	
	ErrorRespTask(final WXEntryActivity activity, final int type, final int errCode, final String errStr) {
		this.activity = activity;
		this.type = type;
		this.errCode = errCode;
		this.errStr = errStr;
	}

	@Override
	public void run() {
		WXJavaAPI._WXJavaAPI.WXAPIonResp(type, errCode, errStr);
	}
}
