/*
 * Maps a bind-status response to a listener code that depends on the query type fixed at
 * construction. Success needs status 900 and RC 0. On success, type 1 also reads the login-name
 * and security-mobile statuses into the map, while every other type returns an empty map with code
 * 0. Failures pick a type-specific mapping and hand the raw RC to the owner's putResult.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定状态查询回调
 * 多层retCode映射，根据type参数选择不同的错误码映射表
 */
class BindStatusCallback implements MapResultListener {
    private final int type;
    final PassportClient owner;
    private final MapResultListener callback;

    BindStatusCallback(PassportClient passportClient, int i, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.type = i;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int code;
        Map hashMap = new HashMap();
        JSONObject toJsonResult = ResultCodes.toJsonResult(map);
        int resultCode = ResultCodes.getResultCode(toJsonResult, 1);
        // This preset only survives for types outside 1 to 4. Example: RC -1 gives 3, and any
        // other RC gives 1.
        int failCode = resultCode == -1 ? 3 : 1;
        if (900 == i && resultCode == 0) {
            if (type == 1) {
                int loginNotSet = ResultCodes.getLoginNotSet(toJsonResult, 9012);
                int smsCode = ResultCodes.getSmsCode(toJsonResult, 9012);
                // 9012 is the fallback passed to both reads. A value of 9012 from either read
                // turns the whole query into code 1 with an empty map.
                if (loginNotSet == 9012 || smsCode == 9012) {
                    code = 1;
                } else {
                    hashMap.put("loginNameStatus", Integer.valueOf(ResultCodes.mapEntityStatus(loginNotSet)));
                    hashMap.put("securityMobileStatus", Integer.valueOf(ResultCodes.mapEntityStatus(smsCode)));
                    code = 0;
                }
            } else {
                code = 0;
            }
        } else {
            // Example: type 1 always gives 1 and type 2 always gives 9017. Type 3 runs RC through
            // mapExitCode, and type 4 runs it through mapOtherCode.
            failCode = type == 1 ? 1 : type == 3 ? ResultCodes.mapExitCode(resultCode) : type == 2 ? 9017 : type == 4 ? ResultCodes.mapOtherCode(resultCode) : failCode;
            code = failCode;
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(code, hashMap);
    }
}
