/*
 * Gathers sixteen two-argument callbacks in one class: switchId picks the branch, and ref0 holds
 * the single captured object, cast to whatever that branch needs, so a mismatched ref0 fails with
 * ClassCastException. Most branches are composable bodies that take a Composer in p1 and change
 * flags in p2. Several of them skip their body when the flags report no change and the composer is
 * skipping. Branch 0 turns leftover space and a layout direction into an alignment offset, branch
 * 3 forwards a drag position, and the else branch chains one modifier element onto an accumulated
 * modifier.
 */
package app.layout.lambdas

import android.graphics.Bitmap
import content.ContentParams
import geometry.Offset
import graphics.BitmapImage
import graphics.Brush
import graphics.Color
import graphics.Shape
import kotlin.jvm.internal.Lambda
import navhost.ComposeDestination
import navhost.NavHostArgs
import navigation.BackStackEntry
import panel.PanelView
import platform.ComposeContent
import platform.ContentWrapper
import runtime.ChangedFlags
import runtime.Composer
import runtime.MutableState
import runtime.RememberSentinel
import runtime.State
import screen.PanelModel
import semantics.SemanticsModifiers
import textfield.DragHandler
import textfield.TextFieldContent
import textinput.InputParams
import transition.TransitionContent
import ui.Alignment
import ui.ComposedModifier
import ui.ComposedModifiers
import ui.EmptyModifier
import ui.Modifier
import ui.ModifierElement
import unit.IntOffset
import unit.IntSize
import unit.LayoutDirection
import unnamed.ActionLambda
import viewinterop.HostedContent
import viewinterop.NoOpCallbacks
import viewinterop.OverlayContent

class SwitchLambda2(
    val ref0: Any,
    val switchId: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Takes an extra Int and ignores it, keeping only ref0 and switchId.
     */
    constructor(ref0: Any, unused: Int, switchId: Int) : this(ref0, switchId)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (switchId) {
            0 -> {
                val space = (p1 as IntSize).packedValue
                val layoutDirection = p2 as LayoutDirection
                // A content size of 0L treats the whole space as free, so the result is where the
                // alignment puts a zero-sized item. This (IntSize, LayoutDirection) to IntOffset
                // shape matches how PlacementLambda calls its alignment callback.
                val offset = (ref0 as Alignment).align(0L, space, layoutDirection)
                IntOffset(offset)
            }
            1 -> {
                val composer = p1 as Composer
                com.bumptech.glide.f_2.g(ref0 as ContentParams, composer, ChangedFlags.update(7))
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                TextFieldContent.render(ref0 as InputParams, composer, ChangedFlags.update(1))
                Unit
            }
            3 -> {
                // p1 is not read here; only the Offset in p2 reaches the drag handler.
                val position = (p2 as Offset).packedValue
                (ref0 as DragHandler).onDrag(position)
                Unit
            }
            4 -> {
                val composer = p1 as Composer
                com.bumptech.glide.f_2.d(ref0 as NavHostArgs, composer, 1)
                Unit
            }
            5 -> {
                val composer = p1 as Composer
                // Infix and and xor bind tighter than ==, so this reads ((flags and 11) xor 2) ==
                // 0, the same test as (flags and 11) == 2 in the branches below; e.g. flags 2
                // passes and flags 3 does not.
                if ((p2 as Number).toInt() and 11 xor 2 == 0 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val entry = ref0 as BackStackEntry
                    (entry.destination as ComposeDestination).content.invoke(entry, composer, 8)
                }
                Unit
            }
            6 -> {
                val composer = p1 as Composer
                if ((p2 as Number).toInt() and 11 == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val model = ref0 as PanelModel
                    // New ActionLambda and SwitchLambda3 objects are built each time this body
                    // runs instead of being skipped.
                    PanelView.show(
                        model.primary,
                        model.settings.current,
                        model.secondary,
                        ActionLambda(model, 29),
                        SwitchLambda3(model, 26),
                        composer,
                        576,
                    )
                }
                Unit
            }
            7 -> {
                val composer = p1 as Composer
                if ((p2 as Number).toInt() and 11 == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val image = (ref0 as State<*>).value as BitmapImage
                    val color = Color.BACKGROUND
                    val shape: Shape = Brush.RECTANGLE
                    com.bumptech.glide.f_2.f(
                        image,
                        "Floating Button",
                        androidx.compose.ui.platform.a_2.a(
                            androidx.compose.foundation.layout.c_2.l(
                                androidx.compose.foundation.a_2.a(EmptyModifier.INSTANCE, color, shape),
                                3,
                            ),
                            "floatingButtonGraphic",
                        ),
                        composer,
                        248,
                    )
                }
                Unit
            }
            8 -> {
                val composer = p1 as Composer
                (ref0 as TransitionContent).Content(ChangedFlags.update(1), composer)
                Unit
            }
            9 -> {
                val composer = p1 as Composer
                if ((p2 as Number).toInt() and 11 == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val bitmap = ref0 as Bitmap
                    com.bumptech.glide.f_2.f(BitmapImage(bitmap), "Delete", null, composer, 252)
                }
                Unit
            }
            10 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                // shouldExecute gets bit 0 of the flags and whether the low two bits differ from
                // 2, e.g. flags 2 gives (0, false) and flags 3 gives (1, true); a false result
                // skips the whole group.
                if (composer.shouldExecute(flags and 1, flags and 3 != 2)) {
                    (ref0 as ComposeContent).Content(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val composer = p1 as Composer
                (ref0 as ContentWrapper).Content(ChangedFlags.update(1), composer)
                Unit
            }
            12 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                if (composer.shouldExecute(flags and 1, flags and 3 != 2)) {
                    var remembered = composer.rememberedValue()
                    // The sentinel means nothing has been remembered yet, so the no-op properties
                    // are stored once and returned as they are on later runs, giving the semantics
                    // modifier the same object each time.
                    if (remembered === RememberSentinel.EMPTY) {
                        remembered = NoOpCallbacks.NO_OP
                        composer.updateRememberedValue(remembered)
                    }
                    val properties = remembered as Function1<Any?, Any?>
                    // The content function is read from the MutableState on each run, so a new
                    // value there is picked up on the next run.
                    com.bumptech.glide.f_2.j(
                        SemanticsModifiers.semantics(EmptyModifier.INSTANCE, properties),
                        (ref0 as MutableState<Any?>).value as Function2<Any?, Any?, Any?>,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val composer = p1 as Composer
                (ref0 as HostedContent).Content(ChangedFlags.update(1), composer)
                Unit
            }
            14 -> {
                val composer = p1 as Composer
                (ref0 as OverlayContent).Content(ChangedFlags.update(1), composer)
                Unit
            }
            else -> {
                // Has the shape of one fold step: p1 is the result so far, p2 is the next element,
                // and ref0 is the Composer needed to materialize composed elements.
                val accumulated = p1 as Modifier
                var element: Modifier = p2 as ModifierElement
                val composer = ref0 as Composer
                // Plain elements are chained unchanged; only ComposedModifier instances go through
                // their factory, which is called with an empty modifier, the composer and 0.
                if (element is ComposedModifier) {
                    val factory = element.factory
                    // build the composed element through its factory before chaining it
                    element = ComposedModifiers.materialize(
                        composer,
                        (factory as Function3<Any?, Any?, Any?, Any?>).invoke(EmptyModifier.INSTANCE, composer, 0) as Modifier,
                    )
                }
                accumulated.then(element)
            }
        }
}
