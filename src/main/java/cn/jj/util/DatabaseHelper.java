package cn.jj.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Runs the given create statements when the file is first made; raising version only reaches the
 * empty onUpgrade, so existing tables stay.
 */
class DatabaseHelper extends SQLiteOpenHelper {
	
	private List<String> createStatements;
	
    public DatabaseHelper(Context context, String name, int version, List<String> creates) {
    	
    	super(context, name, null, version);
    	createStatements = creates;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String[] statements = null;
		// A failing statement stops the remaining ones and is rethrown, so the open fails and no
		// statement is kept; the next open runs them all again.
		try {
			if (createStatements != null) {
				statements = new String[createStatements.size()];
				createStatements.toArray(statements);
				for (String s: statements) {
					db.execSQL(s);
				}
			}
		} catch (Exception e) {
			Logger.log(Logger.create("DatabaseHelper"), new String[]{ "init database encounter exception:" + e.toString() });
			throw e;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
