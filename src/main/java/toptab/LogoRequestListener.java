package toptab;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The menu logo's load below Android 12: the GIF plays once, as the Android 12 path plays its
 * AnimatedImageDrawable once. Glide still puts the result into the view.
 */
public final class LogoRequestListener implements RequestListener<Drawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (resource instanceof GifDrawable) {
            ((GifDrawable) resource).setLoopCount(1);
        }
        return false;
    }
}
