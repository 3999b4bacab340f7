/*
 * Fills the semantics configuration passed as the single argument, using the captured node, state,
 * flags and helpers, and returns Unit. Plain properties are written directly. Actions are added as
 * e2.a_2 wrappers around callbacks that capture the scope, the configuration, the state or the
 * provider. Which actions appear depends on enabled and on h2.m0_2.b of the state's selection.
 */
package f0

import kotlin.jvm.internal.Lambda

public class SetupLambda(
    private val node: m2.y_2,
    private val nodeState: m2.s_2,
    private val enabled: Boolean,
    private val config: m2.j,
    private val scope: w0_2,
    private val listener: c5.g0_2,
    private val provider: j0.l0_2,
    private val pointerFilter: d1.q_2
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val semanticsConfiguration = p1 as e2.j
        val value = node.a
        e2.s_2.E.a(semanticsConfiguration, value)
        val contextualFlowRowOverflowScopeInstance = nodeState
        val selection = contextualFlowRowOverflowScopeInstance.b
        e2.s_2.F.a(semanticsConfiguration, h2.m0_2(selection))
        // A disabled setup gets the i marker in addition to the M entry, which records the flag
        // itself.
        if (!enabled) semanticsConfiguration.f(e2.s_2.i, Unit)
        val enabled2 = enabled
        e2.s_2.M.a(semanticsConfiguration, enabled2)
        val coroutineContext = scope
        e2.u_2.a(semanticsConfiguration, x_2(coroutineContext, 2))
        // Actions j and n are registered only when enabled is true.
        if (enabled2) {
            semanticsConfiguration.f(
                e2.i_2.j,
                e2.a_2(null, x_2(coroutineContext, semanticsConfiguration))
            )
            semanticsConfiguration.f(
                e2.i_2.n,
                e2.a_2(null, c0_2(enabled2, coroutineContext, semanticsConfiguration, contextualFlowRowOverflowScopeInstance))
            )
        }
        val model = provider
        semanticsConfiguration.f(
            e2.i_2.i,
            e2.a_2(null, d0_2(listener, enabled, contextualFlowRowOverflowScopeInstance, model, coroutineContext))
        )
        val selectionTransformList = config
        val pixelSelectionCriteria = selectionTransformList.d
        semanticsConfiguration.f(
            e2.s_2.G,
            m2.i_2(pixelSelectionCriteria)
        )
        semanticsConfiguration.f(
            e2.i_2.o,
            e2.a_2(null, c1.b_2(3, coroutineContext, selectionTransformList))
        )
        semanticsConfiguration.f(
            e2.i_2.b,
            e2.a_2(null, c1.b_2(4, coroutineContext, pointerFilter))
        )
        semanticsConfiguration.f(e2.i_2.c, e2.a_2(null, b0_2(model, 1)))
        // When h2.m0_2.b(selection) is false, p is added, and q is added as well if enabled; when
        // it is true, neither is set.
        if (!h2.m0_2.b(selection)) {
            semanticsConfiguration.f(e2.i_2.p, e2.a_2(null, b0_2(model, 2)))
            if (enabled2) semanticsConfiguration.f(e2.i_2.q, e2.a_2(null, b0_2(model, 3)))
        }
        // The r_2 action uses model kind 0 and is added only when enabled is true.
        if (enabled2) semanticsConfiguration.f(e2.i_2.r_2, e2.a_2(null, b0_2(model, 0)))

        return Unit
    }
}
