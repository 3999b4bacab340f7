package app.databinding

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.text.span.ViewFinder

class LabelBinding private constructor(root: View, bindings: Array<Any?>) : ViewDataBinding(null, root, 0) {
    val container: FrameLayout
    val textView: TextView
    @JvmField var text: String? = null
    var dirtyFlags: Long

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 2, null, null))

    init {
        textView = bindings[1] as TextView
        // Starts with all bits set, but invalidateAll below overwrites this with 0x2.
        dirtyFlags = -1L
        container = bindings[0] as FrameLayout
        container.tag = null
        textView.tag = null
        setRootTag(root)
        invalidateAll()
    }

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

    fun setText(text: String?) {
        this.text = text
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        super.requestRebind()
    }

    /**
     * Runs both when text was set (0x1) and after invalidateAll (0x2).
     */
    override fun executeBindings() {
        var j: Long
        synchronized(this) {
            j = dirtyFlags
            dirtyFlags = 0L
        }
        val jText: String? = text
        if (j and 3L != 0L) {
            // TextUtils.isEmpty treats null and "" alike, so either hides the container. Any other
            // text shows it, since 0 is VISIBLE.
            container.visibility = (if (!TextUtils.isEmpty(jText)) {
                0
            } else {
                android.view.View.GONE
            })
            ViewFinder.setText(textView, jText)
        }
    }
}
