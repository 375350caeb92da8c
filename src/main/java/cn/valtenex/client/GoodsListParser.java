/*
 * Turns a JSON array of pay-method records into one of two outputs. The first is per-method order
 * parameters for one chosen goods item; the second is a deduplicated goods catalogue. Both
 * builders parse the records with parseRecords and search only each method's first quotation.
 * Goods are matched on the pair GoodsID and GoodsAmount, read as strings, so the same ID with a
 * different amount counts as different goods.
 */
package cn.valtenex.client;

import cn.jj.util.CommonUtils;
import cn.jj.util.JsonParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付方式列表解析工具类
 */
public class GoodsListParser {

    /**
     * Parses a JSON array string of pay methods into a List of PayMethod.
     */
    public static List<PayMethod> parseRecords(String recordsJson) {
        List<PayMethod> result = new ArrayList<PayMethod>();
        // Empty input gives an empty list. A parse failure prints its exception instead of
        // throwing and keeps any items added before it.
        if (!CommonUtils.isEmpty(recordsJson)) {
            try {
                // A non-array string, or an element that is not an object, throws here and ends
                // the loop early.
                JSONArray jsonArray = new JSONArray(recordsJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    result.add(new PayMethod(jsonObject));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds a parameter list from pay method records, one entry per pay method whose quotation
     * contains the given goods.
     *
     * @param recordsJson JSON array of pay methods
     * @param goodsJson   specific goods JSON to match
     * @return list of JSON param strings
     */
    public static List<String> buildQuotationParams(String recordsJson, String goodsJson) {
        List<String> result = new ArrayList<String>();
        if (!CommonUtils.isEmpty(recordsJson)) {
            List<PayMethod> payMethods = parseRecords(recordsJson);
            for (PayMethod payMethod : payMethods) {
                // A method whose first quotation is null is skipped and contributes nothing.
                Quotation quotation = payMethod.getFirstQuotation();
                if (quotation != null) {
                    String payMethodId = payMethod.getPayMethodId();
                    String payMethodName = payMethod.getPayMethodName();
                    String quotationType = quotation.getQuotationType();
                    // Find matching goods
                    for (GoodsItem goods : quotation.getGoods()) {
                        // The requested goods is compared with each candidate only on GoodsID and
                        // GoodsAmount; the other fields may differ.
                        if (isSameGoods(goodsJson, goods.json.toString())) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("PayMethodID", payMethodId);
                            params.put("PayMethodName", payMethodName);
                            params.put("QuotationType", quotationType);
                            // Every value is copied from the pay method's own goods entry, not
                            // from goodsJson, so money and scheme fields come from the record.
                            params.put("GoodsID", goods.getValue("GoodsID"));
                            params.put("GoodsName", goods.getValue("GoodsName"));
                            params.put("GoodsAmount", goods.getValue("GoodsAmount"));
                            params.put("MoneyType", goods.getValue("MoneyType"));
                            params.put("MoneyName", goods.getValue("MoneyName"));
                            params.put("MoneyAmount", goods.getValue("MoneyAmount"));
                            params.put("ECASchemeID", goods.getValue("ECASchemeID"));
                            params.put("ECASchemeContent", goods.getValue("ECASchemeContent"));
                            params.put("AppSchemeID", goods.getValue("AppSchemeID"));
                            params.put("AppSchemeContent", goods.getValue("AppSchemeContent"));
                            String paramsJson = JsonParams.fromMap(params);
                            result.add(paramsJson);
                            // Stops at the first match, so each pay method adds at most one
                            // string. Example: three methods listing GoodsID 5 with GoodsAmount 10
                            // give three strings, one per method.
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds a deduplicated list of goods from all pay methods' quotations.
     *
     * @param recordsJson JSON array of pay methods
     * @return deduplicated list of goods JSON strings
     */
    public static List<String> buildGoodsList(String recordsJson) {
        List<String> result = new ArrayList<String>();
        if (!CommonUtils.isEmpty(recordsJson)) {
            List<PayMethod> payMethods = parseRecords(recordsJson);
            for (PayMethod payMethod : payMethods) {
                Quotation quotation = payMethod.getFirstQuotation();
                if (quotation != null) {
                    for (GoodsItem goods : quotation.getGoods()) {
                        JSONObject goodsJson = goods.json;
                        Map<String, String> params = new HashMap<String, String>();
                        // Missing fields fall back to "0", or to "" for GoodsName. A goods item
                        // without a GoodsID is therefore keyed as "0".
                        params.put("GoodsID",
                                JsonParams.getString(goodsJson, "GoodsID", "0"));
                        params.put("GoodsName",
                                JsonParams.getString(goodsJson, "GoodsName", ""));
                        params.put("GoodsAmount",
                                JsonParams.getString(goodsJson, "GoodsAmount", "0"));
                        params.put("ShownMoney",
                                JsonParams.getString(goodsJson, "ShownMoney", "0"));
                        String goodsString = JsonParams.fromMap(params);
                        // Deduplicate
                        if (!containsGoods(result, goodsString)) {
                            result.add(goodsString);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Checks if a goods string already exists in the list (matching by GoodsID + GoodsAmount).
     */
    private static boolean containsGoods(List<String> goodsList, String goodsString) {
        for (String existing : goodsList) {
            if (isSameGoods(goodsString, existing)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares two goods JSON strings by GoodsID and GoodsAmount.
     */
    private static boolean isSameGoods(String goodsJson1, String goodsJson2) {
        // A missing field reads as the "" fallback, so two entries that both lack GoodsID and
        // GoodsAmount compare as the same goods.
        String goodsId1 = JsonParams.getStringFromJson(goodsJson1, "GoodsID", "");
        String amount1 = JsonParams.getStringFromJson(goodsJson1, "GoodsAmount", "");
        return goodsId1.equals(JsonParams.getStringFromJson(goodsJson2, "GoodsID", ""))
                && amount1.equals(JsonParams.getStringFromJson(goodsJson2, "GoodsAmount", ""));
    }
}
