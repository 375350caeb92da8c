/*
 * Bridges a password-change response to the caller's listener. The code is pulled from the
 * response map; a 900 status with code 0 reports 0 and an empty map, and every other case reports
 * mapModifyPasswordCode's value with the map built by putResult.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码回调：900 且返回码为 0 时成功，否则经 mapModifyPasswordCode 转换错误码
 */
class ModifyPasswordCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    ModifyPasswordCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int code;
        Map hashMap = new HashMap();
        // Only status 900 with an explicit code 0 succeeds; a missing code reads as 1.
        int resultCode = ResultCodes.getResultCode(ResultCodes.toJsonResult(map), 1);
        if (900 == i && resultCode == 0) {
            code = 0;
        } else {
            // The password mapping affects only the listener's code; the map carries the raw one.
            code = ResultCodes.mapModifyPasswordCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        // Called exactly once per response, on the thread that delivered it.
        this.callback.onResult(code, hashMap);
    }
}
