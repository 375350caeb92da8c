/*
 * Finishes upgradeUnregistered. On success it encrypts the pending password and saves the user as
 * account type 1 with login type 2. On failure it wipes the pending name and password. Only the
 * code is reported.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

import org.json.JSONObject;

import cn.jj.util.JsonParams;
import cn.jj.valtenex.client.listener.MapResultListener;

/**
 * Handles the result of upgradeUnregistered.
 */
class UpgradeUnregisteredCallback implements MapResultListener {
	final AccountManager owner;

	UpgradeUnregisteredCallback(AccountManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result, Map map) {
		JSONObject json = new JSONObject(map);
		if (result == 0) {
			// The owner holds the plain password until here. It must be encrypted before
			// saveTempInfo stores it.
			owner.loginPassword = owner.client.encryptText(owner.loginPassword);
			// The result's account type is not read here; type 1 is fixed in the call below.
			int userId = JsonParams.getInt(json, "userId", -1000);
			String nickName = JsonParams.getString(json, "nickname", (String)null);
			owner.saveTempInfo(1, userId, nickName, 2);
		} else {
			// Cleared on failure so a rejected name and password are never persisted later.
			owner.loginName = "";
			owner.loginPassword = "";
		}
		owner.listener.onUnRegUpgradeFinished(result);
	}
}
