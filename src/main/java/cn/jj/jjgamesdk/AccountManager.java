/*
 * Validates account input on the device and then passes valid requests to the PassportClient, with
 * a callback object bound to this single shared instance. Input that fails a local check goes
 * straight to the GameCallback listener with a fixed error code. Most public methods do nothing
 * while no listener is set, so setListener has to be called first. The last session (account type,
 * user id, encrypted login name, password, nickname, login type) and a list of up to five recent
 * login records are kept in the preferences file named by prefsName. The constructor prepares the
 * sign key and moves data from the version 1 format before any request runs, and the payment calls
 * are handed to PayManager.
 */
package cn.jj.jjgamesdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jj.util.CommonUtils;
import cn.jj.base.util.DebugUtils;
import cn.jj.util.FileUtils;
import cn.jj.util.JsonParams;
import cn.jj.base.util.PrefsHelper;
import cn.jj.base.util.StorageUtils;
import cn.valtenex.client.PassportClient;
import cn.jj.valtenex.client.listener.MapResultListener;

public class AccountManager {
PassportClient client = null;
private static AccountManager instance = null;
Context context = null;
/**
 * Set to true in the constructor and changed only by setOidMode. loginByToken and loginWithOidMode
 * send it to the client as 1 or 0.
 */
private boolean oidMode;

/**
 * The order matters. upgradeStoredData may call client.encryptText and SignKeyHelper.encryptValue,
 * so it has to run after the client is assigned and the sign key is built.
 */
private AccountManager(Context context) {
	this.context = context;
	client = PassportClient.getInstance(context);
	client.setSdkVersion("2.0");
	SignKeyHelper.buildSignKey(context);
	oidMode = true;
	upgradeStoredData();
}

/**
 * The instance is created lazily without synchronization. Once it exists, any context passed to a
 * later call is ignored.
 */
public static AccountManager getInstance(Context context) {
	if (instance == null) {
		instance = new AccountManager(context);
	}
	return instance;
}
final String tag = "TKAccountManager";
GameCallback listener = null;
public void setListener(GameCallback listener) {
	this.listener = listener;
}

/**
 * These hold the credentials of the current attempt so that saveTempInfo and mergeLoginRecords can
 * read them after the callback. The password is client-encrypted on the loginByName and relogin
 * paths. Token login and code login set it to empty.
 */
String loginName = null;
String loginPassword = null;
/**
 * The password is encrypted here, so loginWithPassword always gets encrypted text. An empty name
 * gives 2005, and a password that is empty or shorter than six characters gives 2007.
 */
public void loginByName(String loginName, String loginPassword, String nickName) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(loginName)) {
			if (isValidPassword(loginPassword)) {
				loginPassword = client.encryptText(loginPassword);
				loginWithPassword(loginName, loginPassword, nickName);
			} else {
				listener.onLoginResult(2007, null);
			}
		} else {
			listener.onLoginResult(2005, null);
		}
	}
}

/**
 * There is only a lower bound: "abcde" fails and "abcdef" passes. No maximum length is checked.
 */
private boolean isValidPassword(String loginPassword) {
	return !CommonUtils.isEmpty(loginPassword) && loginPassword.length()>=6;
}

String prefsName = "cn.jj.jjgamesdk.user.data";

/**
 * Only emptiness is checked here, because the password arrives already encrypted, either from
 * loginByName or from the stored preferences.
 */
private void loginWithPassword(String loginName, String loginPassword, String nickName) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(loginName)) {
			if (!CommonUtils.isEmpty(loginPassword)) {
				this.loginName = loginName;
				this.loginPassword = loginPassword;
				client.generalLogin(loginName, loginPassword, nickName, new LoginForwarder(this));
			} else {
				listener.onLoginResult(2007, null);
			}
		} else {
			listener.onLoginResult(2005, null);
		}
	}
}

/**
 * Nothing is stored when loginName is empty, which is the case after a token login, because
 * loginByToken clears it.
 */
private void saveLoginRecord(String newName) {
	if (!CommonUtils.isEmpty(loginName)) {
		JSONArray infos = mergeLoginRecords(loadLoginRecords(), newName);
		if (infos != null) {
			PrefsHelper.putString(context, prefsName, "user.extend.temp.info1", infos.toString());
		}
	}
}
/**
 * Moves the current login to the front, drops any older entry for the same name, and keeps at most
 * maxLoginRecords entries. For example, stored [A,B,C,D,E] plus a login as C gives [C,A,B,D,E],
 * while a login as a new F gives [F,A,B,C,D] and E is dropped. The result is null only when
 * records is null or loginName is empty.
 */
private JSONArray mergeLoginRecords(JSONArray records, String newName) {
	JSONArray result = null;
	if (records != null && !CommonUtils.isEmpty(loginName)) {
		JSONArray tmp = new JSONArray();
		// This holds the output of encryptValue. Names are compared in their encrypted form
		// against the stored rkl1 values.
		String decryptedValue = SignKeyHelper.encryptValue(loginName);
		JSONObject one = new JSONObject();
		try {
			//保存在record中的登录名需要加密
			one.put("rkl1", decryptedValue);
			one.put("rkl2", loginPassword);
			one.put("rkl3", newName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<JSONObject> rl = new ArrayList<JSONObject>();
		int length = records.length();
		for (int i= 0; i< length; i++) {
			JSONObject record = records.optJSONObject(i);
			if (!record.optString("rkl1", "").equals(decryptedValue)) {
				rl.add(record);
			}
		}

		rl.add(0, one);

		int size = rl.size();
		// This caps the list at maxLoginRecords. A shorter list is copied whole.
		for (int i = 0; i < (size > maxLoginRecords ? maxLoginRecords : size); i++) {
			tmp.put(rl.get(i));
		}
		result = tmp;
	}
	return result;
}

/**
 * For type 1 the name has to be a non-empty phone number. Otherwise l gets 9011 with an empty map
 * at once and no request is sent. Other types go to the client unchecked, which is why
 * queryPasswordExist can pass an empty name.
 */
private void queryEntityStatus(String loginName, int type, boolean onlineCheck, MapResultListener l) {
	Map<String, Object> ret = new HashMap<String, Object>();
	if (!(1 == type && (CommonUtils.isEmpty(loginName) || !CommonUtils.isPhoneNumber(loginName)))){
		client.queryEntityEx(loginName, type, onlineCheck, new GuardedForwarder(this, l));
		return;
	}
	l.onResult(9011, ret);
}

/**
 * The result is handled by AutoLoginCallback.
 */
public void autoLogin() {
	if (listener != null) {
		client.unregister(new AutoLoginCallback(this));
	}
}
public void modifyNickName(String nickName, int type, int nickType) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(nickName)) {
			// Only 1 to 3 are accepted. The nickname is held on the instance for the request
			// started next.
			if (nickType >= 1 & nickType <= 3) {
				pendingAccount = nickName;
				pendingAccountType = nickType;
				client.checkModNick(new CheckThenModifyNickForwarder(this));
				return;
			} else {
				listener.onModifyNickNameFinished(5208);
				return;
			}
		} else {
			listener.onModifyNickNameFinished(5204);
		}
	}
}
/**
 * These are written by modifyNickName. A second call before the first callback replaces both
 * values.
 */
String pendingAccount = null;
int pendingAccountType = -1;
/**
 * Only emptiness gives 4001. The phone format and type are not checked here, unlike in
 * sendVerifyCode.
 */
public void getSmsCode(String mobile, int type) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(mobile)) {
			client.getSmsCheckCode(mobile, type, new CodeForwarder(this));
		} else {
			listener.onCodeResult(4001);
		}
	}
}

/**
 * The checks run in order: account (1002), then password (1005), then check code (1007). Only the
 * first failure is reported. nickName is not checked and may be null.
 */
public void register(String account, String nickName, String password, String checkCode) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(account)) {
			if (isValidPassword(password)) {
				if (!CommonUtils.isEmpty(checkCode)) {
					client.generalRegister(account, nickName, password, checkCode, new RegisterForwarder(this));
				} else {
					listener.onRegFinished(1007, null);
				}
			} else {
				listener.onRegFinished(1005, null);
			}
		} else {
			listener.onRegFinished(1002, null);
		}
	}
}
public void querySSOTicket() {
	if (listener != null) {
		client.askUserTicket(new QuerySSOTicketForwarder(this));
	}
}
/**
 * Passing type 1 makes queryEntityStatus enforce the phone number format.
 */
public void queryPhoneNumberOccupied(String mobile, boolean onlineCheck) {
	if (listener != null) {
		queryEntityStatus(mobile, 1, onlineCheck, new PhoneNumberOccupiedForwarder(this));
	}
}
/**
 * Clearing both credentials means a later saveTempInfo stores an empty name and skips the
 * recent-login record. onlyQuery mirrors oidMode. An empty token gives 7001.
 */
public void loginByToken(String loginToken, int loginType) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(loginToken)) {
			int onlyQuery = oidMode ? 1 : 0;
			loginName = loginPassword = "";
			client.requestCheck(loginToken, loginType, onlyQuery, 1, new TokenLoginCallback(this));
		} else {
			listener.onAuthUserFinished(7001, null);
		}
	}
}
/**
 * The password is held in plain form here. UpgradeUnregisteredCallback encrypts it on success
 * and clears it on failure.
 */
public void upgradeUnregistered(String account, int type, String deviceInfo, String password, String captchaCode) {
	// The checks run in order: account (3002), then password length (3005), then captcha (3007).
	if (listener != null) {
		if (!CommonUtils.isEmpty(account)) {
			if (isValidPassword(password)) {
				if (!CommonUtils.isEmpty(captchaCode)) {
					this.loginName = account;
					this.loginPassword = password;
					client.upgradeUnregistered(account, type, password, deviceInfo, captchaCode, new UpgradeUnregisteredCallback(this));
				} else {
					listener.onUnRegUpgradeFinished(3007);
				}
			} else {
				listener.onUnRegUpgradeFinished(3005);
			}
		} else {
			listener.onUnRegUpgradeFinished(3002);
		}
	}

}
/**
 * Calls the main overload with a null deviceInfo.
 */
public void upgradeUnregistered(String account, int type, String password, String captchaCode) {
	upgradeUnregistered(account, type, null, password, captchaCode);
}
/**
 * Errors arrive through onRegFinished, because this delegates to register.
 */
public void registerByName(String account, String password, String checkCode) {
	register(account, null, password, checkCode);
}

/**
 * For account type 1 the encrypted loginName and the loginPassword as currently held are stored.
 * For any other type both are blanked. A recent-login record is added only for type 1 with
 * loginType 2. For example, type 1 with loginType 4 stores the name but adds no record.
 */
void saveTempInfo(int type, int userId, String nickName, int loginType) {
	PrefsHelper.putInt(context, prefsName, "user.extend.temp.info6", type);
	PrefsHelper.putInt(context, prefsName, "user.extend.temp.info5", userId);
	PrefsHelper.putInt(context, prefsName, "user.extend.temp.info7", loginType);
	if (1 == type) {
		String encryptedLoginName = SignKeyHelper.encryptValue(loginName);
		PrefsHelper.putString(context, prefsName, "user.extend.temp.info4", encryptedLoginName);
		// The password is stored as held. After loginByName it is already client-encrypted, and
		// relogin sends it back unchanged.
		PrefsHelper.putString(context, prefsName, "user.extend.temp.info3", loginPassword);
		if (2 == loginType) {
			saveLoginRecord(nickName);
		}
	} else {
		PrefsHelper.putString(context, prefsName, "user.extend.temp.info4", "");
		PrefsHelper.putString(context, prefsName, "user.extend.temp.info3", "");
	}
	PrefsHelper.putString(context, prefsName, "user.extend.temp.info2", nickName);
}
/**
 * Type 2 with an empty name passes queryEntityStatus, whose phone check applies only to type 1.
 */
public void queryPasswordExist() {
	if (listener != null) {
		queryEntityStatus("", 2, false, new PasswordExistForwarder(this));
	}
}
public void relogin() {
	// A missing login type defaults to 1, which leads to loginWithOidMode. Only type 2 reuses the
	// stored credentials. Unlike loginLastSession, the account type is not checked here.
	if (2 == PrefsHelper.getInt(context, prefsName, "user.extend.temp.info7", 1)) {
		String encryptedLoginName = PrefsHelper.getString(context, prefsName, "user.extend.temp.info4", "");
		String encryptedLoginPassword = PrefsHelper.getString(context, prefsName, "user.extend.temp.info3", "");
		loginWithPassword(SignKeyHelper.decryptValue(encryptedLoginName), encryptedLoginPassword, null);
	} else {
		loginWithOidMode();
	}
}
public void loginLastSession() {
	if (listener != null) {
		// A default of -1000 makes missing keys fail. For example, on a fresh install where only
		// the version key was written, userType is -1000 and the listener gets code 1.
		int loginType = PrefsHelper.getInt(context, prefsName, "user.extend.temp.info7", -1000);
		int userType = PrefsHelper.getInt(context, prefsName, "user.extend.temp.info6", -1000);
		// Only account types from -1 to 1 may resume a session.
		if (userType < -1 || userType > 1) {
			listener.onLoginResult(1, null);
		} else {
			// Login types 1 and 4 use the oid-mode query, 0 uses autoLogin, and 2 replays the
			// stored name and encrypted password. Any other value reports 1.
			switch (loginType) {
				case 1:
				case 4:
					loginWithOidMode();
					break;
				case 0: {
					autoLogin();
					break;
				}
				case 2: {
					String encryptedLoginName = PrefsHelper.getString(context, prefsName, "user.extend.temp.info4", "");
					String encryptedLoginPassword = PrefsHelper.getString(context, prefsName, "user.extend.temp.info3", "");
					loginWithPassword(SignKeyHelper.decryptValue(encryptedLoginName), encryptedLoginPassword, null);
					break;
				}
				default: {
					listener.onLoginResult(1, null);
				}
			}
		}
	}
}
public void loginWithOidMode() {
	if (listener != null) {
		// This local int shadows the field and is the 1 or 0 form that the client expects.
		int oidMode = this.oidMode ? 1 : 0;
		client.queryGameInfo(0, oidMode, new UserInfoForwarder(this));
	}
}

public void commendNickName() {
	if (listener != null) {
		// Sends an empty name with mode 1. emendNickName sends the given name with mode 2.
		client.adviseNick("", 1, new CommendNickNameForwarder(this));
	}
}
/**
 * Only 0 and 1 are accepted. Any other value returns -1 without changing state or calling the
 * client. The field is updated before the client call, so it keeps the new value whatever
 * setAppIdAndConfig returns.
 */
public int setOidMode(final int appId, final int isOidMode) {
	switch (isOidMode) {
		case 1: {
			oidMode = true;
			break;
		}
		case 0: {
			oidMode = false;
			break;
		}
		default: {
			return -1;
		}
	}
	JSONObject config = new JSONObject();
	try {
		config.put("isOIDMode", oidMode);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return client.setAppIdAndConfig(appId, config);
}

public void queryBindPhoneNumber(int userId) {
	if (listener != null) {
		// Both overloads use QueryPhoneNumForwarder, so their results reach the listener the same
		// way.
		client.queryBindMobileEx(new QueryPhoneNumForwarder(this));
	}
}
public void queryAccountIsUnregistered(String userId) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(userId)) {
			// Sends the id as an entity of type 3. An empty id reports 1.
			client.queryEntity(userId, 3, new AccountIsUnregisteredForwarder(this));
		} else {
			listener.onQueryAccountIsUnregFinished(1);
		}
	}
}
public void queryBindPhoneNumber(String mobile) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(mobile)) {
			client.queryBindMobileNumber(mobile, new QueryPhoneNumForwarder(this));
		} else {
			listener.onQueryPhoneNumFinished(6001, null);
		}
	}
}
public void sendVerifyCode(String mobile) {
	if (listener != null) {
		// Reports 4002 for an empty mobile number and also for one in the wrong format.
		if (!CommonUtils.isEmpty(mobile) && CommonUtils.isPhoneNumber(mobile)) {
			client.getMobileLoginCode(mobile, new SendCodeCallback(this));
		} else {
			listener.onCodeResult(4002);
		}
	}
}
public void bindPhoneNumber(String mobile, String checkCode, String password) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(mobile) && CommonUtils.isPhoneNumber(mobile)) {
			if (!CommonUtils.isEmpty(checkCode)) {
				// Sends the current loginName with the request. The password is not checked
				// locally. A bad mobile number gives 8002 and an empty code gives 8003.
				client.bindMobile(mobile, password, checkCode, loginName, new BindPhoneNumberForwarder(this));
			} else {
				listener.onBindMobileFinished(8003);
			}
		} else {
			listener.onBindMobileFinished(8002);
		}
	}

}
public void loginWithCode(String mobile, String checkCode) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(mobile) && CommonUtils.isPhoneNumber(mobile)) {
			if (!CommonUtils.isEmpty(checkCode)) {
				// After a successful login, saveTempInfo stores the mobile number as the login
				// name and an empty password.
				loginName = mobile;
				loginPassword = "";
				client.mobileCodeLogin(mobile, checkCode, new SwitchAccountForwarder(this));
			} else {
				listener.onLoginResult(2003, null);
			}
		} else {
			listener.onLoginResult(2005, null);
		}
	}
}

public void modifyNickNameCheck() {
	if (listener != null) {
		client.checkModNick(new ModifyNickCheckForwarder(this));
	}
}
public void resetPassword(String mobile, String checkCode, String password) {
	if (listener != null) {
		// The password is checked first (5001), then the mobile number (5004), then the check code
		// (5003).
		if (isValidPassword(password)) {
			if (!CommonUtils.isEmpty(mobile)) {
				if (!CommonUtils.isEmpty(checkCode)) {
					client.resetPrimaryPassword(mobile, checkCode, password, new ResetPasswordCallback(this));
				} else {
					listener.onResetPasswordFinished(5003);
				}
			} else {
				listener.onResetPasswordFinished(5004);
			}
		} else {
			listener.onResetPasswordFinished(5001);
		}
	}
}
public void modifyPassword(String password, String secondPassword) {
	if (listener != null) {
		// A failing first password reports 5102, and a failing second password reports 5101.
		if (isValidPassword(password)) {
			if (isValidPassword(secondPassword)) {
				client.modifyPassword(password, secondPassword, new ModifyPasswordForwarder(this));
			} else {
				listener.onModifyPasswordFinished(5101);
			}
		} else {
			listener.onModifyPasswordFinished(5102);
		}
	}
}
public void queryNickNameExist(String nickName) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(nickName)) {
			// Checks the nickname as an entity of type 2. An empty name reports 9004.
			client.queryEntity(nickName, 2, new NickNameExistForwarder(this));
		} else {
			listener.onQueryNickNameExistFinished(9004);
		}
	}
}
public void emendNickName(String nickName) {
	if (listener != null) {
		if (!CommonUtils.isEmpty(nickName)) {
			client.adviseNick(nickName, 2, new EmendNickNameForwarder(this));
		} else {
			listener.onEmendNickNameFinished(10001, "");
		}
	}
}
/**
 * These payment calls do not check the listener and pass it to PayManager as it is, even when it
 * is null.
 */
public void payOrder(String goods, Activity activity) {
	PayManager.getInstance(context).startOrderPay(goods, activity, listener);
}

public void selectPayMethod(String goods, Activity activity) {
	PayManager.getInstance(context).startPay(goods, activity, listener);
}
public void getGoodsList() {
	PayManager.getInstance(context).queryPayConfig(listener);
}
public void queryGoodsDetails(String goods) {
	PayManager.getInstance(context).queryPayChannels(goods, listener);

}

/**
 * This caps the recent-login list in mergeLoginRecords.
 */
private int maxLoginRecords = 5;
/**
 * The stored format version written to user.extend.temp.info8.
 */
private int dataVersion = 2;
// Moves data saved in the version 1 format to the current keys
private void upgradeStoredData() {
	// With no preferences file the install is treated as new, so only the version is stamped.
	String path = StorageUtils.getPrefsPath(context, prefsName);
	if (!FileUtils.fileExists(path)) {
		PrefsHelper.putInt(context, prefsName, "user.extend.temp.info8", dataVersion);
		return ;
	}
	// In an existing file a missing version key counts as version 1 and leads to migration. Values
	// other than 1 and dataVersion are left as they are.
	int typeInfo = PrefsHelper.getInt(context, prefsName, "user.extend.temp.info8", 1);
	if (dataVersion == typeInfo)
		return ;
	if (1 == typeInfo) {
		DebugUtils.log("<->");
		migrateLegacyData();
	}
}
/**
 * Never returns null. A missing, empty or unparsable value gives an empty array.
 */
private JSONArray loadLoginRecords() {
	JSONArray array = null;
	try {
		String json = PrefsHelper.getString(context, prefsName, "user.extend.temp.info1", null);
		if (!CommonUtils.isEmpty(json))
			array = new JSONArray(json);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	if (array == null)
		array = new JSONArray();
	return array;
}
/**
 * Names come back in stored order, newest first, and each one is decrypted. A JSONException stops
 * the loop but keeps the names collected so far.
 */
public ArrayList<String> getRecentLoginNames(){
	ArrayList<String> names = new ArrayList<String>();
	JSONArray array = loadLoginRecords();
	int size = array.length();
	if (size == 0)
		return names;
	try {
		for(int i = 0; i < size; i++) {
			String name = array.getJSONObject(i).optString("rkl1", "");
			name = SignKeyHelper.decryptValue(name);
			names.add(name);
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return names;
}
private void migrateLegacyData() {
	// The version is stamped first, so this migration is not repeated on the next start.
	PrefsHelper.putInt(context, prefsName, "user.extend.temp.info8", dataVersion);
	int userId = PrefsHelper.getInt(context, prefsName, "user.id", 0);
	PrefsHelper.putInt(context, prefsName, "user.extend.temp.info5", userId);
	PrefsHelper.removeKey(context, prefsName, "user.id");

	int userType = PrefsHelper.getInt(context, prefsName, "user.type", 1);
	PrefsHelper.putInt(context, prefsName, "user.extend.temp.info6", userType);
	PrefsHelper.removeKey(context, prefsName, "user.type");

	// The old login type key wins when it is present. Otherwise account type 0 maps to login type
	// 0 and any other type to 2.
	int loginType = 0 == userType ? 0 : 2;
	loginType = PrefsHelper.getInt(context, prefsName, "user.login.type", loginType);
	PrefsHelper.putInt(context, prefsName, "user.extend.temp.info7", loginType);
	PrefsHelper.removeKey(context, prefsName, "user.login.type");

	String nickName = PrefsHelper.getString(context, prefsName, "user.nick.name", "");
	PrefsHelper.putString(context, prefsName, "user.extend.temp.info2", nickName);
	PrefsHelper.removeKey(context, prefsName, "user.nick.name");

	// The name is encrypted with SignKeyHelper and the password with client.encryptText, the same
	// forms that saveTempInfo and loginByName produce. Empty values are stored empty.
	String loginName = PrefsHelper.getString(context, prefsName, "user.login.name", "");
	if (!CommonUtils.isEmpty(loginName))
		loginName = SignKeyHelper.encryptValue(loginName);
	PrefsHelper.putString(context, prefsName, "user.extend.temp.info4", loginName);
	PrefsHelper.removeKey(context, prefsName, "user.login.name");

	String loginPassword = PrefsHelper.getString(context, prefsName, "user.login.pw", "");
	if (!CommonUtils.isEmpty(loginPassword))
		loginPassword = client.encryptText(loginPassword);
	PrefsHelper.putString(context, prefsName, "user.extend.temp.info3", loginPassword);
	PrefsHelper.removeKey(context, prefsName, "user.login.pw");

	String records = PrefsHelper.getString(context, prefsName, "user.login.last.names", "");
	// Each non-empty old name becomes a record with a blank password and nickname. An empty old
	// value is written back unchanged.
	if (!CommonUtils.isEmpty(records)) {
		JSONArray array = new JSONArray();
		List<String> names = DebugUtils.splitToList(records);
		int length = names.size();
		try {
			for (int i= 0; i< length; i++) {
				JSONObject one = new JSONObject();
				String name = names.get(i);
				if (!CommonUtils.isEmpty(name)) {
					name = SignKeyHelper.encryptValue(name);
					one.put("rkl1", name);
					one.put("rkl2", "");
					one.put("rkl3", "");
					array.put(one);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		records = array.toString();
	}
	PrefsHelper.putString(context, prefsName, "user.extend.temp.info1", records);
	PrefsHelper.removeKey(context, prefsName, "user.login.last.names");
}
public boolean clearRecentLoginNames() {
	// Returns whatever removeKey reports. The last-session keys are left alone.
	return PrefsHelper.removeKey(context, prefsName, "user.extend.temp.info1");
}
/**
 * Missing keys default to 0 or an empty string. The login name is decrypted only when it is
 * present.
 */
public String getUserInfoJson() {
	JSONObject info = new JSONObject();
	try {
		int userId = PrefsHelper.getInt(context, prefsName, "user.extend.temp.info5", 0);
		int userType = PrefsHelper.getInt(context, prefsName, "user.extend.temp.info6", 0);
		String nickName = PrefsHelper.getString(context, prefsName, "user.extend.temp.info2", "");
		String loginName = PrefsHelper.getString(context, prefsName, "user.extend.temp.info4", "");
		if (!CommonUtils.isEmpty(loginName))
			loginName = SignKeyHelper.decryptValue(loginName);
		int loginType = PrefsHelper.getInt(context, prefsName, "user.extend.temp.info7", 0);
		info.put("userId", userId);
		info.put("accountType", userType);
		info.put("nickname", nickName);
		info.put("loginName", loginName);
		info.put("loginType", loginType);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return info.toString();
}

/**
 * Switches the preferences file, so the test server's session and recent logins are kept apart.
 * The upgradeStoredData call in the constructor only ever sees the normal file.
 */
public boolean setTestMode(final String serverAddress) {
	if (CommonUtils.isEmpty(serverAddress)) {
		prefsName = "cn.jj.jjgamesdk.user.data";
	} else {
		prefsName = "cn.jj.jjgamesdk.user.test.data";
	}
	return client.setServerAddress(serverAddress);
}

protected void applyServerConfig(final JSONObject config) {
	applyHeartbeatConfig(config, true);
}
protected void putAccountAndLoginType(JSONObject info, int accountType, int loginType) {
	if (info != null) {
		try {
			info.put("accountType", accountType);
			info.put("loginType", loginType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
protected void putLoginType(JSONObject info, int loginType) {
	if (info != null) {
		try {
			info.put("loginType", loginType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
/**
 * The intervals default to 5 and 15 when the keys are missing. Both keys are then removed from the
 * caller's config object, even when the login timer is not started.
 */
protected void applyHeartbeatConfig(final JSONObject config, final boolean startValidLoginTimer) {
	int interval;
	interval = JsonParams.getInt(config, "heartBeatInterval", 5);
	OnlineStatus.startHeartBeat(context, interval);
	if (startValidLoginTimer) {
		interval = JsonParams.getInt(config, "validLoginInterval", 15);
		OnlineStatus.startTimer(context, interval);
	}
	config.remove("heartBeatInterval");
	config.remove("validLoginInterval");
}

public boolean isLoggedIn() {
	return client.isLoggedIn();
}
}
