/*
 * Wraps another result listener and passes each result to it unchanged; the owner reference is
 * stored but not read here.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

class GuardedForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final AccountManager owner;
	private final cn.jj.valtenex.client.listener.MapResultListener delegate;

	GuardedForwarder(final AccountManager _this, final cn.jj.valtenex.client.listener.MapResultListener _delegate) {
		owner = _this;
		delegate = _delegate;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		delegate.onResult(resCode, resMap);
	}
}
