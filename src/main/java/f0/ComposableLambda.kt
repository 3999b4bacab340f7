/*
 * Packs two captured values and a content value into a two-argument function, with the integer
 * kind set at construction choosing what it does. In every kind except 4 and 6, the first argument
 * is cast to a composer and the second is read as a Number and dropped. The captured values are
 * then cast to fixed types and passed, with the composer and a constant or m0.y_2.z value, to one
 * static call per kind. Kind 4 checks flags before calling, and kind 6 treats both arguments as
 * floats and updates a shared float holder. Every kind returns Unit.
 */
package f0

import androidx.compose.ui.node.Owner
import kotlin.jvm.internal.Lambda

public class ComposableLambda(
    private val arg0: Any?,
    private val arg1: Any?,
    private val content: Any?,
    private val kind: Int
) :
    Lambda<Any?>(2),
    (Any?, Any?) -> Any? {

    /**
     * The flags argument is ignored; only arg0, arg1, content and kind are kept.
     */
    public constructor(arg0: Any?, arg1: Any?, content: li.c_2, flags: Int, kind: Int) :
        this(arg0, arg1, content, kind)

    /**
     * Stores the two arguments swapped and always sets kind 3, so case 3 casts arg1 back to
     * u1.f1_2 and arg0 back to y0.r.
     */
    public constructor(arg0: u1.f1_2, arg1: y0.r, content: (Any?, Any?) -> Any?, kind: Int) :
        this(arg1, arg0, content, 3)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p1 as m0.r
            (p2 as Number).toInt()
            t0_2.e(arg0 as y0.r, arg1 as j0.l0_2, content as u0.d_2, composer, m0.y_2.z(385))
            Unit
        }

        1 -> {
            val composer = p1 as m0.r
            (p2 as Number).toInt()
            d5.c_2.b(arg0 as m7.h_2, arg1 as v0.c_2, content as u0.d_2, composer, 457)
            Unit
        }

        2 -> {
            val composer = p1 as m0.r
            (p2 as Number).toInt()
            lk.g_2.i(
                arg0 as m7.v_2, arg1 as String, content as a0.e1_2,
                composer, 9
            )
            Unit
        }

        3 -> {
            val composer = p1 as m0.r
            (p2 as Number).toInt()
            u1.c1_2.a(
                arg1 as u1.f1_2, arg0 as y0.r, content as (Any?, Any?) -> Any?, composer,
                m0.y_2.z(9)
            )
            Unit
        }

        4 -> {
            val composer = p1 as m0.r
            val flags = (p2 as Number).toInt()
            // Passes the low bit, and whether the two low bits differ from 2, to composer.P; for
            // example flags 3 gives (1, true) and flags 2 gives (0, false). When P returns false
            // the content call is skipped and composer.S() runs instead.
            if (composer.P(flags and 1, (flags and 3) != 2)) {
                x1.d1_2.a(
                    (arg0 as x1.u_2), arg1 as x1.r0_2, content as (Any?, Any?) -> Any?,
                    composer, 0
                )
            } else {
                composer.S()
            }
            Unit
        }

        5 -> {
            val composer = p1 as m0.r
            (p2 as Number).toInt()
            x1.d1_2.a(
                (arg0 as Owner), arg1 as x1.r0_2,
                content as (Any?, Any?) -> Any?, composer, m0.y_2.z(1)
            )
            Unit
        }

        6 -> {
            val x = (p1 as Number).toFloat()
            (p2 as Number).toFloat()
            val previousDelta = arg0 as kotlin.jvm.internal.u_2
            // Delta is the new x minus the value held in the shared holder; for example x of 10
            // with 4 held gives 6.
            val delta = x - previousDelta.a
            val panZoom = arg1 as y.d1_2
            val drawScope = content as y.b1_2
            val scaleFactor = panZoom.g(panZoom.c(delta))
            val panOffset = panZoom.c(
                panZoom.f(
                    y.d1_2.a(
                        drawScope.a, drawScope.a.h,
                        scaleFactor, 1
                    )
                )
            )
            // Adding the pan offset back into the same holder means the next call measures its
            // delta against the updated total.
            previousDelta.a += panOffset

            Unit
        }

        else -> {
            val c = p1 as m0.r
            (p2 as Number).toInt()
            d5.c_2.d(
                (arg0 as y0.r), (arg1 as y8.d_2),
                (content as () -> Any?), c, (m0.y_2.z(1))
            )
            Unit
        }
    }
}
