/*
 * Binds a NoticeItem's type name into a list row's text view and hands the other row views found
 * by id to the NoticeViewHolder base. bindNotice stores the item, sets dirty bit 0x1 and asks for
 * a rebind. executeBindings then snapshots and clears the flags and writes the text. The secondary
 * constructor maps twelve slots, with slot 0 the root frame and slot 1 the type name view.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.top.model.NoticeItem

class NoticeItemBinding private  constructor(
root: View,
bindings: Array<Any?>
) : NoticeViewHolder(null, root, bindings[8] as View?, bindings[11] as View?, bindings[3] as TextView?, bindings[9] as ConstraintLayout?, bindings[6] as ImageView?, bindings[2] as ConstraintLayout?, bindings[5] as TextView?, bindings[4] as TextView?) {
    val typeNameView: TextView

      constructor(view: View) : this(
                view,
                ViewDataBinding.mapBindings(null, view, 12, null, indexByViewId)
        )

  companion object {
    // View id -> index in the mapped bindings array
    val indexByViewId = SparseIntArray()
    init {
        indexByViewId.put(R.id.notice_regular_item, 2)
      indexByViewId.put(R.id.new_image_view, 3)
      indexByViewId.put(R.id.start_time_text_view, 4)
      indexByViewId.put(R.id.notice_title_text_view, 5)
      indexByViewId.put(R.id.notice_image_view, 6)
      indexByViewId.put(R.id.arrow_image_view, 7)
      indexByViewId.put(R.id.divider, 8)
      indexByViewId.put(R.id.notice_image_item, 9)
      indexByViewId.put(R.id.notice_image_item_view, 10)
      indexByViewId.put(R.id.image_item_divider, 11)
    }
  }
  /**
   * All bits are set at first; init's invalidateAll narrows this to 0x2, which still triggers the
   * first text write.
   */
  var dirtyFlags: Long = -1L
  
  override fun executeBindings() {
      var dirtyFlags = 0L;
      synchronized(this) {
          dirtyFlags = this.dirtyFlags
          this.dirtyFlags = 0L
      }
    val data = notice
      val type: String?
      if (((dirtyFlags and 0x3L) != 0L) && (data != null)) {
              type = data.typeName

      } else {
              type = null
      }
      if ((dirtyFlags and 0x3L) != 0L) {
          typeNameView.text = type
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
  override fun bindNotice(notice: NoticeItem?) {
    this.notice = notice
     synchronized(this) {
         // ORed rather than assigned so that a pending full-invalidation bit 0x2 is kept.
         dirtyFlags = dirtyFlags or 0x1L
     }
    notifyChange()
    super.requestRebind()
  }
  init {
    typeNameView = bindings[1] as TextView
    typeNameView.setTag(null)
    (bindings[0] as FrameLayout).setTag(null)
    setRootTag(root)
    invalidateAll()
  }
}
