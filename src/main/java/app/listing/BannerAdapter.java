/*
 * Shows a list of Banner images in a RecyclerView, one image per row, sized from the screen width.
 * onCreateViewHolder inflates the notice banner item layout through data binding and wraps it in a
 * BannerViewHolder that keeps a reference back to this adapter. onBindViewHolder then loads the
 * banner image with Glide, resizes the ImageView and sets a click handler. The adapter's
 * recyclerView is what RequestLayoutTask reaches through a BannerViewHolder when it asks for a new
 * layout.
 */
package app.listing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import app.databinding.AbstractViewHolderA;
import util.AppUtils;
import app.callbacks.ClickCallback;
import androidx.databinding.DataBindingUtil;
import app.listeners.ViewVisibilityCallback;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.ui.ClickHandler;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.top.model.Banner;

public final class BannerAdapter
        extends BaseAdapter2 {
    public final Context context;
    public final Handler mainHandler;
    public final RecyclerView recyclerView;
    public final List banners;
    public final ClickCallback callback;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        Banner banner = (Banner) banners.get(position);

        AbstractViewHolderA binding = viewHolder.binding;

        // A failed load shows the no-image drawable, and the ViewVisibilityCallback listener is
        // given this holder.
        RequestBuilder request = ((RequestBuilder) Glide.with(binding.root.getContext())
                .load(banner.image).error(R.drawable.pic_thumb_noimage))
                .listener(new ViewVisibilityCallback(viewHolder, 10));

        ImageView imageView = binding.imageView;

        request.into(imageView);

        Context context = viewHolder.adapter.context;
        // Without a context or layout params the view keeps the size from its layout file.
        if (context != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                // Half the screen width minus spacing, with a 45:31 aspect ratio
                int width = context.getResources().getConfiguration().screenWidthDp / 2 - 16;
                // Integer maths: on a 360 dp wide screen the width is 360 / 2 - 16 = 164 dp and
                // the height 164 * 31 / 45 = 112 dp, truncated from 112.97.
                int height = width * 31 / 45;
                params.width = AppUtils.dpToPx(context, width);
                params.height = AppUtils.dpToPx(context, height);
                imageView.setLayoutParams(params);
            }
        }

        // The click handler holds the position as of this bind.
        viewHolder.itemView.setOnClickListener(new ClickHandler(this, position, 13));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int bindingType = AbstractViewHolderA.viewType;

        AbstractViewHolderA binding = (AbstractViewHolderA) DataBindingUtil.inflate(inflater, R.layout.a01_03_notice_banner_item_layout,
                parent, false);
        return new BannerViewHolder(this, binding);
    }

    @Override
    public int getItemCount() {
        List banners = this.banners;
        // A null list counts as empty, so RecyclerView asks onBindViewHolder for no positions and
        // the list is never read.
        if (banners == null) {
            return 0;
        }
        return banners.size();
    }

    public BannerAdapter(Context context,
                         RecyclerView recyclerView,
                         List banners,
                         ClickCallback callback) {
        super();
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.recyclerView = recyclerView;
        this.banners = banners;
        this.callback = callback;
    }
}
