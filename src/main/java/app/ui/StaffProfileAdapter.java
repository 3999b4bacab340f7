/*
 * RecyclerView-style adapter that shows each profile as a picture and a name. onCreateViewHolder
 * inflates the item layout, checks its two required views, sizes the item to a fraction of the
 * screen width and wraps everything in a LifecycleHolder. onBindViewHolder shows the shared
 * placeholder, hands the profile image and the holder's lifecycle owner to
 * com.bumptech.glide.d_2.o, keeps the result in viewModel, and sets the name and click handling.
 * onViewRecycled calls cancel on that kept result.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ImageItemBinding;
import app.listeners.ResponseCallback;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.dranebex.ClickDispatcher;
import app.text.span.ViewFinder;
import util.AppUtils;
import views.ViewInflater;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson;

public final class StaffProfileAdapter extends BaseAdapter2 {

    public StaffProfileAdapter(Context context, List profiles) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount can call size on every pass.
        if (profiles == null) { profiles = new ArrayList<>(); }
        this.profiles = profiles;
        // The placeholder is decoded and processed once here, and the same Bitmap is reused for
        // every row.
        this.placeholderBitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(
            BitmapFactory.decodeResource(context.getResources(),R.drawable.staff_start_profile_no_image),
            Color.LTGRAY,
            0.04f
        );
    }

    @Override
    public final int getItemCount() { return profiles.size(); }

    @Override
    public final void onBindViewHolder(BaseViewHolder genHolder, int position) {
        LifecycleHolder holder = (LifecycleHolder)genHolder;
        DraneBexProfileListJson.ProfileInfo profile =
            (DraneBexProfileListJson.ProfileInfo) profiles.get(position);

        ImageItemBinding ui = holder.owner;

        // 読み込み完了まではプレースホルダ画像を表示
        ui.imageView.setImageBitmap(placeholderBitmap);

        // The placeholder set just above replaces any earlier profile's picture in a reused item
        // while the new one is pending; the result of this call is kept so onViewRecycled can
        // cancel it.
        holder.viewModel = com.bumptech.glide.d_2.o(
            context,
            profile.profileImgM,
            holder.lifecycleOwner,
            new ResponseCallback(holder, 10)
        );
        ui.textView.setText(profile.profileName);
        // A new ClickDispatcher on each bind carries this adapter and the current profile, so a
        // tap acts on the profile now bound.
        ui.container.setOnClickListener(new ClickDispatcher(4,this,profile));
    }


    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentView = ViewInflater.inflate(
            parent,
            R.layout.b0601_staff_start_profile_search_list_item,
            parent,
            false
        );

        // missingId tracks the lookup in progress, so the exception names the first required view
        // that was not found.
        int missingId = R.id.imageViewProfileImg;
        ImageView imageView = (ImageView) ViewFinder.findChild(R.id.imageViewProfileImg, contentView);
        if (imageView != null) {
            // The layout root must be a LinearLayout; it serves as the container and as the view
            // whose width is set.
            LinearLayout container = (LinearLayout) contentView;
            missingId = R.id.textViewProfileName;
            TextView nameView = (TextView) ViewFinder.findChild(R.id.textViewProfileName, contentView);
            if (nameView != null) {
                ImageItemBinding binding = new ImageItemBinding(container, imageView, container, nameView, 0);

                // 画面幅の 1/4.5 から余白を引いた幅にする
                ViewGroup.LayoutParams params = container.getLayoutParams();
                // For a 1080 px screen at density 3, 1080 / 4.5 = 240 and 10 dp = 30 px, giving a
                // width of 210 px.
                params.width = (int)(AppUtils.getScreenWidth(context) / 4.5) - AppUtils.dpToPx(context, 10.0F);
                container.setLayoutParams(params);
                // The lifecycle owner comes from the parent's view tree and is null if none is set
                // there.
                return new LifecycleHolder(binding, androidx.lifecycle.ViewTreeLifecycleOwner.get(parent));
            }
        }
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewRecycled(BaseViewHolder genHolder) {
        LifecycleHolder holder = (LifecycleHolder)genHolder;
        // A null viewModel is skipped.
        if (holder.viewModel != null) { holder.viewModel.cancel(); }
    }

    public final Context context;
    public final Bitmap placeholderBitmap;

    public final List profiles;
}
