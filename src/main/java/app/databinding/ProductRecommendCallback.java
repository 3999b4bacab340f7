package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding base of recycler_product_expand (the "see more" row under a top section), which
 * HomeViewHolderBase nests twice; ProdExpandBinding fills it.
 */
public abstract class ProductRecommendCallback extends androidx.databinding.ViewDataBinding {
    public final FrameLayout expandLayout;
    public final LinearLayout flProdExpand;
    public final TextView tvExpand;
    public String text;

    public ProductRecommendCallback(androidx.databinding.DataBindingComponent dataBindingComponent, View root, FrameLayout expandLayout, LinearLayout flProdExpand, TextView tvExpand) {
        super(dataBindingComponent, root, 0);
        this.expandLayout = expandLayout;
        this.flProdExpand = flProdExpand;
        this.tvExpand = tvExpand;
    }

    public abstract void setText(String text);
}
