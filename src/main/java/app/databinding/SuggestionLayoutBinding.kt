/*
 * Binding for the suggestion section layout. It passes its category layout to
 * SuggestionLayoutBindingBase, keeps an index table for the section text and the list at indexes 1
 * and 2, and tracks one pending flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import jp.bravevel.shopchannel.R

class SuggestionLayoutBinding(bindingComponent: androidx.databinding.DataBindingComponent?, root: View, topViewCategoryLayout: LinearLayout)
 : SuggestionLayoutBindingBase(bindingComponent, root, topViewCategoryLayout) {
  companion object {
    // View id -> index in the mapped bindings array
    val indexByViewId = SparseIntArray()
    init {
        indexByViewId.put(R.id.suggestion_layout_tv_section, 1)
      indexByViewId.put(R.id.suggestion_layout_lv, 2)
    }
  }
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
   * Overwrites the flag with 0x1, then requests a rebind after leaving the lock.
   */
  override fun invalidateAll() {
     synchronized(this) {
         dirtyFlags = 0x1L
     }
    requestRebind()
  }
  
  override fun executeBindings() {
     synchronized(this) {
         dirtyFlags = 0L
     }
  }
}
