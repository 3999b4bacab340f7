/*
 * Keeps a dirty-flag word for the top banner view. invalidateAll sets bit 0x4 and queues a rebind,
 * hasPendingBindings reports any set bit, and executeBindings only clears the word, so this class
 * writes nothing to the banner image.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import jp.bravevel.shopchannel.R

class TopBannerBinding(bindingComponent: DataBindingComponent?, root: View?, topBannerContainer: FrameLayout?, bannerView: ImageView?) : ReviewViewHolder2(bindingComponent, root, topBannerContainer, bannerView) {
    var dirtyFlags = 0L
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L
        }
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            // Registers the banner image id as binding index 1 when the companion object loads.
            sViewsWithIds.put(R.id.iv_top_banner_img, 1)
        }
    }
}
