/*
 * On success, a stored preference value chooses what to apply from the server map. The value 1,
 * which is also the default, applies the full server settings; any other value applies only the
 * heartbeat settings. That choice and the stored type then go to putAccountAndLoginType. The game
 * always gets the map as JSON.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

import org.json.JSONObject;

import cn.jj.common.util.PrefsUtil;

class UserInfoForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final AccountManager owner;

	UserInfoForwarder(final AccountManager _this) {
		owner = _this;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		JSONObject jobj = new JSONObject(resMap);
		if (0 == resCode) {
			int isSwitch = PrefsUtil.getInt(owner.context, owner.prefsName, "user.extend.temp.info7", 1);
			if (1 == isSwitch) {
				owner.applyServerConfig(jobj);
			}
			else {
				owner.applyHeartbeatConfig(jobj, false);
			}
			int type = PrefsUtil.getInt(owner.context, owner.prefsName, "user.extend.temp.info6", -1000);
			owner.putAccountAndLoginType(jobj, type, isSwitch);
		}
		owner.listener.onLoginResult(resCode, jobj.toString());
	}
}
