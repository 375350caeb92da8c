/*
 * Handles a user-info response. Status 900 with RC 0 gives code 0 and a map holding the user id,
 * figure id and nickname read from the response. Anything else maps RC through mapUpgradeCode and
 * passes the raw RC to putResult. Unlike the login callbacks, nothing is stored on the owner.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户信息回调：成功时返回 userId、figureid、nickname
 */
class UserInfoCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    UserInfoCallback(PassportClient passportClient, MapResultListener mapResultListener) {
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
            // The second arguments are fallbacks: 0 for userId, -1000 for figureid and null for
            // nickname.
            hashMap.put("userId", ResultCodes.getPayId(toJsonResult, 0));
            hashMap.put("figureid", Integer.valueOf(ResultCodes.getFigureId(toJsonResult, -1000)));
            hashMap.put("nickname", ResultCodes.getNickname(toJsonResult, null));
        } else {
            // Failure codes pass through mapUpgradeCode; the raw code still reaches the map.
            code = ResultCodes.mapUpgradeCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(code, hashMap);
    }
}
