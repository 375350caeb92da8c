/*
 * Handles a login response. Status 900 with RC 0 returns the account map from toAccountMap and
 * stores its userId on the owning PassportClient. Anything else maps RC through mapLoginCode and
 * hands the raw RC to putResult. Unlike GeneralLoginCallback, failures are not logged.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录结果回调：成功时解析账号信息并记录 userId
 */
class LoginCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    LoginCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int mapLoginCode;
        Map hashMap = new HashMap();
        JSONObject toJsonResult = ResultCodes.toJsonResult(map);
        // The fallback 1 is non-zero, so a response without a usable RC cannot count as success.
        int resultCode = ResultCodes.getResultCode(toJsonResult, 1);
        if (900 == i && resultCode == 0) {
            hashMap = ResultCodes.toAccountMap(toJsonResult, 1);
            this.owner.userId = (Integer) hashMap.get("userId");
            mapLoginCode = 0;
        } else {
            mapLoginCode = ResultCodes.mapLoginCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(mapLoginCode, hashMap);
    }
}
