package cn.valtenex.client;

import android.app.Activity;
import android.content.Context;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.valtenex.client.listener.StringResultListener;
import cn.jj.valtenex.service.JJCombPlatService;
import cn.jj.util.JsonParams;
import cn.jj.util.Logger;
import cn.jj.cache.StringPair;

public class ClientHelper {
    /**
     * Builds the request body from three string fields: AppPackage, SdkVersion and ReqType. For
     * example, i = 8 gives ReqType "8".
     */
    public static String buildRequestParams(Context context, int i) {
        int sdkVersion = JJCombPlatService.getInstance().getSdkVersion();
        return JsonParams.build(StringPair.of("AppPackage", context
                .getPackageName()), StringPair.of("SdkVersion", String
                .valueOf(sdkVersion)), StringPair.of("ReqType",
                String.valueOf(i)));
    }

    public static void launchCommonClient(Activity activity, String str, String str2,
                                          StringResultListener stringResultListener) {
        // A null activity or listener drops the call silently, so the listener is never invoked.
        if (activity != null && stringResultListener != null) {
            String tag = Logger.getTag("CommonClient");
            // Each call starts its own thread, so concurrent calls are not serialized here.
            new Thread(new ActivityOrderTask(activity, tag, str, stringResultListener, str2)).start();
        }
    }

    public static void sendCommonRequest(Context context, String str, int i, String str2, String str3,
                                         MapResultListener mapResultListener) {
        String value = String.valueOf(i);
        String tag = Logger.getTag("CommonClient");
        // Always sends request type 8; the int i travels as its decimal string.
        sendRequest(context, tag, 8, str, value, str2, str3, mapResultListener);
    }

    public static void sendRequest(Context context, String str, int i, String str2, String str3, String str4,
                                   String str5, MapResultListener mapResultListener) {
        // A null context or listener means no request and no callback at all.
        if (context != null && mapResultListener != null) {
            new Thread(new InvokeTask(context, str, mapResultListener, i, str2, str3, str4, str5)).start();
        }
    }

    public static void sendClientRequest(Context context, String str, String str2, MapResultListener mapResultListener) {
        if (context != null && mapResultListener != null) {
            // Like sendRequest, a null argument skips both the thread and the callback.
            String tag = Logger.getTag("CommonClient");
            new Thread(new AccountQueryTask(context, tag, str, mapResultListener, str2)).start();
        }
    }
}
