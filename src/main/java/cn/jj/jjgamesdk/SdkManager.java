/*
 * Gives the game a single entry object whose methods pass their calls through to AccountManager,
 * which does the work. Results of most operations come back asynchronously on the GameCallback
 * given to setListener, not as return values. Only the getters and setters such as setOidMode,
 * setTestMode and isLoggedIn answer directly. The forwarders call owner.listener without a check,
 * so setListener needs to come before operations that report through the callback.
 */
package cn.jj.jjgamesdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class SdkManager {

	/**
	 * Created on the first getInstance call and reused from then on.
	 */
	private static SdkManager instance_ = null;
	
	private AccountManager aManager = null;
	
	// 构造函数
	private SdkManager(Context context) {
		aManager = AccountManager.getInstance(context);
	}

	// 获取单例
	public static SdkManager getInstance(Context context) {
		// Only the Context from the first call is used; later calls return the existing instance
		// whatever Context they pass.
		if (null == instance_) {
			instance_ = new SdkManager(context);
		}
		return instance_;
	}
	

	public int setOidMode(int appId, int isOidMode) {
		// Returns AccountManager's int result directly instead of through the callback.
		return aManager.setOidMode(appId, isOidMode);
	}
	

	public void autoLogin() {
		aManager.autoLogin();
	}
	
	

	public void queryBindPhoneNumber(int userId) {
		// The int form of queryBindPhoneNumber takes a user id; the String overload further down
		// takes a mobile number.
		aManager.queryBindPhoneNumber(userId);
	}



	/**
	 * userId is accepted but not forwarded.
	 */
	public void bindPhoneNumber(int userId, String mobile, String checkCode, String password) {
		aManager.bindPhoneNumber(mobile, checkCode, password);
	}

	/**
	 * 设置回调
	 * @param listener
	 */
	public void setListener(GameCallback listener) {
		// Stores the callback that every forwarder reports results to.
		aManager.setListener(listener);
	}
	
	public void getSmsCode(String mobile, int type) {
		aManager.getSmsCode(mobile, type);
	}
	
	public void modifyNickName(String nickName, int type, int nickType) {
		aManager.modifyNickName(nickName, type, nickType);
	}
	
	public void upgradeUnregistered(String username, int usertype, String password,String captchaCode) {
		aManager.upgradeUnregistered(username, usertype, password,captchaCode);
	}
	
	public void selectPayMethod(String goods, Activity activity) {
		aManager.selectPayMethod(goods, activity);
	}

	public void payOrder(String goods, Activity activity) {
		aManager.payOrder(goods, activity);
	}
	

	/**
	 * Registers without a check code by passing null.
	 */
	public void registerByName(String userName, String password) {
		// The two- and three-argument registerByName overloads both go to
		// AccountManager.registerByName, while the four-argument one goes to
		// AccountManager.register.
		aManager.registerByName(userName, password, null);
	}
	

	public void registerByName(String userName, String password,String checkCode) {
		aManager.registerByName(userName, password, checkCode);
	}

	
	public void loginByName(String username, String password,String nickName) {
		aManager.loginByName(username, password,nickName);
	}
	
	public void loginWithCode(String username, String verifyCode) {
		aManager.loginWithCode(username, verifyCode);
	}


	
	/**
	 * Takes no credentials; AccountManager decides what session to reuse.
	 */
	public void loginLastSession() {
		aManager.loginLastSession();
	}

	public void queryPhoneNumberOccupied(String mobile,boolean onlineCheck) {
		aManager.queryPhoneNumberOccupied(mobile,onlineCheck);
	}
	
	public boolean setTestMode(String mode) {
		return aManager.setTestMode(mode);
	}
	
	@Deprecated
	public void relogin() {
		aManager.relogin();
	}
	
	public void querySSOTicket(int userId) {
		// The userId argument is not passed on, because AccountManager.querySSOTicket takes no
		// arguments.
		aManager.querySSOTicket();
	}
	
	public void registerByName(String userName, String password, String checkCode, String nickName) {
		// Arguments reach AccountManager in the order userName, nickName, password, checkCode.
		aManager.register(userName, nickName, password, checkCode);
	}

	public void sendVerifyCode(String phoneNum) {
		aManager.sendVerifyCode(phoneNum);
	}

	public void modifyPassword(String password, String newPassword) {
		aManager.modifyPassword(password, newPassword);
	}

	public void resetPassword(String mobile, String checkCode, String password) {
		aManager.resetPassword(mobile, checkCode, password);
	}

	public ArrayList<String> getRecentLoginNames() {
		// Returns AccountManager's list as is.
		return aManager.getRecentLoginNames();
	}
	


	public void commendNickName() {
		aManager.commendNickName();
	}
	

	public void queryBindPhoneNumber(String mobile) {
		aManager.queryBindPhoneNumber(mobile);
	}

	public void queryGoodsDetails(String goods) {
		aManager.queryGoodsDetails(goods);
	}

	public String getUserInfoJson() {
		return aManager.getUserInfoJson();
	}

	public boolean isLoggedIn() {
		return aManager.isLoggedIn();
	}

	public boolean clearRecentLoginNames() {
		return aManager.clearRecentLoginNames();
	}
	
	public void getGoodsList() {
		aManager.getGoodsList();
	}

	public void emendNickName(String nickName) {
		aManager.emendNickName(nickName);
	}
	

	public void queryNickNameExist(String nickName) {
		aManager.queryNickNameExist(nickName);
	}

	public void loginByToken(String token) {
		// Passes a fixed 0 as the second argument to AccountManager.loginByToken.
		aManager.loginByToken(token, 0);
	}

	public void queryPasswordExist() {
		aManager.queryPasswordExist();
	}

	public void queryAccountIsUnregistered(int userId) {
		// The numeric id is sent as its decimal text, e.g. 10086 becomes "10086".
		aManager.queryAccountIsUnregistered(String.valueOf(userId));
	}

	public void modifyNickNameCheck() {
		aManager.modifyNickNameCheck();
	}
}
