/*
 * Follows the same success path as SmsCodeCallback: status 900 with RC 0 stores SCC and SAI on the
 * owner and returns SCC as smsCheckCode with code 0. Failures differ, mapping RC through
 * mapGetMCLoginCode instead of defaultCode and passing the raw RC to putResult.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短信校验码回调：成功时保存 SCC 与 SAI，并返回 smsCheckCode
 */
class SmsFetchCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    SmsFetchCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int code;
        Map hashMap = new HashMap();
        JSONObject toJsonResult = ResultCodes.toJsonResult(map);
        int resultCode = ResultCodes.getResultCode(toJsonResult, 1);
        if (900 == i && resultCode == 0) {
            code = 0;
            // These writes replace any token left by an earlier SMS request on the same owner. A
            // missing SCC resets it to null.
            this.owner.sessionToken = toJsonResult.optString("SCC", null);
            this.owner.sessionType = toJsonResult.optInt("SAI", 0);
            hashMap.put("smsCheckCode", this.owner.sessionToken);
        } else {
            // Failures go through mapGetMCLoginCode; the raw code still reaches the map.
            code = ResultCodes.mapGetMCLoginCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(code, hashMap);
    }
}
