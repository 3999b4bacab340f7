/*
 * Draws the text of a PIN screen button, cancel or retry, as a composable lambda for a RowScope
 * content slot. The variant picks the string resource. Both variants use the same style: button
 * text colour, 24 sp and the button font family key. Compose passes the row scope, the composer
 * and the changed flags as three untyped arguments. The body runs only when Compose cannot skip
 * it. Otherwise the lambda moves the composer past its group.
 */
package app.motion

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.font.FontFamilyKey
import app.graphics.AppColors
import jp.bravevel.shopchannel.R
import kotlin.jvm.internal.Lambda

class PinButtonContent(arity: Int, val variant: Int) : Lambda<Any?>(arity), (Any?, Any?, Any?) -> Any? {

    companion object {
        val cancelButton = PinButtonContent(3, 0)
        val retryButton = PinButtonContent(3, 1)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as RowScope
        val composer = p2 as Composer
        val intValue = (p3 as Number).toInt()
        when (variant) {
            0 -> {
                // This is the Compose skip test on the changed flags. For example, with p3 = 16,
                // 16 and 0x51 gives 16, so a skipping composer skips. With p3 = 17 the result is
                // 17, so the text is drawn.
                if ((intValue and 0x51) != 16 || !composer.skipping) {
                    val s = stringResource(R.string.pin_screen_button_cancel, composer)
                    val style = TextStyle(AppColors.buttonText, 24.sp, null, null, 0L, null, 0L, 4194300)
                    Text(s, null, 0L, 0L, FontFamilyKey.button, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 1572864, 65470)
                    return Unit
                }
            }
            else -> {
                if ((intValue and 0x51) != 16 || !composer.skipping) {
                    val s = stringResource(R.string.pin_screen_button_retry, composer)
                    val style = TextStyle(AppColors.buttonText, 24.sp, null, null, 0L, null, 0L, 4194300)
                    Text(s, null, 0L, 0L, FontFamilyKey.button, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 1572864, 65470)
                    return Unit
                }
            }
        }
        // A skipped call must still move the composer past this group so that the slot table stays
        // aligned.
        composer.skipToGroupEnd()
        return Unit
    }
}
