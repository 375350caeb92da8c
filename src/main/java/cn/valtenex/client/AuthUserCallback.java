/*
 * Turns an auth-user response into a code and map for the wrapped listener. On success the parsed
 * user info is returned and its userId is stored on the owning PassportClient. On failure the map
 * and the raw code go to the owner's putResult, the status and raw map are logged, and the
 * listener gets the code from defaultCode.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户授权回调：200 时解析用户信息并记录 userId，否则默认错误码为 7003
 */
class AuthUserCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    AuthUserCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        Map hashMap = new HashMap();
        JSONObject toJsonResult = ResultCodes.toJsonResult(map);
        int resultCode;
        // Success here is status 200 alone, with no RC check, unlike the 900-plus-RC test used by
        // the sibling callbacks.
        if (200 == i) {
            hashMap = ResultCodes.parseUserInfo(toJsonResult);
            this.owner.userId = (Integer) hashMap.get("userId");
            resultCode = 0;
        } else {
            resultCode = ResultCodes.getResultCode(toJsonResult, 7003);
            // putResult receives the raw code before defaultCode reassigns it, so the map and the
            // listener can see different values; 7003 is the fallback for both steps.
            this.owner.putResult(hashMap, resultCode);
            resultCode = ResultCodes.defaultCode(resultCode, 7003);
            Logger.log(Logger.getTag("CommonCltUsr"), "authUser---onActionFinish--retCode:" + i + ", result:" + map.toString());
        }
        this.callback.onResult(resultCode, hashMap);
    }
}
