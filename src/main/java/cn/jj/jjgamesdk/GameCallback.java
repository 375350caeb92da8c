package cn.jj.jjgamesdk;

/**
 * Callbacks from the SDK to the game. Forwarders that store account data treat resCode 0 as
 * success. Other codes are passed through unchanged, usually with the result map as a JSON string.
 */
public interface GameCallback {
	
	public void onInitFailed(int resCode);
	
	public void onCodeResult(int resCode);

	public void onLoginState(int status);

	public void onErrorState(int error);

	public void onLoginResult(int resCode, String loginResultData);

	public void onSwitchResult(int resCode, String switchResultData);

	public void onResumeState(int status);

	public void onLogoutState(int resCode);

	public void onLogoutError(int resCode, String resultData);

	public void onLogoutResult(int resCode);

	public void onPayResult(int resCode, String resultData);

	public void onExitState(int resCode);

	public void onExitResult(int resCode, String resultData);

	public void onAccountResult(int resCode, String resultRrr);

	public void onShareResult(int resCode, String resultData);

	public void onExtraResult(int resCode, String resultData);

	public void onGuardResult(int resCode, String resultData);
	
	public void onCloseState(int resCode);
	
	public void onRefreshResult(int resCode, String resultData);
	
	public void onBindResult(int resCode, String resultData);
	
	public void onCloseResult(int resCode, String resultData);
	
	public void onScoreResult(int resCode, String resultData);

	public void onMessageResult(int resCode, String resultData);
}
