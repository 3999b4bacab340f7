package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Binding base of recycler_top_tab_banner (a banner row of the top tabs' banner lists, CommonBannerAdapter);
 * TopBannerBinding fills it.
 */
public abstract class ReviewViewHolder2 extends androidx.databinding.ViewDataBinding {
    public final FrameLayout bannerContainer;
    public final ImageView bannerImage;

    public ReviewViewHolder2(androidx.databinding.DataBindingComponent dataBindingComponent, View root, FrameLayout bannerContainer, ImageView bannerImage) {
        super(dataBindingComponent, root, 0);
        this.bannerContainer = bannerContainer;
        this.bannerImage = bannerImage;
    }
}
