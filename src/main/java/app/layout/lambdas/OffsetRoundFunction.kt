/*
 * Maps a size and a Direction to 0 for Ltr and to the whole size for every other direction,
 * through a shared two-argument INSTANCE.
 */
package app.layout.lambdas

import kotlin.jvm.internal.Lambda
import unit.Direction

class OffsetRoundFunction(arity: Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val size = (p1 as Number).toInt()
        // -1.0f * -1 is 1.0f, so for a size of 101 outside Ltr the result is round(2 * 50.5) =
        // 101.
        val bias = if (p2 as Direction != Direction.Ltr) -1.0f * -1 else -1.0f
        return Math.round((1 + bias) * (size / 2.0f))
    }

    companion object {
        @JvmField
        val INSTANCE = OffsetRoundFunction(2)
    }
}
