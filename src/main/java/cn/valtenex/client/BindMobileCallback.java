/*
 * Turns a bind-mobile response into the caller's listener result: the data map is parsed for a
 * result code, success yields code 0 with an empty map, and any failure gets a mapped code plus a
 * map filled by PassportClient.putResult.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果回调：900 且返回码为 0 时成功，否则经 mapBindMobileCode 转换错误码
 */
class BindMobileCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    BindMobileCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int code;
        // A fresh map per call; the listener never sees the incoming response map itself.
        Map hashMap = new HashMap();
        int resultCode = ResultCodes.getResultCode(ResultCodes.toJsonResult(map), 1);
        // A missing result code reads as 1, so only status 900 with code 0 succeeds.
        if (900 == i && resultCode == 0) {
            code = 0;
        } else {
            // mapBindMobileCode converts the listener's code; the map keeps the unmapped server
            // value.
            code = ResultCodes.mapBindMobileCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(code, hashMap);
    }
}
