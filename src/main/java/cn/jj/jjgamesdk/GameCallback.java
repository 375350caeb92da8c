/*
 * Defines the results the SDK hands back to the game, one method per operation. Each method
 * carries an int result code, and many also carry a string of result data. The game registers one
 * implementation through SdkManager.setListener. Forwarders such as LoginForwarder and
 * CodeForwarder then call it from their server result handlers.
 */
package cn.jj.jjgamesdk;

public interface GameCallback {
	
	public void onModifyNickNameFinished(int resCode);
	
	public void onCodeResult(int resCode);

	public void onUnRegUpgradeFinished(int resCode);

	public void onBindMobileFinished(int resCode);

	/**
	 * Login, account-switch and user-info handling all report here, passing the whole server map
	 * as JSON text whatever the code.
	 */
	public void onLoginResult(int resCode, String loginResultData);

	public void onCommendNickNameFinished(int resCode, String resultData);

	public void onIsPasswordExist(int resCode);

	public void onResetPasswordFinished(int resCode);

	public void onRegFinished(int resCode, String resultData);

	public void onQueryNickNameExistFinished(int resCode);

	public void onPayResult(int resCode, String resultData);

	public void onQueryAccountIsUnregFinished(int resCode);

	public void onIsPhoneNumberOccupied(int resCode, String resultData);

	public void onUnRegLoginFinished(int resCode, String resultData);

	public void onQuerySSOTicketFinished(int resCode, String resultData);

	public void onQueryPhoneNumFinished(int resCode, String resultData);

	public void onAuthUserFinished(int resCode, String resultData);
	
	public void onModifyPasswordFinished(int resCode);
	
	public void onEmendNickNameFinished(int resCode, String resultData);
	
	public void onModifyNickCheckFinished(int resCode, String resultData);
	
	public void onCloseResult(int resCode, String resultData);
	
	public void onScoreResult(int resCode, String resultData);

	public void onMessageResult(int resCode, String resultData);
}
