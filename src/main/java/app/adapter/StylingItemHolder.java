/*
 * Holder for StylingAdapter rows. Cards wrap a StylingItemBinding, while the footer spacer uses
 * the View constructor and has a null binding, so callers check the view type first.
 */
package app.adapter;

import android.view.View;

import app.databinding.StylingItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class StylingItemHolder extends RecyclerView.ViewHolder {
    public final StylingItemBinding binding;

    public StylingItemHolder(StylingItemBinding stylingItemBinding) {
        super(stylingItemBinding.root);
        this.binding = stylingItemBinding;
    }

    public StylingItemHolder(View view) {
        super(view);
        this.binding = null;
    }
}
