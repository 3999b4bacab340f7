/*
 * Binds styling thumbnails as the mode directs. onCreateViewHolder wraps the inflated thumbnail
 * layout and its image view in a FrameItemBinding before choosing a holder. onBindViewHolder reads
 * the image URL from the item's mode-specific field, shows a placeholder, loads the image and
 * attaches the click listener.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.ImageLoader;
import app.databinding.FrameItemBinding;
import app.text.span.ViewFinder;
import app.ui.ItemClickListener;
import jp.bravevel.shopchannel.R;
import views.ViewInflater;

/**
 * A strip of styling thumbnails on a details screen. mode picks the items and their holder: 0 the
 * movie's stylings (LabelTriple, FrameItemHolder), 1 the profile's (FollowTexts, FrameItemHolderB),
 * 2 the styling's other posts (TextTriple, ListItemViewHolder). A tap opens the styling
 * (ItemClickListener modes 3, 4 and 5).
 */
public final class StylingData extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    public final List items;

    public StylingData(int mode, List items) {
        this.mode = mode;
        // A null list is replaced by an empty one, so the strip simply shows nothing.
        this.items = items == null ? new ArrayList() : items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.staff_start_styling_thumbnail_item, parent, false);
        FrameItemBinding binding = new FrameItemBinding(view, (ImageView) ViewFinder.findView(R.id.imageViewStyling, view));
        switch (mode) {
            case 0:
                return new FrameItemHolder(binding);
            case 1:
                return new FrameItemHolderB(binding);
            // Every mode other than 0 and 1 gets ListItemViewHolder, not just mode 2.
            default:
                return new ListItemViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Each item must be of the class that matches the mode. For example, mode 1 casts it to
        // FollowTexts and loads its subLabel, so any other item type throws ClassCastException.
        String image = mode == 0 ? ((LabelTriple) item).value
                : mode == 1 ? ((FollowTexts) item).subLabel : ((TextTriple) item).subtitle;
        View view = holder.itemView;
        ImageView imageView = (ImageView) ViewFinder.findView(R.id.imageViewStyling, view);
        imageView.setImageResource(R.drawable.flat_white_3x4);
        imageView.setTag(R.id.imageViewStyling, image);
        ImageLoader.load(view.getContext(), image, ViewTreeLifecycleOwner.get(view), (request, code, bitmap, error) -> {
            if (code != null && (Integer) code == 200 && bitmap != null
                    && Objects.equals(image, imageView.getTag(R.id.imageViewStyling))) {
                imageView.setImageBitmap((Bitmap) bitmap);
            }
            return null;
        });
        view.setOnClickListener(new ItemClickListener(holder, position, mode + 3, this));
    }
}
