/*
 * Adapts the extended bind-mobile query response for the caller's listener, reducing it to a
 * success flag.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果回调：900 时回调 0，否则回调 1
 */
class QueryBindMobileExCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    QueryBindMobileExCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        HashMap hashMap = new HashMap();
        // Failure is the default, so any status other than 900, for example 901, reports 1.
        int code = 1;
        // Only the status is checked. The response map is ignored and the listener always gets an
        // empty map.
        if (900 == i) {
            code = 0;
        }
        this.callback.onResult(code, hashMap);
    }
}
