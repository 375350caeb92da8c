/*
 * Handles a level-info response. On status 900 with RC 0, the parsed level info is returned with
 * code 0 and its levelId is stored in the owner's nickType field. Otherwise the code comes from
 * defaultCode with fallback 1 and the raw RC goes to putResult.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 等级信息查询回调：成功时解析等级信息并记录 levelId
 */
class LevelCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    LevelCallback(PassportClient passportClient, MapResultListener mapResultListener) {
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
            hashMap = ResultCodes.parseLevelInfo(toJsonResult);
            // levelId is parsed from its string form. A missing value becomes "null", which makes
            // Integer.valueOf throw.
            this.owner.nickType = Integer.valueOf(String.valueOf(hashMap.get("levelId")));
        } else {
            code = ResultCodes.defaultCode(resultCode, 1);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(code, hashMap);
    }
}
