/*
 * Composable action that renders target through ViewFinder, using the primary renderer for type 0
 * and the secondary one otherwise.
 */
package app.screen

import app.core2.Composer
import app.core2.Keys
import app.host.ParamMap
import app.text.span.ViewFinder

private class ScreenEffectAction(
    private val target: ParamMap,
    private val type: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, cv: Int) {
        when (type) {
            // The incoming cv is ignored; both branches pass Keys.updateChangedFlags(1) instead.
            0 -> ViewFinder.renderPrimary(
                target,
                composer,
                Keys.updateChangedFlags(1)
            )

            else -> ViewFinder.renderSecondary(
                target,
                composer,
                Keys.updateChangedFlags(1)
            )
        }
    }
}
