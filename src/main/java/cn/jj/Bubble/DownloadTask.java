/*
 * Downloads one URL into a ".dl" temporary file and renames it to the final name once the loaded
 * byte count reaches the total. The byte counts, URL and paths are stored in SharedPreferences, so
 * a later task for the same URL resumes with an HTTP Range request. The constructor restores that
 * state, run does the transfer on whichever thread calls it and reports progress or -2/-3 to the
 * handler, and cancel stops the loop after the current read.
 */
package cn.jj.Bubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTask implements Runnable {
	String url;
	Handler handler;
	boolean finished;
	/**
	 * volatile so that a cancel from another thread is seen by the read loop in run.
	 */
	volatile boolean cancelled = false;

	private Context context;
	private HttpURLConnection connection;
	private FileOutputStream fileOutput;
	private File file;
	private ByteArrayOutputStream buffer;
	private long loadedBytes;
	private long totalBytes;
	private String fileName;
	private String filePath;
	private String tempPath;

	public DownloadTask(Context context, Handler handler, String url, String savePath) {
		this.context = context;
		this.handler = handler;
		this.url = url;
		finished = false;
		cancelled = false;
		// The temporary path is computed before restoreState, so it comes from the URL's last path
		// segment, while restoreState may still replace filePath, the target of the final rename.
		file = new File(getTempPath());

		restoreState();
	}

	public File getFile() {
		return finished ? file : null;
	}

	public void cancel() {
		cancelled = true;
	}

	public void run() {
		try {
			// Lifts all StrictMode limits for the thread running the task, so its network and disk
			// I/O are not flagged even on the main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			URL urlC = new URL(url);
			connection = (HttpURLConnection) urlC.openConnection();
			connection.setUseCaches(false);
			if (loadedBytes > 0) {
				// resume a partial download
				String range = "bytes=" + loadedBytes + "-";
				connection.setRequestProperty("Range", range);
			} else {
				// For a fresh start, any previous final and temporary files are deleted if the
				// folder exists; otherwise the folder is created.
				prepareFileName();
				String folder = getFilePath().substring(0, getFilePath().lastIndexOf("/"));
				File fl = new File(folder);
				if (fl.exists() && fl.isDirectory()) {
					Utils.deleteFile(getFilePath());
					Utils.deleteFile(getTempPath());
				} else {
					fl.mkdirs();
				}
			}
			connection.connect();
			InputStream inputStream = new BufferedInputStream(
					connection.getInputStream(), 1024);
			// A saved total is kept, because a Range response's Content-Length counts only the
			// remaining bytes, not the whole file.
			if (totalBytes == 0) {
				totalBytes = connection.getContentLength();
			}

			if (!file.exists()) {
				file.createNewFile();
			}
			// Append mode lets resumed bytes extend the existing temporary file.
			fileOutput = new FileOutputStream(file, true);
			buffer = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int length = -1;
			int progress = 0;
			int index = 0;
			// A cancel ends the loop after the current read; loadedBytes then stays below
			// totalBytes, so -3 is sent below.
			while (((length = inputStream.read(bytes)) != -1) && !cancelled) {
				buffer.write(bytes, 0, length);
				// Each chunk is written to the file at once, so the buffer never holds more than
				// one read.
				progress = updateProgress();
				// Messages and state saves are throttled to once every 512 reads, about 512 KiB
				// with this 1 KiB buffer, plus the read that reaches 100.
				if (index >= 512 || progress == 100) {
					index = 0;
					Message msg = Message.obtain();
					msg.what = progress;
					handler.sendMessage(msg);

					saveState();
				}
				index++;
			}
			inputStream.close();
			fileOutput.close();
			buffer.close();
			if(loadedBytes >= totalBytes) {
				finished = true;
				handler.sendEmptyMessage(-2);
				// The counters are reset before the saveState below, so the next task for this URL
				// starts over instead of resuming.
				loadedBytes = 0;
				totalBytes = 0;
			} else {
				finished = false;
				handler.sendEmptyMessage(-3);
			}
			
		} catch (MalformedURLException e) {
			handler.sendEmptyMessage(-3);
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			handler.sendEmptyMessage(-3);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(-3);
			e.printStackTrace();
		}
		// Runs after success and after each caught exception, so the stored state always matches
		// the counters.
		saveState();
	}

	private void prepareFileName() {
		if (fileName == null) {
			int index = url.lastIndexOf("/");
			String name = url.substring(index >= 0 ? index + 1: 0);
			index = name.indexOf("?");
			if (index >= 0) {
				name = name.substring(0, index);
			}
			fileName = name;
		}
	}

	private String getFilePath() {
		if (filePath == null) {
			setFilePath(Utils.buildFilePath(context, "/jjBubble/", getFileName()));
		}
		return filePath;
	}

	private String getFileName() {
		if (fileName == null) {
			prepareFileName();
		}
		return fileName;
	}

	private void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	private String getTempPath() {
		if (tempPath == null) {
			String path = getFilePath()+".dl";
			setTempPath(path);
		}
		return tempPath;
	}

	private void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}

	/**
	 * synchronized. Writes the buffered bytes to the file and adds them to loadedBytes. Once
	 * loadedBytes reaches totalBytes, it renames the temporary file to the final path and points
	 * file at it, which is the file DownloadHandler later checks.
	 */
	private synchronized int updateProgress() {
		if (buffer != null && buffer.size() > 0 && fileOutput != null) {
			try {
				buffer.writeTo(fileOutput);
				loadedBytes += buffer.size();
				buffer.reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (loadedBytes >= totalBytes) {
			File nFile = new File(getFilePath());
			file.renameTo(nFile);
			file = nFile;
		}
		// For example, 512 of 2048 bytes gives 25.
		return Double.valueOf(loadedBytes * 1.0 / totalBytes * 100).intValue();
	}

	private void restoreState() {
		SharedPreferences pref = context.getSharedPreferences("jjBubbleDownloadTool", Context.MODE_PRIVATE);
		String json = pref.getString("jjBubbleDownloadTool", null);
		if (json != null) {
			try {
				JSONObject object = new JSONObject(json);
				// a state saved for another URL is not resumed
				if (!url.equals(object.optString("url"))) {
					return;
				}
				loadedBytes = object.optLong("loadedByteLength");
				totalBytes = object.optLong("totalByteLength");
				filePath = object.optString("filePath");
				fileName = object.optString("fileName");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void saveState() {
		JSONObject jsonState = getStateJson();
		SharedPreferences pref = context.getSharedPreferences("jjBubbleDownloadTool", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = pref.edit();
		editor.putString("jjBubbleDownloadTool", jsonState.toString());
		// commit writes synchronously, so the state is on disk before run continues or returns.
		editor.commit();
	}

	/**
	 * Uses the same keys that restoreState reads; returns null if a put fails.
	 */
	public JSONObject getStateJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("url", url);
			object.put("loadedByteLength", loadedBytes);
			object.put("totalByteLength", totalBytes);
			object.put("filePath", getFilePath());
			object.put("fileName", getFileName());
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}

		return object;
	}
}
