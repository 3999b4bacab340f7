package app.query;

import android.database.sqlite.SQLiteDatabase;

/**
 * Runs a query on an open database and tells whether it succeeded (DbQueryCallback.queryRows).
 */
public interface QueryListener {
    boolean queryRows(SQLiteDatabase database);
}
