package app.brandlist;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewTreeLifecycleOwner;

import app.text.span.ViewFinder;

/**
 * The register mark of a brand row (mode 0 the grid, 1 the list): a tap asks the server to add the
 * row's brand to the wish list.
 */
public final class WishlistClickListener implements View.OnClickListener {
    public final BrandListAdapter adapter;
    public final BrandInfo item;
    public final Object holder;
    public final Context context;
    public final int position;
    public final int mode;

    public WishlistClickListener(BrandListAdapter adapter, BrandInfo item, Object holder, Context context,
            int position, int mode) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.context = context;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (ViewFinder.allowClick(2000)) {
            adapter.registerWishlist(context, ViewTreeLifecycleOwner.get(v), position);
        }
    }
}
