/*
 * Handles a nickname-suggestion response. With status 900 and RC 0, the code is 0 and the map
 * carries the NICS value under nickNameList when it is present. Failures map RC through
 * mapAdviseNickCode and pass the raw RC to putResult.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 昵称列表查询回调：成功时返回 NICS 中的 nickNameList
 */
class NickNameListCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    NickNameListCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        Map hashMap = new HashMap();
        JSONObject toJsonResult = ResultCodes.toJsonResult(map);
        int resultCode = ResultCodes.getResultCode(toJsonResult, 1);
        int code;
        if (900 == i && resultCode == 0) {
            code = 0;
            // A success without NICS still returns code 0, but with an empty map, so listeners
            // must allow for a missing nickNameList.
            if (toJsonResult.has("NICS")) {
                // opt keeps the raw JSON value, such as a JSONArray, instead of converting it to a
                // Java list.
                hashMap.put("nickNameList", toJsonResult.opt("NICS"));
            }
        } else {
            // Failures map through mapAdviseNickCode; putResult adds the raw code.
            code = ResultCodes.mapAdviseNickCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(code, hashMap);
    }
}
