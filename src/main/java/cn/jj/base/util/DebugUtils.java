/*
 * Debug helpers: a logger under one fixed tag, and a comma splitter.
 */
package cn.jj.base.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jj.util.Logger;

public class DebugUtils {

	public static void log(String msg) {
		Logger.debug(Logger.tag("JJGameSDK"), msg);
	}

	/** Splits a comma-separated list; empty items are kept. */
	public static List<String> splitToList(String text) {
		// The -1 limit keeps trailing empty items, so "a,,b," gives four items. Copying into an
		// ArrayList makes the list resizable.
		return new ArrayList<String>(Arrays.asList(text.split(",", -1)));
	}
}
