/*
 * Runnable that shows a short fixed Chinese message as a toast on AppActivity.instance.
 */
package cn.jj.Bubble;

import android.widget.Toast;

final class WechatNotInstalledToast implements Runnable {

    @Override
    public void run() {
        Toast.makeText(AppActivity.instance, "没有安装微信",
                Toast.LENGTH_SHORT).show();
    }
}
