/*
 * Checks that Logger writes to its file only the lines at or above its level and that setLevel
 * changes that level for the file. It also checks that message parts are joined with a space and
 * that nothing is written after close.
 */
package cn.jj.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesLinesAtOrAboveTheLevelToTheFile() throws Exception {
		File file = new File(tmp.getRoot(), "srv.log");
		Logger.open(file.getPath(), 2);
		Logger.info(Logger.tag("JJCombPlatService"), "init combplatsrv");
		Logger.debug(Logger.tag("JJCombPlatService"), "hidden debug");
		// At level 2, info is written and debug dropped. At 3, info is dropped while error still
		// gets through. The three tag builders are used interchangeably.
		Logger.setLevel(file.getPath(), 3);
		Logger.info(Logger.makeTag("MessageCenter"), "hidden info");
		Logger.error(Logger.getTag("MessageCenter"), "call failed,", "rc=3");
		Logger.close();
		Logger.error(Logger.tag("JJCombPlatService"), "after close");

		String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(text.contains("init combplatsrv"));
		assertTrue(text.contains("call failed, rc=3"));
		assertFalse(text.contains("hidden"));
		assertFalse(text.contains("after close"));
	}
}
