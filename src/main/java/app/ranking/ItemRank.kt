package app.ranking

/** An item with its rank; lower ranks sort first (ItemComparator kind 4). */
class ItemRank(@JvmField val rank: Int)
