/*
 * Shows or hides an on-air container depending on whether the nowOnAir value from the base holder
 * is null. The secondary constructor maps four slots, takes slot 0 as the container and calls
 * invalidateAll, so the first executeBindings sets its visibility.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import jp.bravevel.shopchannel.R

class NowOnAirItemBinding private  constructor(
root: View,
bindings: Array<Any?>
) : NowOnAirViewHolderBase(null, root, 0) {
    val onAirContainer: LinearLayout

      constructor(view: View) : this(
                view,
                ViewDataBinding.mapBindings(null, view, 4, null, indexByViewId)
        )

  companion object {
    // View id -> index in the mapped bindings array
    val indexByViewId = SparseIntArray()
    init {
        indexByViewId.put(R.id.iv_on_air_banner, 1)
      indexByViewId.put(R.id.tv_on_air_text, 2)
      indexByViewId.put(R.id.iv_on_air_banner_tip, 3)
    }
  }
  /**
   * All bits are set at first; init's invalidateAll replaces this with 0x2.
   */
  var dirtyFlags: Long = -1L
  
  override fun executeBindings() {
     // Copied and cleared under the lock so that flags raised during the pass wait for the next
     // one.
     var dirtyFlags = 0L;
     synchronized(this) {
         dirtyFlags = this.dirtyFlags
         this.dirtyFlags = 0L
     }
    val data = nowOnAir
     // Example: a null nowOnAir gives VISIBLE and any item gives GONE, applied only on a pass
     // where bit 0x1 or 0x2 is set.
     val groupVisible = (data == null)
      if ((dirtyFlags and 0x3L) != 0L) {
          if (groupVisible) {
              dirtyFlags = dirtyFlags or 0x8L
          } else {
              dirtyFlags = dirtyFlags or 0x4L
          }
      }
      if ((dirtyFlags and 0x3L) != 0L) {
          // The container is shown only while there is no on-air item
          this.onAirContainer.setVisibility(if (groupVisible) View.VISIBLE else View.GONE)
      }
  }
  
  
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
         dirtyFlags = 0x2L
     }
    requestRebind()
  }
  init {
    onAirContainer = bindings[0] as LinearLayout
    onAirContainer.setTag(null)
    setRootTag(root)
    invalidateAll()
  }
}
