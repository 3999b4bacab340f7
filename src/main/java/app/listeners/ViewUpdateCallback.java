/*
 * Glide request listener whose type chooses what to update when an image load finishes or fails.
 * Type 0 is the banner on SearchProductActivity, 1 a frame and progress bar, 2 a progress bar and
 * image, and 3 a TopFeatureFragment with an RxJava SingleEmitter. Any other type is an item of
 * FeatureSearchView. Every branch returns false, so Glide still passes the resource or error on to
 * the target.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.rxjava3.core.SingleEmitter;

import app.dranebex.TopFeatureFragment;
import app.ui2.FeatureSearchView;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.SearchProductActivity;

/**
 * Image load listener in which type picks the views to update. onLoadFailed hides or resets views
 * and reports FALSE. onResourceReady shows views and reports TRUE. Types 0 and 1 cast the result to
 * Bitmap; type 2 and the default cast it to Drawable.
 */
public final class ViewUpdateCallback
implements RequestListener {
    public final int type;
    /**
     * Cast without checks to the type's main object: SearchProductActivity, FrameLayout,
     * ImageView, TopFeatureFragment or FeatureSearchView.
     */
    public final Object target;
    /**
     * ProgressBar for types 0, 1 and 2, SingleEmitter for type 3 and ImageView for the default.
     * Types 0 and 1 never read it on failure.
     */
    public final Object view;

    public ViewUpdateCallback(int n, Object object, Object object2) {
        this.type = n;
        this.target = object;
        this.view = object2;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model, Target loadRequest, boolean isFirstResource) {
        int t = this.type;
        Object view = this.target;
        switch (t) {
            case 3: {
                ((TopFeatureFragment)view).icon = null;
                SingleEmitter emitter = (SingleEmitter)this.view;
                // A disposed emitter gets nothing, but the icon has already been cleared.
                if (emitter.isDisposed()) return false;
                emitter.onSuccess(Boolean.FALSE);
                return false;
            }
            case 2: {
                ((ProgressBar)this.view).setVisibility(8);
                ((ImageView)view).setVisibility(0);
                return false;
            }
            case 1: {
                ((FrameLayout)view).setVisibility(8);
                return false;
            }
            case 0: {
                ((SearchProductActivity)view).findViewById(R.id.b0601_fr_banner).setVisibility(8);
                return false;
            }
        }
        // The default type calls advanceItem on both failure and success, so the feature view
        // moves on either way.
        ImageView imageView = (ImageView)this.view;
        imageView.setVisibility(8);
        FeatureSearchView.advanceItem((FeatureSearchView)view);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object object, Object object2, Target loadRequest, DataSource dataSource, boolean isFirstResource) {
        int t = this.type;
        Object view = this.target;
        switch (t) {
            case 3: {
                Drawable drawable = (Drawable)object;
                ((TopFeatureFragment)view).icon = drawable;
                SingleEmitter emitter = (SingleEmitter)this.view;
                if (emitter.isDisposed()) return false;
                emitter.onSuccess(Boolean.TRUE);
                return false;
            }
            case 2: {
                object2 = (Drawable)object;
                ((ProgressBar)this.view).setVisibility(8);
                ((ImageView)view).setVisibility(0);
                return false;
            }
            case 1: {
                // These casts only check the resource type, and a resource of any other type
                // throws ClassCastException.
                object = (Bitmap)object;
                ((ProgressBar)this.view).setVisibility(8);
                return false;
            }
            case 0: {
                object = (Bitmap)object;
                ((ProgressBar)this.view).setVisibility(8);
                return false;
            }
        }
        object = (Drawable)object;
        ((ImageView)this.view).setVisibility(0);
        FeatureSearchView.advanceItem((FeatureSearchView)view);
        return false;
    }

    /**
     * Shortcut for type 2. The bar becomes view and the image becomes target, so either outcome
     * hides the bar and shows the image.
     */
    public ViewUpdateCallback(ProgressBar progressBar, ImageView imageView) {
        this.type = 2;
        this.view = progressBar;
        this.target = imageView;
    }
}
