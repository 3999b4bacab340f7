/*
 * Adapts a lambda into a ValueProvider, computing the value fresh on every call.
 */
package app.core2

internal data class ComputedValueHolder(
    val compute: (CartItem2) -> Any?,
) : ValueProvider {
    override fun getValue(filter: CartItem2): Any? {
        return compute.invoke(filter)
    }
}
