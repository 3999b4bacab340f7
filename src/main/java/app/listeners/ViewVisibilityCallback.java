/*
 * Glide request listener shared by many screens and list holders; kind picks how target is cast
 * and which views change when an image load ends. Most kinds hide a progress bar (8 is View.GONE)
 * on both failure and success. Kind 2 also resizes the image view and shows the after-care banner,
 * kind 8 makes the image view visible, and the last kind posts a RequestLayoutTask to the
 * adapter's RecyclerView. Every branch returns false, so Glide still applies its own result or
 * error handling to the target.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import app.notification.list.DraneBexViews;
import app.recommend.ProgramItemViewHolder;
import app.ui.BannerViewHolder;
import app.ui.FavoriteViewHolder;
import app.ui.ProductItemHolder;
import app.ui.PurchaseItemViews;
import app.listing.RequestLayoutTask;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.C0402PostFormActivity;
import jp.bravevel.shopchannel.activity.C0403PostConfirmActivity;
import jp.bravevel.shopchannel.activity.ProductReviewActivity;

public final class ViewVisibilityCallback implements RequestListener {
    public final int kind;
    /**
     * Object whose views are updated; its runtime type must match the kind, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public ViewVisibilityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLoadFailed(GlideException errorMessage, Object model, Target failedRequest, boolean isFirstResource) {
        switch (kind) {
            case 0:
                // Kinds 0 and 1 hide the product image spinner of the form and confirm posting
                // screens.
                C0402PostFormActivity c0402PostFormActivity = (C0402PostFormActivity) target;
                c0402PostFormActivity.prodImageLoading.setVisibility(8);
                return false;
            case 1:
                ((C0403PostConfirmActivity) target).productImageLoading.setVisibility(8);
                return false;
            case 2:
                // Kind 2 needs a ViewTarget. On failure the view gets the fixed no-image height
                // from resources, and requestLayout is called only when the height actually
                // changes.
                View view = ((ViewTarget) failedRequest).getView();
                ProductDetailBaseActivity C02ProductDetailBefore28000Activity = (ProductDetailBaseActivity) target;
                int dimension = (int) C02ProductDetailBefore28000Activity.getResources().getDimension(R.dimen.c02_other_jewelry_after_care_no_image_height);
                if (view.getLayoutParams().height != dimension) {
                    view.getLayoutParams().height = dimension;
                    view.requestLayout();
                }
                // The banner layout is shown (0 is View.VISIBLE) even when the image failed, with
                // the no-image height set above.
                C02ProductDetailBefore28000Activity.jewelryAfterCareBannerLayout.setVisibility(0);
                return false;
            case 3:
                ((ProductReviewActivity) target).thumbLoadingBar.setVisibility(8);
                return false;
            case 4:
                ((BannerViewHolder) target).progressBar.setVisibility(8);
                return false;
            case 5:
                ((PurchaseItemViews) target).progressBar.setVisibility(8);
                return false;
            case 6:
                ((FavoriteViewHolder) target).progressBar.setVisibility(8);
                return false;
            case 7:
                ((ProductItemHolder) target).progressBar.setVisibility(8);
                return false;
            case 8:
                ProgramItemViewHolder programItemViewHolder = (ProgramItemViewHolder) target;
                programItemViewHolder.progressBar.setVisibility(8);
                // Kind 8 also makes the image view visible, so it shows whatever Glide places
                // there on error or success.
                programItemViewHolder.imageView.setVisibility(0);
                return false;
            case 9:
                ((DraneBexViews) target).progressBar.setVisibility(8);
                return false;
            default:
                ((app.listing.BannerViewHolder) target).adapter.recyclerView.postDelayed(new RequestLayoutTask(this, 1), 500L);
                return false;
        }
    }

    @Override
    public final boolean onResourceReady(final Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        switch (kind) {
            case 0:
                Drawable drawable = (Drawable) resource;
                C0402PostFormActivity c0402PostFormActivity = (C0402PostFormActivity) this.target;
                c0402PostFormActivity.prodImageLoading.setVisibility(8);
                return false;
            case 1:
                Drawable drawable2 = (Drawable) resource;
                ((C0403PostConfirmActivity) this.target).productImageLoading.setVisibility(8);
                return false;
            case 2:
                Drawable drawable3 = (Drawable) resource;
                View view = ((ViewTarget) target).getView();
                // The view must already be measured; a measured width of 0 gives height 0.
                int measuredWidth = view.getMeasuredWidth();
                // Height is scaled to keep the drawable's aspect ratio at the measured width: a
                // 600x300 drawable in a 1080 px wide view gives 300*1080/600 = 540. Integer
                // division truncates, and a zero intrinsic width makes the division throw.
                int intrinsicHeight = (drawable3.getIntrinsicHeight() * measuredWidth) / drawable3.getIntrinsicWidth();
                if (view.getLayoutParams().height != intrinsicHeight) {
                    view.getLayoutParams().height = intrinsicHeight;
                    view.requestLayout();
                }
                ((ProductDetailBaseActivity) this.target).jewelryAfterCareBannerLayout.setVisibility(0);
                return false;
            case 3:
                Drawable drawable4 = (Drawable) resource;
                ((ProductReviewActivity) this.target).thumbLoadingBar.setVisibility(8);
                return false;
            case 4:
                Drawable drawable5 = (Drawable) resource;
                ((BannerViewHolder) this.target).progressBar.setVisibility(8);
                return false;
            case 5:
                Drawable drawable6 = (Drawable) resource;
                ((PurchaseItemViews) this.target).progressBar.setVisibility(8);
                return false;
            case 6:
                Drawable drawable7 = (Drawable) resource;
                ((FavoriteViewHolder) this.target).progressBar.setVisibility(8);
                return false;
            case 7:
                Drawable drawable8 = (Drawable) resource;
                ((ProductItemHolder) this.target).progressBar.setVisibility(8);
                return false;
            case 8:
                Drawable drawable9 = (Drawable) resource;
                ProgramItemViewHolder programItemViewHolder = (ProgramItemViewHolder) this.target;
                programItemViewHolder.progressBar.setVisibility(8);
                programItemViewHolder.imageView.setVisibility(0);
                return false;
            case 9:
                Drawable drawable10 = (Drawable) resource;
                ((DraneBexViews) this.target).progressBar.setVisibility(8);
                return false;
            default:
                Drawable drawable11 = (Drawable) resource;
                ((app.listing.BannerViewHolder) this.target).adapter.recyclerView.postDelayed(new RequestLayoutTask(this, 0), 500L);
                return false;
        }
    }
}
