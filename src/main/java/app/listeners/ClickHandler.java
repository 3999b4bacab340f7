/*
 * Dispatches View clicks from many screens to one action per kind. One listener class serves them
 * all, so each screen creates an instance that holds its own target and a fixed kind. onClick
 * switches on kind, casts target to the type that branch expects, and then calls into it, starts
 * an activity or sends analytics events. Many branches act only when ViewFinder.isClickAllowed
 * returns true for the argument they pass: 2000 in most of them, 500 in kinds 13 and 22. Kinds 18
 * and 25 share DraneBexFilterActivity.selectedConditions: kind 25 can write a cleared value for
 * one filter key, and kind 18 reports every entry and returns the map to the caller.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.adapter.FilterAdapter;
import app.analytics.AnalyticsTracker;
import app.dialog.AlertDialogFragment;
import app.login.sms.ParamMap;
import app.dranebex.TopDataObserver;
import app.dranebex.TopFragment;
import app.galsaza.ParamMap2;
import app.text.span.ViewFinder;
import app.ui.ExpandableCategoryAdapter;
import app.ui.MultiItemAdapter;
import app.ui.ProductReviewAdapter2;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0602SearchSortActivity;
import jp.bravevel.shopchannel.activity.C0202FullPhotoActivity;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.C0402PostFormActivity;
import jp.bravevel.shopchannel.activity.C0403PostConfirmActivity;
import jp.bravevel.shopchannel.activity.C0404PostFinishActivity;
import jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity;
import jp.bravevel.shopchannel.activity.E01CartActivity;
import jp.bravevel.shopchannel.activity.F01MyAccountActivity;
import jp.bravevel.shopchannel.activity.H0101FavoriteActivity;
import jp.bravevel.shopchannel.activity.H0102FavoriteSettingActivity;
import jp.bravevel.shopchannel.activity.I0101HistoryActivity;
import jp.bravevel.shopchannel.activity.K01LoginActivity;
import jp.bravevel.shopchannel.activity.K0302RegisterFinishActivity;
import jp.bravevel.shopchannel.activity.L0103InquiryActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.PasswordSetting;
import jp.bravevel.shopchannel.activity.ProductDetailSizeActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexFilterActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexFollowListActivity;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFilterJson;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.C02PartCNormalLayout;
import jp.bravevel.shopchannel.views.Media3VideoPlayerView;

/**
 * Single click listener that routes each tap by kind. The target must have the exact type that its
 * case casts to, or the first click throws ClassCastException. Kind 17, any kind above 26 and any
 * negative kind do nothing.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Receiver of the action, whose required type differs per kind; for example, kind 0 needs a
     * B0602SearchSortActivity and kind 15 a TopDataObserver whose getTarget returns a TopFragment.
     */
    public final Object target;
    /**
     * Selects the switch branch in onClick; being final, one instance always performs the same
     * action.
     */
    public final int kind;

    /**
     * Stores both arguments without checking that target fits kind.
     */
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Kinds 0, 2, 4, 7, 9, 10 and 14 only forward the view to a method of the target,
            // which does its own handling.
            case 0:
                ((B0602SearchSortActivity) target).onClick(view);
                return;
            case 1:
                // A null view makes this branch do nothing, and the work runs while holding the
                // view's monitor. TextUtils.equals is null-safe, so a null screenName is unequal
                // to both names and leads to openCart.
                BaseActivity baseActivity = (BaseActivity) target;
                if (view != null) {
                    synchronized (view) {
                        // On the post form and post confirmation screens the tap calls onPageReady
                        // instead of opening the cart; every other screen name opens the cart.
                        if (TextUtils.equals(baseActivity.screenName, C0403PostConfirmActivity.class.getName()) || TextUtils.equals(baseActivity.screenName, C0402PostFormActivity.class.getName())) {
                            baseActivity.onPageReady();
                        } else {
                            baseActivity.openCart();
                        }
                    }
                }
                return;
            case 2:
                ((BaseCategoryListActivity) target).onRecommendItemClick(view);
                return;
            case 3:
                // Closes the full photo screen without setting a result.
                BaseActivity fullPhotoActivity = (C0202FullPhotoActivity) target;
                fullPhotoActivity.finish();
                return;
            case 4:
                ((C0402PostFormActivity) target).onSsvBannerItemClick(view);
                return;
            case 5:
                // submitPost runs only when ViewFinder.isClickAllowed(2000L) returns true;
                // otherwise the tap is dropped.
                C0403PostConfirmActivity postConfirmActivity = (C0403PostConfirmActivity) target;
                if (ViewFinder.isClickAllowed(2000L)) {
                    postConfirmActivity.submitPost();
                    return;
                }
                return;
            case 6:
                C0404PostFinishActivity postFinishActivity = (C0404PostFinishActivity) target;
                if (ViewFinder.isClickAllowed(2000L)) {
                    // The analytics event is sent before the web view starts, so it is already
                    // recorded if the launch throws. bannerJson must be non-null because its url
                    // and title are read here.
                    AbstractMap map = new ParamMap();
                    // Both properties are fixed strings, and the action name passed to trackAction
                    // equals the prop37 value.
                    map.put("prop37", "ss_review_contribution_complete");
                    map.put("prop38", "ss_vsm_banner");
                    AnalyticsTracker.trackAction("ss_review_contribution_complete", map);
                    Intent intent = new Intent(postFinishActivity, M01WebViewActivity.class);
                    intent.putExtra("EX_URL", postFinishActivity.bannerJson.url);
                    intent.putExtra("EX_TITLE_BAR", postFinishActivity.bannerJson.title);
                    postFinishActivity.startActivity(intent);
                    return;
                }
                return;
            case 7:
                ((BaseProgramSearchActivity) target).onClickButton(view);
                return;
            case 8:
                // Starts the login screen without asking for a result, so the account screen stays
                // beneath it.
                BaseActivity myAccountActivity = (F01MyAccountActivity) target;
                if (ViewFinder.isClickAllowed(2000L)) {
                    myAccountActivity.startActivity(new Intent(myAccountActivity, K01LoginActivity.class));
                    return;
                }
                return;
            case 9:
                ((H0101FavoriteActivity) target).onDeleteFavorite(view);
                return;
            case 10:
                ((H0102FavoriteSettingActivity) target).onClick(view);
                return;
            case 11:
                // Routes by the clicked view's id: the row content opens the item, the favorite
                // frame registers a favorite, and any other id is ignored. The view must be
                // non-null because getId is called on it.
                I0101HistoryActivity historyActivity = (I0101HistoryActivity) target;
                if (view.getId() == R.id.b0601_item_ll_content) {
                    historyActivity.onItemClick(view);
                    return;
                } else if (view.getId() == R.id.b0601_item_fr_favorite) {
                    historyActivity.onRegisterFavorite(view);
                    return;
                }
                return;
            case 12:
                K0302RegisterFinishActivity k0302RegisterFinishActivity = (K0302RegisterFinishActivity) target;
                // -1 is Activity.RESULT_OK, so the screen that started this one receives success
                // when this one finishes.
                k0302RegisterFinishActivity.setResult(-1);
                k0302RegisterFinishActivity.finish();
                return;
            case 13:
                // Opens the platform dialer on a fixed tel: number through ACTION_DIAL, which
                // shows the number without placing the call; the gate here uses 500 instead of
                // 2000.
                BaseActivity baseActivity2 = (L0103InquiryActivity) target;
                if (ViewFinder.isClickAllowed(500L)) {
                    baseActivity2.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:0120123456")));
                }
                return;
            case 14:
                ((PasswordSetting) target).onClick(view);
                return;
            case 15:
                // target's getTarget must return a TopFragment; the on-air screen is started from
                // that fragment's context, with no click gate.
                Context fragmentContext = ((TopFragment) ((TopDataObserver) target).getTarget()).getContext();
                fragmentContext.startActivity(new Intent(fragmentContext, D0101ProgramOnAirActivity.class));
                return;
            case 16:
                TopFragment topFragment = (TopFragment) ((TopDataObserver) target).getTarget();
                // Acts only when the gate passes and the tapped view carries a RecommendTag; a
                // missing or differently typed tag makes the tap do nothing.
                if (ViewFinder.isClickAllowed(2000L) && (view != null && view.getTag() instanceof RecommendTag)) {
                    RecommendTag tag = (RecommendTag) view.getTag();
                    if (tag != null) {
                        String productNo = tag.getProductNo();
                        // The tag's product number reaches the product detail screen as
                        // EX_PROD_NO.
                        Intent intent = new Intent(topFragment.getContext(), C02ProductDetailActivity.class);
                        intent.putExtra("EX_PROD_NO", productNo);
                        // The intent is built from the fragment's context but started from
                        // the host activity.
                        topFragment.requireActivity().startActivity(intent);
                    }
                }
                return;
            case 18:
                DraneBexFilterActivity filterActivity = (DraneBexFilterActivity) target;
                if (ViewFinder.isClickAllowed(2000L)) {
                    // The launching intent's filterKind picks the event prefix: 0 or a missing
                    // extra gives ss_stylinglist_refine_, 1 gives ss_movielist_refine_, and 2
                    // gives ss_profilelist_refine_. Any other value sends no events but still
                    // returns the result below.
                    int filterKind = filterActivity.getIntent().getIntExtra("filterKind", 0);
                    if (filterKind != 0) {
                        if (filterKind != 1) {
                            if (filterKind == 2) {
                                // One event is sent per selected condition. For example, key color
                                // with value red under kind 2 sends ss_profilelist_refine_color,
                                // with prop38 set to the label filterData holds for value red of
                                // filter color. Keys and values must be Strings or the casts
                                // throw.
                                Iterator iterator = filterActivity.selectedConditions.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iterator.next();
                                    String eventName = String.format("ss_profilelist_refine_%s", entry.getKey());
                                    AbstractMap map = new ParamMap2();
                                    map.put("prop37", eventName);
                                    map.put("prop38", filterActivity.filterData.getFilterFromKey(((String) entry.getKey()).toString()).getLabelFromValue(((String) entry.getValue()).toString()));
                                    AnalyticsTracker.trackAction(eventName, map);
                                }
                            }
                        } else {
                            // Same loop as kind 2, differing only in the movie list prefix.
                            Iterator iterator = filterActivity.selectedConditions.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                String eventName = String.format("ss_movielist_refine_%s", entry.getKey());
                                AbstractMap map = new ParamMap2();
                                map.put("prop37", eventName);
                                map.put("prop38", filterActivity.filterData.getFilterFromKey(((String) entry.getKey()).toString()).getLabelFromValue(((String) entry.getValue()).toString()));
                                AnalyticsTracker.trackAction(eventName, map);
                            }
                        }
                    } else {
                        // Same loop again, with the styling list prefix used for kind 0 or no
                        // extra.
                        Iterator iterator = filterActivity.selectedConditions.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            String eventName = String.format("ss_stylinglist_refine_%s", entry.getKey());
                            AbstractMap map = new ParamMap2();
                            map.put("prop37", eventName);
                            map.put("prop38", filterActivity.filterData.getFilterFromKey(((String) entry.getKey()).toString()).getLabelFromValue(((String) entry.getValue()).toString()));
                            AnalyticsTracker.trackAction(eventName, map);
                        }
                    }
                    // -1 is RESULT_OK. The whole selectedConditions map, including any entry
                    // written by kind 25, is returned under selectedFilterConditions before the
                    // screen finishes. Because this comes after the loops, every reported entry is
                    // also in the result.
                    filterActivity.setResult(-1, new Intent().putExtra("selectedFilterConditions", filterActivity.selectedConditions));
                    filterActivity.finish();
                }
                return;
            case 19:
                // There is no click gate here, so every tap sends the event and starts the top
                // screen.
                DraneBexFollowListActivity draneBexFollowListActivity = (DraneBexFollowListActivity) target;
                ParamMap paramMap = new ParamMap();
                paramMap.put("prop37", "ss_followlist_zero");
                paramMap.put("prop38", "ss_top");
                AnalyticsTracker.trackAction("ss_followlist_zero", paramMap);
                Intent intent = new Intent(draneBexFollowListActivity, (Class<?>) TopTabViewPagerActivity.class);
                intent.putExtra("customAction", "draneBex");
                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: if the top screen is already in the
                // task, the activities above it are finished rather than a new copy being stacked.
                intent.setFlags(67108864);
                draneBexFollowListActivity.startActivity(intent);
                return;
            case 20:
                ExpandableCategoryAdapter categoryAdapter = (ExpandableCategoryAdapter) target;
                if (ViewFinder.isClickAllowed(2000L)) {
                    // toggleCheck receives -1 rather than a row position, and the whole list is
                    // then redrawn; both steps run only when the gate passes.
                    categoryAdapter.toggleCheck(-1);
                    categoryAdapter.notifyDataSetChanged();
                }
                return;
            case 21:
                ProductReviewAdapter2 reviewAdapter = (ProductReviewAdapter2) target;
                // The size screen is started from the adapter's stored context, which must be
                // non-null.
                Context adapterContext = reviewAdapter.context;
                if (ViewFinder.isClickAllowed(2000L)) {
                    Intent detailIntent = new Intent(adapterContext, ProductDetailSizeActivity.class);
                    // data must hold a ProdDetailInfo, otherwise the cast throws.
                    detailIntent.putExtra("EX_PROD_DETAIL", (ProdDetailInfo) reviewAdapter.data);
                    adapterContext.startActivity(detailIntent);
                }
                return;
            case 22:
                // MultiItemAdapter.activity must be a ProductListCallback whose activity field is
                // the cart screen; a null value skips the tap.
                ProductListCallback cartItem = (ProductListCallback) ((MultiItemAdapter) target).activity;
                if (cartItem != null) {
                    E01CartActivity activity = cartItem.activity;
                    if (ViewFinder.isClickAllowed(500L)) {
                        // Shows an alert through the cart's fragment manager with the wrap label
                        // title and message and the OK button text.
                        AlertDialogFragment.show(activity.getSupportFragmentManager(), activity.getString(R.string.E01_WrapLabelDialogTitle), activity.getString(R.string.E01_WrapLabelDialogMessage), activity.getString(R.string.BUTTON_OK), null, true, null);
                        return;
                    }
                    return;
                }
                return;
            case 23:
                C02PartCNormalLayout normalLayout = (C02PartCNormalLayout) target;
                if (ViewFinder.isClickAllowed(2000L)) {
                    Intent sizeIntent = new Intent(normalLayout.getContext(), ProductDetailSizeActivity.class);
                    // Uses the same EX_PROD_DETAIL extra as kind 21, so the size screen receives
                    // product detail from either the review list or this layout.
                    sizeIntent.putExtra("EX_PROD_DETAIL", normalLayout.productDetail);
                    normalLayout.getContext().startActivity(sizeIntent);
                }
                return;
            case 24:
                Media3VideoPlayerView videoPlayerView = (Media3VideoPlayerView) target;
                // Configuration orientation 1 is portrait and 2 is landscape. Portrait calls
                // onScreenModeChange(0), landscape calls onScreenModeChange(1), and any other
                // value does nothing. listener must be non-null.
                int orientation = videoPlayerView.getResources().getConfiguration().orientation;
                if (orientation != 1) {
                    if (orientation == 2) {
                        videoPlayerView.listener.onScreenModeChange(1);
                    }
                } else {
                    videoPlayerView.listener.onScreenModeChange(0);
                }
                return;
            case 25:
                FilterAdapter filterAdapter = (FilterAdapter) target;
                // The adapter is reset to the filter's clear value and redrawn before the owner is
                // told, so the list shows the cleared state even when there is no listener.
                filterAdapter.selectedValue = filterAdapter.filter.getClearValue();
                filterAdapter.notifyDataSetChanged();
                TaskDispatcher taskDispatcher = filterAdapter.listener;
                if (taskDispatcher != null) {
                    String value = filterAdapter.selectedValue;
                    // The listener's owner must be the DraneBexFilterActivity and its arg the
                    // Filter this adapter shows. The cleared value replaces any earlier choice
                    // under filter.key, and kind 18 later reports and returns it.
                    DraneBexFilterActivity activity2 = (DraneBexFilterActivity) taskDispatcher.owner;
                    DraneBexFilterJson.Filter filter = (DraneBexFilterJson.Filter) taskDispatcher.arg;
                    activity2.selectedConditions.put(filter.key, value);
                    return;
                }
                return;
            case 26:
                // target must itself be a Context, used both to build and to start the search
                // intent.
                Context context = (Context) target;
                if (ViewFinder.isClickAllowed(2000L)) {
                    SearchProdParams searchProdParams = new SearchProdParams();
                    searchProdParams.preview = 0;
                    // webcondId is today's date as eight digits, year then month then day, taken
                    // in the device's default time zone; Locale.US keeps the digits ASCII whatever
                    // the device language.
                    searchProdParams.webcondId = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                    // putExtra only accepts this object if SearchProdParams is Parcelable or
                    // Serializable.
                    context.startActivity(new Intent(context, (Class<?>) SearchProductActivity.class).putExtra("EX_SEARCH_PROD_PARAMS", searchProdParams));
                    return;
                }
                return;
            // Kinds 17 and 27 and up were the date picker's and media3's PlayerControlView's own
            // settings taps, which the libraries now run themselves; nothing in the app builds them.
            default:
                return;
        }
    }
}
