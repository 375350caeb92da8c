package cn.jj.Bubble;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class DownloadNotification {
	int notificationId;
	long createTime = System.currentTimeMillis();;
	String title;
	String content;
	PendingIntent pendingIntent;
	NotificationManager notificationManager;
	android.support.v4.app.t.d builder;
	RemoteViews remoteViews = null;
	Context context;
	int progress;
	
	public DownloadNotification(Context context, PendingIntent intent, int id) {
		this.context = context;
		this.notificationId = id;
		this.pendingIntent = intent;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new android.support.v4.app.t.d(context);
		builder.a(intent);
	}

	public void updateProgress(int progress) {
		if (progress == -3) {
			String text = context.getString(R.string.download_failed);
			builder.b(text);
		} else if (progress == 100) {
			String text = context.getString(R.string.download_success);
			builder.b(text);
			builder.b(3);
		} else {
			String text = context.getString(R.string.progress) + "(" + progress + "%)";
			builder.b(text);
		}
		notificationManager.notify(notificationId, builder.a());
	}

	public void setPendingIntent(PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
		builder.a(pendingIntent);
	}

	public void setContent(int icon, String title, String content) {
		this.title = title;
		this.content = content;
		this.progress = icon;
		builder.a(title).b(content).a(true).a(progress).b(true);
	}

	public void showMessage(String message) {
		builder.b(message).a(0, 0, false);
		notificationManager.notify(notificationId, builder.a());
	}

}
