/*
 * Passes each status and data map unchanged to the owner's onResponse along with the wrapped
 * listener, so the PassportClient decides how the result reaches that listener.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.Map;

/**
 * 操作完成回调中转
 */
class RelayCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    RelayCallback(PassportClient passportClient, MapResultListener callback) {
        this.owner = passportClient;
        this.callback = callback;
    }

    @Override
    public void onResult(int status, Map data) {
        owner.onResponse(status, data, callback);
    }
}
