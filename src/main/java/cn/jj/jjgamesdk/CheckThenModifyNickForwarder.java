/*
 * Runs the second step of a nickname change. When the check succeeds it sends modifyNick with the
 * pending account and type; otherwise it reports the check's code as the modify result.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

class CheckThenModifyNickForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final AccountManager owner;

	CheckThenModifyNickForwarder(final AccountManager _this) {
		owner = _this;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		// On code 0 nothing is reported from here; the outcome rests with the forwarder passed to
		// modifyNick.
		if (0 == resCode) {
			// Pending values are read here before they are cleared below.
			owner.client.modifyNick(owner.pendingAccount, owner.pendingAccountType, new InitRetryForwarder(this));
		}
		else {
			owner.listener.onModifyNickNameFinished(resCode);
		}
		// Cleared on both branches so a later init cannot reuse them.
		owner.pendingAccount = null;
		owner.pendingAccountType = -1;
	}
}
