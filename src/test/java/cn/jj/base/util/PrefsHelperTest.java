/*
 * Checks that PrefsHelper, PrefsUtil and SpUtils read and write one shared preferences file for a
 * given name, and that ResourceUtils finds resources by name.
 */
package cn.jj.base.util;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import cn.jj.common.util.PrefsUtil;
import cn.jj.common.util.SpUtils;
import cn.jj.lib.util.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

	@Test
	public void prefsHelpersShareOneFile() {
		Context context = RuntimeEnvironment.getApplication();
		String name = "cn.jj.jjgamesdk.user.data";
		// The file does not exist until the first write, and a read before that returns the
		// default.
		assertFalse(new File(StorageUtils.getPrefsPath(context, name)).exists());
		assertEquals(1, PrefsHelper.getInt(context, name, "user.extend.temp.info8", 1));

		PrefsHelper.putInt(context, name, "user.extend.temp.info8", 2);
		assertTrue(new File(StorageUtils.getPrefsPath(context, name)).exists());
		assertEquals(2, PrefsUtil.getInt(context, name, "user.extend.temp.info8", 1));

		// A value written with SpUtils is read back with PrefsHelper; after removeKey, which
		// returns true, SpUtils sees null.
		SpUtils.putString(context, name, "k", "v");
		assertEquals("v", PrefsHelper.getString(context, name, "k", null));
		assertTrue(PrefsHelper.removeKey(context, name, "k"));
		assertNull(SpUtils.getString(context, name, "k", null));
	}

	@Test
	public void resourcesAreFoundByName() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(cn.jj.Bubble.R.string.app_name, ResourceUtils.getStringId(context, "app_name"));
		// An unknown name gives 0 rather than failing.
		assertEquals(0, ResourceUtils.getLayoutId(context, "no_such_layout"));
	}
}
