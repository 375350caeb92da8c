/*
 * Static wrappers that forward account, login, nickname, goods and payment requests to the shared
 * SdkManager. The constructor must run first: it sets sdkManager, registers an
 * AccountCallbackAdapter as the listener, and stores the activity that payment calls need. Results
 * reach this instance through the adapter, and the native on…Finished methods hand them to native
 * code.
 */
package cn.jj.Bubble;

import cn.jj.jjgamesdk.GameCallback;
import cn.jj.jjgamesdk.SdkManager;

public class JJAccountManage {
	/**
	 * Points to the most recently constructed instance. Constructing again replaces it, along with
	 * sdkManager and mActivity_.
	 */
	public static JJAccountManage accountManage_ = null;
	private static AppActivity mActivity_ = null;
	
	private String server = null;
	private static final int APPID = 35;
    private static final String TAG = "cocos2d-x";  
	/**
	 * Shared by every static method. It stays null until the constructor runs, so any earlier call
	 * throws NullPointerException.
	 */
	private static SdkManager sdkManager = null;
	private GameCallback loginCallback;
	private int currentUserID = 0;
	
	/**
	 * The adapter gets this instance so that SDK results can be routed back to its methods.
	 */
	public JJAccountManage(AppActivity activity)
	{
		loginCallback = new AccountCallbackAdapter(JJAccountManage.this);
		
		sdkManager = SdkManager.getInstance(activity.getApplicationContext());
		// The SDK is configured with the fixed application id 35 before the listener is attached.
		sdkManager.setOidMode(APPID, 1);
		sdkManager.setListener(loginCallback);
		// server starts out null, so test mode is set only when it holds a value.
		if (server != null) {
			sdkManager.setTestMode(server);
		}
		
		accountManage_ = this;
		mActivity_ = activity;
	}
	
	
	public static void registerWithPhoneNumber(String phoneNumber, String smsCode, String password)
	{
		// The SDK takes the password before the SMS code, so the order of the arguments is swapped
		// here.
		sdkManager.registerByName(phoneNumber, password, smsCode);
	}
	
	public static void registerWithPhoneNumber(String phoneNumber, String smsCode, String nickname, String password)
	{
		sdkManager.registerByName(phoneNumber, password, smsCode, nickname);
	}
	
	/**
	 * This forwards to the same SDK call as autoLogin.
	 */
	public static void loginWithUnRegister()
	{
		sdkManager.autoLogin();
	}
	
	public static void loginWithLastLoginName()
	{
		sdkManager.loginLastSession();
	}
	
	public static void loginWithLoginName(String loginName, String password)
	{
		// A null login type is passed when the caller gives none.
		sdkManager.loginByName(loginName, password, null);
	}

	public static void loginWithLoginName(String loginName, String password, String loginType)
	{
		sdkManager.loginByName(loginName, password, loginType);
	}
	
	public static void loginWithMobileCode(String phoneNumber, String smsCode)
	{
		sdkManager.loginWithCode(phoneNumber, smsCode);
	}
	
	public static void autoLogin()
	{
		sdkManager.autoLogin();
	}
	
	public static void upgradeUnRegister(String nickname, int gender, String loginName, String password)
	{
		// The arguments are reordered for the SDK: loginName, gender, password, then nickname.
		sdkManager.upgradeUnregistered(loginName, gender, password, nickname);
	}
	
	
	public static void getSMSCode(String loginName, int smsType)
	{
		sdkManager.getSmsCode(loginName, smsType);
	}
	
	
	public static void resetPassword(String loginName, String smsCode, String password)
	{
		sdkManager.resetPassword(loginName, smsCode, password);
	}
	
	public static void queryBindPhoneNumber(String phoneNumber)
	{
		sdkManager.queryBindPhoneNumber(phoneNumber);
	}
	
	public static void queryBindPhoneNumber(int userID)
	{
		sdkManager.queryBindPhoneNumber(userID);
	}
	
	public static void authUser(String token)
	{
		sdkManager.loginByToken(token);
	}
	
	public static String getUserInfo()
	{
		return sdkManager.getUserInfoJson();
	}
	
	public static String getRecentLoginNames()
	{
		// The SDK result is turned into a single string for the caller.
		return sdkManager.getRecentLoginNames().toString();
	}
	
	public static void bindPhoneNumber(int userID, String phoneNumber, String smsCode, String type)
	{
		sdkManager.bindPhoneNumber(userID, phoneNumber, smsCode, type);
	}
	
	
	public static void getSMSCodeForLogin(String phoneNumber)
	{
		sdkManager.sendVerifyCode(phoneNumber);
	}
	
	
	public static void modifyPassword(String password, String newPassword)
	{
		sdkManager.modifyPassword(password, newPassword);
	}
	
	public static void querySSOTicket(int userID)
	{
		sdkManager.querySSOTicket(userID);
	}
	
	public static void queryLoginNameExist(String loginName)
	{
	}
	
	public static void queryNickNameExist(String nickname)
	{
		sdkManager.queryNickNameExist(nickname);
	}
	
	public static void queryCurrentAccountIsUnRegister(int userID)
	{
		sdkManager.queryAccountIsUnregistered(userID);
	}
	
	public static void commendNickName()
	{
		sdkManager.commendNickName();
	}
	
	public static void emendNickName(String nickname)
	{
		sdkManager.emendNickName(nickname);
	}
	
	
	public static void modifyNickNameCheck()
	{
		sdkManager.modifyNickNameCheck();
	}
	
	
	public static void modifyNickName(String nickname, int type, int nickType)
	{
		sdkManager.modifyNickName(nickname, type, nickType);
	}
	
	public static boolean clearRecentLoginNames()
	{
		return sdkManager.clearRecentLoginNames();
	}
	

	public static boolean isCurrentLogined()
	{
		return sdkManager.isLoggedIn();
	}
	
	public static void getGoodsList()
	{
		sdkManager.getGoodsList();
	}
	
	public static void isPasswordExist() {
		sdkManager.queryPasswordExist();
	}
	
	/**
	 * A logintype of 0 asks the SDK with isRegister true; any other value, such as 1, passes
	 * false.
	 */
	public static void isPhoneNumberOccupied(String username, int logintype)
	{
		boolean isRegister = false;
		if (logintype==0) {
			isRegister = true;
		}
		sdkManager.queryPhoneNumberOccupied(username, isRegister);
	}
	
	public static void queryGoodsDetails(String decryptJsonStr)
	{
		sdkManager.queryGoodsDetails(decryptJsonStr);
	}
	
	public static void payOrder(String decryptJsonStr)
	{
		// Payment calls need the activity that was stored by the constructor.
		sdkManager.payOrder(decryptJsonStr, mActivity_);
	}
	
	public static void selectPayMethod(String decryptJsonStr)
	{
		sdkManager.selectPayMethod(decryptJsonStr,mActivity_);
	}
	
	/**
	 * Returns true for null or "", and false for any other string, including whitespace.
	 */
	public static boolean strIsEmpty(String value)
	{
		return value == null || value.length() == 0;
	}
	
	private void log(String msg) {
	}
	
	//----------------------------------------------------------------------------------------------------------
	// native callback
	public native void onRegFinished(int what, String message);
	public native void onUnRegLoginFinished(int what, String message);
	public native void onUnRegUpgradeFinished(int what);
	public native void onLoginFinished(int what, String message);
	public native void onGetSmsCodeFinished(int what);
	public native void onResetPasswordFinished(int what);
	public native void onQueryPhoneNumFinished(int what, String message);
	public native void onAuthUserFinished(int what, String message);
	public native void onBindMobileFinished(int what);
	public native void onQuerySSOTicketFinished(int what, String message);
	public native void onQueryLoginNameExistFinished(int what);
	public native void onQueryNickNameExistFinished(int what);
	public native void onCommendNickNameFinished(int what, String message);
	public native void onQueryAccountIsUnregFinished(int what);
	public native void onEmendNickNameFinished(int what, String message);
	public native void onModifyNickCheckFinished(int what, String message);
	public native void onModifyNickNameFinished(int what);
	public native void onGetGoodsListFinished(int what, String message);
	public native void onQueryGoodsDetailFinished(int what, String message);
	public native void onPayOrderFinished(int what, String message);
	public native void onSelectPayMethodFinished(int what, String message);
	public native void onIsPasswordExist(int result);
	public native void onModifyPasswordFinished(int result);
	public native void onIsPhoneNumberOccupied(int what, String message);
	//----------------------------------------------------------------------------------------------------------

	final void showBackInfo(String method, int what){
	}

	/**
	 * Builds a line such as "---JJ SDK---login----retCode:0". A result line is added only when
	 * message is non-empty, giving "---JJ SDK---login----retCode:0\n result:ok".
	 */
	final void showBackInfo(String method, int what, String message) {
		String msg = "---JJ SDK---" + method + "----retCode:" + what;
		if (!strIsEmpty(message)) {
			msg += "\n result:" + message;
		}

		log(msg);
	}
}
