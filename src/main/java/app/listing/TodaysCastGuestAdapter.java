/*
 * Supplies RecyclerView rows for a list of cast and guest profiles. onCreateViewHolder inflates
 * the item layout, builds its binding by hand and sizes each row from the screen width.
 * onBindViewHolder then fills that holder from the ProfileInfo at the position, styles the label
 * and attaches a kind 0 TopItemClickListener.
 */
package app.listing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.common.HttpMethod;
import app.common.ImageLoader;
import app.databinding.CastGuestItemBinding;
import views.ViewInflater;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTodaysCastGuestJson;
import app.text.span.ViewFinder;
import util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class TodaysCastGuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ImageLoader imageLoader;
    /**
     * Raw list in which every element must be a ProfileInfo, since onBindViewHolder casts it.
     */
    public final List items;

    public TodaysCastGuestAdapter(Context context, ImageLoader imageLoader, List items) {
        this.context = context;
        this.imageLoader = imageLoader;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.items = items != null ? items : new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a CastGuestViewHolder for every view
        // type or throws.
        CastGuestViewHolder cgHolder = (CastGuestViewHolder) holder;
        DraneBexTodaysCastGuestJson.ProfileInfo record = (DraneBexTodaysCastGuestJson.ProfileInfo) this.items.get(position);

        HttpMethod method = HttpMethod.GET;
        // The image load hands this adapter and the holder to an ImageLoadCallback.
        this.imageLoader.loadWithCallback(this.context, record.profileImgM, new ImageLoadCallback(this, cgHolder, 1));

        CastGuestItemBinding binding = cgHolder.binding;
        TextView textViewCastGuest = binding.textViewCastGuest;
        View castGuestLabel = binding.textViewCastGuest;
        textViewCastGuest.setText(record.castguest);
        // Reset to visible on every bind because a recycled holder may still carry the hidden
        // state from an earlier row.
        castGuestLabel.setVisibility(View.VISIBLE);
        // Compared against localized string resources: the cast text gets the cast background, the
        // guest text gets the guest background, and any other value, null included, hides the
        // label (8 is View.GONE).
        if (TextUtils.equals(record.castguest, this.context.getString(R.string.cast))) {
            castGuestLabel.setBackgroundResource(R.drawable.staff_start_top_todays_cast_item_background);
        } else if (TextUtils.equals(record.castguest, this.context.getString(R.string.guest))) {
            castGuestLabel.setBackgroundResource(R.drawable.staff_start_top_todays_guest_item_background);
        } else {
            castGuestLabel.setVisibility(8);
        }
        binding.textViewName.setText(record.profileName);
        binding.root.setOnClickListener(new TopItemClickListener(0, this, record));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.staff_start_top_todays_cast_guest_list_item, parent, false);
        // id always holds the ID being looked up, so the exception at the end names the first
        // missing view.
        int id = R.id.imageViewProfileImg;
        ImageView imageViewProfileImg = (ImageView) ViewFinder.findChildViewById(R.id.imageViewProfileImg, v);

        if (imageViewProfileImg != null) {
            // The root must be a LinearLayout, and it serves as both the binding's root and its
            // second container argument.
            LinearLayout linearLayout = (LinearLayout) v;
            id = R.id.textViewCastGuest;
            TextView textViewCastGuest = (TextView) ViewFinder.findChildViewById(R.id.textViewCastGuest, v);

            if (textViewCastGuest != null) {
                id = R.id.textViewName;
                TextView textViewName = (TextView) ViewFinder.findChildViewById(R.id.textViewName, v);

                if (textViewName != null) {
                    CastGuestItemBinding binding = new CastGuestItemBinding(linearLayout, imageViewProfileImg, linearLayout, textViewCastGuest, textViewName);
                    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                    // The width is the screen width over 3.5, less 10dp. On a 1080px screen where
                    // 10dp is 30px, 1080 / 3.5 = 308.57, which truncates to 308, and minus 30
                    // gives 278px.
                    layoutParams.width = ((int) ((AppUtils.getScreenWidth(this.context) / 3.5d))) - AppUtils.dpToPx(this.context, 10.0f);
                    linearLayout.setLayoutParams(layoutParams);
                    return new CastGuestViewHolder(binding);
                }
            }
        }
        // Reached only when a child lookup returned null; getResourceName turns id into its
        // resource name for the message.
        String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
