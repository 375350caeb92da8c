/*
 * Wraps one entry of a quotation's GoodsTable for field lookups; Quotation.getGoods builds these.
 * matchesOrder tests whether an order object names this item at this price.
 */
package cn.valtenex.client;

import org.json.JSONObject;

import cn.jj.util.CommonUtils;
import cn.jj.util.JsonParams;

public class GoodsItem {

	public JSONObject json;

	public static String[] FIELD_NAMES = { "GoodsID", "GoodsName", "GoodsAmount", "MoneyType", "MoneyName", "MoneyAmount", "MoneyRate",
											"ECASchemeID", "ECASchemeContent", "AppSchemeID", "AppSchemeContent", "PayChannelID", "ShownMoney" };
	
	public GoodsItem(JSONObject obj) {
		json = obj;
	}
	
	/**
	 * Returns an empty string when there is no JSON or the field name is empty; an absent field
	 * also defaults to empty.
	 */
	public String getValue(String field) {
		if (null == json || CommonUtils.isEmpty(field)) {
			return "";
		}
		return JsonParams.getString(json, field, "");
	}
	
	public boolean matchesOrder(JSONObject orderObj) {
		final String anId = JsonParams.getString(orderObj, "GoodsID", "");
		final String anumber = JsonParams.getString(orderObj, "GoodsAmount", "");
		final String aMoneyType = JsonParams.getString(orderObj, "MoneyType", "");
		final String aMoneyAmount = JsonParams.getString(orderObj, "MoneyAmount", "");
		// All four of GoodsID, GoodsAmount, MoneyType and MoneyAmount must be equal as strings. A
		// field missing on both sides counts as equal, because both lookups default to an empty
		// string.
		if (anId.equals(getValue("GoodsID")) && anumber.equals(getValue("GoodsAmount"))
				&& aMoneyType.equals(getValue("MoneyType")) && aMoneyAmount.equals(getValue("MoneyAmount"))) {
			return true;
		}
		return false;
	}
}
