/*
 * Adapts a raw login-validity response for the caller's listener, which receives only a success
 * flag and never the response data; the listener is called once per response.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果回调：900 时回调 0，否则回调 1
 */
class FlagValidLoginCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    FlagValidLoginCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        HashMap hashMap = new HashMap();
        // Failure is the default, so a status such as 901 or 0 still reports 1.
        int code = 1;
        // Only status 900 maps to 0; everything else is 1, and the listener always gets an empty
        // map.
        if (900 == i) {
            code = 0;
        }
        this.callback.onResult(code, hashMap);
    }
}
