/*
 * Wraps the token login result as JSON. On code 0 it records the user id and nickname, applies
 * heartbeat settings, and writes the account and login types into the JSON. It then always reports
 * to onAuthUserFinished.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

import org.json.JSONObject;

import cn.jj.util.JsonParams;
import cn.jj.valtenex.client.listener.MapResultListener;

/**
 * Handles the result of loginByToken.
 */
class TokenLoginCallback implements MapResultListener {
	final AccountManager owner;

	TokenLoginCallback(AccountManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result, Map map) {
		JSONObject json = new JSONObject(map);
		if (result == 0) {
			// -1000 is used when userId is absent or not a number.
			int userId = JsonParams.getInt(json, "userId", -1000);
			String nickname = JsonParams.getString(json, "nickname", (String)null);
			// Account type -1 blanks the stored name and password. loginType 4 makes
			// loginLastSession use OID mode.
			owner.saveTempInfo(-1, userId, nickname, 4);
			// Must run before toString so the heartbeat keys are stripped from what the listener
			// receives.
			owner.applyHeartbeatConfig(json, false);
			// Passes the same -1 and 4 as saveTempInfo above, so both records agree.
			owner.putAccountAndLoginType(json, -1, 4);
		}
		owner.listener.onAuthUserFinished(result, json.toString());
	}
}
