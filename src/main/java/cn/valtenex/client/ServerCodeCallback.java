package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果回调：900 且返回码为 0 时成功，否则经 mapPayMethodCode 转换错误码
 */
class ServerCodeCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    ServerCodeCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int mapPayMethodCode;
        Map hashMap = new HashMap();
        int resultCode = ResultCodes.getResultCode(ResultCodes.toJsonResult(map), 1);
        // A missing result code reads as 1, so only status 900 with code 0 succeeds.
        if (900 == i && resultCode == 0) {
            mapPayMethodCode = 0;
        } else {
            // mapPayMethodCode converts the listener's code; the map keeps the unmapped server
            // value.
            mapPayMethodCode = ResultCodes.mapPayMethodCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(mapPayMethodCode, hashMap);
    }
}
