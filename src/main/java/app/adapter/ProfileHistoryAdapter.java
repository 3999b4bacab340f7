/*
 * Fills a RecyclerView strip of recently viewed profiles. Each row is inflated from the profile
 * list item layout, and its width is then forced to wrap content. Binding shows a placeholder
 * image, starts an image load tied to the view's lifecycle owner, and sets the name, cast/guest
 * and height texts. A tap reports the holder's current adapter position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileBrowseHistoryJson;
import views.ViewInflater;

/**
 * The profiles the user looked at lately, in a horizontal strip above the profile list: image, name,
 * cast/guest and height. A tap goes to the listener with the row's position.
 */
public final class ProfileHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<DraneBexProfileBrowseHistoryJson.ProfileInfo> profiles;
    public final ItemClickListener listener;

    public ProfileHistoryAdapter(Context context, List<DraneBexProfileBrowseHistoryJson.ProfileInfo> profiles,
            ItemClickListener listener) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.profiles = profiles == null ? new ArrayList<>() : profiles;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.staff_start_profile_list_item, parent, false);
        // This overrides the item layout's own width, so each card is sized to its content in the
        // horizontal strip.
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        DraneBexProfileBrowseHistoryJson.ProfileInfo profile = profiles.get(position);
        ImageView image = (ImageView) ViewFinder.findView(R.id.imageViewProfileImg, view);
        image.setImageResource(R.drawable.staff_start_profile_no_image);
        // The tag records which profile this view shows now, so a recycled view gets a new tag
        // before its old load can finish.
        image.setTag(R.id.imageViewProfileImg, profile);
        ImageLoader.load(context, profile.profileImgM, ViewTreeLifecycleOwner.get(view), (request, code, bitmap, error) -> {
            // The bitmap is applied only for a 200 reply that has a bitmap, and only while the
            // view still holds this same profile object, so late replies for recycled rows are
            // dropped.
            if (code != null && (Integer) code == 200 && bitmap != null
                    && image.getTag(R.id.imageViewProfileImg) == profile) {
                image.setImageBitmap((Bitmap) bitmap);
            }
            return null;
        });
        ((TextView) ViewFinder.findView(R.id.textViewName, view)).setText(profile.profileName);
        ((TextView) ViewFinder.findView(R.id.textViewCastGuest, view)).setText(profile.castguest);
        ((TextView) ViewFinder.findView(R.id.textViewHeight, view)).setText(profile.height + "cm");
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositionClick(holder.getBindingAdapterPosition());
            }
        });
    }
}
