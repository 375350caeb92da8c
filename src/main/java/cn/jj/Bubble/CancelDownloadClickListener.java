/*
 * Dialog button handler that dismisses the dialog and then reports download status -4 through
 * EventCenter's static setter.
 */
package cn.jj.Bubble;

import android.content.DialogInterface;

class CancelDownloadClickListener implements DialogInterface.OnClickListener
{
    final PayCenter center;
    
    CancelDownloadClickListener(PayCenter center) {
        this.center = center;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        EventCenter.setDownloadStatus(-4);
    }
}
