/*
 * Places one measured child in a wrap-content node at the offset its alignment callback returns
 * for the leftover space and the layout direction.
 */
package app.layout.lambdas

import kotlin.jvm.internal.Lambda
import layout.MeasureScope
import layout.Placeable
import layout.PlacementScope
import unit.IntOffset
import unit.IntSize

class PlacementLambda(
    val layoutNode: WrapContentNode,
    val width: Int,
    val placeable: Placeable,
    val height: Int,
    val offsetProvider: MeasureScope,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as PlacementScope
        val alignmentCallback = layoutNode.alignmentCallback
        val placeableWidth = placeable.width
        // Leftover space per axis, e.g. a 100 by 50 box and a 60 by 50 child give 40 and 0.
        val freeSpace = com.bumptech.glide.TextResponseCallback.d(width - placeableWidth, height - placeable.height)
        PlacementScope.placeAtOffset(
            scope,
            placeable,
            ((alignmentCallback as Function2<Any?, Any?, Any?>).invoke(IntSize(freeSpace), offsetProvider.getLayoutDirection()) as IntOffset).packedValue,
        )
        return Unit
    }
}
