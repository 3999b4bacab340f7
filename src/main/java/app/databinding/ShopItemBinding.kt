/*
 * Data-binding class for a shop item layout. Its static table maps thirteen view ids to indexes 1
 * through 13. A dirty-flag field, read and written under the instance lock, tracks pending binding
 * work. invalidateAll sets the field before asking for a rebind, and executeBindings binds no
 * values but clears it.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import jp.bravevel.shopchannel.R

class ShopItemBinding(any: Any?, view: View, i: Int) : AbstractBinding(any, view, i) {

    /**
     * Nonzero means a rebind is pending; hasPendingBindings reports exactly this.
     */
    @JvmField
    var mDirtyFlags: Long = 0

    companion object {
        @JvmField
        val sIdIndexes = SparseIntArray()


        init {
            sIdIndexes.put(R.id.h0101_item_ll_content, 1)
            sIdIndexes.put(R.id.h0101_item_iv_thumb, 2)
            sIdIndexes.put(R.id.h0101_item_progressbar, 3)
            sIdIndexes.put(R.id.h0101_item_tv_delete, 4)
            sIdIndexes.put(R.id.h0101_item_ll, 5)
            sIdIndexes.put(R.id.h0101_item_tv_prod_no, 6)
            sIdIndexes.put(R.id.h0101_item_tv_title, 7)
            sIdIndexes.put(R.id.h0101_item_tv_limited_price, 8)
            sIdIndexes.put(R.id.h0101_item_tv_price_2, 9)
            sIdIndexes.put(R.id.h0101_item_tv_price_3, 10)
            sIdIndexes.put(R.id.h0101_item_tv_price_4, 11)
            sIdIndexes.put(R.id.h0101_item_tv_prod_view_flg, 12)
            sIdIndexes.put(R.id.h0101_item_tv_wish_info_name, 13)
        }

    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Set before requestRebind so that hasPendingBindings returns true until
            // executeBindings resets the flags to 0.
            mDirtyFlags = 0x1L
        }
        requestRebind()
    }

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0
        }
    }

}
