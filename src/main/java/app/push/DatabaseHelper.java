/*
 * SQLite helper that creates no schema and ignores upgrades; it turns on foreign-key enforcement
 * whenever a database opens.
 */
package app.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	@Override
	public final void onCreate(SQLiteDatabase db) {
		
		// A non-null database passes without any tables being created.
		if(db == null) {
		
			throw new IllegalArgumentException("Can't init will null db.");
		}
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		
		super.onOpen(db);
		
		int level = ApiLevel.apiLevel;
			
		if(!db.isReadOnly()) {

			db.execSQL("PRAGMA foreign_keys = ON;");
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}
	
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		
		super(context, name, factory, version);
	}
}
