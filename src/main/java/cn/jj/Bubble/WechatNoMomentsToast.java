/*
 * Runnable that shows a short fixed Chinese message as a toast on AppActivity.instance.
 */
package cn.jj.Bubble;

import android.widget.Toast;

final class WechatNoMomentsToast implements Runnable {

    @Override
    public void run() {
        Toast.makeText(AppActivity.instance, "该版本微信不支持朋友圈",
                Toast.LENGTH_SHORT).show();
    }
}
