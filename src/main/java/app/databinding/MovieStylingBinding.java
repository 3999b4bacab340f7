package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A layout made of a list, with a "see more" button where the layout has one: the sort and post
 * screens (kinds 2, 3) and the movie and styling sections of the product detail (kinds 0, 1).
 */
public final class MovieStylingBinding {
    public final LinearLayout container;
    public final View moreButton;
    public final RecyclerView recyclerView;

    public MovieStylingBinding(LinearLayout container, RecyclerView recyclerView, int kind) {
        this(container, null, recyclerView, kind);
    }

    public MovieStylingBinding(LinearLayout container, View moreButton, RecyclerView recyclerView, int kind) {
        this.container = container;
        this.moreButton = moreButton;
        this.recyclerView = recyclerView;
    }
}
