/*
 * Shows followed profiles with a photo, an underlined name, a type-and-height line and a follow
 * button, and sends follow or unfollow requests for a row. Binding passes the photo URL to d_2.o
 * and keeps the returned LoadRequest on the FollowViewHolder. It also sets a ProfileClickListener
 * on the row and an ItemClickListener, built from the adapter, position and holder, on the button.
 * follow and unfollow disable that button and send a request with the row's profileId, using a
 * FollowResultCallback that gets the same holder and position. onViewRecycled cancels the stored
 * request and turns the button back on.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skydoves.balloon.Balloon;
import com.bumptech.glide.d_2;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.MultiResultCallback;
import app.common.HttpMethod;
import app.common.LoadRequest;
import app.text.span.ViewFinder;
import app.ui.ItemClickListener;
import app.shared.ProfileFollowBinding;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexFollowListActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import views.ViewInflater;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FollowListAdapter extends BaseAdapter2 {
    public final DraneBexFollowListActivity activity;
    public final List<DraneBexFollowListJson.Follow> follows;
    public final boolean[] enabledRows;
    public final Balloon[] balloons;

    public FollowListAdapter(DraneBexFollowListActivity activity, List<DraneBexFollowListJson.Follow> informations)
    {
        this.activity = activity;
        this.follows = informations == null ? new ArrayList<>() : informations;
        // Both arrays are sized once, from the list length at construction; every enabledRows
        // entry starts true.
        this.enabledRows = new boolean[this.follows.size()];
        Arrays.fill(this.enabledRows, true);
        this.balloons = new Balloon[this.follows.size()];
    }

    @Override public int getItemCount()
    {
        return follows.size();
    }

    @Override public void onBindViewHolder(BaseViewHolder viewHolder, final int position)
    {
        final FollowViewHolder follubViewHolder = (FollowViewHolder) viewHolder;

        View view = follubViewHolder.itemView;
        Context context = view.getContext();

        DraneBexFollowListJson.Follow item = follows.get(position);
        ProfileFollowBinding binding = follubViewHolder.binding;

        ImageView image = (ImageView) binding.view2;

        // Cleared before the new request so a recycled row does not keep the previous profile's
        // photo.
        image.setImageDrawable(null);
        // The returned LoadRequest is kept on the holder so onViewRecycled can cancel it.
        follubViewHolder.imageRequest = d_2.o(context, item.profileImgM, ViewTreeLifecycleOwner.get(view), new MultiResultCallback(2, follubViewHolder, context));

        TextView profileName = (TextView) binding.view4;
        profileName.setText(item.profileName);
        // OR-ing in the flag keeps the paint flags the view already has and adds underlining.
        profileName.setPaintFlags(profileName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView textView = (TextView) binding.view3;
        String addUnit = "－".equals(item.profileHeight) ? " cm" : "cm";
        // With type "Model" and height "170" the line reads "Model／170cm"; with height "－" it
        // reads "Model／－ cm".
        textView.setText(item.profileTypeName + "／" + item.profileHeight + addUnit);


        LinearLayout linearLayout = (LinearLayout) binding.root;
        linearLayout.setOnClickListener(new ProfileClickListener(this, context, item, 0));

        Button followButton = (Button) binding.view1;
        // The listener receives both the position and the holder, which are the two arguments
        // follow and unfollow take.
        followButton.setOnClickListener(new ItemClickListener(this, position, follubViewHolder));
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = ViewInflater.inflate(parent, R.layout.staff_start_follow_list_item, parent, false);
        Button followButton = (Button) ViewFinder.findView(R.id.buttonFollow, itemView);
        if (followButton == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.buttonFollow));
        }
        ImageView image = (ImageView) ViewFinder.findView(R.id.imageViewFollowListImg, itemView);
        if (image == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.imageViewFollowListImg));
        }
        TextView detail = (TextView) ViewFinder.findView(R.id.textViewFollowProfileDetail, itemView);
        if (detail == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.textViewFollowProfileDetail));
        }
        TextView name = (TextView) ViewFinder.findView(R.id.textViewFollowProfileName, itemView);
        if (name == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.textViewFollowProfileName));
        }
        // The inflated root is cast to LinearLayout, and FollowViewHolder casts binding.root the
        // same way.
        ProfileFollowBinding binding = new ProfileFollowBinding((LinearLayout)itemView, followButton, image, detail, name, 15);

        return new FollowViewHolder(binding);
    }

    @Override
    public void onViewRecycled(BaseViewHolder viewHolder)
    {
        FollowViewHolder holder = (FollowViewHolder) viewHolder;

        LoadRequest imageRequest = holder.imageRequest;

        if (imageRequest != null)
        {
            // A holder that was never bound has a null imageRequest, hence the check.
            imageRequest.cancel();
        }

        ProfileFollowBinding binding = (ProfileFollowBinding) holder.binding;
        Button button = (Button) binding.view1;
        // follow and unfollow disable this button, so it is enabled again before the holder is
        // reused for another row.
        button.setEnabled(true);
    }

    public void unfollow(FollowViewHolder followViewHolder, final int position)
    {
        Button followButton = (Button) followViewHolder.binding.view1;
        // Disabling the button before the request means further taps on it do nothing until it is
        // enabled again.
        followButton.setEnabled(false);

        View view = followViewHolder.itemView;
        Context context = view.getContext();
        // ViewTreeLifecycleOwner.get returns null when no owner is set on the view or its
        // ancestors, and that null is passed on to the request and the callback.
        LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(view);
        HttpMethod requestType = DraneBexFollowDeleteJson.TYPE;
        AbstractMap queryParams = new ProfileIdParamMap();
        // profileId is read from follows when the method is called, so position must still point
        // at the same follow as when the row was bound.
        queryParams.put("profileId", follows.get(position).profileId);
        // Apart from the request type and endpoint, the final FollowResultCallback argument (1
        // here, 0 in follow) is what sets this callback apart from the one in follow.
        d_2.q(context, requestType, "https://api.store.example/user/ssfollow/del", queryParams, lifecycleOwner, new FollowResultCallback(this, followViewHolder, position, context, lifecycleOwner, 1));
    }

    public void follow(FollowViewHolder followViewHolder, final int position)
    {
        Button followButton = (Button) followViewHolder.binding.view1;
        followButton.setEnabled(false);

        View view = followViewHolder.itemView;
        Context context = view.getContext();
        LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(view);
        HttpMethod requestType = DraneBexFollowRegisterJson.TYPE;
        AbstractMap queryParams = new ParamMap();
        // Same steps as unfollow, but with the register request type and a ParamMap holding the
        // parameters.
        queryParams.put("profileId", follows.get(position).profileId);
        d_2.q(context, requestType, "https://api.store.example/user/ssfollow/reg", queryParams, lifecycleOwner, new FollowResultCallback(this, followViewHolder, position, context, lifecycleOwner, 0));
    }
}
