/*
 * Holds the already-found views of one post-details row: the caption with its load-more text, the
 * related products list and the caution text. rootView is returned as the ViewBinding root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The views of fenbetro_details_item_details: a post's caption, its products and the caution text. */
public final class VisumoDetailsItemDetailsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout linearLayoutCaption;
    public final LinearLayout linearLayoutRelatedItems;
    public final RecyclerView recyclerViewRelatedItems;
    public final TextView textViewCaption;
    public final TextView textViewCaptionLoadMore;
    public final TextView textViewCaution;

    /**
     * Arguments are stored in the order given. The two LinearLayouts, and the three TextViews,
     * share a type, so passing them in the wrong order still compiles but mis-wires caption,
     * load-more and caution.
     */
    public VisumoDetailsItemDetailsBinding(LinearLayout rootView, LinearLayout linearLayoutCaption,
            LinearLayout linearLayoutRelatedItems, RecyclerView recyclerViewRelatedItems, TextView textViewCaption,
            TextView textViewCaptionLoadMore, TextView textViewCaution) {
        this.rootView = rootView;
        this.linearLayoutCaption = linearLayoutCaption;
        this.linearLayoutRelatedItems = linearLayoutRelatedItems;
        this.recyclerViewRelatedItems = recyclerViewRelatedItems;
        this.textViewCaption = textViewCaption;
        this.textViewCaptionLoadMore = textViewCaptionLoadMore;
        this.textViewCaution = textViewCaution;
    }

    /**
     * Returns the outer rootView, not linearLayoutCaption, which is another LinearLayout.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
