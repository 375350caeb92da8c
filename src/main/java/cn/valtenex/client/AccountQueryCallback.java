/*
 * Relays the platform service's account query result to the caller's listener, then unbinds the
 * session. AccountQueryTask creates one only after binding succeeds.
 */
package cn.valtenex.client;

import android.content.Context;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.valtenex.service.ResultCallback;

import java.util.Map;

/**
 * 内部使用。
 * 用于向平台服务发起账户查询后回调的对象。
 * 注意：绑定服务失败时不会执行该回调。
 */
class AccountQueryCallback extends ResultCallback {

	final AccountQueryTask task;
	
	private final MapResultListener callback;
	private final Context context;
	private final BindSession session;
	
	AccountQueryCallback(AccountQueryTask t, MapResultListener r, Context c, BindSession s) {
		task = t;
		callback = r;
		context = c;
		session = s;
	}
	
	@Override
	public void onResult(int rc, Map result) {
		callback.onResult(rc, result);
		// The unbind runs only after the listener has the map, so the session's connection stays
		// live until the result has been delivered.
		ServiceHelper.unbindSession(context, session);
	}
}
