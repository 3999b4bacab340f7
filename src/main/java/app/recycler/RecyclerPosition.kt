package app.recycler

import androidx.recyclerview.widget.RecyclerView

/** A prefetch of a list item (ItemComparator kind 9): its list, whether it is due now, its group and index. */
class RecyclerPosition {
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var flag: Boolean = false
    @JvmField var group: Int = 0
    @JvmField var index: Int = 0
}
