package app.databinding

import android.view.View
import android.widget.TextView

/**
 * This binding sets no views. D only clears the flags, so G is true from H until the next D.
 */
class CaptionBinding(bindingComponent: c4.b_2?, root: View?, textView: TextView?
) : c4.f_2(bindingComponent, root, 0) {

    var mDirtyFlags: Long = 0L
    val label: TextView?

    init {
        this.label = textView
    }

    override fun G(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun H() {
        synchronized(this) {
            mDirtyFlags = 0x1L
        }
        K()
    }

    public override fun D() {
        synchronized(this) {
            mDirtyFlags = 0x0L
        }
    }
}
