/*
 * Holds the id-to-index table for a product list row and a single pending-rebind flag, passing the
 * binding component, root view and local field count unchanged to AbstractBinding. The table
 * covers twenty-three views at indexes 1 to 23, from the content layout and thumbnail through the
 * prices, rating and favorite views. invalidateAll sets bit 0x2 and requests a rebind, while
 * executeBindings only clears the flag, so no view content is set here.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View

class ProductItemBinding(bindingComponent: Any?, root: View, localFieldCount: Int)
 : AbstractBinding(bindingComponent, root, localFieldCount) {
  companion object {
    // View id -> index in the mapped bindings array
    val indexByViewId = SparseIntArray()
    /**
     * Each id maps to its own index, 1 through 23, with no two sharing a slot and index 0 left
     * unassigned.
     */
    init {
        indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_ll_content, 1)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_iv_thumb, 2)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.ssv_prod_type_image_view, 3)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_progressbar, 4)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_ll, 5)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_tv_prod_no, 6)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_tv_title, 7)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_prod_icon_layout_line_1, 8)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_prod_icon_layout_line_2, 9)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_tv_sell_type_div_words, 10)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_tv_prod_limit_last_day_message, 11)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_tv_limited_price, 12)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_tv_price_2, 13)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_tv_price_3, 14)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_tv_price_4, 15)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_tv_prod_view_flg, 16)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_tv_wish_info_name, 17)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_ll_rating_area, 18)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_rb_rating_bar, 19)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_tv_rating_total, 20)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_tv_rating_info, 21)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_fr_favorite, 22)
      indexByViewId.put(jp.bravevel.shopchannel.R.id.b0601_item_iv_favorite, 23)
    }
  }
  /**
   * Zero at construction, so hasPendingBindings stays false until invalidateAll runs.
   */
  var dirtyFlags: Long = 0L
  
  override fun hasPendingBindings(): Boolean {
     synchronized(this) {
         if (dirtyFlags != 0L) {
            return true;
         }
     }
        return false
  }
  
  /**
   * Sets bit 0x2 instead of ORing, which discards any other bit; executeBindings resets the flag
   * to zero either way.
   */
  override fun invalidateAll() {
     synchronized(this) {
         dirtyFlags = 0x2L
     }
    requestRebind()
  }
  
  override fun executeBindings() {
     synchronized(this) {
         dirtyFlags = 0L
     }
  }
}
