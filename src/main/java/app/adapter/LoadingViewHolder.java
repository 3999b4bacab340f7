/*
 * Holder for a loading row; the constructor does not set loader, so it stays null until assigned.
 */
package app.adapter;

import android.view.View;

import bindings.FullPhotoBinding;
import recycler.BaseViewHolder;

public final class LoadingViewHolder extends BaseViewHolder {

    public FullPhotoBinding loader;

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
