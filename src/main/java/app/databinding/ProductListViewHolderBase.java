package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base for a product list. The root argument goes to super, while the separate view
 * argument is stored in the view field; the two are easy to confuse.
 */
public abstract class ProductListViewHolderBase extends androidx.databinding.ViewDataBinding {
    public static final int viewType = 0;
    public final ConstraintLayout firstConstraintLayout;
    public final RecyclerView firstRecyclerView;
    public final View view;
    public final Button firstButton;
    public final ConstraintLayout secondConstraintLayout;
    public final NestedScrollView scrollView;
    public final Button secondButton;
    public final ConstraintLayout thirdConstraintLayout;
    public final RecyclerView secondRecyclerView;
    public final FrameLayout frameLayout;

    /**
     * Three ConstraintLayouts and two RecyclerViews are interleaved with other types, so
     * same-typed arguments can be swapped without a compile error.
     */
    public ProductListViewHolderBase(androidx.databinding.DataBindingComponent dataBindingComponent, View root, ConstraintLayout firstConstraintLayout, RecyclerView firstRecyclerView, View view, Button firstButton, ConstraintLayout secondConstraintLayout, NestedScrollView scrollView, Button secondButton, ConstraintLayout thirdConstraintLayout, RecyclerView secondRecyclerView, FrameLayout frameLayout) {
        super(dataBindingComponent, root, 0);
        this.firstConstraintLayout = firstConstraintLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.view = view;
        this.firstButton = firstButton;
        this.secondConstraintLayout = secondConstraintLayout;
        this.scrollView = scrollView;
        this.secondButton = secondButton;
        this.thirdConstraintLayout = thirdConstraintLayout;
        this.secondRecyclerView = secondRecyclerView;
        this.frameLayout = frameLayout;
    }
}
