package app.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;

import com.adjust.sdk.OnGoogleAdIdReadListener;

import java.util.List;

import app.adapter.ItemClickListener;
import app.brandlist.BrandInfo;
import app.dranebex.ClickHandler;
import app.dranebex.TopFragment;
import app.network.ApiHost;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileBrowseHistoryJson;
import jp.bravevel.shopchannel.top.model.CommonBannerList;
import util.AppUtils;

/**
 * Callbacks by kind. 0: the web view screen has both Adjust ids (arg is the adid); the WebView gets
 * the app's cookies with them, its page client, and then the page (through the host setting).
 * Taps by position: 7, the profile list's browse history opens that profile's details (arg is the
 * history); 8, a search condition chip of the profile list is removed (arg is the chips) and the
 * list loads again without it; 6 and 9 do the same on the movie and the styling lists.
 * 2: each banner of the top screen's flipper (arg) becomes a page: its image; a tap opens its link.
 */
public final class TaskDispatcher implements OnGoogleAdIdReadListener, ItemClickListener, BrandFilterListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public TaskDispatcher(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onGoogleAdIdRead(String gpsAdid) {
        M01WebViewActivity activity = (M01WebViewActivity) owner;
        String url = ApiHost.url(activity.currentUrl);
        AppUtils.syncCookies(activity, url, (String) arg, gpsAdid);
        WebView webView = (WebView) activity.webViewBinding.view4;
        webView.setWebViewClient(new WebPageClient(activity));
        webView.loadUrl(url);
    }

    public void accept(Object item) {
        TopFragment fragment = (TopFragment) owner;
        ViewFlipper flipper = (ViewFlipper) arg;
        CommonBannerList.CommonBanner banner = (CommonBannerList.CommonBanner) item;
        View page = LayoutInflater.from(flipper.getContext()).inflate(R.layout.a01_top_banner_item, flipper, false);
        page.findViewById(R.id.a01_top_banner_item_progressbar).setVisibility(View.GONE);
        Glide.with(fragment).load(banner.getImageUrl()).into((ImageView) page.findViewById(R.id.a01_top_banner_item_iv));
        page.setOnClickListener(new ClickHandler(fragment, banner, flipper, 0));
        flipper.addView(page);
    }

    @Override
    public void onPositionClick(int position) {
        switch (kind) {
            case 6: {
                DraneBexMovieListActivity activity = (DraneBexMovieListActivity) owner;
                String type = ((BrandInfo) ((List) arg).get(position)).brandCode;
                activity.selectedFilterConditions.remove(type);
                activity.movieListParams.remove(type);
                activity.hasMorePages = false;
                activity.movies.clear();
                activity.loadMovies();
                return;
            }
            case 9: {
                DraneBexStylingListActivity activity = (DraneBexStylingListActivity) owner;
                String type = ((BrandInfo) ((List) arg).get(position)).brandCode;
                activity.filterConditions.remove(type);
                activity.requestParams.remove(type);
                activity.paused = false;
                activity.items.clear();
                activity.loadStylingList();
                return;
            }
            case 7: {
                DraneBexProfileListActivity activity = (DraneBexProfileListActivity) owner;
                activity.startActivity(new Intent(activity, DraneBexProfileDetailsActivity.class).putExtra("profileId",
                        ((DraneBexProfileBrowseHistoryJson) arg).profileInfoList.get(position).profileId));
                return;
            }
            case 8: {
                DraneBexProfileListActivity activity = (DraneBexProfileListActivity) owner;
                String type = ((BrandInfo) ((List) arg).get(position)).brandCode;
                activity.filterConditions.remove(type);
                activity.queryParams.remove(type);
                activity.initialized = false;
                activity.profiles.clear();
                activity.loadBrowseHistory();
                activity.loadProfileList();
                return;
            }
            default:
        }
    }
}
