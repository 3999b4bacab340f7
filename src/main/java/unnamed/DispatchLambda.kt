/*
 * Packs many small zero-argument actions into one callback type, chosen by an integer kind. invoke
 * casts the stored target to the type that kind expects, then reads, builds or changes something
 * on it. Some kinds return a new object, and others return Unit after a side effect. Several kinds
 * share one shape: input-method lookups, input connections, and layout invalidation of field
 * nodes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import accounts.AccountSession

import anim.AnimationEndListener

import banner.BannerLoadListener
import banner.EventQueue

import collections.AutoDisposer

import com.adobe.marketing.mobile.assurance.internal.ui.AssuranceActivity
import com.amplitude.android.internal.locators.ComposeViewTargetLocator

import content.ContentState

import contexts.ContextElement

import dispatch.ItemClickListener

import draw.Painter

import editing.FieldModifierNode
import editing.FieldNode

import files.UnfollowEventParams

import functions.Listener

import gestures.GestureState
import gestures.MainHandler

import graphics.Brush

import images.BitmapLoader

import input.ExpandClickListener
import input.LayoutListener

import java.io.File

import keyboard.KeyboardController

import kotlin.jvm.internal.Lambda

import layout.Entry

import lifecycle.ActivityState

import logging.LogConfig

import media.Controller

import modifiers.NodeFactory

import navigation.NavigationGraph
import navigation.NavigationHost

import nodes.ResultStatus

import paging.Pager

import player.ScopeOwner

import plugins.PluginHost

import positioning.PositionDispatcher

import prefs.FileProvider

import providers.ScopedProvider

import scopes.Scope

import screens.SessionUi

import scroll.ScrollTarget

import storage.ReviewViewHolder

import sync.SyncConfig

import tasks.Handle
import tasks.PlayerHolder
import tasks.ScopeLauncher
import tasks.ViewPagerPageChangeListener

import theme.Colors

import toggles.ToggleController

import values.ValueSource

// Zero-argument callback whose action on [target] is selected by [kind].
class DispatchLambda(val target: Any?, val kind: Int) : Lambda<Any?>(0), Listener {
    /**
     * Each kind casts the target to its own type, so a target of the wrong type throws
     * ClassCastException. Any kind not listed falls into the last branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Returns the first entry whose owner is active. It returns null for an empty list or when
        // no owner is active.
        0 -> (target as List<*>).firstOrNull { (it as Entry).owner.isActive() } as Entry?
        1 -> ContentState(target as ValueSource, emptyMap())
        2 -> {
            (target as Painter).repaint()
            Unit
        }
        3 -> LoggerHolder((target as ComposeViewTargetLocator).a)
        // Sets the listener's state to the shared EventQueue instance.
        4 -> {
            (target as BannerLoadListener).state.setValue(EventQueue.instance)
            Unit
        }
        5 -> (target as GestureState).current()
        6 -> {
            // The DEFAULT value is read and discarded. The result is a new MainHandler for the
            // scroll target, built with 0.0f.
            MainHandler.DEFAULT
            MainHandler(target as ScrollTarget, 0.0f)
        }
        7 -> {
            val dispatcher = target as PositionDispatcher
            // pending is cleared before dispatch runs. The trace section ends in finally, so it is
            // closed even when dispatch throws.
            dispatcher.pending = null
            Trace.beginSection("OnPositionedDispatch")
            try {
                dispatcher.dispatch()
            } finally {
                Trace.endSection()
            }
            Unit
        }
        8 -> {
            val lock = ReviewViewHolder.lock
            val file = target as File
            // The removal runs under ReviewViewHolder.lock and is keyed by absolute path. A
            // relative File and an absolute File for the same location therefore remove the same
            // entry.
            synchronized(lock) {
                ReviewViewHolder.activePaths.remove(file.absolutePath)
            }
            Unit
        }
        9 -> {
            (target as Handle).dispose()
            Unit
        }
        // Looks up the input-method service through the view's context and casts it to
        // InputMethodManager.
        10 -> ((target as ExpandClickListener).view as View).context.getSystemService("input_method") as InputMethodManager
        // Creates a connection that is not a full editor for the listener's view.
        11 -> BaseInputConnection((target as LayoutListener).view, false)
        12 -> com.bumptech.glide.d_2.M("androidx.fragment.app.FragmentActivity", ((target as PluginHost).config as SyncConfig).loader())
        // Clears the cached layout, then marks layout, measure and draw as needed. Returns true.
        13 -> (target as FieldNode).let { it.cachedLayout = null; ResultStatus.markLayout(it); ResultStatus.markMeasure(it); ResultStatus.markDraw(it); true }
        14 -> (target as FieldModifierNode).let { it.cachedLayout = null; ResultStatus.markLayout(it); ResultStatus.markMeasure(it); ResultStatus.markDraw(it); true }
        15 -> ScopedProvider(target as Scope)
        16 -> {
            val pager = target as Pager
            val requestedIndex = pager.requestedIndex
            val counter = pager.counter
            // The counter goes up only while it still equals the requested index. For example,
            // with index 3 and counter 3, the counter becomes 4; if the counter is already 4, it
            // stays 4.
            if (requestedIndex == counter.intValue()) {
                counter.setIntValue(counter.intValue() + 1)
            }
            Unit
        }
        17 -> {
            val file = (target as FileProvider).invoke() as File
            // Any extension other than exactly preferences_pb throws IllegalStateException. A
            // matching file is returned in its absolute form.
            if (UnfollowEventParams.extensionOf(file) != "preferences_pb") {
                throw IllegalStateException("File extension for file: $file does not match required extension for Preferences file: preferences_pb".toString())
            }
            file.absoluteFile
        }
        18 -> {
            val expanded = (target as ToggleController).expanded
            // Flips the stored flag. The value must be a Boolean, or the cast fails.
            expanded.setValue(!(expanded.getValue() as Boolean))
            Unit
        }
        19 -> ((target as KeyboardController).view as View).context.getSystemService("input_method") as InputMethodManager
        20 -> BaseInputConnection((target as AnimationEndListener).view, false)
        21 -> {
            val host = target as NavigationHost
            val context = host.context
            val navigatorProvider = host.navigatorProvider
            // Returns a new, empty NavigationGraph.
            NavigationGraph()
        }
        22 -> BitmapLoader.create(target as Context)
        23 -> {
            // A null controller is allowed, and only a non-null one has its callback cleared.
            val controller = target as Controller?
            if (controller != null) {
                controller.setCallback(null)
            }
            Unit
        }
        24 -> {
            val session = target as AccountSession
            val resolver = session.resolver
            val config = session.config
            // Passes the session to its resolver together with the config key, the token and the
            // config settings.
            resolver.resolve(session, config.key, session.token, config.settings)
        }
        25 -> (target as ActivityState).value as PlayerHolder
        26 -> (target as NodeFactory).create()
        27 -> {
            val activity: Activity = target as AssuranceActivity
            val window = activity.window
            val color = Colors.surface
            // The status bar and the navigation bar both get the same ARGB value of the surface
            // color.
            window.statusBarColor = Brush.toArgb(color)
            activity.window.navigationBarColor = Brush.toArgb(color)
            Unit
        }
        28 -> {
            ViewPagerPageChangeListener.scheduler
            val dispatcher = ItemClickListener.dispatcher
            val job = ScopeLauncher.newJob()
            // Builds a scope from the item dispatcher and a new job, combined with the owner's
            // context element.
            ScopeLauncher.scopeOf(
                com.bumptech.glide.ImageResponseCallback.I(dispatcher, job).combine((target as ScopeOwner).element as ContextElement)
            )
        }

        else -> {
            (target as SessionUi).session.platform
            // The target is still cast to SessionUi, so a wrong type throws before anything
            // starts. AssuranceActivity is started only when an app context exists. When it does
            // not, only LogConfig's fallback is read.
            val context = AutoDisposer.appContext()
            val intent = Intent(context, AssuranceActivity::class.java)
            intent.addFlags(65536)
            intent.addFlags(131072)
            intent.addFlags(268435456)
            var started: Unit? = null
            if (context != null) {
                context.startActivity(intent)
                started = Unit
            }
            if (started == null) {
                LogConfig.instance.fallback
            }
            Unit
        }
    }
}
