/*
 * Holds the process-wide event store state. It keeps an in-memory map of event rows by row id, the
 * SQLite helper for the "krt_cache.db" file and the platform cursor window size. The companion
 * instance is lateinit, so something must assign it before RecordStore reads it, or that access
 * throws. toContentValues turns an event into a row for the events table, using the event schema's
 * column type codes.
 */
package app.store

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import app.event.EventWrapper

class RecordCache(context: Context) {
    companion object {
        lateinit var instance: RecordCache
    }

    /**
     * RecordStore fills this when it reads rows from the database. It checks this first, in
     * insertion order, before it goes to SQLite.
     */
    val cache = LinkedHashMap<Long, EventWrapper>()
    val keys = LinkedHashSet<Any?>()
    val cursorWindowSize: Int
    val helper: RecordDatabaseHelper

    init {
        // The database version equals the number of registered schemas, so a change in that count
        // sets off onUpgrade or onDowngrade when the database opens.
        helper = RecordDatabaseHelper(context, "krt_cache.db", null, RecordDatabaseHelper.registeredSchemas.size)
        // Falls back to 1 MiB when the platform cursor window size cannot be read
        cursorWindowSize = runCatching {
            // The system config gives the size in KiB, hence the times 1024. For example, 2048
            // becomes 2097152 bytes.
            Resources.getSystem()
                .getInteger(Resources.getSystem().getIdentifier("config_cursorWindowSize", "integer", "android")) * 1024
        }.getOrNull() ?: 1048576
    }

    /**
     * Each field is written with the put that matches its schema type code: 1 INTEGER, 2 REAL, 3
     * TEXT and 4 BLOB. A field with no entry in the schema, or with code 0, is stored as NULL. A
     * value whose runtime type differs from its code throws ClassCastException. So does an "event"
     * value that is not a String, or a "state" value that is not an Int, and that happens while
     * the map is still being built.
     */
    fun toContentValues(event: EventWrapper): ContentValues {
        val contentValues = ContentValues()
        val fields = mapOf(
            "visitor_id" to event.visitorId,
            "original_pv_id" to event.originalPvId,
            "pv_id" to event.pvId,
            "event" to event.values["event"] as String,
            "retry" to event.retry,
            "state" to event.values["state"] as Int
        )
        for (entry in fields) {
            when (event.schema.columns[entry.key]) {
                1 -> {
                    contentValues.put(entry.key, entry.value as Int)
                }
                3 -> {
                    contentValues.put(entry.key, entry.value as String)
                }
                2 -> {
                    contentValues.put(entry.key, entry.value as Double)
                }
                4 -> {
                    contentValues.put(entry.key, entry.value as ByteArray)
                }
                else -> {
                    contentValues.putNull(entry.key)
                }
            }
        }
        return contentValues
    }
}
