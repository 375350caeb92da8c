/*
 * Wraps the caller's listener for a nickname change: it reads the result code out of the response
 * map, reports 0 only when the status is 900 and the code is 0, and otherwise reports the
 * mapModifyNickCode translation with a map filled by the owner's putResult.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果回调：900 且返回码为 0 时成功，否则经 mapModifyNickCode 转换错误码
 */
class ModifyNickCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    ModifyNickCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        int code;
        // Stays empty on success, so the listener gets no data then.
        Map hashMap = new HashMap();
        // A missing result code reads as 1, so only status 900 with code 0 succeeds.
        int resultCode = ResultCodes.getResultCode(ResultCodes.toJsonResult(map), 1);
        if (900 == i && resultCode == 0) {
            code = 0;
        } else {
            // mapModifyNickCode converts the code for the listener; putResult stores the raw value.
            code = ResultCodes.mapModifyNickCode(resultCode);
            this.owner.putResult(hashMap, resultCode);
        }
        this.callback.onResult(code, hashMap);
    }
}
