package cn.jj.base.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.util.Log;

public class DebugUtils {

	public static void log(String msg) {
		Log.d("JJGameSDK", msg);
	}

	/** Splits a comma-separated list; empty items are kept. */
	public static List<String> splitToList(String text) {
		return new ArrayList<String>(Arrays.asList(text.split(",", -1)));
	}
}
