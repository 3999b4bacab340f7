/*
 * Handles each movement of a slider drag. It adds the drag delta to the stored offset and clamps
 * both axes to the slider's bounds. The bounds are the Dp width and height minus their paddings,
 * converted to pixels with the pointer scope's density.
 */
package slider

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

internal class DragChangeHandler(
    private val offset: MutableState<Offset>,
    private val density: PointerInputScope,
    private val widthState: MutableState<Dp>,
    private val widthPadding: Float,
    private val heightState: MutableState<Dp>,
    private val heightPadding: Float
) : Function2<PointerInputChange, Offset, Unit> {
  override fun invoke(change: PointerInputChange, dragAmount: Offset) {
    // Consuming the change keeps other pointer handlers from acting on this movement.
    change.consume()

    // Calculate the new position of the pointer
    var newX = offset.value.x + dragAmount.x
    var newY = offset.value.y + dragAmount.y

    // Limit the position to the edges of the slider
    newX = newX.coerceIn(0f, (widthState.value.value - widthPadding) * density.density)
    // Example: height 100 dp, padding 20 and density 2 give a range of 0 to 160 px, so a newY of
    // 170 becomes 160. If the padding exceeds the size, coerceIn throws.
    newY = newY.coerceIn(0f, (heightState.value.value - heightPadding) * density.density)

    // Update the continuous offset
    offset.value = Offset(newX, newY)
  }
}
