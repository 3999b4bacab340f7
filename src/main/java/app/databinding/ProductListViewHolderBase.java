/*
 * Abstract data-binding base that stores ten final views handed to its constructor, covering a
 * small-banner area, an empty state, a login prompt, a notice list and a loading view; it neither
 * finds views nor holds data.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base for a product list. The root argument goes to super, while the separate divider
 * argument is stored in the divider field; the two are easy to confuse.
 */
public abstract class ProductListViewHolderBase extends androidx.databinding.ViewDataBinding {
    public static final int viewType = 0;
    public final ConstraintLayout smallBannerLayout;
    public final RecyclerView smallBannerList;
    public final View divider;
    public final Button actionButton;
    public final ConstraintLayout emptyLayout;
    public final NestedScrollView scrollView;
    public final Button loginButton;
    public final ConstraintLayout loginLayout;
    public final RecyclerView noticeListView;
    public final FrameLayout loadingView;

    /**
     * Apart from root, arguments follow field order; three ConstraintLayouts, two Buttons and two
     * RecyclerViews share types, so a misplaced one still compiles.
     */
    public ProductListViewHolderBase(androidx.databinding.DataBindingComponent dataBindingComponent, View root, ConstraintLayout smallBannerLayout, RecyclerView smallBannerList, View divider, Button actionButton, ConstraintLayout emptyLayout, NestedScrollView scrollView, Button loginButton, ConstraintLayout loginLayout, RecyclerView noticeListView, FrameLayout loadingView) {
        // Zero observable local fields: this binding tracks no variables, unlike the home binding.
        super(dataBindingComponent, root, 0);
        this.smallBannerLayout = smallBannerLayout;
        this.smallBannerList = smallBannerList;
        this.divider = divider;
        this.actionButton = actionButton;
        this.emptyLayout = emptyLayout;
        this.scrollView = scrollView;
        this.loginButton = loginButton;
        this.loginLayout = loginLayout;
        this.noticeListView = noticeListView;
        this.loadingView = loadingView;
    }
}
