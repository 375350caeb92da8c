package cn.jj.jjgamesdk;

import java.util.Map;

import cn.jj.valtenex.client.listener.MapResultListener;

/**
 * Passes the client's result code straight to onCodeResult and ignores the map.
 */
class SendCodeCallback implements MapResultListener {
	final AccountManager owner;

	SendCodeCallback(AccountManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result, Map map) {
		owner.listener.onCodeResult(result);
	}
}
