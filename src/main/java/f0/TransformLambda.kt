/*
 * One-argument function with two cases, chosen by which public constructor built it. Case 0 draws:
 * it saves the layer, applies the scale and a zero translation around a canvas call, draws state
 * with the callback, and restores everything in finally. Case 1 is a per-frame step that receives
 * the frame time in nanoseconds. It advances an animation held in y.p1_2, stores the new vector c,
 * timestamp b and value e, and reports the change in value to the callback.
 */
package f0

import kotlin.jvm.internal.Lambda

public class TransformLambda private constructor(
    private val caseIndex: Int,
    private val scale: Float,
    private val state: Any,
    private val callback: Any
) :
    Lambda<Any?>(1),
    (Any?) -> Any? {

    public constructor(scale: Float, state: f1.f_2, callback: f1.l_2) : this(0, scale, state, callback)
    public constructor(state: y.p1_2, scale: Float, callback: (Float) -> Unit) : this(1, scale, state, callback)

    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val i0 = p1 as w1.i0_2
            i0.b()

            val features = scale
            val state = this.state as f1.f_2
            val content = callback as f1.l_2

            val it = i0.a
            val interopBlock = it.b
            // The saved count is restored with K in finally, so the save and the v().i()/r() pair
            // stay balanced even if drawing throws.
            val saveCount = interopBlock.x()
            interopBlock.v().i()
            try {
                val raster = interopBlock.b as com.bumptech.glide.i_2
                raster.q(features, 0.0f)
                val canvas = (raster.b as ah.u1_2).v()
                // Translates by zero on both axes, calls q(), then translates back by the negated
                // amounts.
                canvas.p(java.lang.Float.intBitsToFloat(0), java.lang.Float.intBitsToFloat(0))
                canvas.q()
                canvas.p(
                    -java.lang.Float.intBitsToFloat(0),
                    -java.lang.Float.intBitsToFloat(0)
                )
                it.d(state, content)
            } finally {
                interopBlock.v().r()
                interopBlock.K(saveCount)
            }

            Unit
        }

        else -> {
            val frameTimeNanos = (p1 as Number).toLong()
            val remainingVelocity = state as y.p1_2
            // Long.MIN_VALUE marks that no frame has run yet; the first frame takes the current
            // time, so its elapsed time is zero.
            if (remainingVelocity.b == Long.MIN_VALUE) remainingVelocity.b = frameTimeNanos
            val animationOffset = v.j(remainingVelocity.e)
            val animationDuration = scale
            val vectorizeAnimationVector = y.p1_2.f
            // With a duration of 0 the play value comes from a.b; otherwise F is given elapsed
            // nanoseconds over the duration, for example 8,000,000 over 16,000,000 gives 0.5.
            val play = (
                if (animationDuration == 0f)
                    remainingVelocity.a.b(v.j(remainingVelocity.e), vectorizeAnimationVector, remainingVelocity.c)
                else
                    aj.a_2.F((frameTimeNanos - remainingVelocity.b) / animationDuration)
                )
            val e = (
                remainingVelocity.a
                    .l(play, animationOffset, vectorizeAnimationVector, remainingVelocity.c) as v.j
                ).a
            remainingVelocity.c = remainingVelocity.a.t(play, animationOffset, vectorizeAnimationVector, remainingVelocity.c) as v.j
            remainingVelocity.b = frameTimeNanos
            // The callback gets the old value minus the new one; for example e going from 10 to 4
            // reports 6.
            val e2 = remainingVelocity.e - e
            remainingVelocity.e = e
            (callback as (Float) -> Unit)(e2)

            Unit
        }
    }
}
