package cn.jj.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.jj.callback.NamedArgs;

import java.util.List;

public class DatabaseManager {

	protected DatabaseHelper helper;
	protected SQLiteDatabase database;
	
	public DatabaseManager(Context context, String name, int version, List<String> creates) {
		helper = new DatabaseHelper(context, name, version, creates);
		// Opening writable here runs DatabaseHelper.onCreate on first use, on the caller's thread.
		database = helper.getWritableDatabase();
	}
	
	/**
	 * The batch is all or nothing: an exception is logged and rethrown, and without
	 * setTransactionSuccessful endTransaction rolls every statement back.
	 */
	public void executeBatch(List<? extends NamedArgs> sqls) {
		if (database != null) {
			try {
				database.beginTransaction();
				for (NamedArgs s: sqls) {
					database.execSQL(s.getName(), s.getArgs());
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				Logger.log(Logger.create("DatabaseHelper"), new String[]{ "add data encounter exception:" + e.toString() });
				throw e;
			}
			finally {
				database.endTransaction();
			}
		}
	}
}
