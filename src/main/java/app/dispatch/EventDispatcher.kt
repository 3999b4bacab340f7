/*
 * Routes callbacks from several subsystems through one class, picking the behaviour by the
 * interface method called and, inside some methods, by kind. The event-hub listener turns
 * analytics, lifecycle, acquisition, configuration, identity, track and rules-engine events into
 * stored identifiers, queued context data and outgoing hits. It works with two timeout timers held
 * in the extension's state, so lifecycle and acquisition data can be waited for before a hit is
 * sent. The other methods check codec support, trim a storage table, build track candidates,
 * deliver connection results, create objects reflectively, register an observer, forward assurance
 * messages to plugins and push window insets to callbacks.
 */
package app.dispatch

import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.view.View
import app.analytics.AnalyticsState
import app.analytics.AnalyticsStorage
import app.analytics.AnalyticsTask
import app.analytics.ConfigKeyKey
import app.analytics.HitQueueManager
import app.assurance.AssuranceEvent
import app.assurance.AssurancePlugin
import app.assurance.AssuranceSession
import app.assurance.ConnectionError
import app.assurance.ConnectionHandler
import app.assurance.FailureResult
import app.assurance.LogCollector
import app.assurance.SessionConnected
import app.assurance.StatusListener
import app.assurance.SuccessResult
import app.codec.CodecInfo
import app.codec.CodecSupport
import app.codec.ScoreProvider
import app.collect.ListBuilder
import app.collect.ListFactory
import app.collect.ReadOnlyList
import app.construct.InstanceAllocator
import app.construct.ObjectFactory
import app.core.ExtensionBridge
import app.core.HubEvent
import app.core.HubEventListener
import app.dispatch.ResultCallback
import app.enums.EnumOrdinals
import app.serial.WrappedException
import com.adobe.marketing.mobile.Event
import app.format.FormatGroup
import app.format.TrackFormat
import app.functional.ValueConsumer
import app.functions.ApplyObserver
import app.geometry.EdgeInsets
import app.holder.MultiHolder
import app.insets.InsetsCallback
import app.insets.InsetsDispatcher
import app.items.Item
import app.presentation.StatusPresenter
import app.product.ProductUtils
import app.reflect.ReflectionSupport
import app.request.RequestContext
import app.selection.CandidateFactory
import app.selection.SelectionParameters
import app.selection.TrackCandidate
import app.snapshot.SnapshotRegistry
import app.state.ObservableValue
import app.state.SessionRef
import app.status.UiConnected
import app.storage.DatabaseTask
import app.timer.TimeoutTimer
import app.ui.ConnectionUiState
import app.ui.ConnectionViewModel
import app.view.InsetsCompat
import app.view.InsetsListener
import app.view.StatusController
import com.adobe.marketing.mobile.analytics.internal.AnalyticsExtension
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * Shared callback whose behaviour is selected by [kind]; [target] holds the captured receiver.
 */
class EventDispatcher(
  val target: Any,
  val kind: Int
) : DatabaseTask, HubEventListener, ResultCallback, NetworkCallback, ScoreProvider, ObjectFactory, InsetsListener, CandidateFactory, ValueConsumer {

  /**
   * Dispatches on the event type, and a null or unmatched type returns at once. Most branches also
   * return early when the source is not the one they handle, and many first pass the event, with
   * the union of the required and additional state names, to k.
   */
  override fun handleEvent(event: HubEvent) {
    val analytics: AnalyticsExtension = target as AnalyticsExtension
    // This empty map is the default when a context-data or detail map is missing, so the
    // acquisition and rules branches always pass a non-null map on.
    val currentVisitorID: Map<String, Nothing> = emptyMap()
    val state: MultiHolder = analytics.f
    val referrerTimer: ExtensionBridge = analytics.a_3
    val hits: AnalyticsStorage = analytics.c
    val lifecycle: AnalyticsState = analytics.d
    val session: HitQueueManager = analytics.b
    val additionalStates = AnalyticsExtension.h
    val requiredStates = AnalyticsExtension.g
    val eventType: String? = event.type
    if (eventType == null) {
      return
    }
    when (eventType) {
      "com.adobe.eventType.analytics" -> {
        val eventSource: String? = event.source
        if (eventSource == "com.adobe.eventSource.requestIdentity") {
          // Without a "vid" entry, the result of h is only passed to g, and nothing is stored or
          // published.
          if (event.data == null || !event.data!!.containsKey("vid")) {
            analytics.g(analytics.h(), event)
            return
          }
          // When privacyStatus is 2, a supplied visitor id is ignored and no state is published.
          if (lifecycle.privacyStatus == 2) {
            Logging.logger.delegate
            return
          }
          try {
            val vid: String? = ProductUtils.getTypedValue(String::class.java, event.data, "vid") as String?
            val prefKeyEditor: MultiHolder = hits.store
            // A null or empty vid removes the stored visitor identifier instead of writing an
            // empty string.
            if (vid == null || vid.length == 0) {
              prefKeyEditor.removeKey("ADOBEMOBILE_STOREDDEFAULTS_VISITOR_IDENTIFIER")
            } else {
              prefKeyEditor.storeString("ADOBEMOBILE_STOREDDEFAULTS_VISITOR_IDENTIFIER", vid)
            }
          } catch (e: WrappedException) {
            Logging.logger.delegate
            return
          }
          // h is called only after the store has been updated, and its result is both published
          // through the bridge and passed to g.
          val visitorIdentifiers = analytics.h()
          referrerTimer.publishState(visitorIdentifiers, event)
          analytics.g(visitorIdentifiers, event)
          return
        }
        if (eventSource != "com.adobe.eventSource.requestContent") {
          return
        }
        // Missing or empty data is logged and ignored.
        if (event.data == null || event.data!!.isEmpty()) {
          Logging.logger.delegate
          return
        }
        val config = event.data!!
        // The keys are tested in a fixed order and the first match wins, so data holding both
        // "clearhitsqueue" and "action" only clears the queue.
        if (config.containsKey("clearhitsqueue")) {
          session.clear()
          return
        }
        // Any of the three tracking keys makes this a track request, and j receives the whole data
        // map with the event timestamp, false and the event id.
        if (config.containsKey("state") || config.containsKey("action") || config.containsKey("contextdata")) {
          analytics.k(event, requiredStates + additionalStates)
          analytics.j(config, event.timestamp(), false, event.uniqueId)
          return
        }
        if (config.containsKey("getqueuesize")) {
          // The reported size counts both queues: 3 queued hits plus 2 pending entries gives
          // "queuesize" 5.
          val hitCount: Int = session.hitQueue.size()
          val total: Int = session.pendingQueue.size() + hitCount
          val responseData = mapOf("queuesize" to total)
          responseData.toString()
          Logging.logger.delegate
          // The response is linked to the request with inResponseTo before it is dispatched
          // through the bridge.
          val responseBuilder = Event.Builder("QueueSizeValue", "com.adobe.eventType.analytics", "com.adobe.eventSource.responseContent", null)
          responseBuilder.inResponseTo(event)
          responseBuilder.setData(responseData)
          referrerTimer.dispatchEvent(responseBuilder.build())
          return
        }
        // forcekick calls kick with true, and data matching none of the keys is ignored.
        if (config.containsKey("forcekick")) {
          session.kick(true)
          return
        }
        return
      }
      "com.adobe.eventType.lifecycle" -> {
        // Only response-content events of this type are handled.
        if (event.type != "com.adobe.eventType.lifecycle" || event.source != "com.adobe.eventSource.responseContent") {
          return
        }
        analytics.k(event, requiredStates + additionalStates)
        // Without a lifecycle context map, nothing is sent.
        val contextMap = ProductUtils.getMapOrDefault(String::class.java, event.data, "lifecyclecontextdata", null)
        if (contextMap == null) {
          Logging.logger.delegate
          return
        }
        // The copy lets the removals below leave the event's own map untouched.
        val lifecycleData: HashMap<Any?, Any?> = HashMap(contextMap)
        val initialData: HashMap<Any?, Any?> = HashMap()
        // The previous OS version and app id leave the main data and are kept only for the
        // backdated crash and session hits built below.
        val prevOs: String? = lifecycleData.remove("previousosversion") as String?
        val prevApp: String? = lifecycleData.remove("previousappid") as String?
        for ((key, value1) in ConfigKeyKey.keyMap as Map<*, *>) {
          val value: String? = lifecycleData.get(key) as String?
          if (value != null && value.length > 0) {
            initialData[value1] = value
            lifecycleData.remove(key)
          }
        }
        // Renamed entries go in first, so a leftover key equal to a mapped name overwrites the
        // renamed entry.
        initialData.putAll(lifecycleData)
        // An install event passes the referrer timeout in milliseconds to l, so 5 seconds becomes
        // 5000. A launch event passes a fixed 500, and other data does not call l at all.
        if (initialData.containsKey("a.InstallEvent")) {
          analytics.l(TimeUnit.SECONDS.toMillis(lifecycle.referrerTimeoutSeconds.toLong()))
        } else if (initialData.containsKey("a.LaunchEvent")) {
          analytics.l(500L)
        }
        // Backdated hits are built only when session backdating is enabled and the state is
        // configured.
        if (lifecycle.backdateSessionInfo && lifecycle.configured) {
          // The crash marker is removed from the main lifecycle data and sent as its own "Crash"
          // hit.
          if (initialData.containsKey("a.CrashEvent")) {
            initialData.remove("a.CrashEvent")
            val contextData: HashMap<String, Any?> = HashMap()
            contextData["a.CrashEvent"] = "CrashEvent"
            if (prevOs != null && prevOs.length > 0) {
              contextData["a.OSVersion"] = prevOs
            }
            if (prevApp != null && prevApp.length > 0) {
              contextData["a.AppID"] = prevApp
            }
            val dispatchValue2: HashMap<String, Any?> = HashMap()
            dispatchValue2["action"] = "Crash"
            dispatchValue2["contextdata"] = contextData
            dispatchValue2["trackinternal"] = true
            // The crash hit is stamped one second after the most recent stored hit time, or at 1
            // when none is stored, with true as the third argument.
            analytics.j(dispatchValue2, (hits.store.second as SharedPreferences).getLong("mostRecentHitTimestampSeconds", 0L) + 1L, true, event.uniqueId)
          }
          if (initialData.containsKey("a.PrevSessionLength")) {
            val previousSessionLength: String? = initialData.remove("a.PrevSessionLength") as String?
            val previousPauseTimestampValue: String? = lifecycleData.remove("previoussessionpausetimestampmillis") as String?
            val previousPauseTimestamp: Long? = if (previousPauseTimestampValue != null) previousPauseTimestampValue.toLong() else null
            val contextData: HashMap<String, Any?> = HashMap()
            if (previousSessionLength != null) {
              contextData["a.PrevSessionLength"] = previousSessionLength
            }
            if (prevOs != null && prevOs.length > 0) {
              contextData["a.OSVersion"] = prevOs
            }
            if (prevApp != null && prevApp.length > 0) {
              contextData["a.AppID"] = prevApp
            }
            val dispatchValue2: HashMap<String, Any?> = HashMap()
            dispatchValue2["action"] = "SessionInfo"
            dispatchValue2["contextdata"] = contextData
            dispatchValue2["trackinternal"] = true
            val lastHitTimestamp: Long = (hits.store.second as SharedPreferences).getLong("mostRecentHitTimestampSeconds", 0L)
            var timeOfLastSession: Long = 0L
            if (previousPauseTimestamp != null) {
              timeOfLastSession = TimeUnit.MILLISECONDS.toSeconds(previousPauseTimestamp)
            }
            // The hit time is the later of the last hit and the previous pause, plus one second: a
            // last hit at 100 s and a pause at 150000 ms (150 s) give 151.
            val timeStampToUse: Long = if (lastHitTimestamp < timeOfLastSession) timeOfLastSession else lastHitTimestamp
            analytics.j(dispatchValue2, timeStampToUse + 1L, true, event.uniqueId)
          }
        }
        val lifecycleTimer = state.third as TimeoutTimer
        // The running flag is read under the timer's own lock, and a running lifecycle timer is
        // cancelled now that the data has arrived.
        val timerRunning: Boolean = synchronized(lifecycleTimer.lock) { lifecycleTimer.running }
        if (timerRunning) {
          Logging.logger.delegate
          (state.third as TimeoutTimer).cancel()
        }
        // While entries are pending, the data is handed to queueContextData with 2 instead of
        // being sent as a separate hit.
        if (session.pendingQueue.size() > 0) {
          Logging.logger.delegate
          session.queueContextData(2, initialData)
          return
        }
        // Otherwise the wait for 2 is cancelled and the data goes out as a "Lifecycle" hit at the
        // event's timestamp.
        session.cancelWait(2)
        Logging.logger.delegate
        val dispatchValue2: HashMap<String, Any?> = HashMap()
        dispatchValue2["action"] = "Lifecycle"
        dispatchValue2["contextdata"] = initialData
        dispatchValue2["trackinternal"] = true
        analytics.j(dispatchValue2, event.timestamp(), false, event.uniqueId)
        return
      }
      "com.adobe.eventType.acquisition" -> {
        if (event.type != "com.adobe.eventType.acquisition" || event.source != "com.adobe.eventSource.responseContent") {
          return
        }
        analytics.k(event, requiredStates + additionalStates)
        // Missing context data becomes the empty map, so an acquisition hit is still produced.
        val attributionData: Map<String, String> = ProductUtils.getMapOrDefault(String::class.java, event.data, "contextdata", currentVisitorID)
        // The flow matches the lifecycle branch, but uses the timer in second and the value 1 for
        // queueContextData and cancelWait.
        val acquisitionTimer = state.second as TimeoutTimer
        val timerRunning: Boolean = synchronized(acquisitionTimer.lock) { acquisitionTimer.running }
        if (timerRunning) {
          Logging.logger.delegate
          (state.second as TimeoutTimer).cancel()
        }
        if (session.pendingQueue.size() > 0) {
          Logging.logger.delegate
          session.queueContextData(1, attributionData)
          return
        }
        session.cancelWait(1)
        Logging.logger.delegate
        val dispatchValue2: HashMap<String, Any?> = HashMap()
        dispatchValue2["action"] = "AdobeLink"
        dispatchValue2["contextdata"] = attributionData
        dispatchValue2["trackinternal"] = true
        analytics.j(dispatchValue2, event.timestamp(), false, event.uniqueId)
        return
      }
      "com.adobe.eventType.configuration" -> {
        analytics.k(event, requiredStates + additionalStates)
        // privacyStatus is read only after k has been called for this event.
        val newPrivacyStatus: Int = lifecycle.privacyStatus
        when (newPrivacyStatus) {
          2 -> {
            // Status 2 empties the queue, removes the stored visitor id, AID and last hit time,
            // and publishes the result of h.
            Logging.logger.delegate
            session.clear()
            val defaults: MultiHolder = hits.store
            defaults.removeKey("ADOBEMOBILE_STOREDDEFAULTS_VISITOR_IDENTIFIER")
            defaults.removeKey("ADOBEMOBILE_STOREDDEFAULTS_AID")
            defaults.removeKey("mostRecentHitTimestampSeconds")
            referrerTimer.publishState(analytics.h(), event)
            return
          }
          1 -> {
            // Status 1 calls kick with false, and other values change nothing.
            session.kick(false)
            return
          }
          else -> return
        }
      }
      "com.adobe.eventType.generic.identity" -> {
        // Any other source is logged and ignored.
        if (event.type != "com.adobe.eventType.generic.identity" || event.source != "com.adobe.eventSource.requestReset") {
          Logging.logger.delegate
          return
        }
        Logging.logger.delegate
        // A reset removes the same stored keys as status 2, clears the point-of-interest location
        // entries and every cached identity value, and records the event time as the reset time
        // before publishing.
        session.clear()
        val defaults: MultiHolder = hits.store
        defaults.removeKey("ADOBEMOBILE_STOREDDEFAULTS_VISITOR_IDENTIFIER")
        defaults.removeKey("ADOBEMOBILE_STOREDDEFAULTS_AID")
        defaults.removeKey("mostRecentHitTimestampSeconds")
        val locationData = lifecycle.locationData
        locationData.remove("a.loc.poi.id")
        locationData.remove("a.loc.poi")
        lifecycle.cachedVisitorId = null
        lifecycle.cachedVisitorIds = null
        lifecycle.cachedLocationHint = null
        lifecycle.cachedBlob = null
        lifecycle.cachedCloudId = null
        lifecycle.resetTimestamp = event.timestamp()
        referrerTimer.publishState(analytics.h(), event)
        return
      }
      "com.adobe.eventType.generic.track" -> {
        if (event.type != "com.adobe.eventType.generic.track" || event.source != "com.adobe.eventSource.requestContent") {
          Logging.logger.delegate
          return
        }
        analytics.k(event, requiredStates + additionalStates)
        // A track request with no data is logged and dropped; otherwise the data map and the event
        // go to i.
        if (event.data == null) {
          Logging.logger.delegate
          return
        }
        analytics.i(event.data, event)
        return
      }
      "com.adobe.eventType.generic.lifecycle" -> {
        if (event.type != "com.adobe.eventType.generic.lifecycle" || event.source != "com.adobe.eventSource.requestContent") {
          return
        }
        val action: Any? = event.data?.get("action")
        if (action == "start") {
          // Both waits are cancelled first, then one flag is set from the ordinal.
          session.cancelWait(1)
          session.cancelWait(2)
          val logger = Logging.logger
          logger.delegate
          logger.delegate
          // The ordinal of the awaited data type picks which wait flag is raised.
          val ordinal: Int = EnumOrdinals.ordinalOf(2)
          // Ordinal 0 sets waitingForAcquisition, ordinal 1 sets waitingForLifecycle, and any
          // other ordinal sets neither.
          if (ordinal != 0) {
            if (ordinal == 1) {
              session.waitingForLifecycle = true
            }
          } else {
            session.waitingForAcquisition = true
          }
          // The lifecycle timer gets a 1000 ms timeout with the task wrapped as kind 3, and
          // dispatch runs kind 3 by calling the task's invoke.
          val task = AnalyticsTask(analytics, 1)
          (state.third as TimeoutTimer).start(1000L, EventDispatcher(task, 3))
          return
        }
        // Pause stops both timers, and any other action is ignored.
        if (action == "pause") {
          (state.third as TimeoutTimer).cancel()
          (state.second as TimeoutTimer).cancel()
        }
        return
      }
      "com.adobe.eventType.rulesEngine" -> {
        if (event.data == null) {
          Logging.logger.delegate
          return
        }
        val triggeredConsequence: Map<String, Any?>? = ProductUtils.getMapOrDefault(Any::class.java, event.data, "triggeredconsequence", null)
        // The consequence is used only when it is non-empty, of type "an" and has a non-empty id.
        // Each failing check logs and stops before k is called.
        if (triggeredConsequence == null || triggeredConsequence.isEmpty()) {
          Logging.logger.delegate
          return
        }
        val type: String? = ProductUtils.getStringOrDefault(triggeredConsequence, "type", null)
        if (android.text.TextUtils.isEmpty(type)) {
          Logging.logger.delegate
          return
        }
        if ("an" != type) {
          Logging.logger.delegate
          return
        }
        val consequenceId: String? = ProductUtils.getStringOrDefault(triggeredConsequence, "id", null)
        if (android.text.TextUtils.isEmpty(consequenceId)) {
          Logging.logger.delegate
          return
        }
        Logging.logger.delegate
        analytics.k(event, requiredStates + additionalStates)
        // A missing detail map becomes empty, and i receives it as the tracking data.
        val parameters: Map<String, Any?> = ProductUtils.getMapOrDefault(Any::class.java, triggeredConsequence, "detail", currentVisitorID)
        analytics.i(parameters, event)
        return
      }
    }
  }

  /**
   * Adds each consumed value to the captured builder as an Item; a value of another type throws
   * ClassCastException.
   */
  override fun accept(value: Any?) {
    (target as ListBuilder).add(value as Item?)
  }

  /**
   * Returns 1 only when the codec's MIME type equals the format's sample MIME type or its
   * alternative, and the codec both supports and is compatible with the format. Otherwise it
   * returns 0.
   */
  override fun matches(candidate: Any?): Int {
    val rule: TrackFormat = target as TrackFormat
    val ruleCondition: CodecInfo = candidate as CodecInfo
    val codecMimeType: String = ruleCondition.codecMimeType
    if (codecMimeType != rule.sampleMimeType && codecMimeType != CodecSupport.alternativeMimeType(rule)) {
      return 0
    }
    if (ruleCondition.isFormatSupported(rule, false) && ruleCondition.isCompatible(rule)) {
      return 1
    }
    return 0
  }

  /**
   * Deletes the single row with the lowest id from the entity table, so repeated calls remove rows
   * in ascending id order. A null database returns false.
   */
  override fun deleteOldestEntity(database: SQLiteDatabase?): Boolean {
    if (database == null) {
      return false
    }
    try {
      val sqLiteStatement = database.compileStatement("DELETE FROM TB_AEP_DATA_ENTITY WHERE id in (SELECT id from TB_AEP_DATA_ENTITY order by id ASC limit 1)")
      // use closes the compiled statement whether or not executeUpdateDelete throws.
      return sqLiteStatement.use {
        val removed = sqLiteStatement.executeUpdateDelete()
        String.format("remove n - Removed %d DataEntities", removed)
        Logging.logger.delegate
        // Any non-negative count counts as success, so an empty table, where 0 rows are removed,
        // still returns true.
        removed > -1
      }
    } catch (e: SQLiteException) {
      e.message
      Logging.logger.delegate
      return false
    }
  }

  /**
   * Builds one candidate per track in the group, in column order, passing the column index and the
   * width at that index. columnWidthsArray needs at least parent.length entries, or indexing
   * throws ArrayIndexOutOfBoundsException.
   */
  override fun buildItems(groupIndex: Int, parent: FormatGroup, columnWidthsArray: IntArray): ReadOnlyList {
    val factory: SelectionParameters = target as SelectionParameters
    val items = ListFactory.newBuilder()
    var col = 0
    while (col < parent.length) {
      items.add(TrackCandidate(groupIndex, parent, col, factory, columnWidthsArray[col]))
      ++col
    }
    return items.build()
  }

  /**
   * Both branches report success for 200 or 201 and a failure otherwise. They differ only in the
   * error for other codes: CREATE_DEVICE_REQUEST_FAILED for kind 6 and
   * DEVICE_STATUS_REQUEST_FAILED for the rest.
   */
  override fun onResponse(invoke: Connection?) {
    val config: RequestContext = target as RequestContext
    when (kind) {
      6 -> {
        val completionHandler: ConnectionHandler = config.handler as ConnectionHandler
        // A null connection yields UNEXPECTED_ERROR, and there is nothing to close.
        if (invoke == null) {
          completionHandler.onResult(FailureResult(ConnectionError.UNEXPECTED_ERROR))
        } else {
          val code: Int = invoke.responseCode()
          if (code == 201 || 200 == code) {
            Logging.logger.delegate
            completionHandler.onResult(SuccessResult(invoke))
          } else {
            // Reading the response message can throw, so both Exception and Error are caught to
            // make sure the failure result below is still delivered.
            try {
              invoke.urlConnection.responseMessage
            } catch (e: Exception) {
              String.format("Could not get the response message. (%s)", e)
              Logging.logger.delegate
            } catch (e: Error) {
              String.format("Could not get the response message. (%s)", e)
              Logging.logger.delegate
            }
            Logging.logger.delegate
            completionHandler.onResult(FailureResult(ConnectionError.CREATE_DEVICE_REQUEST_FAILED))
          }
          // The connection is closed right after onResult returns, so a handler must read what it
          // needs from a SuccessResult inside that call.
          invoke.close()
        }
      }
      else -> {
        val completionHandler: ConnectionHandler = config.handler as ConnectionHandler
        if (invoke == null) {
          completionHandler.onResult(FailureResult(ConnectionError.UNEXPECTED_ERROR))
        } else {
          val code: Int = invoke.responseCode()
          if (code == 201 || code == 200) {
            completionHandler.onResult(SuccessResult(invoke))
          } else {
            try {
              invoke.urlConnection.responseMessage
            } catch (e: Exception) {
              String.format("Could not get the response message. (%s)", e)
              Logging.logger.delegate
            } catch (e: Error) {
              String.format("Could not get the response message. (%s)", e)
              Logging.logger.delegate
            }
            Logging.logger.delegate
            completionHandler.onResult(FailureResult(ConnectionError.DEVICE_STATUS_REQUEST_FAILED))
          }
          invoke.close()
        }
      }
    }
  }

  /**
   * Kind 10 calls a no-argument constructor, and any other kind passes the captured class to
   * InstanceAllocator.
   */
  override fun createInstance(): Any? {
    when (kind) {
      10 -> {
        val constructor: Constructor<*> = target as Constructor<*>
        try {
          return constructor.newInstance()
        } catch (e: InstantiationException) {
          throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e)
        } catch (e: InvocationTargetException) {
          // The constructor's own exception is unwrapped from InvocationTargetException so callers
          // see it as the cause.
          throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e.cause)
        } catch (e: IllegalAccessException) {
          ReflectionSupport.recordSupport
          throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
        }
      }
      else -> {
        val rawType: Class<*> = target as Class<*>
        try {
          return InstanceAllocator.instance.allocate(rawType)
        } catch (e: Exception) {
          throw RuntimeException("Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
        }
      }
    }
  }

  /**
   * Reads and replaces the shared applyObservers value inside SnapshotRegistry.lock, so two
   * concurrent registrations cannot both start from the same old value and lose one.
   */
  fun registerListener() {
    val listener: ApplyObserver = target as ApplyObserver
    synchronized(SnapshotRegistry.lock) {
      SnapshotRegistry.applyObservers = mi.m_2.o0(SnapshotRegistry.applyObservers, listener)
    }
  }

  /**
   * Kinds 3 and 4 run the captured analytics task and ignore the argument. Every other kind
   * expects an assurance event and either starts forwarding or routes it to plugins.
   */
  override fun dispatch(invoke: Any?) {
    when (kind) {
      3, 4 -> {
        val task = target as AnalyticsTask
        task.invoke()
      }
      else -> {
        val privacyLifecyclePlugin: SessionRef = target as SessionRef
        val message: AssuranceEvent = invoke as AssuranceEvent
        // A startEventForwarding message marks the worker ready and resumes it, then publishes the
        // connected status before listeners are told.
        if ("startEventForwarding" == message.type()) {
          val assuranceSession = privacyLifecyclePlugin.session as AssuranceSession
          val worker = assuranceSession.worker
          worker.ready = true
          worker.resume()
          val presenter = assuranceSession.presenter
          val statusBox = ConnectionHandler.statusBox
          val connected = SessionConnected.instance
          (statusBox.state as ObservableValue).setValue(connected)
          val linkedTasksHandler = presenter.controller as StatusController
          linkedTasksHandler.refresh()
          linkedTasksHandler.setConnected(true)
          StatusPresenter.log(1, "Assurance connection established.")
          // Each listener reacts by its kind: 0 clears and drops its collected entries, 1 copies
          // its UI state with the connected status, and any other kind sets its observable value
          // to connected. Null listeners are skipped.
          for (item in assuranceSession.statusListeners as HashSet<StatusListener?>) {
            if (item != null) {
              when (item.kind) {
                0 -> {
                  val other = item.owner as LogCollector
                  val entries = other.entries
                  // A collector whose entries are already null has nothing to clear.
                  if (entries == null) {
                    continue
                  }
                  entries.clear()
                  other.entries = null
                }
                1 -> {
                  val viewModel = item.owner as ConnectionViewModel
                  viewModel.mutableState.setValue(ConnectionUiState.copy(viewModel.state.getValue() as ConnectionUiState, null, UiConnected.instance, 1))
                }
                else -> {
                  (item.owner as ObservableValue).setValue(UiConnected.instance)
                }
              }
            }
          }
          // When shared states are to be sent, the hub's state is fetched with false and 2, and
          // only a status of 1 with a non-empty value produces events.
          if (assuranceSession.sendSharedStates) {
            val collector = assuranceSession.stateCollector
            val stateEvents = ArrayList<Any?>()
            val sharedState = collector.extensionApi.getSharedState("com.adobe.module.eventhub", collector.lastEvent, false, 2)
            if (sharedState != null && sharedState.status == 1) {
              val from = if (sharedState != null) sharedState.value else null
              if (from != null && !from.isEmpty()) {
                // Events for the hub come first, then one set per registered extension, labelled
                // with its friendly name plus " State".
                stateEvents.addAll(collector.buildStateEvents("com.adobe.module.eventhub", "EventHub State"))
                val extensions: Map<String, Any?>? = ProductUtils.getMapOrDefault(Any::class.java, from, "extensions", null)
                if (extensions != null) {
                  for (extensionName in extensions.keys) {
                    var friendlyName: String
                    try {
                      friendlyName = (extensions.get(extensionName) as Map<*, *>).get("friendlyName") as String
                    } catch (e2: Exception) {
                      friendlyName = extensionName
                    }
                    stateEvents.addAll(collector.buildStateEvents(extensionName, friendlyName + " State"))
                  }
                }
              }
            }
            // Collected events are queued in the order they were built.
            for (stateEvent in stateEvents) {
              assuranceSession.queueOutbound(stateEvent as AssuranceEvent)
            }
          }
          val queues = (assuranceSession.pluginRegistry.pluginsByVendor as ConcurrentHashMap<*, *>).values.iterator()
          while (queues.hasNext()) {
            for (plugin in queues.next() as ConcurrentLinkedQueue<AssurancePlugin>) {
            }
          }
        } else {
          // Other messages go to the plugins registered for the message's vendor; an unknown
          // vendor is logged and nothing else happens.
          val queue: ConcurrentLinkedQueue<AssurancePlugin>? = ((privacyLifecyclePlugin.session as AssuranceSession).pluginRegistry.pluginsByVendor as ConcurrentHashMap<Any?, Any?>).get(message.vendor) as ConcurrentLinkedQueue<AssurancePlugin>?
          if (queue == null) {
            Logging.logger.delegate
          } else {
            for (plugin in queue) {
              val listenerEventType: String = plugin.listenedType()
              // A plugin with an empty type or "none" gets nothing. "wildcard" receives every
              // message for its vendor, and any other value receives only messages whose type
              // matches exactly.
              if (listenerEventType.isNotEmpty() && listenerEventType != "none") {
                if (listenerEventType == "wildcard" || listenerEventType == message.type()) {
                  plugin.onEvent(message)
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Combines the insets for type masks 519 and 64, once as visible and once ignoring visibility.
   * Callbacks are updated only when either combination differs from the last stored one.
   */
  override fun onApplyWindowInsets(
    view: View,
    insets: InsetsCompat
  ): InsetsCompat {
    val listener: InsetsDispatcher = this.target as InsetsDispatcher
    val listeners = listener.callbacks
    val impl = insets.impl
    val start = EdgeInsets.combine(impl.getInsets(519), impl.getInsets(64))
    val end = EdgeInsets.combine(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64))

    if (start != listener.systemInsets || end != listener.stableInsets) {
      listener.systemInsets = start
      listener.stableInsets = end
      // Callbacks are updated from last to first, and each gets both values before applyInsets is
      // called.
      var i: Int = listeners.size - 1
      while (i >= 0) {
        val listenerToApply: InsetsCallback = listeners.get(i) as InsetsCallback
        listenerToApply.appliedInsets = start
        listenerToApply.appliedStableInsets = end
        listenerToApply.applyInsets()
        i--
      }
    }
    // The incoming insets are returned unchanged, so they are not consumed here.
    return insets
  }
}
