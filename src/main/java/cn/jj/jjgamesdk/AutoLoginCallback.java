/*
 * Wraps the autoLogin result map as JSON. On code 0 it records the user on the owner. In every
 * case the JSON text goes to the listener.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

import org.json.JSONObject;

import cn.jj.util.JsonParams;
import cn.jj.valtenex.client.listener.MapResultListener;

/**
 * Handles the result of autoLogin.
 */
class AutoLoginCallback implements MapResultListener {
	final AccountManager owner;

	AutoLoginCallback(AccountManager owner) {
		this.owner = owner;
	}

	/**
	 * On success the login is stored as loginType 0 and the heartbeat is started without the login
	 * timer. The result always goes to onUnRegLoginFinished, including success code 0.
	 */
	@Override
	public void onResult(int result, Map map) {
		JSONObject json = new JSONObject(map);
		if (result == 0) {
			// -1000 is used when the field is absent or not a number, and it is passed to
			// saveTempInfo as is.
			int userId = JsonParams.getInt(json, "userId", -1000);
			int userType = JsonParams.getInt(json, "accountType", -1000);
			String nickName = JsonParams.getString(json, "nickname", (String)null);
			owner.saveTempInfo(userType, userId, nickName, 0);
			// This runs before json.toString below, so any change it makes to json shows in what
			// the listener receives.
			owner.applyHeartbeatConfig(json, false);
			owner.putLoginType(json, 0);
		}
		owner.listener.onUnRegLoginFinished(result, json.toString());
	}
}
