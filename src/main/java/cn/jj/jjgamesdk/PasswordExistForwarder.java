/*
 * Reports the password-exists query's code to the owner's listener through onIsPasswordExist.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

/**
 * Passes only the result code on; the map is dropped.
 */
class PasswordExistForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final AccountManager owner;

	PasswordExistForwarder(final AccountManager _this) {
		owner = _this;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		owner.listener.onIsPasswordExist(resCode);
	}
}
