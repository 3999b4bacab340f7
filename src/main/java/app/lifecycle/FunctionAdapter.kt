/*
 * Adapts a bound object into a two-argument function, choosing the call by currentProgress. Values
 * 0, 1 and 2 all send through SyncConfig with a String name and an optional map. Any other value
 * renders a Spec at an integer position within a RenderScope.
 */
package app.lifecycle

import app.core2.RenderScope
import app.spec.Spec
import app.sync.SyncConfig
import kotlin.jvm.internal.a_2

class FunctionAdapter(
    tag: Int, target: Any?, ownerClass: Class<*>, name: String, signaturePacket: String,
    flags: Int, @JvmField val currentProgress: Int,
) : a_2(tag, flags, ownerClass, target, name, signaturePacket), (Any?, Any?) -> Any? {
    /**
     * A wrong argument type throws ClassCastException. Every branch returns Unit.
     */
    override fun invoke(p: Any?, p2: Any?): Any? = when (currentProgress) {
        0 -> {
            SyncConfig.sendWithDefaults(
                this.a as SyncConfig,
                p as String,
                p2 as Map<String, Any?>?,
                4
            )
            Unit
        }
        1 -> {
            SyncConfig.sendWithDefaults(
                this.a as SyncConfig,
                p as String,
                p2 as Map<String, Any?>?,
                4
            )
            Unit
        }
        2 -> {
            SyncConfig.sendWithDefaults(
                this.a as SyncConfig,
                p as String,
                p2 as Map<String, Any?>?,
                4
            )
            Unit
        }
        else -> {
            // The second argument only needs to be a Number. For example, 3L and 3.7 both truncate
            // to 3.
            val renderScope = p as RenderScope?
            val intValue = (p2 as Number).toInt()
            (this.a as Spec).render(intValue, renderScope)
            Unit
        }
    }
}
