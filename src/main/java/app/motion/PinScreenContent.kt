/*
 * Works as the restart lambda for the PIN error buttons, which Compose calls again to recompose
 * that scope. It holds the modifier, view model, dismiss callback and changed flags from the first
 * call, and it calls AppHelpers.pinErrorButtons again with them. The incoming flags argument is
 * read and ignored. Bit 1 is forced on and the result goes through updateChangedFlags before the
 * call, whatever the variant.
 */
package app.motion

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.pin.PinViewModel
import app.ui3.AppHelpers
import kotlin.jvm.internal.Lambda

class PinScreenContent(
    val modifier: Modifier,
    val viewModel: PinViewModel,
    val onDismiss: (Any?) -> Any?,
    val changedFlags: Int,
    val variant: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        when (variant) {
            0 -> {
                val flags = updateChangedFlags(changedFlags or 1)
                AppHelpers.pinErrorButtons(modifier, viewModel, onDismiss, composer, flags)
                return Unit
            }
            else -> {
                val flags = updateChangedFlags(changedFlags or 1)
                AppHelpers.pinErrorButtons(modifier, viewModel, onDismiss, composer, flags)
                return Unit
            }
        }
    }

}
