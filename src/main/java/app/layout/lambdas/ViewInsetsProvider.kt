/*
 * Runs as a composable body with the composer in p2. Inside a replaceable group, it reads the
 * current View, then finds or creates that view's InsetsHolder in a shared synchronized cache. It
 * registers MultiLambda kind 0 as a disposable effect keyed on the holder, and remembers a
 * ViewInsets that is rebuilt only when the holder instance changes. The group must be closed with
 * endGroup before returning.
 */
package app.layout.lambdas

import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlin.jvm.internal.Lambda
import runtime.ComposerImpl
import runtime.Composers
import runtime.Effects

/**
 * Returns the insets of the current view, sharing one [InsetsHolder] per view.
 */
class ViewInsetsProvider(arity: Int) : Lambda<Any?>(arity), (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as ComposerImpl
        composer.startReplaceableGroup(359872873)
        val view = composer.consume(AndroidCompositionLocals_androidKt.f) as View
        val holders = InsetsHolder.cache
        val holder = synchronized(holders) {
            var existing = holders.get(view)
            if (existing == null) {
                existing = InsetsHolder(view)
                holders.put(view, existing)
            }
            existing as InsetsHolder
        }
        // Using or rather than || makes the composer check both holder and view on every pass.
        val changed = composer.changed(holder) or composer.changed(view)
        var effect = composer.rememberedValue()
        if (changed || effect === Composers.EMPTY) {
            effect = MultiLambda(0, holder, view)
            composer.updateRememberedValue(effect)
        }
        @Suppress("UNCHECKED_CAST")
        Effects.disposableEffect(holder, effect as (Any?) -> Any?, composer)
        val holderChanged = composer.changedInstance(holder)
        var insets = composer.rememberedValue()
        if (holderChanged || insets === Composers.EMPTY) {
            insets = ViewInsets(holder.insets)
            composer.updateRememberedValue(insets)
        }
        val result = insets as ViewInsets
        composer.endGroup(false)
        return result
    }
}
