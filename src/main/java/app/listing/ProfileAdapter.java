/*
 * Binds staff profiles into rows sized to show three and a half at a time, each with a round
 * image, a name and a height. onCreateViewHolder looks up the three required child views, builds
 * the binding and sets the row width. onBindViewHolder clears the old image and starts a load
 * whose ImageLoadCallback, with kind 0, later writes the cropped bitmap or the placeholder into
 * the same holder. That callback also reads the context field to decode the placeholder.
 */
package app.listing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.common.ImageLoader;
import app.shared.ProfileFollowBinding;
import app.dranebex.ClickDispatcher;
import app.text.span.ViewFinder;
import util.AppUtils;
import views.ViewInflater;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson;

public final class ProfileAdapter extends BaseAdapter2 {

    public final Context context;

    public final ImageLoader imageLoader;

    public final List<DraneBexProfileListJson.ProfileInfo> profiles;

    public final String tag;

    public ProfileAdapter(Context context, ImageLoader imageLoader, List<DraneBexProfileListJson.ProfileInfo> profiles, String tag) {
        this.context = context;
        this.imageLoader = imageLoader;
        // A null list becomes an empty one, so getItemCount never needs a null check.
        this.profiles = profiles != null ? profiles : new ArrayList<>();
        this.tag = tag;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ProfileViewHolder pvh = (ProfileViewHolder) holder;
        DraneBexProfileListJson.ProfileInfo profile = profiles.get(position);
        ProfileFollowBinding binding = pvh.binding;

        // プロフィール画像をセットする
        ((ImageView) binding.view1).setImageBitmap(null);
        // The image is cleared just before this, so a recycled row doesn't show the previous
        // profile's picture while the load runs; kind 0 routes the result to the profile branch of
        // ImageLoadCallback.
        imageLoader.loadWithCallback(context, profile.profileImgM, new ImageLoadCallback(this, pvh, 0));

        // プロフィール名
        ((TextView) binding.view4).setText(profile.profileName);

        // プロフィールの身長
        String height;
        // A full-width dash height gets a space before the unit, so "170" shows "170cm" and "－"
        // shows "－ cm".
        if("－".equals(profile.height)){
            height = " cm";
        }else{
            height = "cm";
        }
        ((TextView) binding.view3).setText(profile.height +height);

        ((LinearLayout) binding.view2).setOnClickListener(new ClickDispatcher(29, this, profile));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.staff_start_top_profile_list_item, parent, false);
        // missingId is updated before each lookup, so the exception names the first view not
        // found.
        int missingId = R.id.imageViewProfileImg;
        ImageView image = (ImageView) ViewFinder.findChildViewById(R.id.imageViewProfileImg, v);
        if (image != null) {
            LinearLayout root = (LinearLayout) v;
            missingId = R.id.textViewHeight;
            TextView heightView = (TextView) ViewFinder.findChildViewById(R.id.textViewHeight, v);
            if (heightView != null) {
                missingId = R.id.textViewName;
                TextView nameView = (TextView) ViewFinder.findChildViewById(R.id.textViewName, v);
                if (nameView != null) {
                    // The root layout is passed twice, once as the root and once as a child view.
                    ProfileFollowBinding binding = new ProfileFollowBinding(root, image, root, heightView, nameView, 17);
                    float displayWidth = AppUtils.getScreenWidth(context);
                    // Example: on a 1080 px screen where 10 dp is 30 px, 1080 / 3.5 - 30 = 278.57,
                    // which is stored as 278.
                    float calculateWidth =  displayWidth;
                    // Item枠の横幅は3.5個分と仮定して処理をする
                    float showWidth = (float) (calculateWidth / 3.5)
                            -  AppUtils.dpToPx(context, 10);
                    ViewGroup.LayoutParams params = root.getLayoutParams();
                    params.width = (int) showWidth;
                    root.setLayoutParams(params);
                    return new ProfileViewHolder(binding);
                }
            }
        }
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
