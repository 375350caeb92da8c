/*
 * Checks and reshapes the JSON parameter strings used for payment. parsePayParams and
 * parseGoodsParams each name a set of required keys and pass them to collectParams, which copies
 * just those keys, plus any optional ones, into a new JSON string. buildGoodsTitle and mergeScheme
 * produce the text for the payment screen's subtitle and row descriptions.
 */
package cn.jj.jjgamesdk.pay;

import android.app.Activity;

import cn.jj.cache.ValueHolder;
import cn.jj.util.CommonUtils;
import cn.jj.util.JsonParams;

import java.util.HashMap;
import java.util.Map;

public class PayParamParser {

    /**
     * The count is prefixed only when GoodsAmount is above 1, e.g. 3 gives "3" followed by the
     * name; 0, 1 or a missing amount leaves just the name.
     */
    public static String buildGoodsTitle(Activity activity, String params) {
        int amount = JsonParams.getInt(params, "GoodsAmount", 0);
        String unit = JsonParams.getString(params, "GoodsName", "");
        String goodsTitle = unit;
        if (amount > 1) {
            String prefix = String.valueOf(amount);
            goodsTitle = prefix + unit;
        }
        return goodsTitle;
    }

    /**
     * Returns ecaScheme unchanged when appScheme is empty, appScheme alone when only ecaScheme is
     * empty, and otherwise both joined with appScheme first.
     */
    public static String mergeScheme(String ecaScheme, String appScheme) {
        String scheme = ecaScheme;
        if (!CommonUtils.isEmpty(appScheme)) {
            if (CommonUtils.isEmpty(scheme)) {
                scheme = appScheme;
            } else {
                scheme = CommonUtils.joinStrings("", appScheme, ecaScheme);
            }
        }
        return scheme;
    }

    public static boolean parsePayParams(String from, ValueHolder<String> into) {
        if (CommonUtils.isEmpty(from)) {
            return false;
        }
        String[] requiredKeys = new String[]{
                "PayMethodID", "QuotationType",
                "GoodsID", "GoodsAmount",
                "MoneyType", "MoneyAmount",
                "AppSchemeID", "AppOrder",
                "AppOrderSign", "AppReqTime"
        };
        String[] optionalKeys = new String[]{"AppExtendData"};
        return collectParams(from, requiredKeys, optionalKeys, into);
    }

    public static boolean parseGoodsParams(String from, ValueHolder<String> into) {
        if (CommonUtils.isEmpty(from)) {
            return false;
        }
        String[] requiredKeys = new String[]{"GoodsID", "GoodsAmount"};
        return collectParams(from, requiredKeys, null, into);
    }

    /**
     * Stops at the first required key that is absent or empty and returns false without touching
     * into. Optional keys are copied whenever they are present, even if empty, and keys that
     * appear in neither list are dropped from the output JSON.
     */
    public static boolean collectParams(String from, String[] requiredKeys, String[] optionalKeys, ValueHolder<String> into) {
        boolean succeed = true;
        Map<String, String> map = JsonParams.parseToMap(from);
        Map<String, String> newMap = new HashMap<String, String>();
        if (requiredKeys != null && map != null) {
            for (String key : requiredKeys) {
                String value = map.get(key);
                if (CommonUtils.isEmpty(value)) {
                    succeed = false;
                    break;
                }
                newMap.put(key, value);
            }
        }
        if (succeed) {
            if (optionalKeys != null && map != null) {
                for (String key : optionalKeys) {
                    String value = map.get(key);
                    if (value != null) {
                        newMap.put(key, value);
                    }
                }
            }
            into.setValue(JsonParams.toJson(newMap));
        }
        return succeed;
    }

}
