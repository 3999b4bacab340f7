package app.adapter;

import android.view.View;

import app.cards.FullPhotoBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Not set by the constructor; stays null until assigned.
     */
    public FullPhotoBinding loader;

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
