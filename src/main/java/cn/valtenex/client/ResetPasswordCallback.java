/*
 * Adapts the server's answer to a password reset into the wrapped listener's code and map, in the
 * same shape as the entity query. Status 900 with result code 0 yields code 0 and an empty map.
 * Anything else yields the mapResetPasswordCode value and a map that the owner's putResult fills
 * from the raw code.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码回调：900 且返回码为 0 时成功，否则经 mapResetPasswordCode 转换错误码
 */
class ResetPasswordCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    ResetPasswordCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int code;
        Map hashMap = new HashMap();
        // Without a code, the result defaults to 1, so only status 900 with an explicit 0
        // succeeds.
        int resultCode = ResultCodes.getResultCode(ResultCodes.toJsonResult(map), 1);
        if (900 == i && resultCode == 0) {
            code = 0;
        } else {
            // The listener gets the mapped code, while putResult records the unmapped server code
            // in the map.
            code = ResultCodes.mapResetPasswordCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        // The wrapped listener hears exactly once per answer, on the thread that delivered it
        // here.
        this.callback.onResult(code, hashMap);
    }
}
