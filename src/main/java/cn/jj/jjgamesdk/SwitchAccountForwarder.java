/*
 * Follows the same steps as login handling but tags the result with 1. On code 0 it saves the
 * account type, user id and nickname, applies server settings and records the login type. It then
 * reports the map to the game as JSON whatever the code.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

import org.json.JSONObject;

import cn.jj.util.JsonParams;

class SwitchAccountForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final AccountManager owner;

	SwitchAccountForwarder(final AccountManager _this) {
		owner = _this;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		JSONObject jobj = new JSONObject(resMap);
		if (0 == resCode) {
			int accountType = JsonParams.getInt(jobj, "accountType", -1000);
			int userId = JsonParams.getInt(jobj, "userId", -1000);
			String nickname = JsonParams.getString(jobj, "nickname", null);
			owner.saveTempInfo(accountType, userId, nickname, 1);
			owner.applyServerConfig(jobj);
			owner.putLoginType(jobj, 1);
		}
		owner.listener.onLoginResult(resCode, jobj.toString());
	}
}
