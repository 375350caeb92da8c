/*
 * Resolves resource ids from names at run time with getIdentifier, always in the app's own
 * package, with one method per resource type.
 */
package cn.jj.lib.util;

import android.content.Context;

/**
 * Looks resources of the app's own package up by name; 0 when there is none.
 */
public class ResourceUtils {

	public static int getIdByName(Context context, String name) {
		// A name such as "btn_ok" finds what R.id.btn_ok would hold. A misspelt name gives 0 and
		// raises no error here, so callers must check for 0.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
