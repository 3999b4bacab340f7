/*
 * Listens for drag gestures until cancelled. When a drag starts, it notifies the listener and
 * stores the start point in both the listener and the offset. Every later movement goes to
 * DragChangeHandler, which clamps the offset.
 */
package slider

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

internal suspend fun PointerInputScope.dragGestures(
    dragState: ProgramItemListener,
    offset: MutableState<Offset>,
    widthState: MutableState<Dp>,
    widthPadding: Float,
    heightState: MutableState<Dp>,
    heightPadding: Float,
) =
  detectDragGestures(
      onDragStart = { offsetPoint ->
        dragState.onActionListener()
        dragState.setPosition(offsetPoint)
        offset.value = offsetPoint
      },
      onDrag =
          DragChangeHandler(
              offset,
              this,
              widthState,
              widthPadding,
              heightState,
              heightPadding),
  )
