/*
 * Orders values of several unrelated types, with the constructor's kind fixing one rule for the
 * life of the instance, so one class can be handed to any sort call. Each branch casts both
 * arguments to the type it expects, so mixing types or passing the wrong kind throws from inside
 * the sort. Only kinds 0, 1 and 8 catch failures. They report the pair as equal, and kinds 0 and 8
 * also log the stack trace.
 */
package app.listeners

import android.util.Log
import android.view.View
import jp.bravevel.shopchannel.utils.AppLog
import jp.bravevel.shopchannel.models.Brand
import jp.bravevel.shopchannel.models.BrandCateList
import jp.bravevel.shopchannel.models.GuestInfo
import jp.bravevel.shopchannel.models.RootItem
import androidx.core.view.ViewCompat
import app.recycler.RecyclerPosition
import app.ordering.ItemOrder
import app.ranking.ItemRank
import app.chunks.ChunkInfo

class ItemComparator(@JvmField val kind: Int) : Comparator<Any?> {

    // kind selects which of the comparisons below is used

    override fun compare(lhs: Any?, rhs: Any?): Int {
        when (kind) {
            0 -> return run {
                val brand = lhs as Brand?
                val otherBrand = rhs as Brand?
                try {
                    // A null on either side fails the !! and lands in the catch, so nulls compare
                    // equal to everything instead of stopping the sort.
                    brand!!.characterName.compareTo(otherBrand!!.characterName)
                } catch (ex: Exception) {
                    AppLog.e("B0402BrandSearchActivity", Log.getStackTraceString(ex))
                    0
                }
            }
            1 -> return run {
                val info = lhs as GuestInfo?
                val otherInfo = rhs as GuestInfo?
                try {
                    info!!.kana.compareTo(otherInfo!!.kana)
                } catch (ex: Exception) {
                    0
                }
            }
            2 -> return run {
                (lhs as View).top - (rhs as View).top
            }
            3 -> return run {
                // higher elevation sorts first
                val elLHS = ViewCompat.getZ(lhs as View)
                val elRHS = ViewCompat.getZ(rhs as View)
                when {
                    elLHS > elRHS -> -1
                    elLHS < elRHS -> 1
                    else -> 0
                }
            }
            4 -> return run {
                (lhs as ItemRank).rank - (rhs as ItemRank).rank
            }
            5 -> return run {
                (lhs as IntArray)[0] - (rhs as IntArray)[0]
            }
            // Compares the chunkSequenceNumber entry of each chunk's extras as an Int, so chunks
            // sort in ascending sequence. A missing or non-Int entry makes the cast throw.
            6 -> return run {
                ((lhs as ChunkInfo).extras["chunkSequenceNumber"] as Int).compareTo(
                    (rhs as ChunkInfo).extras["chunkSequenceNumber"] as Int
                )
            }
            7 -> return run {
                // Uses the values' own natural ordering. A null lhs fails the cast and throws,
                // while a null rhs is passed on to compareTo.
                @Suppress("UNCHECKED_CAST")
                (lhs as Comparable<Any?>).compareTo(rhs as Comparable<*>?)
            }
            8 -> return run {
                val item: RootItem? = lhs as BrandCateList?
                val otherItem: RootItem? = rhs as BrandCateList?
                try {
                    item!!.id.compareTo(otherItem!!.id)
                } catch (ex: Exception) {
                    AppLog.e("h", Log.getStackTraceString(ex))
                    0
                }
            }
            9 -> return run {
                val lp = lhs as RecyclerPosition
                val rp = rhs as RecyclerPosition
                val recyclerView = lp.recyclerView
                // entries without a RecyclerView go last, flagged entries first
                if ((recyclerView == null) != (rp.recyclerView == null)) {
                    if (recyclerView == null) 1 else -1
                } else if (lp.flag == rp.flag) {
                    // When the flags match and both or neither have a RecyclerView, the higher
                    // group sorts first. For example, lp.group 2 and rp.group 5 give 3, which
                    // places lp after rp. Equal groups fall back to ascending index.
                    val groupDiff = rp.group - lp.group
                    if (groupDiff != 0) {
                        groupDiff
                    } else {
                        val indexDiff = lp.index - rp.index
                        if (indexDiff != 0) indexDiff else 0
                    }
                } else if (!lp.flag) {
                    1
                } else {
                    -1
                }
            }
            else -> return run {
                (lhs as ItemOrder).order - (rhs as ItemOrder).order
            }
        }
    }
}
