/*
 * Binds a category number to a list item by choosing an icon drawable and a title from the
 * top_category string array. The secondary constructor maps the item view into four binding slots.
 * Init then takes the icon and title views from slots 1 and 2, clears their tags and calls
 * invalidateAll, so the first executeBindings fills both views. Each pass copies and clears
 * dirtyFlags under the lock, then redraws when bit 0x1 or 0x2 is set.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat
import jp.bravevel.shopchannel.R

class CategoryItemBinding private  constructor(
root: View,
bindings: Array<Any?>
) : AbstractViewHolderB0(null, root, bindings[3] as LinearLayout?) {
    val iconView: ImageView
    val titleView: TextView

      constructor(view: View) : this(
                view,
                ViewDataBinding.mapBindings(null, view, 4, null, indexByViewId)
        )

  companion object {
    // View id -> index in the mapped bindings array
    val indexByViewId = SparseIntArray()
    init {
        
        // Only the linear layout is registered by id; the frame, icon and title are read from the
        // other slots of the four-slot array in init.
        indexByViewId.put(R.id.ll_category_item, 3)
    }
  }
  /**
   * Starts with every bit set so nothing is skipped; init replaces it with 0x2 through
   * invalidateAll.
   */
  var dirtyFlags: Long = -1L
  
  override fun executeBindings() {
      // Working on a snapshot lets flags raised while binding survive for the next pass.
      val dirtyFlags: Long
      synchronized(this) {
          dirtyFlags = this.dirtyFlags
          this.dirtyFlags = 0L
      }
    val category = cachedValue
      if ((dirtyFlags and 0x3L) != 0L) {
          // Categories without an icon leave the icon invisible
          iconView.setVisibility(View.VISIBLE)
          // Example: category 2 shows ico_cate_bag and title entry 2, while category 9 hides the
          // icon but still reads title entry 9.
          if (category == 0) {
              iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, R.drawable.ico_cate_jewely))
          } else if (category == 1) {
              iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, R.drawable.ico_cate_fashion))
          } else if (category == 2) {
              iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, R.drawable.ico_cate_bag))
          } else if (category == 3) {
              iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, R.drawable.ico_cate_cosme))
          } else if (category == 4) {
              iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, R.drawable.ico_cate_beauty))
          } else if (category == 5) {
              iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, R.drawable.ico_cate_home))
          } else if (category == 6) {
              iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, R.drawable.ico_cate_electro))
          } else if (category == 7) {
              iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, R.drawable.ico_cate_gourmet))
          } else if (category == 8) {
              iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, R.drawable.ico_cate_collectors))
          } else {
              iconView.setVisibility(View.INVISIBLE)
          }
          val titles = titleView.getResources().getStringArray(R.array.top_category)
          // The category indexes the array directly, so it must lie within the bounds of
          // top_category.
          titleView.setText(titles[category])
          titleView.setGravity(Gravity.CENTER_VERTICAL)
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
    iconView = bindings[1] as ImageView
    iconView.setTag(null)
    titleView = bindings[2] as TextView
    titleView.setTag(null)
    (bindings[0] as FrameLayout).setTag(null)
    setRootTag(root)
    invalidateAll()
  }
}
