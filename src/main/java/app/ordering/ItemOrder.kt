package app.ordering

/** An item with its order; lower orders sort first (ItemComparator's default kind). */
class ItemOrder(@JvmField val order: Int)
