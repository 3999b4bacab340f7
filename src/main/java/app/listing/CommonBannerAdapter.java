/*
 * Shows common banners as image rows in a RecyclerView, optionally with a 6 dp top margin. The
 * list-taking constructor filters and sorts its banners, while the three-argument constructor
 * starts with an empty list for callers to replace. Each bind loads the banner image with Glide
 * through a BannerLoadListener, which toggles adjustViewBounds and uses this adapter's mainHandler
 * and recyclerView to request a fresh layout once the image or its error drawable is in place. Row
 * clicks go to a TopItemClickListener with the holder and banner.
 */
package app.listing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ReviewViewHolder2;
import util.AppUtils;
import views.ViewInflater;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.text.span.ViewFinder;
import app.util.LazyStream;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.top.model.CommonBannerList;

import ui.LinkOpener;

public final class CommonBannerAdapter
        extends BaseAdapter2 {
    public final Context context;
    public final Handler mainHandler;
    public final RecyclerView recyclerView;
    public final LinkOpener imageLoader;

    public final boolean withTopMargin;
    /**
     * Public and mutable; getItemCount treats null as empty.
     */
    public List banners = new ArrayList<>();
    public String sourceName;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        CommonBannerViewHolder viewHolder = (CommonBannerViewHolder) holder;
        CommonBannerList.CommonBanner banner = (CommonBannerList.CommonBanner) this.banners.get(position);

        ReviewViewHolder2 binding = viewHolder.binding;

        // Glide is tied to the ImageView itself, and a failed load shows the no-image drawable.
        RequestBuilder request =
                (RequestBuilder) Glide.with(binding.bannerImage)
                        .load(banner.getImageUrl())
                        .error(R.drawable.pic_thumb_noimage);

        request.listener(new BannerLoadListener(viewHolder)).into(binding.bannerImage);

        binding.bannerContainer.setOnClickListener(new TopItemClickListener(2, viewHolder, banner));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.recycler_top_tab_banner, parent, false);

        // The margin is applied when a row is created, not at bind, so every row from this adapter
        // gets the same 6 dp top margin.
        if (this.withTopMargin) {
            View storeImgLayout = (FrameLayout) view.findViewById(R.id.fl_top_banner);
            ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) storeImgLayout.getLayoutParams();
            llp.setMargins(0, AppUtils.dpToPx(this.context, 6F), 0, 0);
            storeImgLayout.setLayoutParams(llp);
        }

        return new CommonBannerViewHolder(this, view);
    }

    @Override
    public int getItemCount() {
        List banners = this.banners;
        if (banners == null) {
            return 0;
        }
        return banners.size();
    }

    public CommonBannerAdapter(Context context,
                               RecyclerView recyclerView,
                               List banners,
                               String sourceName,
                               boolean withTopMargin) {
        super();
        this.sourceName = "";
        // The handler runs on the main looper, so listeners posting to it touch views on the UI
        // thread whatever thread built the adapter.
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.context = context;
        this.recyclerView = recyclerView;

        // Keeps only banners with a positive position, ordered by that position
        List source = (List) LazyStream.of(banners)
                .filter(new ProductPredicate(3))
                .sorted(new BannerNoticeComparator(0))
                .collect(java.util.stream.Collectors.toList());

        // With bannersAp values 2, 0, 1 and -1 the list becomes the banner with 1 and then the
        // banner with 2.
        this.banners = source;
        this.imageLoader = new LinkOpener(context);
        this.sourceName = sourceName;
        this.withTopMargin = withTopMargin;
    }

    public CommonBannerAdapter(Context context,
                               RecyclerView recyclerView, boolean withTopMargin) {
        super();

        // Here sourceName stays empty and banners keeps the empty list from its initializer.
        this.sourceName = "";
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.context = context;
        this.recyclerView = recyclerView;
        this.imageLoader = new LinkOpener(context);
        this.withTopMargin = withTopMargin;
    }
}
