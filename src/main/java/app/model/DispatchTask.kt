/*
 * A Runnable that carries a numeric kind, a target and an argument, and performs one action when
 * run: appending a JSON payload, forwarding media metrics events, finishing a scheduled job,
 * posting to handlers, sending an HTTPS request, or validating and storing an event record. run()
 * casts target and argument to the types that its kind expects, so a caller must pair them
 * correctly or the cast throws at run time. The secondary constructor builds the HTTP request
 * task.
 */
package app.model

import android.app.job.JobParameters
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.Build
import android.os.Handler
import androidx.media3.ui.PlayerView
import app.common.AppUtils
import app.core.MultiTypeHolder
import app.dispatch.AppLogHolder
import app.dispatch.HttpResponse
import app.dispatch.RequestMethod
import app.dispatch.ResultCallback
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import net.NetworkExecutor
import org.json.JSONObject
import http.HttpRequest
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.CountDownLatch

/**
 * kind selects the branch in run(). target and argument are untyped and are cast inside that
 * branch.
 */
class DispatchTask(
  val kind: Int,
  val target: Any?,
  val argument: Any?
) : Runnable {

  /**
   * The executor is not stored. The task becomes kind 12, with the request as target and the
   * callback as argument.
   */
  constructor(executor: NetworkExecutor, request: HttpRequest, callback: ResultCallback) :
    this(12, request, callback)

  override fun run() {
    // Only kind 12 assigns this. It stays null when the URL is rejected or the connection fails.
    var httpResponse: HttpResponse? = null
    when (this.kind) {
      // The JSONObject is wrapped in a JsonValue before it is appended to the queue's payloads.
      0 -> (this.target as PayloadQueue).payloads.add(JsonValue(this.argument as JSONObject))
      1 -> (this.target as k3.a_2).j(this.argument as Typeface)
      // Kinds 2 to 6 each pass one android.media.metrics event to the report method for that event
      // type.
      2 -> (this.target as k5.k).d.reportTrackChangeEvent(
        this.argument as TrackChangeEvent
      )
      3 -> (this.target as k5.k).d.reportNetworkEvent(
        this.argument as NetworkEvent
      )
      4 -> (this.target as k5.k).d.reportPlaybackErrorEvent(
        this.argument as PlaybackErrorEvent
      )
      5 -> (this.target as k5.k).d.reportPlaybackMetrics(
        this.argument as PlaybackMetrics
      )
      6 -> (this.target as k5.k).d.reportPlaybackStateEvent(
        this.argument as PlaybackStateEvent
      )
      7 -> {
        val jobInfoSchedulerService = this.target as JobInfoSchedulerService
        val jobParameters = this.argument as JobParameters
        // Passing false tells the job scheduler that this job does not need to be rescheduled.
        jobInfoSchedulerService.jobFinished(jobParameters, false)
      }
      8 -> {
        val eventDispatcher = this.target as l5.h_2
        // Taking the counters' monitor makes their latest values visible.
        synchronized(this.argument as j5.e_2) {}
        val collector = eventDispatcher.b.a.G
        collector.M(collector.J(collector.d.f as t5.b0_2), 1013, k5.c_2(14))
      }
      9 -> {
        val listener = this.target as ha.f_2
        val config = this.argument as l5.i_2
        val eventDispatcher = (listener.b as l5.z_2).Q0
        val handler = eventDispatcher.a
        if (handler != null) {
          // With no handler, the config is dropped and nothing is posted.
          handler.post(l5.g_2(eventDispatcher, config, 2))
        }
      }
      10 -> PlayerView.a(this.target as PlayerView, this.argument as Bitmap?)
      11 -> {
        val holder = this.target as n5.q_2
        val playlist = this.argument as n5.j
        val owner = holder.c
        val uri = playlist.m
        ((owner.a as n5.k).b.d.get(uri) as o5.b_2).e(true)
      }
      12 -> {
        val request = this.target as HttpRequest
        val callback = this.argument as ResultCallback
        val str = request.url as String?
        if (str != null && str.contains("https")) {
          val hashMap = HashMap<String, String>()
          // Default headers are built only when a device info service is registered.
          val appUtils = AppLogHolder.instance.deviceInfoService as AppUtils?
          if (appUtils != null) {
            val osVersion = "Android " + Build.VERSION.RELEASE
            val osPart = if (AppUtils.isBlank(osVersion)) "unknown" else osVersion
            val locale = appUtils.locale
            val localePart = if (AppUtils.isBlank(locale)) "unknown" else locale
            val model = Build.MODEL
            val modelPart = if (AppUtils.isBlank(model)) "unknown" else model
            val buildId = Build.ID
            // For example, release 14, locale en-US, model X1 and build ID AB12 give "Mozilla/5.0
            // (Linux; U; Android 14; en-US; X1 Build/AB12)". A blank part becomes "unknown".
            val userAgent =
              "Mozilla/5.0 (Linux; U; $osPart; $localePart; $modelPart Build/" +
                (if (!AppUtils.isBlank(buildId)) buildId else "unknown") + ")"
            // The string always contains fixed text, so User-Agent is set whenever appUtils
            // exists.
            if (!userAgent.trim().isEmpty()) {
              hashMap["User-Agent"] = userAgent
            }
            val language = appUtils.locale
            // Unlike the user agent, a blank locale gets no "unknown" fallback, and the header is
            // left out.
            if (language != null && !language.trim().isEmpty()) {
              hashMap["Accept-Language"] = language
            }
          }
          // Request headers are copied last, so they replace the defaults when keys are
          // duplicated.
          val hashMap2 = request.headers
          if (hashMap2 != null) {
            hashMap.putAll(hashMap2)
          }
          try {
            val url = URL(str)
            val protocol: String? = url.protocol
            // The parsed protocol is compared without regard to case, so only https connections
            // are attempted.
            if (protocol != null && "https".equals(protocol, ignoreCase = true)) {
              try {
                val multiTypeHolder = MultiTypeHolder(url)
                // If the method is refused, no connection is made and the response stays null.
                if (multiTypeHolder.setRequestMethod(request.method as RequestMethod)) {
                  multiTypeHolder.applyRequestHeaders(hashMap)
                  // Request timeouts are in seconds and are converted to milliseconds; for
                  // example, 30 becomes 30000.
                  multiTypeHolder.applyConnectTimeout(request.connectTimeout * 1000)
                  multiTypeHolder.applyReadTimeout(request.readTimeout * 1000)
                  httpResponse = multiTypeHolder.connectAndSend(request.body as ByteArray?)
                }
              } catch (exception: IOException) {
                exception.localizedMessage ?: exception.message
                AppLogHolder.instance.logger
              } catch (exception: SecurityException) {
                exception.localizedMessage ?: exception.message
                AppLogHolder.instance.logger
              }
            }
          } catch (malformedURLException: MalformedURLException) {
            String.format(
              "Could not connect, invalid URL (%s) [%s]!!",
              str,
              malformedURLException
            )
            AppLogHolder.instance.logger
          }
        } else {
          AppLogHolder.instance.logger
        }
        // The callback runs once on every path through this kind, and receives null after any
        // failure.
        callback.onResult(httpResponse)
      }
      13 -> {
        val playlistBundle = this.target as o5.b_2
        val uri = this.argument as Uri?
        playlistBundle.n = false
        playlistBundle.f(uri)
      }
      14 -> {
        val queue = this.target as oe.d_2
        val countDownLatch = this.argument as CountDownLatch
        try {
          val transport = queue.h
          val transportContext = (transport.b as ec.j).b(bc.d_2.HIGHEST)
          ec.r.a().d.c(transportContext, 1)
        } catch (exception: Exception) {
          // Sending is best effort; the latch is released either way.
        }
        countDownLatch.countDown()
      }
      15 -> (this.target as f5.g_2).accept(this.argument)
      16 -> (this.target as t5.s0_2).E(this.argument as b6.b0_2)
      17 -> {
        val eventDispatcher = this.target as tg.b_2
        val eventRecord = this.argument as tg.e_2
        val handler: Handler = eventDispatcher.b
        // When the record's event has e set to false and the check on bg.a_2.C.f() fails, the
        // event is logged and not stored, and a task is posted to the handler instead.
        if (!eventRecord.a().e &&
          !a.a_2.Q(bg.a_2.C.f())
        ) {
          eg.b_2.f(
            "Karte.Dispatcher",
            "Failed to push Event to queue because unretryable event was detected while offline"
          )
          handler.post(e9.g_2(3))
        } else {
          val event = eventRecord.a()
          val errors = ArrayList<String>()
          val eventName = event.d
          val name = eventName.value
          val values = event.a
          // An empty values object skips field validation. With name "view" and {"view_name":""},
          // the error is logged. An "identify" event without a user_id key passes. Errors are only
          // logged, and the event is still stored.
          if (values.length() != 0) {
            // Only "view" and "identify" events carry a field that must not be empty.
            val missingField = if (name == "view") {
              values.optString("view_name").length == 0
            } else if (name == "identify" && values.has("user_id")) {
              values.optString("user_id").length == 0
            } else {
              false
            }
            if (missingField) {
              errors.add(
                "view_name or user_id is empty: EventName=" + eventName.value + ",FieldName=" + values
              )
            }
          }
          if (!errors.isEmpty()) {
            for (message in errors) {
              eg.b_2.f("Karte.Dispatcher", message)
            }
          }
          // A record whose persistable size exceeds the store's limit d is logged and dropped. For
          // example, size 120 against a limit of 100 is not inserted.
          val persistableSize: Int = eventRecord.e()
          val dataStore = wg.c_2.f
          if (persistableSize > dataStore.d) {
            eg.b_2.b("Karte.DataStore", "Too big: persistable size: " + eventRecord.e() + ".", null)
          } else {
            var rowId = -1L
            try {
              val database = dataStore.a.writableDatabase
              // SQLiteDatabase.insert returns -1 when the row cannot be written.
              rowId = database.insert("events", null, wg.c_2.a(wg.c_2.f, eventRecord))
            } catch (exception: SQLiteException) {
              // A failed insert leaves the row id at -1.
            }
            if (rowId != -1L) {
              // On success, the row id is written back to the record, and the record is cached
              // under that id.
              eventRecord.a = rowId
              wg.c_2.f.b.put(rowId, eventRecord)
              val iterator = wg.c_2.f.c.iterator()
              if (iterator.hasNext()) {
                throw ef.d_2.c(iterator)
              }
            }
          }
        }
      }
      18 -> ((this.target as t3.t0_2).c as z5.c_2).g.a(this.argument as c5.f1_2)
      19 -> {
        val eventDispatcher = this.target as l5.h_2
        val videoSize = this.argument as c5.f1_2
        val player = eventDispatcher.b.a
        player.v0 = videoSize
        player.A.j(25, j5.v_2(videoSize))
      }
      else -> {
        val eventDispatcher = this.target as l5.h_2
        val counters = this.argument as j5.e_2
        // Taking the counters' monitor makes their latest values visible.
        synchronized(counters) {}
        val collector = eventDispatcher.b.a.G
        // The event time is computed once and used both as the event's time and inside its
        // payload.
        val eventTime = collector.J(collector.d.f as t5.b0_2)
        collector.M(eventTime, 1020, dh.b0_2(eventTime, counters, 23))
      }
    }
  }
}
