/*
 * Tracks whether the edit-keyword view needs rebinding through one dirty-flag word. invalidateAll
 * sets it and queues a rebind, hasPendingBindings reports it, and executeBindings clears it
 * without writing to any view.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import jp.bravevel.shopchannel.R

class EditKeyWordBinding(bindingComponent: DataBindingComponent?, view: View?, root: LinearLayout?) : AbstractViewHolderB1(bindingComponent, view, root) {
    var dirtyFlags = 0L
    override fun invalidateAll() {
        // The write happens under the same monitor that hasPendingBindings reads under, so the set
        // flag is seen there.
        synchronized(this) {
            dirtyFlags = 0x1L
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
        /**
         * Maps three layout view ids to binding indexes 1 to 3. It is filled once, when the
         * companion object loads.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.edit_key_word_et, 1)
            sViewsWithIds.put(R.id.edit_key_word_iv_close, 2)
            sViewsWithIds.put(R.id.edit_key_word_btn_cancel, 3)
        }
    }
}
