/*
 * Shows new-arrival entries as fixed-size cards with a photo, a profile name and a display day.
 * onCreateViewHolder inflates each card and sizes it from the screen width. onBindViewHolder fills
 * the card, stores the LoadRequest returned by d_2.o on the NewArrivalViewHolder, and sets a
 * ClickHandler that carries the item. onViewRecycled cancels that request.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.ViewTreeLifecycleOwner;

import app.common.LoadRequest;
import app.databinding.CastGuestItemBinding;
import app.listeners.MultiResultCallback;
import app.dranebex.ClickHandler;
import app.text.span.ViewFinder;
import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowNewArrivalInfoJson.NewArrival;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import util.AppUtils;
import views.ViewInflater;

/**
 *
 * フォロー新着アダプター
 */
public final class FollowNewArrivalAdapter extends BaseAdapter2
{
    public final boolean compact;
    public final List<NewArrival> arrivals;

    public FollowNewArrivalAdapter(List<NewArrival> arrivals, boolean compact)
    {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.arrivals = arrivals == null ? new ArrayList<NewArrival>() : arrivals;
        this.compact = compact;
    }

    @Override public int getItemCount()
    {
        return arrivals.size();
    }

    @Override public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        NewArrivalViewHolder viewHolder = (NewArrivalViewHolder) holder;
        View view = viewHolder.itemView;
        Context context = view.getContext();

        NewArrival item = arrivals.get(position);
        CastGuestItemBinding binding = viewHolder.binding;

        ImageView image = (ImageView) binding.imageView;
        // Cleared first so a reused card does not show the previous entry's photo while the new
        // one loads.
        image.setImageDrawable(null);
        // The returned LoadRequest replaces the one from the previous bind and is what
        // onViewRecycled cancels.
        viewHolder.imageRequest = d_2.o(context, item.profileImgM, ViewTreeLifecycleOwner.get(view), new MultiResultCallback(3, viewHolder, context));

        TextView textView = (TextView) binding.textViewName;
        textView.setText(item.profileName);

        TextView postDay = (TextView) binding.postDay;
        postDay.setText(item.displayDay);

        LinearLayout linearLayout = (LinearLayout) binding.root;
        // The click target is the card root; the ClickHandler is given the view's context and this
        // entry.
        linearLayout.setOnClickListener(new ClickHandler(this, context, item, 2));


    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = ViewInflater.inflate(parent, R.layout.staff_start_follow_new_arrival_item, parent, false);
        ImageView imageView = (ImageView) ViewFinder.findView(R.id.imageViewFollowImg, itemView);
        if (imageView == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.imageViewFollowImg));
        }
        TextView name = (TextView) ViewFinder.findView(R.id.textViewFollowName, itemView);
        if (name == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.textViewFollowName));
        }
        TextView day = (TextView) ViewFinder.findView(R.id.textViewPostDay, itemView);
        if (day == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.textViewPostDay));
        }
        // The inflated root is cast to LinearLayout, so the new-arrival item layout must have one
        // as its root.
        CastGuestItemBinding binding = new CastGuestItemBinding((LinearLayout)itemView, imageView, name, day);

        ViewGroup.LayoutParams layoutParams = binding.root.getLayoutParams();
        // Width is the screen width less 10dp, divided by 4.5 and truncated: with a 1080px screen
        // and 30px for 10dp, (1080 - 30) / 4.5 = 233.3, giving 233.
        layoutParams.width = (int) ((AppUtils.getScreenWidth(parent.getContext()) - AppUtils.dpToPx(parent.getContext(), 10.0f)) / 4.5);
        // Height is 1.7 times the already truncated width: 233 * 1.7 = 396.1, giving 396.
        layoutParams.height = (int) (layoutParams.width * 1.7);
        // Sizing is done once per holder, so later rebinds keep these dimensions.
        binding.root.setLayoutParams(layoutParams);

        return new NewArrivalViewHolder(binding);
    }

    @Override
    public void onViewRecycled(BaseViewHolder viewHolder)
    {
        NewArrivalViewHolder holder = (NewArrivalViewHolder) viewHolder;
        LoadRequest imageRequest = holder.imageRequest;

        if (imageRequest != null)
        {
            // imageRequest is null only if the holder was never bound.
            imageRequest.cancel();
        }
    }
}
