/*
 * Binding for the top page header, tabs and pager, whose views come through the constructor and go
 * to SearchViewHolderBase. The companion describes one included suggestion_layout plus eighteen
 * ids at indexes 4 to 21 of a 22-slot layout. Each operation handles this binding's own flag and
 * then forwards to nestedBinding: hasPendingBindings is true if either has work, invalidateAll
 * marks both, and executeBindings clears its own flag and then flushes the nested one.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.views.EditKeyWordLayout
import androidx.databinding.ViewDataBinding

class TopPageBinding(bindingComponent: androidx.databinding.DataBindingComponent?, root: View, keyword_edit_layout: EditKeyWordLayout, includedLayout: SuggestionLayoutBindingBase, viewFlipperSearchBanner: ViewFlipper, btnMenu: Button, searchLayout: LinearLayout, btnSearch: Button, btnGuide: Button, btnUserIcon: Button, btnLayoutMask: TextView, imageViewLogo: ImageView, b0201_search_edit_keyword_layout: TextView, viewFlipperBigEventSignBanner: TextView, viewFlipperBigEventBanner: TextView, topTablayout: TextView, top_tablayout: SmartTabLayout, top_viewpager: ViewPager, bigEventBanner: ViewFlipper)
 : SearchViewHolderBase(bindingComponent, root, keyword_edit_layout, includedLayout, viewFlipperSearchBanner, btnMenu, searchLayout, btnSearch, btnGuide, btnUserIcon, btnLayoutMask, imageViewLogo, b0201_search_edit_keyword_layout, viewFlipperBigEventSignBanner, viewFlipperBigEventBanner, topTablayout, top_tablayout, top_viewpager, bigEventBanner) {
  companion object {
    /**
     * Sized to the 22 binding slots, of which only slot 1 receives include data.
     */
    val includedLayouts = ViewDataBinding.IncludedLayouts(22)
    // View id -> index in the mapped bindings array
    val indexByViewId = SparseIntArray()
    /**
     * Entry 1 of the three arrays must stay in step: the name, target index 3 and layout resource
     * describe the same include, and index 3 sits just below the first id-mapped index, 4.
     */
    init {
        // Registers the included suggestion_layout
        (includedLayouts.layouts as Array<Array<String>?>)[1] = arrayOf("suggestion_layout")
        (includedLayouts.indexes as Array<IntArray?>)[1] = intArrayOf(3)
        (includedLayouts.layoutIds as Array<IntArray?>)[1] = intArrayOf(jp.bravevel.shopchannel.R.layout.suggestion_layout)
      indexByViewId.put(R.id.tool_bar_layout, 4)
      indexByViewId.put(R.id.btn_menu, 5)
      indexByViewId.put(R.id.btn_search, 6)
      indexByViewId.put(R.id.btn_guide, 7)
      indexByViewId.put(R.id.btn_login, 8)
      indexByViewId.put(R.id.btn_layout_mask, 9)
      indexByViewId.put(R.id.search_layout, 10)
      indexByViewId.put(R.id.imageViewLogo, 11)
      indexByViewId.put(R.id.b02_01_search_edit_keyword_layout, 12)
      indexByViewId.put(R.id.viewFlipperBigEventSignBanner, 13)
      indexByViewId.put(R.id.big_event_banner, 14)
      indexByViewId.put(R.id.top_tablayout, 15)
      indexByViewId.put(R.id.top_tab_textview, 16)
      indexByViewId.put(R.id.feature_tab_textview, 17)
      indexByViewId.put(R.id.staff_start_tab_textview, 18)
      indexByViewId.put(R.id.notice_tab_textview, 19)
      indexByViewId.put(R.id.tab_badge, 20)
      indexByViewId.put(R.id.top_viewpager, 21)
    }
  }
  var dirtyFlags: Long = 0L
  
  override fun hasPendingBindings(): Boolean {
     synchronized(this) {
         if (dirtyFlags != 0L) {
            return true;
         }
     }
        // Reached only when the own flag is clear; a pending own change returns early without
        // asking the nested binding.
        if (nestedBinding.hasPendingBindings()) {
        return true;
     }
        return false
  }
  
  override fun invalidateAll() {
     synchronized(this) {
         dirtyFlags = 0x2L
     }
    // Marks the included binding dirty too, so a full invalidation reaches the suggestion views.
    nestedBinding.invalidateAll()
    requestRebind()
  }
  
  override fun executeBindings() {
     synchronized(this) {
         dirtyFlags = 0L
     }
    // Runs after the own flag is cleared, so the nested pass happens even though this binding
    // writes nothing of its own.
    nestedBinding.executePendingBindings()
  }
}
