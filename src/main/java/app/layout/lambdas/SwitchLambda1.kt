/*
 * Places one child at its parent's origin, with switchId choosing the call: relative placement,
 * absolute placement, relative placement with a layer, or, for id 2, a manual x mirror in
 * right-to-left parents.
 */
package app.layout.lambdas

import kotlin.jvm.internal.Lambda
import layout.Placeable
import layout.PlacementScope
import unit.IntOffset
import unit.LayoutDirection

class SwitchLambda1(
    val node: Placeable,
    val switchId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Ids not listed fall to the else branch, which acts like ids 0, 1 and 3 to 6.
        when (switchId) {
            0, 1, 3, 4, 5, 6 -> {
                val scope = p1 as PlacementScope
                PlacementScope.placeRelative(scope, node, 0, 0)
            }
            2 -> {
                val scope = p1 as PlacementScope
                // A zero parent width takes the left-to-right path at x 0.
                if (scope.getParentLayoutDirection() == LayoutDirection.Ltr || scope.getParentWidth() == 0) {
                    PlacementScope.preparePlacement(scope, node)
                    node.placeAt(IntOffset.plus(0L, node.apparentToRealOffset), 0f, null)
                } else {
                    // mirror the x position inside a right-to-left parent
                    val x = scope.getParentWidth() - node.width
                    val y = 0L.toInt()
                    PlacementScope.preparePlacement(scope, node)
                    // x fills the high 32 bits and y the low 32, so a parent 300 wide and a child
                    // 120 wide give x 180 before apparentToRealOffset is added.
                    node.placeAt(
                        IntOffset.plus(
                            (y.toLong() and 0xffffffffL) or ((x - y).toLong() shl 32),
                            node.apparentToRealOffset,
                        ),
                        0f,
                        null,
                    )
                }
            }
            7, 8, 9, 10, 11, 13 -> {
                val scope = p1 as PlacementScope
                PlacementScope.place(scope, node, 0, 0)
            }
            12 -> {
                val scope = p1 as PlacementScope
                PlacementScope.placeRelativeWithLayer(scope, node, 0, 0)
            }
            else -> {
                val scope = p1 as PlacementScope
                PlacementScope.placeRelative(scope, node, 0, 0)
            }
        }
        return Unit
    }
}
