package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态查询回调：900 且返回码为 0 时成功，否则经 mapPayCode 转换错误码
 */
class StatusCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    StatusCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int mapPayCode;
        Map hashMap = new HashMap();
        // Without a code, the result defaults to 1, so only status 900 with an explicit 0
        // succeeds.
        int resultCode = ResultCodes.getResultCode(ResultCodes.toJsonResult(map), 1);
        if (900 == i && resultCode == 0) {
            mapPayCode = 0;
        } else {
            // The listener gets the mapped code, while putResult records the unmapped server code
            // in the map.
            mapPayCode = ResultCodes.mapPayCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(mapPayCode, hashMap);
    }
}
