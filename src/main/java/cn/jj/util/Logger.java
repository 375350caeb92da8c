/*
 * Sends every log call to logcat, and also to an append-mode file when one is open and the call's
 * level reaches the threshold. All level methods funnel into write, which joins the messages with
 * spaces. open and close swap the single shared writer under the class lock, and write takes the
 * same lock, so a line never reaches a closed writer.
 */
package cn.jj.util;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes to logcat and, once {@link #open} has been called, to a log file. A line reaches the file
 * when its level (0 verbose, 1 debug, 2 info, 3 warn, 4 error) is at least {@link #level}.
 */
public class Logger {

	/**
	 * Volatile because write reads it outside the lock.
	 */
	public static volatile int level = 2;

	private static Writer writer;
	private static String filePath;

	public static String tag(String name) {
		return "JJ_" + name;
	}

	public static String makeTag(String name) {
		return tag(name);
	}

	public static String getTag(String name) {
		return tag(name);
	}

	public static String buildTag(String name) {
		return tag(name);
	}

	public static String create(String name) {
		return tag(name);
	}

	/** Opens (appends to) the log file at path and sets the level. */
	public static synchronized void open(String path, int logLevel) {
		level = logLevel;
		// Reopening the path that is already open only changes the level.
		if (path != null && path.equals(filePath) && writer != null) {
			return;
		}
		// Any other path drops the old writer first, so a failed open leaves file logging off.
		close();
		try {
			writer = new FileWriter(path, true);
			filePath = path;
		} catch (IOException e) {
			Log.w(tag("Logger"), "open log file failed: " + e);
		}
	}

	public static void setLevel(String path, int logLevel) {
		open(path, logLevel);
	}

	public static synchronized void close() {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
			}
			writer = null;
			filePath = null;
		}
	}

	public static void verbose(String tag, String... msgs) {
		write(0, tag, msgs);
	}

	public static void debug(String tag, String... msgs) {
		write(1, tag, msgs);
	}

	public static void log(String tag, String... msgs) {
		debug(tag, msgs);
	}

	public static void print(String tag, String... msgs) {
		debug(tag, msgs);
	}

	public static void info(String tag, String... msgs) {
		write(2, tag, msgs);
	}

	public static void warn(String tag, String... msgs) {
		write(3, tag, msgs);
	}

	public static void error(String tag, String... msgs) {
		write(4, tag, msgs);
	}

	private static void write(int msgLevel, String tag, String[] msgs) {
		StringBuilder sb = new StringBuilder();
		for (String m : msgs) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(m);
		}
		String text = sb.toString();
		// Log.VERBOSE is 2, so levels 0..4 map to VERBOSE..ERROR; for example, warn prints at
		// priority 5. Logcat gets the line before the level check.
		Log.println(Log.VERBOSE + msgLevel, tag, text);
		if (msgLevel < level) {
			return;
		}
		synchronized (Logger.class) {
			if (writer != null) {
				try {
					// A new formatter is made for each line, since SimpleDateFormat is not
					// thread-safe; each line is flushed at once.
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
					writer.write(time + " " + "VDIWE".charAt(msgLevel) + "/" + tag + ": " + text + "\n");
					writer.flush();
				} catch (IOException e) {
				}
			}
		}
	}
}
