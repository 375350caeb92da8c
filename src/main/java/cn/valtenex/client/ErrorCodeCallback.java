package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果回调：900 且返回码为 0 时成功，否则经 mapRecordCode 转换错误码
 */
class ErrorCodeCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    ErrorCodeCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int mapRecordCode;
        Map hashMap = new HashMap();
        // A missing result code reads as 1, so only status 900 with code 0 succeeds.
        int resultCode = ResultCodes.getResultCode(ResultCodes.toJsonResult(map), 1);
        if (900 == i && resultCode == 0) {
            mapRecordCode = 0;
        } else {
            // mapRecordCode converts the code for the listener; putResult stores the raw value.
            mapRecordCode = ResultCodes.mapRecordCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(mapRecordCode, hashMap);
    }
}
