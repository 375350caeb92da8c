/*
 * Gives static shortcuts for looking up resources by name and for one shared floating dialog, plus
 * WeChat checks made before a payment starts. The dialog helper is a single static instance, so
 * showFloatActivity and resetEngine act on the same dialog for every caller.
 */
package cn.jj.jjgamesdk.res;

import android.content.Context;

import cn.jj.dialog.DialogHelper;
import cn.jj.lib.util.AppUtils;
import cn.jj.util.JsonParams;
import cn.jj.lib.util.ResourceUtils;

public class SdkHelper {

    private static DialogHelper engine = new DialogHelper();

    public static int getIdByName(Context context, String name) {
        return ResourceUtils.getIdByName(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return ResourceUtils.getLayoutId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return ResourceUtils.getStringId(context, name);
    }

    /**
     * Resolves the name to an ID first, then loads the text through the context.
     */
    public static String getString(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    public static int getStyleId(Context context, String name) {
        return ResourceUtils.getStyleId(context, name);
    }

    public static void showFloatActivity(Context context, String msg) {
        int layoutId = getLayoutId(context, "");
        int themeId = getStyleId(context, "JJGMTheme.FloatActivityBox");
        // The text is set after show, on a view inside the layout that was just shown.
        engine.show(context, layoutId, themeId);
        int textId = getIdByName(context, "");
        engine.setViewText(textId, msg);
    }

    public static void showDefaultFloatBox(Context context) {
        String msg = getString(context, "");
        showFloatActivity(context, msg);
    }

    public static void resetEngine() {
        engine.dismiss();
    }

    public static boolean isWeChatInstalled(Context context, String msg) {
        return AppUtils.isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isWeChatPay(String msg) {
        // With the default of 0, a record that has no PayMethodID does not count as WeChat.
        int id = JsonParams.getInt(msg, "PayMethodID", 0);
        return id == 1318;
    }

}
