/*
 * Binding for the notification screen, whose views arrive ready-made through the constructor and
 * go straight to ProductListViewHolderBase. The companion holds the id-to-index table for fourteen
 * views at indexes 1 to 14. Beyond that it tracks one pending flag: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it without writing
 * to any view.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import jp.bravevel.shopchannel.R

class NotificationBinding(bindingComponent: androidx.databinding.DataBindingComponent?, root: View, noticeItemLayout: ConstraintLayout, noticeRecyclerView: RecyclerView, notLoginLayout: View, notLoginTextView: Button, notLoginButton: ConstraintLayout, emptyNotificationLayout: NestedScrollView, emptyNotificationTextView: Button, emptyNotificationButton: ConstraintLayout, campaignBannerRecyclerView: RecyclerView, progressBarLayout: FrameLayout)
 : ProductListViewHolderBase(bindingComponent, root, noticeItemLayout, noticeRecyclerView, notLoginLayout, notLoginTextView, notLoginButton, emptyNotificationLayout, emptyNotificationTextView, emptyNotificationButton, campaignBannerRecyclerView, progressBarLayout) {
  companion object {
    // View id -> index in the mapped bindings array
    val indexByViewId = SparseIntArray()
    init {
        indexByViewId.put(R.id.notice_item_layout, 1)
      indexByViewId.put(R.id.notice_recycler_view, 2)
      indexByViewId.put(R.id.not_login_layout, 3)
      indexByViewId.put(R.id.not_login_text_view, 4)
      indexByViewId.put(R.id.not_login_button, 5)
      indexByViewId.put(R.id.empty_notification_layout, 6)
      indexByViewId.put(R.id.empty_notification_text_view, 7)
      indexByViewId.put(R.id.empty_notification_button, 8)
      indexByViewId.put(R.id.campaign_banner_layout, 9)
      indexByViewId.put(R.id.divider, 10)
      indexByViewId.put(R.id.campaign_banner_title, 11)
      indexByViewId.put(R.id.campaign_banner_recycler_view, 12)
      indexByViewId.put(R.id.progress_bar_layout, 13)
      indexByViewId.put(R.id.progress_bar, 14)
    }
  }
  /**
   * Starts at zero, so a fresh instance reports no pending bindings until invalidateAll runs.
   */
  var dirtyFlags: Long = 0L
  
  override fun hasPendingBindings(): Boolean {
     synchronized(this) {
         // Read under the same lock that invalidateAll and executeBindings use, so a rebind
         // request made on another thread is seen here.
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
    // Called after the lock is released, so the rebind request does not run while this instance's
    // monitor is held.
    requestRebind()
  }
  
  override fun executeBindings() {
     synchronized(this) {
         dirtyFlags = 0L
     }
  }
}
