/*
 * Renders tag strings as buttons, each labelled with a leading "#", and forwards button clicks to
 * ClickHandler with the adapter and position. The selected flag is fixed at construction and picks
 * one of two button backgrounds for every holder this adapter creates.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.text.span.ViewFinder;
import app.ui.ClickHandler;

import views.ViewInflater;

import jp.bravevel.shopchannel.R;

import binding.ActivityBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final boolean selected;
    public final List tags;
    public final TagClickListener listener;

    public TagListAdapter(List tags, boolean selected, TagClickListener listener) {
        // A null list becomes empty, giving a count of 0.
        this.tags = tags != null ? tags : (new ArrayList());
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Text is built on each bind, so tag "sale" shows as "#sale". Elements must be Strings or
        // the cast fails.
        ActivityBinding activityBinding = ((TagHolder) holder).binding;
        ((Button) activityBinding.childView).setText("#" + ((String) this.tags.get(position)));

        ((Button) activityBinding.childView).setOnClickListener(new ClickHandler(this,position,9));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActivityBinding activityBinding;
        int id;
        View view = ViewInflater.inflate(parent, R.layout.staff_start_tag_item, null, false);
        id = R.id.button;
        Button tagName = (Button) ViewFinder.findChild(R.id.button, view);
        // A missing button throws an exception that carries the button's resource name.
        if (tagName == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        FrameLayout tagCell = (FrameLayout) view;
        activityBinding = new ActivityBinding(21, tagCell, tagName);
        // The background is chosen once at creation; since selected never changes, every tag in
        // one adapter uses the same background.
        if (this.selected) {
            tagName.setBackgroundResource(R.drawable.staff_start_alpha_gray_tag_button);
        } else {
            tagName.setBackgroundResource(R.drawable.staff_start_tag_button);
        }
        return new TagHolder(activityBinding);
    }
}
