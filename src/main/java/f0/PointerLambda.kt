/*
 * One-argument function whose kind picks one of two jobs. Kind 0 installs a TransformLambda on a
 * pointer input scope, sized to half the width read from the scope. Any other kind sets a cursor
 * entry on the builder and returns Unit.
 */
package f0

import kotlin.jvm.internal.Lambda

public class PointerLambda(
    private val kind: Int,
    private val pointerId: Long
) :
    Lambda<Any?>(1),
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val pointerInputScope = p1 as c1.d_2
            val width = e1.e_2.d(pointerInputScope.a.e())
            // Half of the width is used as the scale; for example a width of 200 gives 100.
            val halfWidth = width / 2f
            val features = lk.g_2.B(pointerInputScope, halfWidth)
            val state = f1.l_2(5, pointerId)
            pointerInputScope.b(TransformLambda(halfWidth, features, state))
        }

        else -> {
            val builder = p1 as e2.j
            builder.f(j0.x_2.c, j0.w_2(m0_2.Cursor, pointerId, 2, true))
            Unit
        }
    }
}
