/*
 * Receives account and payment results from the game SDK and relays each one to the static
 * JJAccountManage.accountManage_ instance, after first handing the callback name and arguments to
 * manage.showBackInfo. The instance given to the constructor is used only for that logging call,
 * so both it and the static instance must be in place before any callback arrives. Several SDK
 * callbacks are forwarded under other names: login, code, pay, close, message and score results
 * become login-finished, SMS-code, goods-list, pay-order, goods-detail and pay-method results. The
 * two goods callbacks rewrite their JSON payload before forwarding it.
 */
package cn.jj.Bubble;

import cn.jj.jjgamesdk.GameCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountCallbackAdapter implements GameCallback {
	/**
	 * Used only for showBackInfo; every result is forwarded through JJAccountManage.accountManage_
	 * instead.
	 */
	final JJAccountManage manage;
	
	AccountCallbackAdapter(JJAccountManage manage) {
		this.manage = manage;
	}
	
	@Override
	public void onUnRegUpgradeFinished(int aErrorCode) {
		manage.showBackInfo("onUnRegUpgradeFinished", aErrorCode);
		// The log label always names the forwarded handler, so the label and the forward target
		// stay in step even where the SDK method name differs.
		JJAccountManage.accountManage_.onUnRegUpgradeFinished(aErrorCode);
	}

	@Override
	public void onUnRegLoginFinished(int aTransId, String aErrorString) {
		manage.showBackInfo("onUnRegLoginFinished", aTransId, aErrorString);
		JJAccountManage.accountManage_.onUnRegLoginFinished(aTransId, aErrorString);
	}

	@Override
	public void onResetPasswordFinished(int aErrorCode) {
		manage.showBackInfo("onResetPasswordFinished", aErrorCode);
		JJAccountManage.accountManage_.onResetPasswordFinished(aErrorCode);
	}

	@Override
	public void onRegFinished(int aTransId, String aErrorString) {
		manage.showBackInfo("onRegFinished", aTransId, aErrorString);
		JJAccountManage.accountManage_.onRegFinished(aTransId, aErrorString);
	}

	@Override
	public void onQueryPhoneNumFinished(int aTransId, String aAccount) {
		manage.showBackInfo("onQueryPhoneNumFinished", aTransId, aAccount);
		JJAccountManage.accountManage_.onQueryPhoneNumFinished(aTransId,
				aAccount);
	}

	@Override
	public void onLoginResult(int aTransId, String aAccount) {
		// The label is "onLoginFinished", the name of the forwarded handler, not the SDK method
		// onLoginResult.
		manage.showBackInfo("onLoginFinished", aTransId, aAccount);
		JJAccountManage.accountManage_.onLoginFinished(aTransId, aAccount);
	}

	@Override
	public void onCodeResult(int aTransId) {
		manage.showBackInfo("onGetSmsCodeFinished", aTransId);
		JJAccountManage.accountManage_.onGetSmsCodeFinished(aTransId);
	}

	@Override
	public void onAuthUserFinished(int aTransId, String aOperationString) {
		manage.showBackInfo("onAuthUserFinished", aTransId, aOperationString);
		JJAccountManage.accountManage_.onAuthUserFinished(aTransId, aOperationString);
	}

	@Override
	public void onModifyPasswordFinished(int aTransId) {
		manage.showBackInfo("onModifyPasswordFinished", aTransId);
		JJAccountManage.accountManage_.onModifyPasswordFinished(aTransId);
	}

	@Override
	public void onBindMobileFinished(int aTransId) {
		manage.showBackInfo("onBindMobileFinished", aTransId);
		JJAccountManage.accountManage_.onBindMobileFinished(aTransId);
	}

	@Override
	public void onModifyNickCheckFinished(int aTransId, String aErrorString) {
		manage.showBackInfo("onModifyNickCheckFinished", aTransId, aErrorString);
		JJAccountManage.accountManage_.onModifyNickCheckFinished(aTransId, aErrorString);
	}

	@Override
	public void onModifyNickNameFinished(int aTransId) {
		manage.showBackInfo("onModifyNickNameFinished", aTransId);
		JJAccountManage.accountManage_.onModifyNickNameFinished(aTransId);
	}

	@Override
	public void onQuerySSOTicketFinished(int aTransId, String aTranInfo) {
		manage.showBackInfo("onQuerySSOTicketFinished", aTransId, aTranInfo);
		JJAccountManage.accountManage_.onQuerySSOTicketFinished(aTransId,
				aTranInfo);
	}

	@Override
	public void onQueryNickNameExistFinished(int aTransId) {
		manage.showBackInfo("onQueryNickNameExistFinished", aTransId);
		JJAccountManage.accountManage_.onQueryNickNameExistFinished(aTransId);
	}

	@Override
	public void onQueryAccountIsUnregFinished(int aTransId) {
		manage.showBackInfo("onQueryAccountIsUnregFinished", aTransId);
		JJAccountManage.accountManage_.onQueryAccountIsUnregFinished(aTransId);
	}

	@Override
	public void onCommendNickNameFinished(int aTransId, String aRecommend) {
		manage.showBackInfo("onCommendNickNameFinished", aTransId, aRecommend);
		JJAccountManage.accountManage_.onCommendNickNameFinished(aTransId,
				aRecommend);
	}

	@Override
	public void onEmendNickNameFinished(int aTransId, String aBonusInfo) {
		manage.showBackInfo("onEmendNickNameFinished", aTransId, aBonusInfo);
		JJAccountManage.accountManage_.onEmendNickNameFinished(aTransId,
				aBonusInfo);
	}

	/**
	 * Expects aResultInfo to be a JSON array whose elements are strings that each hold a JSON
	 * object, and forwards an array of real objects instead, so ["{\"id\":1}"] is forwarded as
	 * [{"id":1}].
	 */
	@Override
	public void onPayResult(int aResult, String aResultInfo) {
		manage.showBackInfo("onGetGoodsListFinished", aResult, aResultInfo);
		JSONArray aResultInfoArray = new JSONArray();
		try {
			JSONArray array = new JSONArray(aResultInfo);
			for (int i = 0; i < array.length(); i++) {
				String str = array.getString(i);
				// strip a leading byte order mark
				if(str != null && str.startsWith("\ufeff")) {
					str = str.substring(1);
				}
				// Every element must parse as a JSON object; a single bad element sends the whole
				// callback to the catch block and no partial list is forwarded.
				JSONObject object = new JSONObject(str);
				aResultInfoArray.put(object);
			}
			// The parameter is replaced by the rebuilt text, so the forwarded string is
			// re-serialized JSON rather than the SDK's original text.
			aResultInfo = aResultInfoArray.toString();
			JJAccountManage.accountManage_.onGetGoodsListFinished(aResult, aResultInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse failure the payload is an empty string and a result of 0 is turned into
			// 1, so a zero result never arrives with the empty payload; any nonzero result passes
			// through unchanged.
			JJAccountManage.accountManage_.onGetGoodsListFinished(aResult != 0 ? aResult : 1, "");
		}
	}


	@Override
	public void onIsPasswordExist(int aTranId) {
		manage.showBackInfo("onIsPasswordExist", aTranId);
		JJAccountManage.accountManage_.onIsPasswordExist(aTranId);
	}
	
	@Override
	public void onIsPhoneNumberOccupied(int aTranId, String aObj) {
		manage.showBackInfo("onIsPhoneNumberOccupied", aTranId, aObj);
		JJAccountManage.accountManage_.onIsPhoneNumberOccupied(aTranId, aObj);
	}

	@Override
	public void onCloseResult(int aTranId, String aInfo) {
		manage.showBackInfo("onPayOrderFinished", aTranId, aInfo);
		JJAccountManage.accountManage_.onPayOrderFinished(aTranId, aInfo);
	}

	/**
	 * Applies the same normalization as onPayResult, including removal of a leading byte order
	 * mark from each element.
	 */
	@Override
	public void onMessageResult(int aTranId, String aResultInfo) {
		manage.showBackInfo("onQueryGoodsDetailFinished", aTranId, aResultInfo);
		JSONArray aResultInfoArray = new JSONArray();
		try {
			JSONArray array = new JSONArray(aResultInfo);
			for (int i = 0; i < array.length(); i++) {
				String str = array.getString(i);
				if(str != null && str.startsWith("\ufeff")) {
					str = str.substring(1);
				}
				JSONObject object = new JSONObject(str);
				aResultInfoArray.put(object);
			}
			aResultInfo = aResultInfoArray.toString();
			JJAccountManage.accountManage_.onQueryGoodsDetailFinished(aTranId, aResultInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			// Here the value forced from 0 to 1 is the transaction id, because this callback has
			// no separate result code.
			JJAccountManage.accountManage_.onQueryGoodsDetailFinished(aTranId != 0 ? aTranId : 1, "");
		}
	}

	@Override
	public void onScoreResult(int aTranId, String aInfo) {
		// An SDK score result is reported and forwarded as a pay-method selection.
		manage.showBackInfo("onSelectPayMethodFinished", aTranId, aInfo);
		JJAccountManage.accountManage_.onSelectPayMethodFinished(aTranId, aInfo);
	}	
	
}
