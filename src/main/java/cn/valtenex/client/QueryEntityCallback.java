/*
 * Adapts the server's answer to an entity query into the code and map that the wrapped listener
 * receives. Status 900 with result code 0 is success, and the listener gets code 0 with an empty
 * map. Any other answer passes on the code from mapQueryEntityCode, plus a map that the owner's
 * putResult fills from the raw result code.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 实体查询回调：900 且返回码为 0 时成功，否则经 mapQueryEntityCode 转换错误码
 */
class QueryEntityCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    QueryEntityCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int code;
        // A new map is built for every answer, so the response map given to onResult is never
        // handed on to the caller.
        Map hashMap = new HashMap();
        // A missing result code reads as 1, so status 900 alone does not count as success.
        int resultCode = ResultCodes.getResultCode(ResultCodes.toJsonResult(map), 1);
        if (900 == i && resultCode == 0) {
            code = 0;
        } else {
            // The entity mapping converts only the listener's code; the map keeps the raw
            // value.
            code = ResultCodes.mapQueryEntityCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(code, hashMap);
    }
}
