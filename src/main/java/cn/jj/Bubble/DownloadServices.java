/*
 * Downloads one file in the background. onStartCommand reads the file URL and hash from the start
 * intent, shows a progress notification that opens UpdateApkActivity, and runs a DownloadTask on
 * its own thread, which reports back through progressHandler. onDestroy cancels any running task.
 */
package cn.jj.Bubble;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;

//后台下载服务 
public class DownloadServices extends Service {
	String fileHash;
	private String savePath; 
	private Intent updateIntent = null;
	PendingIntent pendingIntent = null;
	DownloadNotification notification;
	DownloadTask downloadTask;
	private Handler progressHandler = new DownloadHandler(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
 
	@Override
	public void onDestroy() {
		if (downloadTask != null) {
			downloadTask.cancel();
		}
		stopSelf();
		super.onDestroy();
	}
 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {//从Intent中取出下载文件的url地址以及哈希码
			String fileUrl = intent.getStringExtra("FileURL");
			fileHash = intent.getStringExtra("HashCode");
			// A start request that arrives while downloadTask is already set is ignored, so each
			// service instance runs at most one download.
			if (!fileUrl.isEmpty() && downloadTask == null) {
				int lastSegPos = fileUrl.lastIndexOf("/");
				if (lastSegPos > 0) {
					String fileName = fileUrl.substring(lastSegPos + 1);
					// The file is saved directly in the root of external storage, under the name
					// taken from the URL.
					savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
								+ File.separator  +  fileName;
					
					updateIntent = new Intent(DownloadServices.this, UpdateApkActivity.class);
					//创建PendingIntent类型的Intent
					PendingIntent contentIntent = PendingIntent.getActivity(DownloadServices.this, 0,
							updateIntent, 0);
					//新建下载通知
					notification = new DownloadNotification(this, contentIntent,
							1);
					notification.setContent(
							R.drawable.icon,
							getString(R.string.app_name),
							getString(R.string.download_begin));
					//启动下载需要的一个下载线程
					downloadTask = new DownloadTask(this, progressHandler,
							fileUrl, savePath);
					// The task runs on its own thread so that onStartCommand returns at once.
					new Thread(downloadTask).start();
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
