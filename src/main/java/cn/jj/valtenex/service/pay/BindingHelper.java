/*
 * Builds paths from three static directory names joined under Context.getFilesDir(); the setters
 * must run before the getters, since nothing else sets the names.
 */
package cn.jj.valtenex.service.pay;

import android.content.Context;

import java.io.File;

/**
 * Where the platform Service keeps its files: the directories named in the settings, under the
 * app's own files directory.
 */
public class BindingHelper {
	private static String rootDir = "", dataDir = "", cacheDir = "";

	public static void setRootDir(String dir) {
		rootDir = dir;
	}

	public static void setDataDir(String dir) {
		dataDir = dir;
	}

	public static void setCacheDir(String dir) {
		cacheDir = dir;
	}

	/**
	 * With rootDir "plat" and dataDir "data" this returns filesDir/plat/data, and getDbPath
	 * appends combplat.db; only paths are built, no directory is created.
	 */
	public static String getDataDir(Context context) {
		return new File(new File(context.getFilesDir(), rootDir), dataDir).getPath();
	}

	public static String getCachePath(Context context) {
		return new File(new File(context.getFilesDir(), rootDir), cacheDir).getPath();
	}

	public static String getLogPath(Context context) {
		return new File(getCachePath(context), "combplat.log").getPath();
	}

	public static String getDbPath(Context context) {
		return new File(getDataDir(context), "combplat.db").getPath();
	}
}
