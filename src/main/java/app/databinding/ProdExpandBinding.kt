/*
 * Binds one text value to the visibility of an expandable product area. setText stores the text,
 * sets dirty bit 0x1 and queues a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings swaps the flags out under the lock and, if either bit is set, recomputes the
 * visibility. The flags word is the only state shared between the setters and the rebind pass, and
 * every access to it synchronizes on the binding.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import jp.bravevel.shopchannel.R

class ProdExpandBinding(bindingComponent: DataBindingComponent?, root: View?, expandLayout: FrameLayout?, flProdExpand: LinearLayout?, tvExpand: TextView?) : ProductRecommendCallback(bindingComponent, root, expandLayout, flProdExpand, tvExpand) {
    var dirtyFlags = 0L
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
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

    override fun setText(text: String?) {
        // The text is stored before the flag is set, so a rebind started by the flag reads the new
        // value.
        this.text = text
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        // notifyChange tells the binding's property observers about the change before the rebind
        // is requested.
        notifyChange()
        super.requestRebind()
    }

    // Hides the expand area when the text is null or empty.
    override fun executeBindings() {
        var j: Long
        synchronized(this) {
            j = dirtyFlags
            dirtyFlags = 0L
        }
        val jText: String? = text
        var flag2: Boolean = false
        var flag3: Boolean = false
        // Masking with 3 covers both the text bit and the invalidate bit, so either path runs the
        // null check.
        if (j and 3L != 0L) {
            flag3 = jText == null
            if (j and 3L != 0L) {
                // Bit 0x8 marks null text and bit 0x4 marks non-null text. Only 0x4 leads on to
                // the length check below.
                j = if (flag3) j or 0x8L else j or 0x4L
            }
        }
        if (j and 4L != 0L) {
            var i: Int = 0
            if (jText != null) {
                i = jText.length
            }
            // For example, text "" gives length 0, so flag2 is true, while "abc" gives 3, so flag2
            // stays false.
            flag2 = 0 == i
        }
        // The start value 0 is View.VISIBLE, so non-empty text shows the area.
        var visibility = 0
        if (j and 3L != 0L) {
            val flag1 = if (flag3) true else flag2
            if (j and 3L != 0L) {
                j = if (flag1) j or 0x20L else j or 0x10L
            }
            if (flag1) {
                visibility = android.view.View.GONE
            }
        }
        if (j and 3L != 0L) {
            // Visibility is written only when a rebind bit was set. A pass that starts with clean
            // flags leaves the layout unchanged.
            expandLayout.visibility = visibility
        }
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.fl_expand, 1)
            sViewsWithIds.put(R.id.tv_prod_expand, 2)
        }
    }
}
