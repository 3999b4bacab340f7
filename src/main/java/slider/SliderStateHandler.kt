/*
 * A composable lambda that passes its stored model, state, anchor, optional drag-end callback and
 * drag listener to BitmapLoader.show with the caller's Composer.
 */
package slider

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

internal class SliderStateHandler(
    private val scope: SliderModel,
    private val state: MutableState<*>,
    private val anchor: Long,
    private val onDragEnd: (() -> Unit)?,
    private val dragState: ProgramItemListener,
    flags: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    val composer = p1
    // The changed mask comes from the constant 9 rather than from p2.
    val changed = updateChangedFlags(9)
    BitmapLoader.show(
        scope,
        state,
        anchor,
        onDragEnd,
        dragState,
        composer,
        changed
    )
  }
}
