/*
 * Routes many unrelated callbacks through one adapter class. Each method casts the stored
 * associatedKey to the single type it needs, such as a menu presenter, drawer layout, stream
 * period, push manager, settings file or pointer map, and then forwards the call or works on that
 * object. Which methods are usable therefore depends on what was stored at construction, and
 * calling any other method fails at its cast. A few methods ignore associatedKey and return fixed
 * values or do nothing. The only state is associatedKey itself, and produceChanges updates the
 * stored pointer map across calls.
 */
package app.core2

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.ActionMenuView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.MenuProvider
import app.api.ApiClient
import app.collection.LongMap
import app.crypto.CryptoConfig
import app.defaults.SettingsDefaults
import app.dispatch.AppLogHolder
import app.drm.EventDispatcher
import app.drm.SessionError
import app.emoji.TextCompat
import app.events.EventHandler
import app.inject.CachedProvider
import app.inject.Provider
import app.layout.PositionCalculator
import app.media.MediaConstants
import app.media.TrackGroup
import app.menu.CascadingPopup
import app.menu.HoverRunnable
import app.menu.MenuBuilder
import app.menu.MenuBuilderCallback
import app.menu.MenuInfo
import app.menu.MenuItemImpl
import app.menu.MenuPresenterCallback
import app.menu.SubMenuBuilder
import app.parsing.SettingsParser
import app.pointer.PointerChange
import app.pointer.PointerData
import app.pointer.PointerSnapshot
import app.product.AuthorizationError
import app.product.AuthorizationListener
import app.product.Authorizer
import app.product.ChunkInfo
import app.product.Environment
import app.product.PayloadHolder
import app.proxy.ApiInvocationHandler
import app.push.PushHandler
import app.push.ApiLevel
import app.push.PushManager
import app.sdk.SdkComponent
import app.sdk.SdkComponentWrapper
import app.settings.Settings
import app.settings.SettingsTransform
import app.source.LoaderCallback
import app.source.SequenceLoader
import app.source.TrackGroupArray
import app.stream.StreamConfig
import app.stream.StreamPeriod
import app.text.FixedState
import app.text.LoadCallback
import app.util.IoUtils
import app.view.ViewCommand
import app.widget.ActionMenuPresenter
import app.widget.MenuHoverListener
import app.widget.ToolbarMenuCallbacks
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import org.json.JSONObject

internal class DelegateAdapter : ViewCommand, OnCompleteListener<String>, Provider, MenuHoverListener, LoaderCallback, MenuPresenterCallback, MenuBuilderCallback, EventHandler {
    /**
     * Target of every cast below. It is set by a constructor, and because JvmField exposes it as a
     * plain public field, other code may also reassign it.
     */
    @JvmField
    public var associatedKey: Any? = null

    public constructor(associatedKey: Any?) {
        this.associatedKey = associatedKey
    }

    /**
     * Picks a fresh target by kind: 14 gives an empty SparseArray, 25 gives a LongMap, and any
     * other value gives a StreamConfig built with fixed arguments.
     */
    public constructor(kind: Int) {
        when (kind) {
            14 -> associatedKey = SparseArray<Any?>()
            25 -> associatedKey = LongMap(null)
            else -> associatedKey = StreamConfig(5, 1.0f, false)
        }
    }

    /**
     * Leaves associatedKey null. Casting null to a non-null type throws, so only the methods that
     * ignore associatedKey can be called on such an instance.
     */
    public constructor()

    /**
     * When a submenu closes, its whole root menu is closed first, with closeAll false. The
     * presenter's callback, if one is set, is then told about the menu that was originally passed
     * in.
     */
    override fun onCloseMenu(menu: MenuBuilder, closeAll: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (associatedKey as ActionMenuPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, closeAll)
        }
    }

    /**
     * Offers the item to each registered menu provider in order and stops at the first one that
     * handles it. The method returns false when no listener is set or when no provider accepts the
     * item.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = (associatedKey as ActionMenuView).N
        if (listener != null) {
            // The providers list is copy-on-write, so this loop walks a snapshot even if providers
            // are added or removed while it runs.
            for (provider in (listener as ToolbarMenuCallbacks).toolbar.menuHost.providers as CopyOnWriteArrayList<MenuProvider>) {
                if (provider.onMenuItemSelected(item)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Drops every hover callback that was posted with this menu as its token, so the delayed
     * runnable scheduled by onItemHoverEnter for this menu never fires.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (associatedKey as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        val presenter = associatedKey as ActionMenuPresenter
        // Asking to open the presenter's own root menu returns false, so only real submenus reach
        // the callback.
        if (subMenu === presenter.menu) {
            return false
        }
        (subMenu as SubMenuBuilder).item
        val callback = presenter.callback
        if (callback != null) {
            return callback.onOpenSubMenu(subMenu)
        }
        return false
    }

    override fun perform(view: View): Boolean {
        val layout = associatedKey as DrawerLayout
        // The method calls b and returns true only when i accepts the view and f for it is not 2;
        // otherwise it returns false and has no effect.
        if (DrawerLayout.i(view) && layout.f(view) != 2) {
            layout.b(view)
            return true
        }
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val callbacks = (associatedKey as ActionMenuView).I
        if (callbacks != null) {
            callbacks.onMenuModeChange(menu)
        }
    }

    /**
     * Always reports the event as handled. An event is dropped when it has neither complete chunk
     * attributes nor a control payload. Every other event goes to the PayloadHolder, and any
     * exception from processing is caught here and not rethrown.
     */
    override fun handle(event: Any?): Boolean {
        val chunk = event as ChunkInfo
        val attributes = chunk.attributes
        // Chunked events are processed even without a control payload.
        var isChunked = false
        if (attributes != null) {
            // Both chunkId and chunkSequenceNumber must be present; either one alone does not
            // count as chunked. A value of another type fails its cast here, outside the try
            // block.
            val chunkId = attributes["chunkId"] as String?
            val sequenceNumber = attributes["chunkSequenceNumber"] as Int?
            isChunked = chunkId != null && sequenceNumber != null
        }
        if (!isChunked && chunk.getControl() == null) {
            String.format(
                "Received a nonControl Assurance event.Ignoring processing of the inbound event - %s",
                chunk.toString(),
            )
            AppLogHolder.instance.logger
            return true
        }
        try {
            (associatedKey as PayloadHolder).process(chunk)
        } catch (e: Exception) {
            e.localizedMessage
            AppLogHolder.instance.logger
        }
        return true
    }

    /**
     * Every call wraps the component taken from the CachedProvider in a new SdkComponentWrapper.
     */
    override fun get(): Any {
        val component = (associatedKey as CachedProvider).get() as SdkComponent
        return SdkComponentWrapper(component)
    }

    fun attach(dispatcher: EventDispatcher) {}

    /**
     * Builds a dynamic proxy for an API interface, and every call on the proxy goes to an
     * ApiInvocationHandler holding the stored ApiClient. Before building it, the method walks the
     * interface and all of its super-interfaces breadth-first and rejects any that declares type
     * parameters.
     */
    fun create(service: Class<*>): Any {
        val client = associatedKey as ApiClient
        if (!service.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // Queue of interfaces still to check; it starts with only the service itself.
        val deque = ArrayDeque<Class<*>>(1)
        deque.add(service)
        while (!deque.isEmpty()) {
            val candidate = deque.removeFirst()
            if (candidate.typeParameters.size != 0) {
                val builder = StringBuilder("Type parameters are unsupported on ")
                builder.append(candidate.name)
                // The message names the inherited interface as well as the service. For example,
                // rejecting a generic Base reached from Api reports Base as an interface of Api,
                // using the full class names.
                if (candidate !== service) {
                    builder.append(" which is an interface of ")
                    builder.append(service.name)
                }
                throw IllegalArgumentException(builder.toString())
            }
            // Parents are queued so that inherited interfaces are checked too. An interface
            // reached along two paths is simply checked twice.
            Collections.addAll(deque, *candidate.interfaces)
        }
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service), ApiInvocationHandler(client, service))
    }

    /**
     * The period's callback is told about the period itself, not about the loader that asked.
     */
    override fun onContinueLoadingRequested(loader: SequenceLoader) {
        val period = associatedKey as StreamPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    /**
     * Only checks the target type: it throws when associatedKey is not a StateHolder and otherwise
     * has no effect.
     */
    fun checkTarget() {
        associatedKey as StateHolder
    }

    fun getCryptoConfig(): CryptoConfig? = null

    fun getError(): SessionError = associatedKey as SessionError

    /**
     * Cancels all pending hover callbacks, finds the hovered menu among the showing menus, and
     * schedules a HoverRunnable 200 ms later with the menu that follows it. For example, with
     * showing menus [A, B, C], hovering B passes C and hovering C passes null. A menu that is not
     * showing schedules nothing.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {
        val popup = associatedKey as CascadingPopup
        val handler: Handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val menus: ArrayList<*> = popup.showingMenus
        val size = menus.size
        var index = 0
        while (true) {
            // Linear search over the showing menus; index becomes -1 when the menu is not found.
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (menus[index] as MenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val next = if (index < menus.size) menus[index] as MenuInfo else null
        // The menu is used as the token so that onItemHoverExit can cancel exactly this callback.
        // The time is taken from uptimeMillis, the clock that postAtTime uses.
        handler.postAtTime(HoverRunnable(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * A failed task simply returns. On success the token is saved to preferences first. The method
     * then needs the manager's context and a non-empty stored tracking key, and starts a
     * PushHandler on the shared thread's looper by sending it message 1.
     */
    override fun onComplete(task: Task<String>) {
        val manager = associatedKey as PushManager
        if (!task.isSuccessful) {
            ApiLevel.apiLevel
            return
        }
        // A null result is stored as an empty string.
        val token: String = if (task.result != null) task.result else ""
        ApiLevel.apiLevel
        val editor: SharedPreferences.Editor = manager.context.getSharedPreferences("quataren_push", 0).edit()
        editor.putString("push_token", token)
        editor.apply()
        val context: Context? = manager.context
        if (context == null) {
            throw IllegalArgumentException("context is null can't send token.")
        }
        val trackingKey = context.getSharedPreferences("quataren_push", 0).getString("tracking_key", "")
        // A missing or empty tracking key throws only after the token has already been saved.
        if (trackingKey == null || trackingKey == "") {
            throw IllegalArgumentException("appTrackingKey is empty.")
        }
        val handler = PushHandler(context, trackingKey, PushManager.thread.getLooper())
        // The new handler replaces the worker held in the shared PushManager field.
        PushManager.worker = handler
        handler.sendMessage(handler.obtainMessage(1))
    }

    /**
     * Returns a fixed true state when TextCompat reports load state 1. Otherwise it returns a
     * mutable state starting at false and hands that state to a newly registered LoadCallback.
     */
    fun loadState(): State {
        val compat = TextCompat.get()
        if (compat.getLoadState() == 1) {
            return FixedState(true)
        }
        val state = StateFactory.mutableStateOf(false)
        compat.registerCallback(LoadCallback(state, this))
        return state
    }

    fun getSchemeUuid(): UUID = MediaConstants.DEFAULT_UUID

    fun getState(): Int = 1

    /**
     * If a session is already active, a different presentation type reports UNEXPECTED_ERROR to
     * the listener, and the same type dismisses the old session. In both of those cases, and when
     * no session is active, the new authorization still starts afterwards.
     */
    fun authorize(
        authorizingPresentationType: Int,
        sessionId: String,
        token: String,
        environment: Environment,
        listener: AuthorizationListener,
    ) {
        val authorizer = associatedKey as Authorizer
        val session = authorizer.activeSession
        if (session != null) {
            if (session.presentationType != authorizingPresentationType) {
                if (authorizingPresentationType != 1 && authorizingPresentationType != 2) {
                    throw NullPointerException()
                }
                AppLogHolder.instance.logger
                listener.onError(AuthorizationError.UNEXPECTED_ERROR)
            } else {
                AppLogHolder.instance.logger
                authorizer.dismiss(false)
            }
        }
        authorizer.authorize(authorizingPresentationType, sessionId, token, environment, listener)
    }

    /**
     * Each wrapper reports here once it is prepared. Only the call that brings pendingPrepareCount
     * down to zero or below goes on to merge every wrapper's track groups, in wrapper order, into
     * one TrackGroupArray and then notify the period's callback.
     */
    fun onPrepared() {
        val period = associatedKey as StreamPeriod
        // The counter is decremented before the test. For example, with 3 wrappers the first two
        // calls leave 2 and then 1 and return early, and the third call proceeds.
        if (--period.pendingPrepareCount > 0) {
            return
        }
        // Counts, then collects the track groups of every prepared wrapper.
        var total = 0
        for (wrapper in period.sampleStreamWrappers) {
            wrapper.assertPrepared()
            total += wrapper.trackGroups.length
        }
        // Example: wrappers with 2 and 3 groups give an array of 5, with the second wrapper's
        // groups at indices 2 to 4.
        val groups = arrayOfNulls<TrackGroup>(total)
        var groupIndex = 0
        for (wrapper in period.sampleStreamWrappers) {
            wrapper.assertPrepared()
            val count = wrapper.trackGroups.length
            var index = 0
            while (index < count) {
                wrapper.assertPrepared()
                groups[groupIndex] = wrapper.trackGroups.get(index)
                index++
                groupIndex++
            }
        }
        period.trackGroups = TrackGroupArray(groups)
        period.callback.onPrepared(period)
    }

    /**
     * Only settings version 3 is parsed with SettingsParser; any other version logs an error and
     * falls back to SettingsDefaults. Either way the result is built from the stored defaults and
     * the JSON. A missing settings_version makes getInt throw JSONException.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null,
            )
            transform = SettingsDefaults()
        } else {
            transform = SettingsParser(19)
        }
        return transform.buildFromJson(associatedKey as SettingsDefaults, json)
    }

    /**
     * Turns the current pointer list into a LongMap of PointerChange entries keyed by id, pairing
     * each pointer with the snapshot stored from the previous call, and then updates that stored
     * map. A pointer seen for the first time uses its own time and position as its previous values
     * and counts as previously up.
     */
    fun produceChanges(event: PayloadHolder, calculator: PositionCalculator): PayloadHolder {
        val previous = associatedKey as LongMap
        val pointers = event.payload as List<*>
        val changes = LongMap(pointers.size)
        val size = pointers.size
        for (i in 0 until size) {
            val data = pointers[i] as PointerData
            val id = data.id
            val last = previous.get(id) as PointerSnapshot?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (last == null) {
                previousTime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousTime = last.uptime
                previousDown = last.down
                // Snapshots store screen positions, so the previous position is converted with the
                // calculator's toLocal before it goes into the change.
                previousPosition = calculator.toLocal(last.screenPosition)
            }
            val key = data.id
            changes.put(
                key,
                PointerChange(
                    key, data.uptime, data.position, data.down, data.pressure, previousTime, previousPosition,
                    previousDown, data.type, data.historicalData, data.scrollDelta, data.originalPosition,
                ),
            )
            val down = data.down
            // Only pointers that are still down are remembered. A released pointer is removed, so
            // its next press is treated as a first sighting.
            if (down) {
                previous.put(id, PointerSnapshot(data.uptime, data.screenPosition, down))
            } else {
                previous.remove(id)
            }
        }
        return PayloadHolder(6, changes, event)
    }

    /**
     * Reads the settings file as JSON. It returns null when the file is absent, unreadable or not
     * valid JSON, and the finally block always hands the stream to IoUtils, which receives null
     * when the file was missing.
     */
    fun readCachedSettings(): JSONObject? {
        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE; each message is written only when its
        // level is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var stream: FileInputStream? = null
        try {
            val file = associatedKey as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(file)
            val text = IoUtils.readStream(stream)
            return JSONObject(text)
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            IoUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    fun detach(dispatcher: EventDispatcher) {}

    fun requiresSecure(type: String): Boolean = false
}
