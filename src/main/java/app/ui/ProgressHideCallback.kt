/*
 * Hides a progress bar when a Glide image load finishes, and returns false from both callbacks so
 * Glide still delivers the image or error to its target. mode chooses how a null bar is handled:
 * mode 3 tolerates a null bar, while other modes dereference it with !!. Mode 1 leaves the bar
 * showing after a failure.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProgressHideCallback(val progressBar: ProgressBar?, val mode: Int) :
    RequestListener<Drawable> {
    private fun onLoadStarted(loadError: GlideException?, loadRequest: Target<Drawable>?) {}

    @Override
    override fun onLoadFailed(loadError: GlideException?, model: Any?, loadRequest: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (mode) {
            // Mode 1 keeps the progress bar visible when loading fails
            1 -> return false
            3 -> {
                // 8 is View.GONE, so the bar is hidden and no longer takes layout space.
                progressBar?.visibility = 8
                return false
            }
            else -> {
                progressBar!!.visibility = 8
                return false
            }
        }
    }

    @Override
    override fun onResourceReady(obj: Drawable, obj2: Any, loadRequest: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (mode) {
            3 -> {
                progressBar?.visibility = 8
                return false
            }
            else -> {
                progressBar!!.visibility = 8
                return false
            }
        }
    }
}
