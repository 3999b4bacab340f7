/*
 * Opens the SQLite event database and builds its single "events" table from the registered table
 * schemas. Every schema is treated as an EventSchema, and each column's type code is turned into a
 * SQLite type. A version upgrade drops the events table and builds it again, so stored rows are
 * lost.
 */
package app.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.event.EventSchema
import logging.Logger

class RecordDatabaseHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int)
    : SQLiteOpenHelper(context, name, factory, version)
{
    companion object {
        /**
         * Schemas must be registered before RecordCache builds the helper, because the count sets
         * the version.
         */
        val registeredSchemas: LinkedHashSet<TableSchema> = LinkedHashSet()

        fun createTable(database: SQLiteDatabase, tableSchema: TableSchema) {
            val schemaRaw = (tableSchema as EventSchema).columns.map {
                // Codes 0 to 4 map to SQLite types. Any other code gives an empty type, so the
                // column has no declared type.
                val type = when (it.value) {
                    0 -> "NULL"
                    1 -> "INTEGER"
                    2 -> "REAL"
                    3 -> "TEXT"
                    4 -> "BLOB"
                    else -> ""
                }
                "${it.key}  $type"
            }
            val schema = schemaRaw.joinToString(", ")
            Logger.debug("Karte.DataStore", "onCreate, $schema", null)
            // An INTEGER PRIMARY KEY _id column comes first. RecordStore sorts by it and uses it
            // as the cache key.
            database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, $schema)")
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        RecordDatabaseHelper.registeredSchemas.forEach { r2 ->
            RecordDatabaseHelper.createTable(db, r2)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.debug("Karte.DataStore", "onUpgrade $oldVersion -> $newVersion", null)
        // The drop and create run once per registered schema, and all of them target the same
        // events table.
        RecordDatabaseHelper.registeredSchemas.forEach { r2 ->
            db.execSQL("DROP TABLE IF EXISTS events")
            RecordDatabaseHelper.createTable(db, r2)
        }
    }
}
