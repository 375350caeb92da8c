/*
 * Checks that DatabaseManager creates its schema from the given statements and runs a batch as
 * all-or-nothing, throwing SQLiteException when a statement fails.
 */
package cn.jj.util;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;

import cn.jj.callback.NamedArgs;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	/**
	 * An insert into b with one bound value, so a repeated value breaks b's unique column.
	 */
	static NamedArgs insert(final int x) {
		return new NamedArgs() {
			public String getName() { return "insert into b(x) values (?)"; }
			public Object[] getArgs() { return new Object[] { x }; }
		};
	}

	@Test
	public void failedCreateOrBatchKeepsNothingAndIsReported() {
		String a = "create table a(x integer)";
		try {
			// The same create twice fails. The next constructor uses the same file and the same
			// create of a, which only works if this failure kept nothing.
			new DatabaseManager(RuntimeEnvironment.getApplication(), "t.db", 1, Arrays.asList(a, a));
			fail("a failed create opened the database");
		} catch (SQLiteException expected) {
		}
		DatabaseManager dao = new DatabaseManager(RuntimeEnvironment.getApplication(), "t.db", 1,
				Arrays.asList(a, "create table b(x integer unique)"));

		dao.executeBatch(Arrays.asList(insert(1), insert(2)));
		try {
			dao.executeBatch(Arrays.asList(insert(3), insert(1)));
			fail("a failed batch was not reported");
		} catch (SQLiteException expected) {
		}
		// Insert 3 ran before the duplicate 1, yet only rows 1 and 2 remain, so the whole failed
		// batch was undone.
		assertEquals(2, DatabaseUtils.queryNumEntries(dao.database, "b"));
	}
}
