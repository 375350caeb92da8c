/*
 * Dialog button handler that finishes PayCenter's activity and then kills the current process,
 * ending the whole app.
 */
package cn.jj.Bubble;

import android.content.DialogInterface;
import android.os.Process;

class ExitClickListener implements DialogInterface.OnClickListener {
    final PayCenter center;
    ExitClickListener(PayCenter center) {
        this.center = center;
    }
    public void onClick(DialogInterface dialog, int which) {
        PayCenter.blActivity.finish();
        // Killing the process also stops any services and threads running in it, not just the
        // activity.
        Process.killProcess(Process.myPid());
    }
}
