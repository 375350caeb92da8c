/*
 * Handles the reply to the unregistered login: on status 900 with code 0 it replaces the result
 * map with the account map and copies its userId into the client, which lets the login-gated calls
 * through; otherwise the code is mapped by mapLoginCode and the raw code is stored.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UnRegCallback implements MapResultListener {
    
    private final MapResultListener callback;
    final PassportClient client;
    
    UnRegCallback(PassportClient client, MapResultListener callback) {
        this.client = client;
        this.callback = callback;
    }
    
    @Override
    public void onResult(int status, Map data) {
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject json = ResultCodes.toJsonResult(data);
        int code = ResultCodes.getResultCode(json, 1);
        
        int resultCode = 0;
        if (900 == status && 0 == code) {
            map = ResultCodes.toAccountMap(json, 0);
            // The cast needs an Integer under userId; this assignment is what makes isLoggedIn
            // true.
            client.userId = (Integer) map.get("userId");
            resultCode = 0;
        } else {
            resultCode = ResultCodes.mapLoginCode(code);
            client.putResult(map, code);
        }
        
        callback.onResult(resultCode, map);
    }
    
}
