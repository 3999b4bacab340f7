/*
 * Gathers fourteen one-argument callbacks in one class: switchId picks the branch, and the three
 * captured slots state, callback and owner are cast to whatever that branch reads. The branches
 * cover placing children by offset, by padding or from a lazy item list, drag-and-drop and focus
 * traversal visitors, and configuration results with delayed retries. They also cover error
 * dispatch to an executor, drawing a text field's highlights and text, applying edit commands,
 * finishing navigation transitions, setting graphics layer values, and turning scroll deltas into
 * scroll calls. The secondary constructors fix the switchId and put their arguments into the slots
 * in the order their branch expects.
 */
package app.layout.lambdas

import cache.ConfigCache
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import dispatch.ErrorDispatch
import draganddrop.DragAndDropManager
import draganddrop.DragAndDropNode
import drawscope.DrawScope
import drawscope.DrawStyle
import drawscope.Fill
import editing.EditProcessor
import events.DropEvent
import focus.FocusOwner
import focus.FocusTarget
import geometryutil.RectFactory
import gestures.ScrollNode
import gestures.ScrollScopeHolder
import gestures.ScrollingLogic
import graphics.Canvas
import graphics.Color
import graphics.GraphicsLayerScope
import graphics.Shadow
import graphics.TransformOrigin
import input.TextFieldValue
import input.TextInputSession
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import jobs.Job
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.MeasureScope
import layout.Placeable
import layout.PlacementScope
import lazy.MeasuredItem
import mapping.PositionMapper
import navhost.ComposeNavigator
import navigation.BackStackEntry
import navigation.Navigator
import node.NodeUtils
import node.TraversableNode
import node.TraverseAction
import platform.OwnerView
import runtime.MutableState
import runtime.State
import sdk.ConfigurationCallback
import sdk.ErrorHandler
import sdk.ExtensionError
import sdk.ExtensionHost
import services.ServiceRegistry
import style.TextDecoration
import style.UnspecifiedForeground
import tasks.SwitchRunnable
import text.MultiParagraph
import text.TextRange
import textfield.TextFieldState
import unit.Density
import unit.IntOffset

class SwitchStateLambda(
    val state: Any?,
    val callback: Any?,
    val owner: Any?,
    val switchId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * node goes to state, scope to callback and placeable to owner, matching the casts in branch
     * 1; the placeable-first constructor below does the same for branch 2.
     */
    constructor(node: OffsetNode, placeable: Placeable, scope: MeasureScope) : this(node, scope, placeable, 1)

    constructor(target: FocusTarget, focusOwner: FocusOwner, onFound: (Any?) -> Any?) : this(target, focusOwner, onFound, 5)

    constructor(
        items: ArrayList<*>,
        lastItem: MeasuredItem?,
        flag: Boolean,
        placementState: MutableState<Any?>,
    ) : this(items, lastItem, placementState, 3)

    constructor(placeable: Placeable, scope: MeasureScope, node: PaddingValuesNode) : this(node, scope, placeable, 2)

    override fun invoke(p1: Any?): Any? =
        when (switchId) {
            0 -> {
                val placeable = owner as Placeable
                val scope = p1 as PlacementScope
                val node = state as OffsetLambdaNode
                // The IntOffset keeps x in the high 32 bits and y in the low 32, so packed
                // 0x0000000A00000014 gives x 10 and y 20.
                val offset = (node.offset.invoke(callback as MeasureScope) as IntOffset).packedValue
                if (node.rtlAware) {
                    PlacementScope.placeRelativeWithLayer(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
                } else {
                    PlacementScope.placeWithLayer(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
                }
                Unit
            }
            1 -> {
                val placeable = owner as Placeable
                val scope = p1 as PlacementScope
                val density: Density = callback as MeasureScope
                val node = state as OffsetNode
                // node.x and node.y are rounded to whole pixels with the measure scope's density;
                // rtlAware picks relative placement, and otherwise placement is absolute.
                if (node.rtlAware) {
                    PlacementScope.placeRelative(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
                } else {
                    PlacementScope.place(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
                }
                Unit
            }
            2 -> {
                val scope = p1 as PlacementScope
                val placeable = owner as Placeable
                val measureScope = callback as MeasureScope
                val node = state as PaddingValuesNode
                // x is the start padding resolved for the scope's layout direction and y is the
                // top padding, both rounded to pixels.
                PlacementScope.place(
                    scope,
                    placeable,
                    measureScope.roundToPx(node.paddingValues.startPadding(measureScope.layoutDirection)),
                    measureScope.roundToPx(node.paddingValues.topPadding),
                )
                Unit
            }
            3 -> {
                val scope = p1 as PlacementScope
                val items = state as ArrayList<*>
                // lastItem is skipped in the loop and placed after all the others, so it is placed
                // once and last; with a null lastItem every item is placed in list order.
                val lastItem = callback as MeasuredItem?
                for (item in items) {
                    val measured = item as MeasuredItem
                    if (measured !== lastItem) measured.place(scope)
                }
                lastItem?.place(scope)
                (owner as MutableState<Any?>).value
                Unit
            }
            4 -> {
                val node = p1 as TraversableNode
                val dropNode = node as DragAndDropNode
                val manager = (NodeUtils.requireOwner(callback as DragAndDropNode) as OwnerView).getDragAndDropManager() as DragAndDropManager
                // Stops at the first node that the drag-and-drop manager lists as interested and
                // for which e returns true on the drop event's r value, storing that node in the
                // ObjectRef; every other node lets the traversal go on.
                if (manager.interestedNodes.contains(dropNode) &&
                    com.bumptech.glide.d_2.e(dropNode, com.bumptech.glide.TextResponseCallback.r(owner as DropEvent))
                ) {
                    (state as Ref.ObjectRef<Any?>).element = node
                    TraverseAction.CancelTraversal
                } else {
                    TraverseAction.ContinueTraversal
                }
            }
            5 -> {
                val target = p1 as FocusTarget
                // Reaching the captured target again returns false without calling onFound,
                // reaching the focus owner's root target throws, and any other target gets
                // onFound's Boolean answer.
                if (target == state as FocusTarget?) {
                    false
                } else {
                    if (target == (callback as FocusOwner).rootTarget) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    (owner as Function1<Any?, Any?>).invoke(target) as Boolean
                }
            }
            6 -> {
                val config = p1 as Map<*, *>?
                val configurationCallback = callback as ConfigurationCallback?
                val extension = state as ConfigurationExtension
                // A non-null config cancels the future left by an earlier null result, without
                // interrupting it, and resets f before g runs, so the next failure starts the
                // delay over at 5000 ms.
                if (config != null) {
                    val pending = extension.g
                    pending?.cancel(false)
                    extension.g = null
                    extension.f = 0
                    extension.g(3, configurationCallback)
                } else {
                    ServiceRegistry.INSTANCE.logging
                    // A null config still hands the callback the map held in c.f; both paths then
                    // resume the host's event queue.
                    configurationCallback?.onConfiguration(extension.c.f as Map<*, *>)
                    val retryId = owner as String
                    // retry with a delay that grows with each failed attempt
                    val delay = ++extension.f * 5000L
                    // f rises before it is used, so the first retry waits 5000 ms, the second
                    // 10000 ms and the third 15000 ms, until a non-null config resets f.
                    val future = extension.e.schedule(SwitchRunnable(14, extension, retryId), delay, TimeUnit.MILLISECONDS)
                    extension.g = future
                }
                (extension.a_3 as ExtensionHost).eventQueue.resume()
                Unit
            }
            7 -> {
                val config = p1 as Map<String, Any?>?
                val next = owner as SwitchStateLambda
                val cache = state as ConfigCache
                // On success the config is merged into the cache and its key is time-stamped, and
                // next receives the whole cached value map, not just the new config; on failure
                // next receives null.
                if (config != null) {
                    cache.update(config)
                    cache.timestamps.put(callback as String, Date())
                    next.invoke(cache.values)
                } else {
                    next.invoke(null)
                }
                Unit
            }
            8 -> {
                val error = p1 as ExtensionError
                val handler = state as ErrorHandler
                val executor = handler.getExecutor()
                val listener = callback as Function1<Any?, Any?>
                val type = owner as Class<*>
                // The listener is not called here; an ErrorDispatch carrying the listener,
                // handler, type and error is submitted to the handler's executor.
                executor.submit(ErrorDispatch(listener, handler, type, error, 1))
                Unit
            }
            9 -> {
                val drawScope = p1 as DrawScope
                val fieldState = state as TextFieldState
                val holder = fieldState.getLayoutResult()
                // Without a layout result nothing is drawn.
                if (holder != null) {
                    val selection = (callback as TextFieldValue).selection
                    val mapper = owner as PositionMapper
                    val canvas = drawScope.getDrawContext().getCanvas()
                    val highlight = (fieldState.highlightRange.value as TextRange).packedValue
                    val dimmed = (fieldState.dimmedRange.value as TextRange).packedValue
                    val layoutResult = holder.result
                    val layoutInput = layoutResult.layoutInput
                    val paragraph = layoutResult.multiParagraph
                    val paint = fieldState.highlightPaint
                    val highlightColor = fieldState.highlightColor
                    // Only one range is painted, chosen in the order highlight, dimmed, selection;
                    // each is mapped through the position mapper and skipped if both ends map to
                    // the same offset.
                    if (!TextRange.isCollapsed(highlight)) {
                        paint.setColor(highlightColor)
                        val start = mapper.map(TextRange.getMin(highlight))
                        val end = mapper.map(TextRange.getMax(highlight))
                        if (start != end) {
                            canvas.drawPath(layoutResult.getPathForRange(start, end), paint)
                        }
                    } else if (!TextRange.isCollapsed(dimmed)) {
                        val textColor = layoutInput.style.getColor()
                        var color: Color? = Color(textColor)
                        // 16L marks an unset text color
                        if (textColor == 16L) {
                            color = null
                        }
                        val baseColor: Long
                        if (color != null) {
                            baseColor = color.value
                        } else {
                            baseColor = Color.DEFAULT
                        }
                        // Dimmed text uses the base color at a fifth of its alpha, e.g. alpha 1.0
                        // becomes 0.2 and 0.5 becomes 0.1.
                        paint.setColor(Color.withAlpha(Color.alpha(baseColor) * 0.2f, baseColor))
                        val start = mapper.map(TextRange.getMin(dimmed))
                        val end = mapper.map(TextRange.getMax(dimmed))
                        if (start != end) {
                            canvas.drawPath(layoutResult.getPathForRange(start, end), paint)
                        }
                    } else if (!TextRange.isCollapsed(selection)) {
                        paint.setColor(highlightColor)
                        val start = mapper.map(TextRange.getMin(selection))
                        val end = mapper.map(TextRange.getMax(selection))
                        if (start != end) {
                            canvas.drawPath(layoutResult.getPathForRange(start, end), paint)
                        }
                    }
                    val size = layoutResult.size
                    val width = (size shr 32).toInt().toFloat()
                    val paragraphWidth = paragraph.width
                    var clip = true
                    // Clipping is kept only when the paragraph is wider or taller than the
                    // laid-out size or exceeded its max lines, and overflow is not 3; e.g. a size
                    // of 200 by 40 with a paragraph 180 wide and 60 tall clips.
                    if (!(width < paragraphWidth || paragraph.didExceedMaxLines || (size and 0xffffffffL).toInt() < paragraph.height) ||
                        layoutInput.overflow == 3
                    ) {
                        clip = false
                    }
                    if (clip) {
                        // size holds the width in its high 32 bits and the height in its low 32;
                        // the bounds size is rebuilt with each value converted to float bits and
                        // starts at offset 0, so the clip matches the laid-out box.
                        val widthBits = java.lang.Float.floatToRawIntBits((size shr 32).toInt().toFloat()).toLong()
                        val bounds = RectFactory.fromOffsetAndSize(
                            0L,
                            (java.lang.Float.floatToRawIntBits((size and 0xffffffffL).toInt().toFloat()).toLong() and 0xffffffffL) or
                                (widthBits shl 32),
                        )
                        // save here pairs with restore in the finally block, so the clip is
                        // removed even if painting throws.
                        canvas.save()
                        Canvas.clipRect(canvas, bounds)
                    }
                    val spanStyle = layoutInput.style.spanStyle
                    val decorationValue = spanStyle.textDecoration
                    val foreground = spanStyle.textForegroundStyle
                    // A missing decoration, shadow or draw style falls back to none, none or fill.
                    val decoration = decorationValue ?: TextDecoration.NONE
                    val shadowValue = spanStyle.shadow
                    val shadow = shadowValue ?: Shadow.NONE
                    val drawStyleValue = spanStyle.drawStyle
                    val drawStyle: DrawStyle = drawStyleValue ?: Fill.INSTANCE
                    try {
                        val brush = foreground.getBrush()
                        val unspecified = UnspecifiedForeground.INSTANCE
                        // A brush foreground paints with its alpha, or 1.0 when the foreground is
                        // the unspecified one; otherwise its color is used, or the default color
                        // when unspecified.
                        if (brush != null) {
                            MultiParagraph.paintWithBrush(
                                paragraph,
                                canvas,
                                brush,
                                if (foreground !== unspecified) foreground.getAlpha() else 1.0f,
                                shadow,
                                decoration,
                                drawStyle,
                            )
                        } else {
                            MultiParagraph.paintWithColor(
                                paragraph,
                                canvas,
                                if (foreground !== unspecified) foreground.getColor() else Color.DEFAULT,
                                shadow,
                                decoration,
                                drawStyle,
                            )
                        }
                    } finally {
                        if (clip) canvas.restore()
                    }
                }
                Unit
            }
            10 -> {
                val commands = p1 as List<*>
                val processor = state as EditProcessor
                val onValueChange = callback as Function1<Any?, Any?>
                // The session is read from the ref on each call, so one set after this lambda was
                // built is still used; with no session the new value still reaches onValueChange.
                val session = (owner as Ref.ObjectRef<Any?>).element as TextInputSession?
                val value = processor.applyCommands(commands)
                session?.updateState(null, value)
                onValueChange.invoke(value)
                Unit
            }
            11 -> {
                val navigator: Navigator = owner as ComposeNavigator
                val entries: State<*> = callback as MutableState<Any?>
                val pending = state as MutableState<Any?>
                // The pending flag is cleared after every current entry is marked complete, so a
                // later call does nothing until the flag is set true again.
                if (pending.value as Boolean) {
                    for (entry in entries.value as Set<*>) {
                        navigator.getState().markTransitionComplete(entry as BackStackEntry)
                    }
                    pending.value = false
                }
                // Unlike the other branches, this one returns a new DisposeLambda over the same
                // entries and navigator instead of Unit.
                DisposeLambda(4, entries, navigator)
            }
            12 -> {
                val layer = p1 as GraphicsLayerScope
                // A null state keeps its default of alpha 1, scale 1 on both axes or a centered
                // transform origin; one scale state drives both axes.
                val scale = callback as State<*>?
                val alpha = state as State<*>?
                layer.setAlpha(if (alpha != null) (alpha.value as Number).toFloat() else 1.0f)
                layer.setScaleX(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                layer.setScaleY(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                val origin = owner as State<*>?
                layer.setTransformOrigin(if (origin != null) (origin.value as TransformOrigin).packedValue else TransformOrigin.CENTER)
                Unit
            }
            else -> {
                val delta = (p1 as Number).toFloat()
                val node = state as ScrollNode
                val sign: Float
                // sign is -1 unless the node is reversed, and the same sign turns the consumed
                // amount back into delta's direction.
                if (node.isReversed) {
                    sign = 1.0f
                } else {
                    sign = -1.0f
                }
                val scaled = sign * delta
                val logic = node.scrollingLogic
                val holder = owner as ScrollScopeHolder
                val offset = logic.toOffset(logic.reverse(scaled))
                val target = holder.logic
                val consumed = logic.toFloat(logic.toOffset(ScrollingLogic.performScroll(target, target.scrollScope, offset, 1))) * sign
                // A scroll that uses less than the whole delta cancels the job; e.g. a delta of 10
                // on a non-reversed node whose converted result is -4 gives consumed 4, and 4 < 10
                // cancels.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    val job = callback as Job
                    val message = "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)"
                    val cancellation = CancellationException(message)
                    cancellation.initCause(null)
                    job.cancel(cancellation)
                }
                Unit
            }
        }
}
