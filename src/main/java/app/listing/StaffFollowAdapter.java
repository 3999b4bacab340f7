/*
 * Binds followed staff into rows sized to show four and a half at a time, each with a profile
 * image and a name. Each bind starts an image load and stores its request on the holder, and
 * onViewRecycled cancels that request when the row is recycled. Clicking a row passes the follow
 * and the context to a ProfileClickListener.
 */
package app.listing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewTreeLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ProfileClickListener;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.common.LoadRequest;
import app.databinding.ImageItemBinding2;
import app.listeners.MultiResultCallback;
import app.text.span.ViewFinder;
import util.AppUtils;
import views.ViewInflater;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListJson;

public final class StaffFollowAdapter extends BaseAdapter2 {

    public final List<DraneBexFollowListJson.Follow> follows;

    public StaffFollowAdapter(List<DraneBexFollowListJson.Follow> follows) {
        // A null list becomes empty, so getItemCount can't fail.
        this.follows = follows != null ? follows : new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return follows.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        FollowViewHolder fvh = (FollowViewHolder) holder;
        View view = fvh.itemView;
        Context context = view.getContext();

        DraneBexFollowListJson.Follow follow = follows.get(position);
        ImageItemBinding2 binding = fvh.binding;

        // プロフィール画像をセットする
        binding.image.setImageDrawable(null);
        // The load is tied to the view tree's lifecycle owner, and the request is kept so
        // onViewRecycled can cancel it.
        fvh.imageRequest = com.bumptech.glide.d_2.o(context, follow.profileImgM, ViewTreeLifecycleOwner.get(view), new MultiResultCallback(7, fvh, context));

        // プロフィール名
        binding.name.setText(follow.profileName);

        binding.root.setOnClickListener(new ProfileClickListener(this, context, follow, 1));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.staff_start_top_follow_list_item, parent, false);
        // missingId tracks the lookup in progress, so the exception names the first absent view.
        int missingId = R.id.imageViewFollowImg;
        ImageView image = (ImageView) ViewFinder.findChildViewById(R.id.imageViewFollowImg, view);
        if (image != null) {
            missingId = R.id.textViewFollowName;
            TextView name = (TextView) ViewFinder.findChildViewById(R.id.textViewFollowName, view);
            if (name != null) {
                LinearLayout root = (LinearLayout) view;
                ImageItemBinding2 binding = new ImageItemBinding2(root, image, name, 1);

                float displayWidth = AppUtils.getScreenWidth(parent.getContext());
                // 10 dp comes off the screen width before dividing. For example, 1080 px with 10
                // dp at 30 px gives 1050 / 4.5 = 233.33, so the width is 233 and the height is 233
                // + 165 = 398 for 55 dp.
                float calculateWidth =  displayWidth - AppUtils.dpToPx(parent.getContext(), 10);
                // Item枠の横幅は4.5個分と仮定して処理をする
                float showWidth = (float) (calculateWidth / 4.5);

                ViewGroup.LayoutParams params = root.getLayoutParams();
                params.width = (int) showWidth;
                // 画像枠の横幅 + 55dpをitemの高さとして入れる
                params.height = (int) showWidth + AppUtils.dpToPx(parent.getContext(), 55);
                root.setLayoutParams(params);

                return new FollowViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Cancels the load started in onBindViewHolder, and skips a holder that has no request yet.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        LoadRequest request = ((FollowViewHolder) holder).imageRequest;
        if (request != null) {
            request.cancel();
        }
    }
}
