/*
 * Shows a list of profile rows, each with a photo, the castguest text, a name and a height,
 * optionally followed by one blank footer row. onCreateViewHolder builds either a row holder,
 * whose FullPhotoBinding it stores in loader, or a footer holder whose loader is null.
 * onBindViewHolder fills only positions inside the profile list. Each row first shows one shared
 * placeholder bitmap made in the constructor, then passes the photo URL to the ImageLoader with an
 * ImageLoadCallback tied to the holder. A tap on a row goes to a ClickDispatcher that receives
 * this adapter, the holder and the profile.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;
import app.dranebex.ClickDispatcher;
import app.galsaza.ImageLoadCallback;
import app.text.span.ViewFinder;
import bindings.FullPhotoBinding;
import com.bumptech.glide.ImageResponseCallback;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson.ProfileInfo;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import views.ViewInflater;

/**
 *
 * スタッフスタートプロフィール一覧アダプター
 */

public final class DraneBexProfileAdapter extends BaseAdapter2
{
    public final ImageLoader imageLoader;
    /**
     * Not null after construction: a null list passed to the constructor is replaced by an empty
     * one, so getItemCount and getItemViewType can call size() directly.
     */
    public final List<ProfileInfo> profiles;
    public final Bitmap placeholderBitmap;
    /**
     * When true, getItemCount adds one footer position after the last profile; it is read on every
     * count, so changing it changes the count.
     */
    public boolean showFooter;

    public DraneBexProfileAdapter(Context context, ImageLoader imageLoader, ArrayList<ProfileInfo> profiles, boolean showFooter)
    {
        this.imageLoader = imageLoader;
        this.profiles = profiles == null ? new ArrayList<ProfileInfo>() : profiles;
        this.showFooter = showFooter;

        // The placeholder is decoded and cropped once here instead of on each bind, so every
        // profile row is given the same Bitmap instance.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.staff_start_profile_no_image);
        placeholderBitmap = ImageResponseCallback.circleCrop(bitmap, 0xFFCCCCCC, 0.04f);
    }

    @Override public int getItemCount()
    {
        // With 10 profiles and showFooter true the count is 11, and position 10 is the footer.
        return profiles.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are profiles (type 0); the only position past them is the footer,
        // so it gets type 1.
        if (position < profiles.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The cast holds for both view types because onCreateViewHolder returns a
        // LoadingViewHolder for each; only the type 0 branch reads loader, which is null on
        // footers.
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;

        switch (getItemViewType(position)) {
            case 0:
                ProfileInfo profileInfo = profiles.get(position);
                FullPhotoBinding binding = loadingViewHolder.loader;

                ImageView imageView = (ImageView) binding.view1;
                // Resetting to the placeholder before the load stops a recycled row from showing
                // the previous profile's photo while the new one is fetched.
                imageView.setImageBitmap(placeholderBitmap);
                imageLoader.loadWithCallback(loadingViewHolder.itemView.getContext(), profileInfo.profileImgM, new ImageLoadCallback(loadingViewHolder, 5));

                TextView castGuest = (TextView) binding.view3;
                castGuest.setText(profileInfo.castguest);

                TextView profileName = (TextView) binding.view5;
                profileName.setText(profileInfo.profileName);

                TextView height = (TextView) binding.view4;
                // A height of "165" is shown as "165cm", while the dash "－" is shown as "－ cm"
                // with a space before the unit.
                height.setText(profileInfo.height + (TextUtils.equals(profileInfo.height, "－") ? " cm" : "cm"));

                LinearLayout item = (LinearLayout) binding.view2;
                item.setOnClickListener(new ClickDispatcher(this, loadingViewHolder, profileInfo));

                break;

            default:
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
        {
            View itemView = ViewInflater.inflate(parent, R.layout.staff_start_profile_list_item, parent, false);
            // Each lookup throws with the resource name of the missing view, so a layout that
            // lacks one of these IDs fails here at creation rather than during bind.
            ImageView draneBexProfileImg = (ImageView) ViewFinder.findView(R.id.imageViewProfileImg, itemView);
            if (draneBexProfileImg == null)
            {
                throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.imageViewProfileImg));
            }
            LinearLayout listItem = (LinearLayout) itemView;
            TextView castGuest = (TextView) ViewFinder.findView(R.id.textViewCastGuest, itemView);
            if (castGuest == null)
            {
                throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.textViewCastGuest));
            }
            TextView draneBexProfileHeight = (TextView) ViewFinder.findView(R.id.textViewHeight, itemView);
            if (draneBexProfileHeight == null)
            {
                throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.textViewHeight));
            }
            TextView draneBexProfileName = (TextView) ViewFinder.findView(R.id.textViewName, itemView);
            if (draneBexProfileName == null)
            {
                throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.textViewName));
            }

            // The row's root LinearLayout is passed twice; onBindViewHolder reads view2 as a
            // LinearLayout and puts the row's click listener on it.
            FullPhotoBinding binding = new FullPhotoBinding(listItem, draneBexProfileImg, listItem, castGuest, draneBexProfileHeight, draneBexProfileName, 9);
            LoadingViewHolder viewHolder = new LoadingViewHolder(listItem);
            viewHolder.loader = binding;
            return viewHolder;
        }

        // フッター用の余白ビュー
        View footer = new View(parent.getContext());
        // The footer has no content: it spans the parent's width, and its height is the
        // cart_button_height dimension in pixels.
        footer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getContext().getResources().getDimensionPixelOffset(R.dimen.cart_button_height)
        ));
        LoadingViewHolder viewHolder = new LoadingViewHolder(footer);
        // Footers keep loader null; onBindViewHolder does nothing for type 1, so nothing reads it.
        viewHolder.loader = null;
        return viewHolder;
    }

}
