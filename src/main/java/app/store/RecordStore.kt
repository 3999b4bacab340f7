/*
 * Reads events through a two-level store: the in-memory RecordCache map first, then the SQLite
 * events table only when the cache gives no match. Rows read from SQLite are cached for later
 * calls. close ends any transaction still open on the writable database.
 */
package app.store

import android.database.sqlite.SQLiteBlobTooBigException
import app.event.EventSchema
import app.event.EventWrapper
import logging.Logger
import java.io.Closeable

class RecordStore : Closeable {
    /**
     * Each condition is field, operator and value. An event matches when every condition's
     * operator accepts the event's stored value turned into a string. An empty list matches every
     * cached event. The cached matches come back in the cache's insertion order. Only when none
     * match does the method query SQLite, in ascending _id order.
     */
    fun query2(where: List<Triple<String, QueryOperator, String>>): List<EventWrapper> {
        // get from cache
        val entries = RecordCache.instance.cache.entries

        val matched = LinkedHashMap<Long, EventWrapper>()

        // filter with where parameters
        for (entry in entries) {
            if (where.isEmpty() || where.all { it.second.matches(it.third, entry.value.values[it.first].toString()) }) {
                matched[entry.key] = entry.value
            }
        }

        val events = matched.values.toMutableList()
        if (events.isEmpty()) {
            // if matching event cache is empty, read the database
            val sql = where.joinToString(" AND ", transform = KeyValueFormatter.instance)
            val args = where.map { it.third }.toTypedArray()
            Logger.debug("Karte.DataStore", "read from db, $sql, ${args.joinToString()}", null)

            val cursor = RecordCache.instance.helper.readableDatabase.query(
                "events", null, sql, args, null, null, "_id ASC"
            )

            cursor.use {
                try {
                    val c = cursor.count
                    for (i in 0 until c) {
                        cursor.moveToPosition(i)
                        val data = cursor
                            .columnNames.mapIndexed { index, s ->
                            if (index == -1) {
                                s to null
                            } else {
                                // Each column is read by its type code in EventSchema. An unknown
                                // column comes back as null.
                                s to when (EventSchema.columns[s]) {
                                    1 -> cursor.getInt(index)
                                    3 -> cursor.getString(index)
                                    2 -> cursor.getDouble(index)
                                    4 -> cursor.getBlob(index)
                                    else -> null
                                }
                            }
                        }

                        val event = EventWrapper().apply {
                            values.putAll(data.toMap())
                            id = cursor.getLong(cursor.getColumnIndex("_id"))
                        }
                        // Each row goes both into the result and into the cache under its _id, so
                        // the next call with the same conditions is answered from memory.
                        events.add(event)
                        RecordCache.instance.cache[event.id] = event
                    }
                } catch (exception: Exception) {
                    when (exception) {
                        is SQLiteBlobTooBigException -> {
                            Logger.warn("Karte.DataStore", "drop table:${"events"}, because too big row and cannot read.")
                            // When a row is too large for the cursor window, every row in events
                            // is deleted so that later reads can succeed.
                            RecordCache.instance.helper.writableDatabase.delete("events", null, null)
                        }
                        else -> {
                            Logger.error("Karte.DataStore", "Error occurred: ${exception.message}", exception)
                        }
                    }
                }
            }
        }

        return events
    }

    override fun close() {
        val db = RecordCache.instance.helper.writableDatabase
        // endTransaction with no successful mark rolls back any writes still pending in the open
        // transaction.
        if (db.inTransaction()) db.endTransaction()
    }
}
