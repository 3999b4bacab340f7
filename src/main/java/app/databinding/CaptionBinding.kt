/*
 * A binding that exposes one TextView as label and binds no values: invalidateAll sets dirty bit
 * 0x1 and asks for a rebind, and executeBindings only clears the flags.
 */
package app.databinding

import android.view.View
import android.widget.TextView

class CaptionBinding(bindingComponent: androidx.databinding.DataBindingComponent?, root: View?, textView: TextView?
) : androidx.databinding.ViewDataBinding(bindingComponent, root, 0) {

    var mDirtyFlags: Long = 0L
    val label: TextView?

    init {
        this.label = textView
    }

    /**
     * True while any dirty bit remains set.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L
        }
        requestRebind()
    }

    public override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L
        }
    }
}
