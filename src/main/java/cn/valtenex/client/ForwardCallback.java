/*
 * Collapses the result code of the follow-up check started by TokenCallback to 0 for success and 1
 * otherwise, passing the map through untouched.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.Map;

/**
 * 转发回调：0→0、非0→1，原样转发结果数据
 */
class ForwardCallback implements MapResultListener {
    final TokenCallback parent;
    private final MapResultListener callback;

    ForwardCallback(TokenCallback tokenCallback, MapResultListener mapResultListener) {
        this.parent = tokenCallback;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        // Example: 0 stays 0, while -1, 2 or 920 all become 1.
        int code = 1;
        if (i == 0) {
            code = i;
        }
        this.callback.onResult(code, map);
    }
}
