/*
 * A composable lambda that passes its stored host, model, modifier, content and style to
 * LogUtils.showScene with the caller's Composer.
 */
package slider

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class SceneHandler(
    private val host: ObjectSlot,
    private val scope: SliderModel,
    private val modifier: ModifierSource,
    private val content: DispatchLambda,
    private val style: StyleSpec?,
    flags: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The changed mask comes from the constant 577, not from p2.
    val changed = updateChangedFlags(577)
    LogUtils.showScene(
        host,
        scope,
        modifier,
        content,
        style,
        p1,
        changed
    )
  }
}
