/*
 * Wraps a captured receiver and an integer kind into a suspend function whose single argument the
 * body never reads. The kind picks which job runs: most cast the receiver to a fixed type, make
 * one call and return Unit. Kinds 6 and 7 return what their call yields, and kind 1 can return
 * null. Kind 10 loops with no break and never returns normally.
 */
package f0

import android.widget.Magnifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import java.io.FileNotFoundException
import kotlin.coroutines.coroutineContext

public class EffectRunner(
    private val receiver: Any?,
    private val kind: Int
) : suspend (ij.z_2) -> Any? {

    override suspend fun invoke(p1: ij.z_2): Any? {
        return when (kind) {
            0 -> {
                ij.c0_2.e(fa.e_2(receiver as h0.i_2, null, 2))
                Unit
            }
            1 -> {
                val manager = receiver as na.b_2
                try {
                    manager.e.g()
                } catch (e: FileNotFoundException) {
                    // If the exception has no message, the elvis return leaves invoke with null
                    // before anything is logged, so the caller gets null instead of Unit.
                    manager.a.f().c("Event storage file not found: ".plus(e.message ?: return null))
                }
                Unit
            }
            2 -> {
                val manager = receiver as oa.g_2
                val flushing = manager.f
                // compareAndSet lets only one caller run the flush at a time; a caller that finds
                // the flag already true skips the work and still returns Unit.
                if (flushing.compareAndSet(false, true)) {
                    ij.c0_2.f(manager.d.m)
                    manager.c()
                    flushing.getAndSet(false)
                }
                Unit
            }
            3 -> {
                val manager = receiver as pa.a_2
                val interceptor = manager.f
                interceptor.c()
                val pipeline = manager.e
                pipeline.g.i(na.f_2(na.g_2.FLUSH, null))
                Unit
            }
            4 -> {
                val node = receiver as q1.g0_2
                // A non-null E is invoked as a suspend function with the node; otherwise the node
                // is invoked with F as the receiver scope.
                val receiver = node.E
                if (receiver != null) {
                    (receiver as suspend (q1.g0_2) -> Any?).invoke(node)
                } else {
                    val handler = node.F
                    with(handler) { node.invoke() }
                }
                Unit
            }
            5 -> {
                receiver as ra.h_2
                ra.h_2.a(receiver)
                Unit
            }
            // Returns a() from the cast result of m, or mi.s_2.a when that result is null.
            6 -> (lj.j0_2.m((receiver as re.b_2).c.data) as k4.b_2?)?.a() ?: mi.s_2.a
            7 -> (receiver as t7.b_2).a.c()
            8 -> {
                // Three fresh holders are created on every call and handed to o_2 with the node
                // and 2.
                val intRef = kotlin.jvm.internal.v_2()
                val isWrong = kotlin.jvm.internal.v_2()
                val isWrong2 = kotlin.jvm.internal.v_2()
                val node = receiver as w.v_2
                lj.i0_2.k(node.C.a, o_2(intRef, isWrong, isWrong2, node, 2))
                Unit
            }
            9 -> {
                com.bumptech.glide.f_2.S(receiver as w.b0_2, null)
                Unit
            }
            10 -> {
                val node = receiver as w.o0_2
                // Wait for the next draw signal, then refresh the magnifier on the following frame.
                while (true) {
                    node.M?.b()
                    if (node.H != null) {
                        // Because the loop has no exit, this coroutine stays here until it ends
                        // through an exception.
                        m0.y_2.p(coroutineContext).s(kj.o_2(w.j.e))
                        val canvas = node.H
                        if (canvas != null) {
                            (canvas.b as Magnifier).update()
                        }
                    }
                }
            }

            else -> {
                val node = receiver as y9.q_2
                node.b.b("Starting UI change signal collection for dead click detection")
                val queue = node.a.o
                // Logs first, then queues a new fa.e_2 wrapping the node onto the queue taken from
                // node.a.o.
                val element = fa.e_2(node, null, 8)
                lj.j0_2.h(queue, element)
                Unit
            }
        }
    }
}
