/*
 * Binding for a layout holding a banner ImageView that only tracks whether a rebind is pending.
 * invalidateAll marks it dirty and asks for a rebind, and executeBindings clears the mark without
 * touching any view.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import jp.bravevel.shopchannel.R

class BannerBinding(bindingComponent: androidx.databinding.DataBindingComponent?, root: View, bannerImageView: ImageView)
 : AbstractViewHolderA(bindingComponent, root, bannerImageView) {
  companion object {
    // View id -> index in the mapped bindings array
    val indexByViewId = SparseIntArray()
    init {
        indexByViewId.put(R.id.imageViewBanner, 1)
    }
  }
  /**
   * Zero means nothing is pending. A new instance starts clean, so hasPendingBindings is false
   * until invalidateAll runs.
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
