package app.adapter;

import android.view.View;

import app.cards.FullPhotoBinding;
import x7.x0_2;

public final class LoadingViewHolder extends x0_2 {

    /**
     * Not set by the constructor; stays null until assigned.
     */
    public FullPhotoBinding loader;

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
