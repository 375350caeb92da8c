/*
 * Passes the platform service's order result string to the caller's listener, then unbinds the
 * session that ActivityOrderTask opened. It is created only after a successful bind, so a bind
 * failure never reaches it.
 */
package cn.valtenex.client;

import android.app.Activity;

import cn.jj.valtenex.client.listener.StringResultListener;
import cn.jj.valtenex.service.RemoteCallback;

/**
 * 内部使用。
 * 用于向平台服务发起统一下单后回调的对象。
 * 注意：绑定服务失败时不会执行该回调。
 */
class ActivityOrderCallback extends RemoteCallback {

	final ActivityOrderTask task;
	
	private final StringResultListener callback;
	private final Activity activity;
	private final BindSession session;
	
	ActivityOrderCallback(ActivityOrderTask t, StringResultListener r, Activity a, BindSession s) {
		task = t;
		callback = r;
		activity = a;
		session = s;
	}
	
	@Override
	public void onResult(int rc, String result) {
		callback.onResult(rc, result);
		ServiceHelper.unbindSession(activity, session);
	}
}
