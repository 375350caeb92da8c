package cn.jj.jjgamesdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Public entry point; each call is forwarded to the single AccountManager.
 */
public class SdkManager {

	private static SdkManager instance_ = null;
	
	private AccountManager aManager = null;
	
	// 构造函数
	private SdkManager(Context context) {
		aManager = AccountManager.getInstance(context);
	}

	// 获取单例
	public static SdkManager getInstance(Context context) {
		// Only the first context is used; later calls ignore their argument.
		if (null == instance_) {
			instance_ = new SdkManager(context);
		}
		return instance_;
	}
	

	public int setOidMode(int oidMode, int d) {
		return aManager.setOidMode(oidMode, d);
	}
	

	public void autoLogin() {
		aManager.autoLogin();
	}
	
	

	public void openAccountCenter(int accountType) {
		aManager.openAccountCenter(accountType);
	}



	/**
	 * accountType is accepted but not forwarded.
	 */
	public void bindPhoneNumber(int accountType, String phonenumber , String username ,String bindcode) {
		aManager.bindPhoneNumber(phonenumber, username, bindcode);
	}

	/**
	 * 设置回调
	 * @param listener
	 */
	public void setListener(GameCallback listener) {
		aManager.setListener(listener);
	}
	
	public void checkAccount(String username, int usertype) {
		aManager.checkAccount(username, usertype);
	}
	
	public void bindAccount(String username, int usertype, int alertStyle) {
		aManager.bindAccount(username, usertype, alertStyle);
	}
	
	public void loginByAccount(String username, int usertype, String password,String clienttoken) {
		aManager.loginByAccount(username, usertype, password,clienttoken);
	}
	
	public void startThirdPartyLogin(String platId, Activity activity) {
		aManager.startThirdPartyLogin(platId, activity);
	}

	public void startThirdPartyBind(String platId, Activity activity) {
		aManager.startThirdPartyBind(platId, activity);
	}
	

	/**
	 * Registers without a nickname by passing null.
	 */
	public void registerByName(String userName, String password) {
		aManager.loginWithCode(userName, password, null);
	}
	

	public void registerByName(String userName, String password,String nickname) {
		aManager.loginWithCode(userName, password, nickname);
	}

	
	public void loginByName(String username, String password,String choseUser) {
		aManager.loginByName(username, password,choseUser);
	}
	
	public void loginWithCode(String username, String verifyCode) {
		aManager.registerByName(username, verifyCode);
	}


	
	public void loginLastSession() {
		aManager.loginLastSession();
	}

	public void loginAndRemember(String oid,boolean isSwitch) {
		aManager.loginAndRemember(oid,isSwitch);
	}
	
	public boolean setTestMode(String mode) {
		return aManager.setTestMode(mode);
	}
	
	@Deprecated
	public void onDestroy() {
		aManager.relogin();
	}
	
	/**
	 * The argument is not forwarded.
	 */
	public void clearSession(int i) {
		aManager.clearSession();
	}
	
	public void changePassword(String oid,String code, String name, String password) {
		// Arguments reach AccountManager in the order oid, password, code, name.
		aManager.changePassword(oid,password,code, name);
	}

	public void sendVerifyCode(String phoneNum) {
		aManager.sendVerifyCode(phoneNum);
	}

	public void verifyPhone(String phoneNum, String verifyCode) {
		aManager.verifyPhone(phoneNum, verifyCode);
	}

	public void resetPassword(String userName, String phoneNum, String verifyCode) {
		aManager.resetPassword(userName, phoneNum, verifyCode);
	}

	public ArrayList<String> getRecentLoginNames() {
		return aManager.getRecentLoginNames();
	}
	


	public void fetchAccountInfo() {
		aManager.fetchAccountInfo();
	}
	

	public void unbindAccount(String userName) {
		aManager.unbindAccount(userName);
	}

	public void startThirdPartyAuth(String authData) {
		aManager.startThirdPartyAuth(authData);
	}

	public String getUserInfoJson() {
		return aManager.getUserInfoJson();
	}

	public boolean isLoggedIn() {
		return aManager.isLoggedIn();
	}

	public boolean hasTempInfo() {
		return aManager.hasTempInfo();
	}
	
	public void cancelThirdPartyLogin() {
		aManager.cancelThirdPartyLogin();
	}

	public void queryUserInfo(String info) {
		aManager.adviseNickName(info);
	}
	

	public void requestSmsCode(String phoneNum) {
		aManager.requestSmsCode(phoneNum);
	}

	public void loginByToken(String disable_test) {
		// The second argument is fixed at 0.
		aManager.loginByToken(disable_test, 0);
	}

	public void loginWithSavedCredentials() {
		aManager.loginWithSavedCredentials();
	}

	public void verifyToken(int i) {
		// The number is forwarded as its decimal string.
		aManager.verifyToken(String.valueOf(i));
	}

	public void exitAccount() {
		aManager.exitAccount();
	}
}
