/*
 * Relays a bind-mobile query response to PassportClient.onResponse together with the listener it
 * was built with.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.Map;

/**
 * 操作完成回调中转
 */
class QueryBindMobileCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    /**
     * Keeps the caller's listener only to pass it on; this class never calls it directly.
     */
    QueryBindMobileCallback(PassportClient passportClient, MapResultListener callback) {
        this.owner = passportClient;
        this.callback = callback;
    }

    @Override
    public void onResult(int status, Map data) {
        // All handling, including code mapping, is left to the owner's onResponse with the
        // original listener.
        owner.onResponse(status, data, callback);
    }
}
