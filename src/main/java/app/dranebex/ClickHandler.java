/*
 * Dispatches a view click, by kind, to one of five actions: opening a top-page banner link,
 * showing a wear review image, opening a poster's profile, or opening a fenbetro detail from
 * either a list adapter or a detail adapter. The constructor's target, item and data are untyped,
 * and each kind casts them to its own types. A handler built with values that don't match its kind
 * therefore throws ClassCastException on the first click. Every kind except 1 works only when
 * ViewFinder.isClickAllowed(2000L) returns true; kind 1 instead disables the tapped image and
 * posts a delayed task.
 */
package app.dranebex;

import app.adapter.FollowNewArrivalAdapter;
import app.listeners.ProductDetailCallback;
import app.text.span.ViewFinder;
import app.ui2.ParamMap;
import app.databinding.HomeViewHolderBase;
import app.task.TaskRunner;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.activity.C02WearReviewImageActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroDetailsActivity;
import jp.bravevel.shopchannel.models.WearReviewInfo;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowNewArrivalInfoJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;
import jp.bravevel.shopchannel.top.model.CommonBannerList;
import jp.bravevel.shopchannel.views.C02ProductPartC;

import app.analytics.AnalyticsTracker;

import ui.LinkOpener;

import fenbetro.detail.FenbetroDetailAdapter;
import fenbetro.detail.FenbetroListAdapter;

/**
 * 汎用クリックリスナクラス
 *
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Per kind, this is a TopFragment, C02ProductPartC, FollowNewArrivalAdapter or
     * FenbetroListAdapter; any other kind uses a FenbetroDetailAdapter.
     */
    public final Object target;
    /**
     * A CommonBanner for kind 0, the tapped ImageView for kind 1, and for kinds 2 and above the
     * Context used to start activities.
     */
    public final Object item;
    /**
     * The ViewFlipper holding the banner for kind 0; for every other kind, the model whose fields
     * become intent extras.
     */
    public final Object data;

    public final int kind;
    public ClickHandler(Object target, Object item, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                TopFragment fragment = (TopFragment)this.target;
                CommonBannerList.CommonBanner banner = (CommonBannerList.CommonBanner)this.item;
                ViewFlipper flipper = (ViewFlipper)this.data;
                fragment.getClass();
                if (ViewFinder.isClickAllowed(2000L)) {
                    Context context = fragment.getContext();
                    // The link opens before tracking, and it opens even when the flipper matches
                    // neither binding flipper.
                    new LinkOpener(context).open(banner.getAlt(), banner.getParameterizedUrl(), banner.getKey(), banner.getParameter());
                    HomeViewHolderBase homeViewHolderBase = fragment.binding;
                    // Flippers are compared by reference against the fragment's binding. The
                    // second flipper is logged as Top_Event and the first as Top_Event2, and any
                    // other flipper is not tracked.
                    if (flipper == homeViewHolderBase.secondViewFlipper) {
                        ViewFinder.trackEvent("Top_Event", banner.getIc());
                    } else if (flipper == homeViewHolderBase.firstViewFlipper) {
                        ViewFinder.trackEvent("Top_Event2", banner.getIc());
                    }
                }
                break;
            }
            case 1: {
                C02ProductPartC productPartC = (C02ProductPartC)this.target;
                ImageView imageView = (ImageView)this.item;
                WearReviewInfo info = (WearReviewInfo)this.data;
                int n = C02ProductPartC.initialIndex;
                // A disabled view gets no clicks, so repeat taps are ignored until something
                // enables it again. The TaskRunner is posted to the main looper to run one second
                // later.
                imageView.setEnabled(false);
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(imageView, 22), 1000L);
                String wearImagePath = info.getWearImagePath();
                Context context = productPartC.context;
                Intent intent = new Intent(context, C02WearReviewImageActivity.class);
                // The image path is the only extra, and it is put even when it is null.
                intent.putExtra("imagePath", wearImagePath);
                context.startActivity(intent);
                break;
            }
            case 2: {
                FollowNewArrivalAdapter followNewArrivalAdapter = (FollowNewArrivalAdapter)this.target;
                Context context = (Context)this.item;
                DraneBexFollowNewArrivalInfoJson.NewArrival arrival = (DraneBexFollowNewArrivalInfoJson.NewArrival)this.data;
                if (ViewFinder.isClickAllowed(2000L)) {
                    // compact picks the tracking label: true logs ss_followlist_newpost and false
                    // logs ss_followlist_onair. Both send that label as prop37 and ss_poster as
                    // prop38.
                    if (followNewArrivalAdapter.compact) {
                        AbstractMap paramMap = new ParamMap();
                        paramMap.put("prop37", "ss_followlist_newpost");
                        paramMap.put("prop38", "ss_poster");
                        AnalyticsTracker.trackAction("ss_followlist_newpost", paramMap);
                    } else {
                        AbstractMap paramMap = new ParamMap();
                        paramMap.put("prop37", "ss_followlist_onair");
                        paramMap.put("prop38", "ss_poster");
                        AnalyticsTracker.trackAction("ss_followlist_onair", paramMap);
                    }
                    // The profile screen opens after tracking, with arrival.profileId as its only
                    // extra.
                    Intent intent = new Intent(context, DraneBexProfileDetailsActivity.class);
                    intent.putExtra("profileId", arrival.profileId);
                    context.startActivity(intent);
                }
                break;
            }
            case 3: {
                FenbetroListAdapter listAdapter = (FenbetroListAdapter)this.target;
                Context context2= (Context)this.item;
                FenbetroListJson.ContentsInfo contentsInfo = (FenbetroListJson.ContentsInfo)this.data;
                // The tag is added as an extra only when it is neither null nor empty, so
                // otherwise the detail screen gets no tag key at all.
                String str = listAdapter.tag;
                if (ViewFinder.isClickAllowed(2000L)) {
                    AbstractMap paramMap = new ParamMap();
                    paramMap.put("prop37", "ss_vsmlist_vsm_detail");
                    paramMap.put("prop38", "ss_vsm_detail");
                    AnalyticsTracker.trackAction("ss_vsmlist_vsm_detail", paramMap);
                    Intent intent = new Intent(context2, FenbetroDetailsActivity.class);
                    // The detail-adapter kind sends these same four extras, with reqprno in place
                    // of the tag.
                    intent.putExtra("cLogicId", contentsInfo.clogicId);
                    intent.putExtra("mediaId", contentsInfo.mediaId);
                    intent.putExtra("userId", contentsInfo.userId);
                    intent.putExtra("userName", contentsInfo.userName);
                    if (!TextUtils.isEmpty(str)) {
                        intent.putExtra("tag", str);
                    }
                    context2.startActivity(intent);
                }
                break;
            }
            default: {
                FenbetroDetailAdapter params = (FenbetroDetailAdapter)this.target;
                // trackingName is used as both the action name and prop37, so whatever it holds,
                // null included, is passed to the tracker as is.
                String str = params.trackingName;
                Context context3 = (Context)this.item;
                FenbetroListJson.ContentsInfo contentsInfo = (FenbetroListJson.ContentsInfo)this.data;
                if (ViewFinder.isClickAllowed(2000L)) {
                    AbstractMap paramMap = new ParamMap();
                    paramMap.put("prop37", str);
                    paramMap.put("prop38", "ss_vsm_detail");
                    AnalyticsTracker.trackAction(str, paramMap);
                    // This sends the same four extras as kind 3, plus the adapter's requestNo
                    // under reqprno, and the activity starts before the listener step below.
                    context3.startActivity(new Intent(context3, FenbetroDetailsActivity.class).putExtra("cLogicId", contentsInfo.clogicId).putExtra("mediaId", contentsInfo.mediaId).putExtra("userId", contentsInfo.userId).putExtra("userName", contentsInfo.userName).putExtra("reqprno", params.requestNo));
                    ProductDetailCallback listener = params.listener;
                    if (listener != null) {
                        // The product detail's loaded colour codes are cleared only after the detail
                        // activity has been started, and only when a listener is set.
                        listener.host.partA.loadedColorCodes.clear();
                    }
                }
            }
        }
    }
}
