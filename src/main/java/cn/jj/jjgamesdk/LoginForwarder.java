/*
 * On login result code 0, stores the account type, user id and nickname tagged with 2, and applies
 * server settings. It then reports the map to the game as JSON whatever the code.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

import org.json.JSONObject;

import cn.jj.util.JsonParams;

class LoginForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final AccountManager owner;

	LoginForwarder(final AccountManager _this) {
		owner = _this;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		JSONObject jobj = new JSONObject(resMap);
		if (0 == resCode) {
			// Absent fields fall back to -1000, or to null for the nickname.
			int accountType = JsonParams.getInt(jobj, "accountType", -1000);
			int userId = JsonParams.getInt(jobj, "userId", -1000);
			String nickname = JsonParams.getString(jobj, "nickname", null);
			owner.saveTempInfo(accountType, userId, nickname, 2);
			owner.applyServerConfig(jobj);
			owner.putLoginType(jobj, 2);

		}
		owner.listener.onLoginResult(resCode, jobj.toString());
	}
}
