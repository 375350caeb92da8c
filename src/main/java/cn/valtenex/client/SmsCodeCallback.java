/*
 * Handles an SMS check-code response. On status 900 with RC 0, it stores SCC as the owner's
 * sessionToken and SAI as sessionType, then returns the token under smsCheckCode. Otherwise the
 * code is defaultCode with fallback 4001, and the raw RC goes to putResult.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短信校验码回调：成功时保存 SCC 与 SAI，并返回 smsCheckCode
 */
class SmsCodeCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    SmsCodeCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int code = 0;
        Map hashMap = new HashMap();
        JSONObject toJsonResult = ResultCodes.toJsonResult(map);
        int resultCode = ResultCodes.getResultCode(toJsonResult, 1);
        if (900 == i && resultCode == 0) {
            // With a null fallback, a missing SCC stores null and returns null as smsCheckCode,
            // still with code 0; a missing SAI stores 0.
            this.owner.sessionToken = toJsonResult.optString("SCC", null);
            this.owner.sessionType = toJsonResult.optInt("SAI", 0);
            hashMap.put("smsCheckCode", this.owner.sessionToken);
        } else {
            code = ResultCodes.defaultCode(resultCode, 4001);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(code, hashMap);
    }
}
