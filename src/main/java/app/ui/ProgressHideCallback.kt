package app.ui

import android.widget.ProgressBar
import eb.w_2
import ub.f_2
import vb.e_2

/**
 * In every mode except 3, progressBar must be non-null or the !! throws.
 */
class ProgressHideCallback(val progressBar: ProgressBar?, val mode: Int) :
    f_2 {
    private fun onLoadStarted(loadError: w_2?, loadRequest: e_2?) {}

    @Override
    override fun e(loadError: w_2?, loadRequest: e_2?) {
        when (mode) {
            // Mode 1 keeps the progress bar visible when loading fails
            1 -> return
            3 -> {
                // 8 is View.GONE. Mode 3 tolerates a null progressBar.
                progressBar?.visibility = 8
                return
            }
            else -> {
                progressBar!!.visibility = 8
                return
            }
        }
    }

    @Override
    override fun j(obj: Any?, obj2: Any?, loadRequest: e_2?, i: Int) {
        when (mode) {
            3 -> {
                progressBar?.visibility = 8
                return
            }
            else -> {
                progressBar!!.visibility = 8
                return
            }
        }
    }
}
