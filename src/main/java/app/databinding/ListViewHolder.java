/*
 * View-binding holder that only stores a LinearLayout root and eleven child views handed to its
 * constructor, all final; it finds no views itself, and getRoot returns that root for the caller
 * to attach.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListViewHolder implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final ImageView imageView;
    public final LinearLayout firstLinearLayout;
    public final LinearLayout secondLinearLayout;
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final View firstView;
    public final View secondView;

    /**
     * Parameters follow field order; root is a LinearLayout like firstLinearLayout and
     * secondLinearLayout, so passing one in the wrong slot still compiles.
     */
    public ListViewHolder(LinearLayout root, ImageView imageView, LinearLayout firstLinearLayout, LinearLayout secondLinearLayout, RecyclerView firstRecyclerView, RecyclerView secondRecyclerView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, View firstView, View secondView) {
        this.root = root;
        this.imageView = imageView;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final View getRoot() {
        // Returns the first constructor argument, never one of the inner LinearLayouts.
        return this.root;
    }
}
