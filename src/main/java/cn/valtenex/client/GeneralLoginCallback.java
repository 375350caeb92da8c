/*
 * Converts a general-login response into a listener code and an account map. Status 900 with RC 0
 * builds the map with toAccountMap and stores its userId on the owning PassportClient. Any other
 * outcome maps RC through mapLoginCode, hands the raw RC to putResult and logs the status and raw
 * map.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用登录结果回调：成功时解析账号信息并记录 userId，失败时写日志
 */
class GeneralLoginCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    GeneralLoginCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        Map hashMap = new HashMap();
        JSONObject toJsonResult = ResultCodes.toJsonResult(map);
        // The fallback 1 is non-zero, so it can never pass the success test below.
        int resultCode = ResultCodes.getResultCode(toJsonResult, 1);
        int mapLoginCode;
        if (900 == i && resultCode == 0) {
            hashMap = ResultCodes.toAccountMap(toJsonResult, 1);
            this.owner.userId = (Integer) hashMap.get("userId");
            mapLoginCode = 0;
        } else {
            mapLoginCode = ResultCodes.mapLoginCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
            Logger.log(Logger.getTag("CommonCltUsr"), "generalLogin---onActionFinish--retCode:" + i + ", result:" + map.toString());
        }
        this.callback.onResult(mapLoginCode, hashMap);
    }
}
