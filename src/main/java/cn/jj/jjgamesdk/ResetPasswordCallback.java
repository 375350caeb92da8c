package cn.jj.jjgamesdk;

import java.util.Map;

import cn.jj.valtenex.client.listener.MapResultListener;

/**
 * Passes the client's result code straight to onResetPasswordFinished and ignores the map.
 */
class ResetPasswordCallback implements MapResultListener {
	final AccountManager owner;

	ResetPasswordCallback(AccountManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result, Map map) {
		owner.listener.onResetPasswordFinished(result);
	}
}
