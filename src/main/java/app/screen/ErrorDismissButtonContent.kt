/*
 * Composable content lambda for a button that draws the error screen's dismiss label, read from a
 * string resource through the composer and styled with ColorUtils.PRIMARY; the ButtonScope
 * argument is unused.
 */
package app.screen

import app.core2.Composer
import app.font.FontFamilyKey
import app.graphics.ColorUtils
import app.layout.lambdas.ButtonScope
import app.material.ButtonText
import app.text.TextStyleData
import app.util.LogUtils
import com.bumptech.glide.f_2
import jp.bravevel.shopchannel.R

private class ErrorDismissButtonContent : (ButtonScope, Composer, Int) -> Unit {
    override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
        // Render unless nothing changed and the composer may skip this group.
        if (changed and 0x51 != 0x10 || !composer.isSkipping()) {
            // Between the label and the TextStyleData every argument is null, zero or false,
            // except FontFamilyKey.DEFAULT.
            ButtonText.render(
                LogUtils.getString(
                    R.string.error_screen_button_dismiss,
                    composer,
                ),
                null,
                0L,
                0L,
                FontFamilyKey.DEFAULT,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyleData(
                    ColorUtils.PRIMARY,
                    f_2.B(24),
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    4194300
                ),
                composer,
                0,
                1572864,
                65470
            )
        } else {
            // With nothing changed, the group is skipped rather than rebuilt.
            composer.skipToGroupEnd()
        }
    }

    companion object {
        /**
         * The lambda holds no state, so one shared instance can serve every call site.
         */
        val DEFAULT = ErrorDismissButtonContent()
    }
}
