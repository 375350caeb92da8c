/*
 * Retry button handler that behaves exactly like the first download prompt. It uses the cached APK
 * when installCachedApk succeeds (status -2); otherwise it reports -1 and starts DownloadServices
 * with the URL and hash.
 */
package cn.jj.Bubble;

import android.content.DialogInterface;
import android.content.Intent;

class RetryDownloadClickListener implements DialogInterface.OnClickListener
{
    final String fileUrl;
    final String hashCode;
    final PayCenter center;
    RetryDownloadClickListener(PayCenter center, String fileUrl, String hashCode) {
        this.center = center;
        this.fileUrl = fileUrl;
        this.hashCode = hashCode;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // download
        if (!this.center.installCachedApk(fileUrl, hashCode)) {
            // download
            EventCenter.setDownloadStatus(-1);

            // The extras keys must match the ones DownloadClickListener uses, so the service reads
            // both requests the same way.
            Intent intent = new Intent(PayCenter.blActivity,
                    DownloadServices.class);
            intent.putExtra("FileURL", fileUrl);
            intent.putExtra("HashCode", hashCode);
            PayCenter.blActivity.startService(intent);
        } else {
            EventCenter.setDownloadStatus(-2);
        }
    }
}
