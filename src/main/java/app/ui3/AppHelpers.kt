/*
 * Collects unrelated helpers behind an abstract class whose companion holds static functions:
 * analytics dispatch through Adjust and MobileCore, Compose UI pieces (a PIN error button row, a
 * header text, a dial-pad row and a theme provider), channel construction, Bundle and span
 * builders, range checks, a blocking HTTP request returning a PushTask, and small context, key and
 * window utilities. The composable functions share one pattern: open a restart group, compare
 * their parameters with the composer to decide whether to skip, build a row node by creating it
 * when inserting and reusing it otherwise, then register a restart lambda holding the same
 * arguments. Remembered values are read with nextSlot and replaced through updateValue only when
 * their inputs changed or the slot still holds ComposerSlots.empty, so callbacks and colours keep
 * their identity between recompositions. The other helpers keep no state beyond three nullable
 * static holders on the companion.
 */
package app.ui3

import align.TextAlignment
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Size
import android.util.SizeF
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.Window
import androidx.compose.ui.platform.LocalContext
import com.adobe.marketing.mobile.Event
import app.task.PushTask
import app.text.span.ViewFinder
import builders.Builders
import channels.BufferedQueue
import channels.ChannelCapacity
import channels.ConflatedQueue
import channels.OverflowPolicy
import colormath.LogUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import app.product.ProductUtils
import controls.ThemeRestart
import dialpad.DialPadDimens
import enums.EntryList
import events.AppEvent
import fonts.Families
import fonts.Weight
import graphics.ColorValue
import graphics.DataStore
import graphics.ResultStatus
import helpers.ComposeHelpers
import http.HttpRequest
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import lambdas.ComposableBlock
import lambdas.ComposableBlocks
import layout.Arrangements
import layout.RowItems
import layout.RowPolicies
import layout.SpacedArrangement
import logging.Logger
import material.ColorLocals
import material.ContentAlphaLocals
import material.ContentColorLocals
import material.RippleThemeDefaults
import material.ShapeLocals
import material.TextComponent
import material.ThemeColors
import material.ThemeShapes
import material.ThemeTypography
import material.TypographyLocals
import measure.LayoutMaterializer
import com.adobe.marketing.mobile.MobileCore
import node.NodeSetters
import painting.ColorUtils
import pin.PinError
import pinerror.PinErrorLabels
import pinerror.PinErrorRestart
import pinpad.DigitLambda
import pinpad.PinActionLambda
import pinpad.PinRetryLambda
import platform.PlatformLocals
import platform.ViewConfig
import restarts.RestartLambda
import ripple.RippleFactory
import ripple.RippleLocals
import runtime.ComposeHolder
import runtime.ComposeOps
import runtime.ComposerSlots
import runtime.ProvidedEntry
import selection.SelectionColors
import selection.SelectionLocals
import app.core3.JsonUtils
import texts.TextLambda
import theme.ThemeValues
import themecontent.ThemeContentLambda
import typography.TextStyleSpec
import ui.Alignments
import ui.EmptyModifier
import ui.UiModifier
import unit.DensityInfo
import unit.Direction

/**
 * Subclasses supply the abstract write, result, measurement, animation, error and event hooks;
 * apart from awaitMonitor, every concrete helper lives in the companion and needs no instance.
 */
abstract class AppHelpers {

    /** Waits until no other thread holds this object's monitor. */
    open fun awaitMonitor() {
        // Entering and leaving an empty synchronized block blocks while another thread owns the
        // monitor, and by the Java memory model also makes writes that thread made before
        // releasing it visible to the caller.
        synchronized(this) {
        }
    }

    @Throws(IOException::class)
    abstract fun writeBytes(src: ByteArray, offset: Int, length: Int)

    abstract fun awaitResult(type: kotlin.jvm.internal.e_2): Any?

    abstract fun measureMargins(v: View, layoutParams: ViewGroup.MarginLayoutParams?): Int

    abstract fun pendingCount(): Int

    abstract fun animateView(count: Int, view: View): ViewPropertyAnimator

    abstract fun onError(e: Throwable)

    abstract fun onEvent(e: AppEvent)

    abstract fun copyWith(transform: kotlin.jvm.internal.e_2, val1: Any?): AppHelpers

    companion object {
        /**
         * Process-wide mutable slots exposed as plain static fields; they start null and no method
         * below assigns or reads them, so whoever sets them owns their lifecycle.
         */
        @JvmField
        var primaryHolder: ResultStatus? = null

        @JvmField
        var secondaryHolder: DataStore? = null

        @JvmField
        var tertiaryHolder: ColorUtils? = null

        @JvmStatic
        fun trackAdjustEvent(
            eventName: String,
            parameters: Map<String, String?>,
        ) {
            // Only non-empty values are sent as partner parameters
            val clean = buildMap {
                // Null and empty values are dropped before logging or sending, so the log line and
                // the partner parameters always agree; for example {"item" to "42", "coupon" to
                // "", "ref" to null} keeps only item=42.
                parameters.forEach { (key, value) ->
                    if (!value.isNullOrEmpty()) {
                        put(key, value)
                    }
                }
            }

            // Logs the event name directly followed by the filtered map, so a "purchase" event
            // with item=42 logs as purchase{item=42}.
            jp.bravevel.shopchannel.utils.AppLog.d("$eventName$clean")

            // The AdjustEvent is built and sent in one step; each surviving key becomes a partner
            // parameter, in the map's iteration order.
            Adjust.trackEvent(
                AdjustEvent(eventName).apply {
                    clean.forEach { (key, value) ->
                        addPartnerParameter(key, value)
                    }
                }
            )
        }

        /** Converts the bits of [idx], read as an unsigned value, to a double. */
        @JvmStatic
        fun longToDouble(idx: Long): Double = (idx ushr 11).toDouble() * 2048 + (idx and 0x7ffL)

        /**
         * Draws a row holding a cancel action and, when the error is retryable, a retry action;
         * both route through onAction, and cancel also gets the hosting activity, which is why the
         * body stops early without one.
         */
        @JvmStatic
        fun PinErrorButtons(
            modifier: UiModifier,
            pinError: PinError?,
            onAction: (Any?) -> Unit,
            composer: ComposeHolder,
            changed: Int,
        ) {
            composer.startRestartGroup(-787762350)

            // Each parameter has a three-bit field in changed; a field of zero means the caller
            // gave no information, so the composer is asked and the field becomes 4 when the value
            // differs or 2 when it is the same.
            var dirty = if (changed and 0xe == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }

            // Same test for pinError in the next field: 32 means it changed, 16 that it is the
            // same.
            if (changed and 0x70 == 0) {
                dirty = dirty or (if (composer.changed(pinError)) 32 else 16)
            }

            // onAction is compared by instance rather than by equality, giving 256 for a different
            // lambda object and 128 for the same one.
            if (changed and 0x380 == 0) {
                dirty = dirty or (if (composer.changedInstance(onAction)) 256 else 128)
            }

            // The mask keeps bit 0 and the low two bits of each field; it equals 146 (2 + 16 +
            // 128) only when all three parameters are the same and nothing forces a run, and even
            // then the body is skipped only while the composer reports it may skip.
            if (dirty and 0x2db == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The Context comes from the LocalContext composition local and is unwrapped
                // through findActivity below, since the cancel action needs the Activity itself.
                val activity = (composer.consume(LocalContext) as Context).findActivity()

                // Without an activity nothing is emitted; the restart group is still closed and
                // given a restart lambda so a later recomposition can try again.
                if (activity == null) {
                    composer.endRestartGroup()?.block = PinErrorRestart(modifier, pinError, onAction, changed, 1)
                    return
                }

                val horizontalArrangement = Arrangements.buttonRow
                composer.startReplaceableGroup(693286680)

                val measurePolicy = RowPolicies.measurePolicy(horizontalArrangement, Alignments.rowVertical, composer, 6)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(PlatformLocals.density) as DensityInfo
                val layoutDirection = composer.consume(PlatformLocals.layoutDirection) as Direction
                val viewConfiguration = composer.consume(PlatformLocals.viewConfiguration) as ViewConfig

                val factory = NodeSetters.nodeConstructor

                val content = LayoutMaterializer.materializerOf(modifier)

                composer.startNode()

                // When the composer is inserting, a new layout node comes from the factory; on
                // recomposition the existing node is reused, and this choice must match the
                // startNode call above.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }

                composer.nodeExpected = false
                // Measure policy, density and layout direction are written onto the node before
                // its content runs, so the row measures with the current locals.
                ComposeOps.set(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                ComposeOps.set(density, composer, NodeSetters.setDensity)
                ComposeOps.set(layoutDirection, composer, NodeSetters.setLayoutDirection)

                // Runs the modifier's materialized content against the node after the view
                // configuration has been updated on it.
                ComposeHelpers.invokeContent(
                    0,
                    content,
                    ComposeHelpers.updatedNode(composer, viewConfiguration, NodeSetters.setViewConfiguration, composer),
                    composer,
                    2058660585
                )

                val base = EmptyModifier.instance
                val cancelModifier = androidx.compose.ui.platform.a_2.a(base, "pinErrorCancelButton")
                // The cancel entry gets a PinActionLambda built from onAction and the activity; a
                // fresh lambda is made on every pass, unlike the remembered retry lambda below.
                com.bumptech.glide.f_2.i(PinActionLambda(onAction, activity, 1), cancelModifier, PinErrorLabels.cancel, composer, 805306416)

                composer.startReplaceableGroup(-1273821308)

                // The retry button is only offered when the error allows another attempt
                if (pinError != null && pinError.retryable) {
                    // A retryable error adds the second entry; a null pinError or one with
                    // retryable false leaves only cancel.
                    val retryModifier = androidx.compose.ui.platform.a_2.a(base, "pinErrorRetryButton")
                    composer.startReplaceableGroup(1157296644)

                    val actionChanged = composer.changed(onAction)
                    var onRetry = composer.nextSlot()

                    // The retry lambda is rebuilt only when onAction changed or the slot is still
                    // empty, so downstream composables see the same instance across
                    // recompositions.
                    if (actionChanged || onRetry === ComposerSlots.empty) {
                        onRetry = PinRetryLambda(onAction, 3)
                        composer.updateValue(onRetry)
                    }

                    composer.end(false)
                    @Suppress("UNCHECKED_CAST")
                    com.bumptech.glide.f_2.i(onRetry as () -> Unit, retryModifier, PinErrorLabels.retry, composer, 805306416)
                }

                // Closes the node and the groups opened for the row, in the reverse order they
                // were started.
                Builders.endRowGroups(composer, false, false, true, false)
                composer.end(false)
            }

            // endRestartGroup returns null when nothing read during this pass can trigger a
            // restart, and then there is nothing to register.
            val x1 = composer.endRestartGroup() ?: return

            // The restart lambda replays this call with the original arguments and the caller's
            // changed flags.
            x1.block = PinErrorRestart(modifier, pinError, onAction, changed, 0)
        }

        @JvmStatic
        fun assuranceSubHeader(text: String, composer: ComposeHolder, changed: Int) {
            // Renders text as a single header row; only the text parameter takes part in skipping.
            composer.startRestartGroup(-1934510218)

            // Unlike PinErrorButtons, the composer is always asked here, and the answer (4
            // changed, 2 same) is ORed onto whatever the caller passed.
            val dirty = changed or (if (composer.changed(text)) 4 else 2)

            // The mask 0xb keeps bits 0, 1 and 3, so the comparison with 2 holds only when the
            // text is unchanged and bits 0 and 3 are clear.
            if (dirty and 0xb == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val base = EmptyModifier.instance
                val rowModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                val horizontalArrangement = Arrangements.headerRow
                val verticalAlignment = Alignments.rowVertical
                composer.startReplaceableGroup(693286680)

                // Builds the row's measure policy from the header arrangement and vertical
                // alignment before the node is created, so both are ready when it is configured.
                val measurePolicy = RowPolicies.measurePolicy(horizontalArrangement, verticalAlignment, composer, 54)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(PlatformLocals.density) as DensityInfo
                val layoutDirection = composer.consume(PlatformLocals.layoutDirection) as Direction
                val viewConfiguration = composer.consume(PlatformLocals.viewConfiguration) as ViewConfig

                val factory = NodeSetters.nodeConstructor

                val content = LayoutMaterializer.materializerOf(rowModifier)

                composer.startNode()

                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }

                composer.nodeExpected = false
                ComposeOps.set(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                ComposeOps.set(density, composer, NodeSetters.setDensity)
                ComposeOps.set(layoutDirection, composer, NodeSetters.setLayoutDirection)

                ComposeHelpers.invokeContent(
                    0,
                    content,
                    ComposeHelpers.updatedNode(composer, viewConfiguration, NodeSetters.setViewConfiguration, composer),
                    composer,
                    2058660585
                )

                // The style fixes the foreground colour, emphasis weight and standard family;
                // colours and sizes left as 0L or null in the call below fall back to this style.
                val style = TextStyleSpec(
                    ColorValue.foreground,
                    com.bumptech.glide.f_2.B(16),
                    Weight.emphasis,
                    Families.standard,
                    0L,
                    TextAlignment(3),
                    0L,
                    4177880
                )

                // The text's own change bits (dirty and 0xe) are passed on with 0x30 added for the
                // modifier, so the text composable can skip when the header text is unchanged.
                TextComponent.text(
                    text,
                    androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.c_2.l(base, 2),
                        "assuranceSubHeader"
                    ),
                    0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    style,
                    composer,
                    dirty and 0xe or 0x30,
                    0,
                    65532
                )

                // Closes the row's node and groups once the single text child has been emitted.
                Builders.endRowGroups(composer, false, true, false, false)
            }

            val x1 = composer.endRestartGroup() ?: return

            // Restarts replay the call with the same text and incoming flags.
            x1.block = TextLambda(text, changed, 0)
        }

        /** Bit 1 of [mask] selects the default capacity, bit 2 the default overflow policy. */
        @JvmStatic
        fun createChannel(capacity: Int, mask: Int, overflow: OverflowPolicy): BufferedQueue {
            // The arguments are copied into local vars so the mask bits can overwrite them before
            // the capacity switch.
            var capacityValue = capacity
            var policy = overflow

            // Mask bit 1 replaces any passed capacity with 0.
            if (mask and 1 != 0) {
                capacityValue = 0
            }

            // Mask bit 2 replaces any passed policy with SUSPEND; with mask 3 the result is always
            // BufferedQueue(0).
            if (mask and 2 != 0) {
                policy = OverflowPolicy.SUSPEND
            }

            // The capacity value picks the queue kind; for example createChannel(5, 0,
            // DROP_OLDEST) takes the else branch and yields ConflatedQueue(5, DROP_OLDEST), while
            // createChannel(5, 2, DROP_OLDEST) yields BufferedQueue(5).
            return when (capacityValue) {
                -2 -> if (policy == OverflowPolicy.SUSPEND) {
                    // Capacity -2 with SUSPEND uses the default capacity from ChannelCapacity;
                    // with any other policy it becomes a one-slot ConflatedQueue under that
                    // policy.
                    BufferedQueue(ChannelCapacity.defaultCapacity)
                } else {
                    ConflatedQueue(1, policy)
                }

                -1 -> {
                    // Capacity -1 only accepts SUSPEND and then always yields a one-slot
                    // DROP_OLDEST queue; any other policy throws IllegalArgumentException.
                    if (policy != OverflowPolicy.SUSPEND) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }

                    ConflatedQueue(1, OverflowPolicy.DROP_OLDEST)
                }

                // Capacity 0 with a non-suspending policy cannot buffer nothing and drop at once,
                // so it becomes a one-slot ConflatedQueue under that policy.
                0 -> if (policy == OverflowPolicy.SUSPEND) {
                    BufferedQueue(0)
                } else {
                    ConflatedQueue(1, policy)
                }

                // Int.MAX_VALUE ignores the policy entirely, since such a buffer never overflows.
                Int.MAX_VALUE -> BufferedQueue(Int.MAX_VALUE)

                else -> if (policy == OverflowPolicy.SUSPEND) {
                    // Any other capacity is used as the buffer size, with the policy deciding
                    // between a suspending and a dropping queue.
                    BufferedQueue(capacityValue)
                } else {
                    ConflatedQueue(capacityValue, policy)
                }
            }
        }

        @JvmStatic
        fun ProvideTheme(
            colors: ThemeColors,
            typography: ThemeTypography,
            shapes: ThemeShapes,
            content: ComposableBlock,
            composer: ComposeHolder,
            changed: Int,
        ) {
            // restartColors starts as the argument and becomes the resolved colours later, so the
            // restart lambda replays with what was actually used.
            var restartColors = colors
            composer.startRestartGroup(-891417079)

            // OR-ing 0x92 marks colors, typography and shapes as the same (2, 16, 128), so only
            // content's field and bit 0 can stop a skip.
            val dirty = changed or 0x92
            val typographyValue: ThemeTypography
            val shapesValue: ThemeShapes

            // 1170 is 146 plus 1024, the same value 2 in content's field; the body is skipped only
            // when the caller reports content unchanged and the composer may skip.
            if (dirty and 0x16db == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                typographyValue = typography
                shapesValue = shapes
            } else {
                composer.startDefaults()

                val colorsValue: ThemeColors
                val contentDirty: Int

                // Bit 0 of changed together with valid defaults means the defaults were already
                // computed, so the arguments are kept as given.
                if (changed and 1 != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    contentDirty = dirty and 0x3fe.inv()
                    colorsValue = colors
                    typographyValue = typography
                    shapesValue = shapes
                } else {
                    // Otherwise colours, typography and shapes are read from the current
                    // composition locals rather than the arguments.
                    colorsValue = composer.consume(ColorLocals.localColors) as ThemeColors
                    typographyValue = composer.consume(TypographyLocals.local) as ThemeTypography
                    shapesValue = composer.consume(ShapeLocals.local) as ThemeShapes
                    contentDirty = dirty and 0x3fe.inv()
                }

                composer.endDefaults()
                composer.startReplaceableGroup(-492369756)

                // The theme colours object is created once per composition slot as a copy of the
                // resolved colours; later passes reuse the same instance.
                var remembered = composer.nextSlot()
                val empty = ComposerSlots.empty

                if (remembered === empty) {
                    val copy = ThemeColors(
                        colorsValue.primary(),
                        (colorsValue.primaryVariantState.value as ColorValue).value,
                        (colorsValue.secondaryState.value as ColorValue).value,
                        (colorsValue.secondaryVariantState.value as ColorValue).value,
                        (colorsValue.backgroundState.value as ColorValue).value,
                        colorsValue.surface(),
                        (colorsValue.errorState.value as ColorValue).value,
                        (colorsValue.onPrimaryState.value as ColorValue).value,
                        (colorsValue.onSecondaryState.value as ColorValue).value,
                        (colorsValue.onBackgroundState.value as ColorValue).value,
                        colorsValue.onSurface(),
                        (colorsValue.onErrorState.value as ColorValue).value,
                        colorsValue.isLight(),
                    )
                    composer.updateValue(copy)
                    remembered = copy
                }

                composer.end(false)

                // The remembered colors are kept and refreshed with the current values
                val themeColors = remembered as ThemeColors
                // Every state of the remembered object is written on each pass, so readers holding
                // this ThemeColors see current values without the object being replaced.
                val backgroundState = themeColors.backgroundState
                themeColors.primaryState.value = ColorValue(colorsValue.primary())
                themeColors.primaryVariantState.value = ColorValue((colorsValue.primaryVariantState.value as ColorValue).value)
                themeColors.secondaryState.value = ColorValue((colorsValue.secondaryState.value as ColorValue).value)
                themeColors.secondaryVariantState.value = ColorValue((colorsValue.secondaryVariantState.value as ColorValue).value)
                backgroundState.value = ColorValue((colorsValue.backgroundState.value as ColorValue).value)
                themeColors.surfaceState.value = ColorValue(colorsValue.surface())
                themeColors.errorState.value = ColorValue((colorsValue.errorState.value as ColorValue).value)
                themeColors.onPrimaryState.value = ColorValue((colorsValue.onPrimaryState.value as ColorValue).value)
                themeColors.onSecondaryState.value = ColorValue((colorsValue.onSecondaryState.value as ColorValue).value)
                themeColors.onBackgroundState.value = ColorValue((colorsValue.onBackgroundState.value as ColorValue).value)
                themeColors.onSurfaceState.value = ColorValue(colorsValue.onSurface())
                themeColors.onErrorState.value = ColorValue((colorsValue.onErrorState.value as ColorValue).value)
                themeColors.isLightState.value = colorsValue.isLight()

                // The ripple indication is created here and provided to the content further down.
                val indication = RippleFactory.create(composer)
                composer.startReplaceableGroup(-721696685)

                val primary = themeColors.primary()
                val background = (backgroundState.value as ColorValue).value
                composer.startReplaceableGroup(35572910)

                // Content colour is derived from the theme for the background; when the theme has
                // no matching colour it falls back to the inherited content colour local.
                var contentColor = ColorLocals.contentColorFor(themeColors, background)

                if (contentColor == ColorValue.unspecified) {
                    contentColor = (composer.consume(ContentColorLocals.local) as ColorValue).value
                }

                restartColors = colorsValue

                composer.end(false)
                composer.startReplaceableGroup(1999054879)
                // Resolves one of two alphas (0.74 or 0.6) through ThemeValues; the result tints
                // the content colour into the background that selection contrast is measured
                // against.
                val alpha = ThemeValues.resolve(0.74f, 0.6f, composer)
                composer.end(false)

                val handleBackground = ColorValue.withAlpha(alpha, contentColor)
                val primaryKey = ColorValue(primary)
                val backgroundKey = ColorValue(background)
                val handleKey = ColorValue(handleBackground)
                composer.startReplaceableGroup(1618982084)

                // Selection colours are recomputed only when primary, background or the tinted
                // colour changed, or on the first pass.
                val colorsChanged = composer.changed(primaryKey) or composer.changed(backgroundKey) or composer.changed(handleKey)
                var selection = composer.nextSlot()

                if (colorsChanged || selection === empty) {
                    val handle = themeColors.primary()
                    // Contrast is measured at the two candidate selection alphas, 0.4 and 0.2, of
                    // primary over the tinted colour and background.
                    val highContrast = LogUtils.contrastRatio(primary, 0.4f, handleBackground, background)
                    val lowContrast = LogUtils.contrastRatio(primary, 0.2f, handleBackground, background)
                    var high = 0.4f
                    var selectionAlpha: Float

                    // At least 4.5 at 0.4 keeps that stronger alpha; otherwise 0.2 is the
                    // fallback.
                    if (highContrast >= 4.5f) {
                        selectionAlpha = 0.4f
                    } else {
                        selectionAlpha = 0.2f

                        // A search runs only when 0.2 reaches 4.5 but 0.4 does not, so the answer
                        // lies between them.
                        if (!(lowContrast < 4.5f)) {
                            // Binary search for an alpha whose contrast ratio is just above 4.5
                            var low = 0.2f
                            selectionAlpha = 0.4f

                            // At most seven halvings; for example if 0.3 gives 4.6, the value 4.6
                            // / 4.5 − 1 ≈ 0.022 exceeds 0.01, so low becomes 0.3 and the next try
                            // is 0.35.
                            for (attempt in 0 until 7) {
                                val ratio = LogUtils.contrastRatio(primary, selectionAlpha, handleBackground, background) / 4.5f - 1.0f

                                // Stops once the ratio is at or up to 1% above 4.5; if seven tries
                                // never land in that band, the last midpoint is used.
                                if (0.0f <= ratio && ratio <= 0.01f) {
                                    break
                                }

                                // Too little contrast means the alpha is too strong, so it becomes
                                // the new upper bound; enough contrast raises the lower bound.
                                if (ratio < 0.0f) {
                                    high = selectionAlpha
                                } else {
                                    low = selectionAlpha
                                }

                                selectionAlpha = (high + low) / 2.0f
                            }
                        }
                    }

                    selection = SelectionColors(handle, ColorValue.withAlpha(selectionAlpha, primary))
                    composer.updateValue(selection)
                }

                composer.end(false)

                // Seven composition locals are bound for the content: colours, content alpha,
                // indication, ripple theme, shapes, selection colours and typography.
                val providers = arrayOfNulls<ProvidedEntry>(7)
                val selectionColors = selection as SelectionColors
                composer.end(false)
                providers[0] = ColorLocals.localColors.provides(themeColors)

                val alphaLocal = ContentAlphaLocals.local
                composer.startReplaceableGroup(629162431)
                // Content alpha resolves from 1.0 or 0.87 in the same way as the alpha above.
                val contentAlpha = ThemeValues.resolve(1.0f, 0.87f, composer)
                composer.end(false)

                providers[1] = alphaLocal.provides(contentAlpha)
                providers[2] = androidx.compose.foundation.d_2.a.provides(indication)
                providers[3] = RippleLocals.theme.provides(RippleThemeDefaults.instance)
                providers[4] = ShapeLocals.local.provides(shapesValue)
                providers[5] = SelectionLocals.local.provides(selectionColors)
                providers[6] = TypographyLocals.local.provides(typographyValue)

                // The content block is wrapped with the resolved typography and its own change
                // bits so it can skip when unchanged.
                ComposeOps.provide(
                    providers,
                    ComposableBlocks.create(-1740102967, ThemeContentLambda(typographyValue, contentDirty, 1, content), composer),
                    composer,
                    56
                )
            }

            val x1 = composer.endRestartGroup() ?: return

            // Replays with the resolved colours but the given typography and shapes when defaults
            // were kept.
            x1.block = ThemeRestart(restartColors, typographyValue, shapesValue, content, changed, 1)
        }

        @JvmStatic
        fun DialPadRow(digits: List<String>, onClick: (String) -> Unit, composer: ComposeHolder, changed: Int) {
            // There is no skip check, so the row body reruns on every recomposition of this group.
            composer.startRestartGroup(-1662531165)

            val base = EmptyModifier.instance
            val rowModifier = androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.layout.c_2.c(base, 1.0f),
                "dialPadRow"
            )
            // Buttons are spaced by the dial-pad default spacing; an empty digits list still emits
            // the empty row.
            val horizontalArrangement = SpacedArrangement(DialPadDimens.defaults.spacing)
            composer.startReplaceableGroup(693286680)

            val measurePolicy = RowPolicies.measurePolicy(horizontalArrangement, Alignments.rowVertical, composer, 6)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(PlatformLocals.density) as DensityInfo
            val layoutDirection = composer.consume(PlatformLocals.layoutDirection) as Direction
            val viewConfiguration = composer.consume(PlatformLocals.viewConfiguration) as ViewConfig

            val factory = NodeSetters.nodeConstructor

            val content = LayoutMaterializer.materializerOf(rowModifier)

            composer.startNode()

            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }

            composer.nodeExpected = false
            ComposeOps.set(measurePolicy, composer, NodeSetters.setMeasurePolicy)
            ComposeOps.set(density, composer, NodeSetters.setDensity)
            ComposeOps.set(layoutDirection, composer, NodeSetters.setLayoutDirection)

            ComposeHelpers.invokeContent(
                0,
                content,
                ComposeHelpers.updatedNode(composer, viewConfiguration, NodeSetters.setViewConfiguration, composer),
                composer,
                2058660585
            )

            composer.startReplaceableGroup(1696320498)

            // Each digit gets its own label block and click lambda; the remembered slots are read
            // in list order, so the order of digits decides which slot each one reuses.
            for (digit in digits) {
                val color = ColorValue.foreground
                val itemModifier = RowItems.itemOf(androidx.compose.foundation.layout.a_2.a(base))
                val label = ComposableBlocks.create(789330040, TextLambda(digit), composer)
                composer.startReplaceableGroup(511388516)

                // The click lambda is rebuilt when either the callback or the digit text changed,
                // so reordering digits refreshes the affected buttons.
                val clickChanged = composer.changed(onClick) or composer.changed(digit)
                var clickAction = composer.nextSlot()

                if (clickChanged || clickAction === ComposerSlots.empty) {
                    clickAction = DigitLambda(1, digit, onClick)
                    composer.updateValue(clickAction)
                }

                composer.end(false)
                // The remembered DigitLambda is cast to a no-argument action; it calls onClick
                // with its digit.
                @Suppress("UNCHECKED_CAST")
                ViewFinder.dialButton(itemModifier, label, color, clickAction as () -> Unit, composer, 432)
            }

            Builders.endRowGroups(composer, false, false, true, false)
            composer.end(false)

            val x1 = composer.endRestartGroup() ?: return

            // The restart lambda captures digits and onClick, so restarts reuse the same list
            // instance.
            x1.block = RestartLambda(digits, changed, 11, onClick)
        }

        /** Sets [what] on the range, replacing an identical exclusive span already there. */
        @JvmStatic
        fun setUniqueSpan(s: SpannableStringBuilder, what: Any, start: Int, end: Int) {
            // getSpans returns every span of the same class overlapping the range, but only exact
            // matches are removed; a StyleSpan on 2..6 survives a call for 2..5, while one on 2..5
            // with exclusive flags is replaced.
            for (span in s.getSpans(start, end, what.javaClass)) {
                val spanStart = s.getSpanStart(span)
                val spanEnd = s.getSpanEnd(span)
                val spanFlags = s.getSpanFlags(span)

                // Remove if the start and end indices of the span, and flags match
                if (spanStart == start && spanEnd == end && spanFlags == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    s.removeSpan(span)
                }
            }

            // The new span is always set with exclusive-exclusive flags, which is what later calls
            // test for.
            s.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun StringBuilder.appendValue(value: Any?, transform: ((Any?) -> CharSequence)?) {
            // A transform, when given, decides the text for every value, including null.
            if (transform != null) {
                append(transform(value))
                return
            }

            // Null goes through StringBuilder.append(CharSequence), which appends the four
            // characters "null".
            if (value == null || value is CharSequence) {
                append(value as CharSequence?)
                return
            }

            // Chars are appended as characters rather than through the generic path.
            if (value is Char) {
                append(value)
                return
            }

            append(value.toString())
        }

        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            // Presized for one entry per pair; a repeated key is overwritten by its later pair.
            val bundle = Bundle(pairs.size)

            for ((key, value) in pairs) {
                // Branch order matters: Bundle precedes Parcelable, CharSequence precedes
                // Serializable so strings are not serialized, and arrays precede Serializable
                // because Java arrays are Serializable.
                when (value) {
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Typed arrays are split by their runtime component type, so an
                        // Array<Any?> holding only strings still takes the Serializable branch.
                        val componentType = value.javaClass.componentType!!

                        @Suppress("UNCHECKED_CAST")
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) ->
                                bundle.putParcelableArray(key, value as Array<Parcelable>)

                            // A String array is stored as a string array before the broader
                            // CharSequence test can match it.
                            String::class.java.isAssignableFrom(componentType) ->
                                bundle.putStringArray(key, value as Array<String>)

                            CharSequence::class.java.isAssignableFrom(componentType) ->
                                bundle.putCharSequenceArray(key, value as Array<CharSequence>)

                            // Other serializable component types store the whole array as one
                            // Serializable value.
                            Serializable::class.java.isAssignableFrom(componentType) ->
                                bundle.putSerializable(key, value)

                            else -> {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                            }
                        }
                    }

                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        // Any type not matched above throws IllegalArgumentException naming the
                        // class and key, leaving earlier entries already written.
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }

            return bundle
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked first, so (-1, 2, 5) and (2, 6, 5) throw
            // IndexOutOfBoundsException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    Builders.indexMessage("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ")
                        .append(size)
                        .toString()
                )
            }

            // The order check runs second; (3, 2, 5) throws IllegalArgumentException, while (2, 2,
            // 5) is accepted as an empty range.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(ComposeHelpers.joinIndices(fromIndex, toIndex, "fromIndex: ", " > toIndex: "))
            }
        }

        /** Closes [closeable], adding a failure while closing to [exception] when one is given. */
        @JvmStatic
        fun closeWithException(closeable: Closeable?, exception: Throwable?): Unit =
            when {
                closeable == null -> Unit
                // With no pending exception, a failure in close propagates to the caller.
                exception == null -> closeable.close()
                else ->
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        ViewFinder.addSuppressed(exception, closeException)
                    }
            }

        @JvmStatic
        fun enumEntriesOf(entries: Array<Enum<*>>): EntryList = EntryList(entries)

        @JvmStatic
        @Throws(IOException::class)
        fun sendHttpRequest(converter: HttpRequest): PushTask {
            // The same timeout is applied to both connecting and reading.
            val timeout = converter.timeout

            try {
                val conn = URL(converter.url).openConnection() as HttpURLConnection

                val response = try {
                    try {
                        conn.readTimeout = timeout
                        conn.connectTimeout = timeout

                        // The predicate always returns true, so all() visits every header.
                        converter.headers.all { (key, value) ->
                            conn.setRequestProperty(key, value)
                            true
                        }

                        conn.doInput = true
                        conn.useCaches = false
                        conn.requestMethod = converter.method
                        // When reading or stringifying the body throws, no output is opened and
                        // the request goes without a body.
                        val params = runCatching { converter.body().toString() }.getOrNull()

                        if (params != null) {
                            conn.doOutput = true

                            // Compressed mode writes the body to memory first, since the
                            // compressed bytes must be known before writing.
                            if (converter.gzip) {
                                val baos = ByteArrayOutputStream()
                                converter.writeBody(baos)

                                // The buffered bytes are decoded as UTF-8 before compression; when
                                // compression yields null, the body is written uncompressed
                                // instead.
                                val compressedBytes = ProductUtils.gzip(baos.toString("UTF-8"))

                                if (compressedBytes != null) {
                                    // The encoding header must be set before the output stream is
                                    // opened, since HttpURLConnection rejects request properties
                                    // once connected.
                                    conn.setRequestProperty("Content-Encoding", "gzip")
                                    conn.outputStream.write(compressedBytes)
                                } else {
                                    converter.writeBody(conn.outputStream)
                                }
                            } else {
                                converter.writeBody(conn.outputStream)
                            }
                        }

                        conn.connect()

                        // Statuses above 299 are read from the error stream; everything else goes
                        // through a buffered input stream.
                        if (conn.responseCode > 299) {
                            Logger.error("Karte.HttpClient", "Error response!", null)

                            conn.errorStream.use {
                                val responseCode = conn.responseCode
                                val headerFields = conn.headerFields
                                PushTask(responseCode, JsonUtils.readText(it), headerFields)
                            }
                        } else {
                            // The PushTask is built inside use, so the stream is closed after its
                            // text has been read.
                            BufferedInputStream(conn.inputStream).use {
                                val responseCode = conn.responseCode
                                val headerFields = conn.headerFields
                                PushTask(responseCode, JsonUtils.readText(it), headerFields)
                            }
                        }
                    } catch (e: FileNotFoundException) {
                        // The server answered with an error status; its body is on the error stream
                        conn.errorStream.use {
                            val responseCode = conn.responseCode
                            val headerFields = conn.headerFields
                            PushTask(responseCode, JsonUtils.readText(it), headerFields)
                        }
                    } catch (e: IOException) {
                        // Other I/O failures are logged and rethrown after the outer handler
                        // disconnects.
                        Logger.error("Karte.HttpClient", "Failed to send request.", e)
                        throw e
                    }
                } catch (e: Throwable) {
                    // Any failure after opening disconnects before propagating; the success path
                    // disconnects separately below.
                    conn.disconnect()
                    throw e
                }

                conn.disconnect()

                return response
            } catch (e: IOException) {
                // Also catches IOExceptions rethrown from inside, so those are logged under both
                // messages.
                Logger.error("Karte.HttpClient", "Can't construct track url.", e)
                throw e
            }
        }

        /** Walks the chain of wrapped contexts up to the hosting activity, if any. */
        @JvmStatic
        fun Context.findActivity(): Activity? {
            var ctx = this

            // Activity is itself a ContextWrapper, so the check sits inside the loop; a
            // ContextThemeWrapper around an activity returns it on the second pass, and a chain
            // ending in a plain Context gives null.
            while (ctx is ContextWrapper) {
                if (ctx is Activity) {
                    return ctx
                }

                ctx = ctx.baseContext
            }

            return null
        }

        @JvmStatic
        fun keyEventId(keyEvent: KeyEvent): Long = ViewFinder.keyOf(keyEvent.keyCode)

        @JvmStatic
        fun KeyEvent.keyActionType(): Int {
            // Down maps to 2, up to 1 and any other action to 0.
            return when (action) {
                KeyEvent.ACTION_DOWN -> 2
                KeyEvent.ACTION_UP -> 1
                else -> 0
            }
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean =
            uri != null && "content" == uri.scheme && "media" == uri.authority

        @JvmStatic
        fun setFitsSystemWindows(window: Window, fitsSystemWindows: Boolean) {
            // From VANILLA_ICE_CREAM on, only the window call is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                window.setDecorFitsSystemWindows(fitsSystemWindows)
                return
            }

            val decorView = window.decorView
            @Suppress("DEPRECATION")
            val visibility = decorView.systemUiVisibility

            // On older releases, fitting clears SYSTEM_UI_FLAG_LAYOUT_STABLE and not fitting sets
            // it, leaving the other visibility bits untouched.
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = if (fitsSystemWindows) {
                visibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
            } else {
                visibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }

            window.setDecorFitsSystemWindows(fitsSystemWindows)
        }

        /** Dispatches an Assurance start-session event when [url] carries a validation session id. */
        @JvmStatic
        fun startAssuranceSession(url: String?) {
            // A null URL or one without the session marker does nothing; the whole URL is passed
            // on as startSessionURL.
            if (url != null && url.contains("adb_validation_sessionid")) {
                val eventData = hashMapOf<String, Any?>("startSessionURL" to url)

                // The event name, type and source strings identify the request to the Assurance
                // extension that MobileCore dispatches to.
                val assuranceSessionEvent = Event.Builder(
                    "Assurance Start Session",
                    "com.adobe.eventType.assurance",
                    "com.adobe.eventSource.requestContent",
                    null,
                )
                assuranceSessionEvent.setEventData(eventData)

                MobileCore.dispatchEvent(assuranceSessionEvent.build())
            }
        }
    }
}
