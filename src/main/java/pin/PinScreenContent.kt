/*
 * A composable lambda that draws the PIN screen by passing its stored pin and api to showPin with
 * the caller's Composer.
 */
package pin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class PinScreenContent(
    private val pin: String,
    private val api: PinApi,
    flags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The changed mask is computed from the constant 1, not from p2.
    val changed = updateChangedFlags(1)
    showPin(pin, api, p1, changed)
  }
}
