/*
 * Reads and rewrites order JSON for payment. The field getters return a default when a key is
 * absent, and the map helpers add or remove keys and reserialize. completeOrder and
 * fillPayMethodName look the order up in the pay configuration in three steps. They find the pay
 * method by PayMethodID, then the quotation by QuotationType, then the first goods item that
 * matches the order, copying fields from each level into the order. Both return "" when the order
 * JSON cannot be parsed or lacks a key read with getString.
 */
package cn.jj.valtenex.service.pay;

import cn.jj.util.JsonParams;
import cn.jj.util.CommonUtils;
import cn.valtenex.client.GoodsListParser;
import cn.valtenex.client.GoodsItem;
import cn.valtenex.client.PayMethod;
import cn.valtenex.client.Quotation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderUtil {

	public static String getAppPackage(String orderJsonString) {
		return JsonParams.getString(orderJsonString, "AppPackage", "");
	}

	public static String completeOrder(String payConf, String orderJsonString) {
		try {
			JSONObject jSONObject = new JSONObject(orderJsonString);
			// Only the first matching method, quotation and goods item are used; each break ends
			// its search once one matches.
			Iterator it = GoodsListParser.parseRecords(payConf).iterator();
			while (it.hasNext()) {
				PayMethod payMethod = (PayMethod) it.next();
				if (payMethod.getPayMethodId().equals(jSONObject.getString("PayMethodID"))) {
					if (payMethod.json.has("PayChannelID")) {
						// The method-level PayChannelID is written first, so a goods item that has
						// its own replaces it below.
						jSONObject.put("PayChannelID", payMethod.json.getString("PayChannelID"));
					}
					Iterator it2 = payMethod.getQuotations().iterator();
					while (it2.hasNext()) {
						Quotation quotation = (Quotation) it2.next();
						if (quotation.getQuotationType().equals(jSONObject.getString("QuotationType"))) {
							Iterator it3 = quotation.getGoods().iterator();
							while (it3.hasNext()) {
								GoodsItem goodsItem = (GoodsItem) it3.next();
								if (goodsItem.matchesOrder(jSONObject)) {
									// Uses integer arithmetic, e.g. MoneyRate 150 and MoneyAmount
									// 20 give 150*20/100 = 30, stored as the text "30"; fractions
									// are dropped.
									jSONObject.put("CoinAmount", String.valueOf((CommonUtils.toInt(goodsItem.getValue("MoneyRate")) * CommonUtils.toInt(jSONObject.getString("MoneyAmount"))) / 100));
									if (goodsItem.json.has("PayChannelID")) {
										jSONObject.put("PayChannelID", goodsItem.getValue("PayChannelID"));
									}
									jSONObject.put("GoodsName", goodsItem.getValue("GoodsName"));
									jSONObject.put("ECASchemeID", goodsItem.getValue("ECASchemeID"));
									break;
								}
							}
							break;
						}
					}
					break;
				}
			}
			// These two keys are removed whether or not any configuration entry matched.
			jSONObject.remove("AppOrder");
			jSONObject.remove("AppExtendData");
			return jSONObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException, such as from getString on a missing PayMethodID or QuotationType,
			// makes the result "".
			return "";
		}
	}

	public static int getSdkVersion(String orderJsonString) {
		// Absent SdkVersion reads as 1; the getters below default ReqType and AppID to 0 and
		// AppType to 1.
		return JsonParams.getInt(orderJsonString, "SdkVersion", 1);
	}

	public static String fillPayMethodName(String payConf, String orderJsonString) {
		try {
			JSONObject jSONObject = new JSONObject(orderJsonString);
			Iterator it = GoodsListParser.parseRecords(payConf).iterator();
			while (it.hasNext()) {
				PayMethod payMethod = (PayMethod) it.next();
				if (payMethod.getPayMethodId().equals(jSONObject.getString("PayMethodID"))) {
					// Unlike completeOrder, this adds names and scheme fields and takes
					// PayChannelID from the goods item only. It also keeps AppOrder and
					// AppExtendData.
					jSONObject.put("PayMethodName", payMethod.getPayMethodName());
					Iterator it2 = payMethod.getQuotations().iterator();
					while (it2.hasNext()) {
						Quotation quotation = (Quotation) it2.next();
						if (quotation.getQuotationType().equals(jSONObject.getString("QuotationType"))) {
							Iterator it3 = quotation.getGoods().iterator();
							while (it3.hasNext()) {
								GoodsItem goodsItem = (GoodsItem) it3.next();
								if (goodsItem.matchesOrder(jSONObject)) {
									jSONObject.put("GoodsName", goodsItem.getValue("GoodsName"));
									jSONObject.put("MoneyName", goodsItem.getValue("MoneyName"));
									jSONObject.put("ECASchemeID", goodsItem.getValue("ECASchemeID"));
									jSONObject.put("ECASchemeContent", goodsItem.getValue("ECASchemeContent"));
									jSONObject.put("AppSchemeContent", goodsItem.getValue("AppSchemeContent"));
									jSONObject.put("PayChannelID", goodsItem.getValue("PayChannelID"));
									break;
								}
							}
							break;
						}
					}
					break;
				}
			}
			return jSONObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static int getReqType(String orderJsonString) {
		return JsonParams.getInt(orderJsonString, "ReqType", 0);
	}

	public static String addNickname(String orderJsonString, String nicknameJsonString) {
		Map orderJsonMap = JsonParams.toMap(orderJsonString);
		// The order gains Nickname from the second JSON, or "" if that has none; any existing
		// Nickname is replaced.
		orderJsonMap.put("Nickname", JsonParams.getString(nicknameJsonString, "Nickname", ""));
		return JsonParams.toJsonString(orderJsonMap);
	}

	public static int getAppId(String orderJsonString) {
		return JsonParams.getInt(orderJsonString, "AppID", 0);
	}

	public static int getAppType(String orderJsonString) {
		return JsonParams.getInt(orderJsonString, "AppType", 1);
	}

	public static String addEmptyToken(String orderJsonString) {
		Map orderJsonMap = JsonParams.toMap(orderJsonString);
		// Token is set to empty text, replacing any value already present.
		orderJsonMap.put("Token", "");
		return JsonParams.toJsonString(orderJsonMap);
	}

	public static String removeSensitiveFields(String orderJsonString) {
		Map orderJsonMap = JsonParams.toMap(orderJsonString);
		// Five keys are dropped; Map.remove ignores those that are absent.
		orderJsonMap.remove("AppOrder");
		orderJsonMap.remove("JJOrder");
		orderJsonMap.remove("PayAuthType");
		orderJsonMap.remove("PayAuthContent");
		orderJsonMap.remove("JJOrderSign");
		return JsonParams.toJsonString(orderJsonMap);
	}

	public static Map<String, String> wrapNormalResult(String payResult) {
		// A null result is stored as "", so the map never holds null.
		if (payResult == null) {
			payResult = "";
		}
		Map normalResultMap = new HashMap();
		normalResultMap.put("NormalResult", payResult);
		return normalResultMap;
	}
}
