/*
 * Acts as one object for many callback interfaces, with taskType choosing what apply and create
 * do. apply turns its argument into a value: transport context records read from a database, the
 * UTF-8 bytes of an encoded session or crash report, a list built from track items, or a class
 * name. Track lists are mapped through a second handler of type 28, which reaches the last branch
 * of apply and reads each entry's value. create builds components from a lookup, including a user
 * agent builder backed by a shared version registry made on first use. get checks, on API 34 only,
 * whether a hardware bitmap copy fails.
 */
package app.tasks2

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import android.util.Log
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.ComponentCreator
import components.QualifiedKey
import decoding.FlagSupplier
import encoders.PayloadTransformer
import encoding.ReportJson
import endicons.StateFilter
import factories.MapFactory
import images.ImageOperation
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.LinkedHashMap
import listeners.ListenerEvent
import listeners.ValueConsumer
import mapping.ValueMapper
import media.TrackEntry
import priorities.PriorityMapping
import registry.ComponentLookup
import reports.CrashReport
import seq.Listing
import seq.Mapping
import sessions.SessionEncoding
import sessions.SessionRecord
import sessions.SessionSettings
import sources.SourceList
import storage.StoreFunction
import tracks.TrackHolder
import tracks.TrackSelection
import transport.ContextRecord
import useragent.LibraryInfo
import useragent.UserAgentBuilder
import useragent.VersionRegistry
import work.WorkFunction

class MultiTypeHandler(@JvmField val taskType: Int) : ValueConsumer, ComponentCreator, StoreFunction, WorkFunction,
    PayloadTransformer, MapFactory, StateFilter, FlagSupplier, ListenerEvent, ValueMapper {

    /**
     * The settings argument is not read; this constructor only fixes the type code at 11, the
     * session-encoding branch of apply.
     */
    constructor(settings: SessionSettings) : this(11)

    override fun construct() = LinkedHashMap<Any, Any>()

    override fun invoke(any: Any?) {
        (any as Listener).javaClass
    }

    override fun apply(any: Any?): Any? {
        // Each code expects one argument class, and another class fails with ClassCastException at
        // the cast; any code not listed, including 28, reads TrackEntry.value.
        return when (taskType) {
            // DISTINCT keeps each context to one row however many events point at it, and contexts
            // with no events are left out by the join. Column 0, the id, is selected but not read.
            3 -> (any as SQLiteDatabase).rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf<String>()
            ).use { cursor ->
                    val arrayList = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builder = ContextRecord.builder()
                        builder.setBackendName(cursor.getString(1))
                        builder.priority = PriorityMapping.fromValue(cursor.getInt(2))
                        val string = cursor.getString(3)
                        // A null extras column stays null; any other value is decoded with Base64
                        // flag 0, the default alphabet.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.build())
                    }
                    arrayList
                }
            11 -> {
                // The session is encoded to a string and returned as its UTF-8 bytes; the debug
                // log line is fixed text and does not depend on the record.
                val encoded = SessionEncoding.encoder.encode(any as SessionRecord)
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
                encoded.toByteArray(Charsets.UTF_8)
            }
            15 -> {
                (any as SourceList).prepare()
                // prepare runs before the tracks are read. The mapper passed in is a new handler
                // of type 28, whose apply falls to the else branch and returns TrackEntry.value.
                Listing.collect(Mapping.mapAll(any.tracks.items, MultiTypeHandler(28)))
            }
            18 -> ReportJson.encoder.toJson(any as CrashReport).toByteArray(Charset.forName("UTF-8"))
            25 -> (any as ImageOperation).javaClass.simpleName
            26 -> Listing.collect(Mapping.mapAll((any as TrackSelection).current().items, MultiTypeHandler(28)))
            else -> (any as TrackEntry).value
        }
    }

    /**
     * On API 34 only, a 1×1 ALPHA_8 bitmap is copied to HARDWARE config; a null copy yields true.
     * Every other API level returns false without making a bitmap.
     */
    override fun get(): Boolean {
        return if (Build.VERSION.SDK_INT == 34) {
            val createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
            val copy = createBitmap.copy(Bitmap.Config.HARDWARE, false)
            createBitmap.recycle()
            val i = copy == null
            // Level 2 is Log.VERBOSE, so the result is logged only when verbose logging is enabled
            // for this tag.
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=$i")
            }
            copy?.recycle()
            i
        } else {
            false
        }
    }

    override fun accept(any: Any?) {
        (any as TrackHolder).track.javaClass
    }

    override fun create(c0: ComponentLookup): Any? {
        return when (taskType) {
            1 -> {
                val libraries =
                    c0.getAll(QualifiedKey.of(LibraryInfo::class.java))
                // Double-checked creation: the instance is read once without the lock and again
                // inside it, so two threads racing here make at most one VersionRegistry.
                var registry = VersionRegistry.instance
                if (registry == null) {
                    synchronized(VersionRegistry::class.java) {
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry(0)
                            VersionRegistry.instance = registry
                        }
                    }
                }
                // registry is non-null here because every path above either found an instance or
                // assigned a new one.
                UserAgentBuilder(libraries, registry!!)
            }
            13 -> FirebaseSessionsRegistrar.b(c0)
            14 -> FirebaseSessionsRegistrar.a(c0)
            20 -> TransportRegistrar.c(c0)
            21 -> TransportRegistrar.b(c0)
            else -> TransportRegistrar.a(c0)
        }
    }

    /**
     * Returns false for any combination of arguments.
     */
    override fun matches(i: Int, i1: Int, i2: Int, i3: Int, i4: Int): Boolean {
        return false
    }
}
