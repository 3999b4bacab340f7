/*
 * Routes clicks from many adapters, holders, dialogs and screens through one listener. The
 * constructor stores an int kind plus two untyped objects, and onClick switches on kind to cast
 * target and payload back to the types that branch expects. Most branches pass the
 * ViewFinder.allowClick gate, send an analytics action with prop37/prop38 values, then build an
 * Intent carrying an id extra and start a screen from the target's context. Other branches forward
 * to balloon listeners or adapter callbacks, update a preference, or send a network request. The
 * kind/target/payload pairing is the only contract, and a mismatched pair fails with
 * ClassCastException at the first cast of that branch.
 */
package app.dranebex;

import app.listeners.ParamHashMap;
import app.listeners.ParamMap3;
import app.listeners.ProductDetailBaseActivity;
import app.listeners.ProgramRecommendCallback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.OnBalloonClickListener;
import com.skydoves.balloon.OnBalloonOverlayClickListener;

import app.ui.CastGuestAdapter;
import app.ui.MovieListAdapter;
import app.ui.StaffMovieAdapter;
import app.ui.StaffProfileAdapter;
import app.ui.StaffStylingAdapter;
import app.ui.StaffStylingListAdapter;

import app.adapter.LoadingViewHolder;
import app.adapter.MovieAdapter;
import app.adapter.ProgramAdapter;
import app.adapter.DraneBexProfileAdapter;
import app.adapter.StylingDetailsMovieAdapter;

import app.text.span.ViewFinder;
import text.TextUtils2;
import views.ViewInflater;
import app.analytics.AnalyticsTracker;
import app.core.AppHelpers;
import app.common.AnalyticsEvents;
import app.common.HttpMethod;
import app.common.ImageLoader;
import okhttp3.OkHttpClient;
import ui.LinkOpener;
import app.callbacks.ClickListener;
import app.dialog.ApiResponseCallback;
import app.dialog.AlertDialogFragment;
import app.dialog.NoticeMailAppealDialog;
import app.dialog.StringParamMap;
import app.galsaza.ExtraParams;
import app.galsaza.TaskCallback;
import app.ui2.ParamMap;
import app.ui2.ProgramPageView;
import app.notification.list.ProgramDetailItem;
import app.notification.list.DraneBexViews;
import app.brandlist.BrandInfo;
import app.brandlist.BrandListAdapter;
import app.recommend.ProgramRecommendAdapter;
import app.listing.CategoryAdapter;
import app.listing.CategoryViewHolder;
import app.listing.ProductAdapter;
import app.listing.ProfileAdapter;
import fenbetro.detail.FenbetroDetailsAdapter;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0302CategoryFromLevel2;
import jp.bravevel.shopchannel.activity.C0202FullPhotoActivity;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroDetailsActivity;
import jp.bravevel.shopchannel.models.ProdImg;
import jp.bravevel.shopchannel.models.ProgramRecommendItem;
import jp.bravevel.shopchannel.models.json.banner.BannerBigEventSignJson;
import jp.bravevel.shopchannel.models.json.notice.NoticeMailHopeFlgJson;
import jp.bravevel.shopchannel.models.json.product.ProductListCondIdJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieDetailsJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileDetailsJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingDetailsJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTopProfileListJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroDetailListJson;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.top.model.Banner;
import jp.bravevel.shopchannel.top.model.CommonBannerList;
import jp.bravevel.shopchannel.top.model.NowOnAirItem;
import jp.bravevel.shopchannel.top.model.ProductItem;
import jp.bravevel.shopchannel.top.model.Version;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.C02ProductPartA;
import jp.bravevel.shopchannel.views.C02ProductPartC;

/**
 * Shared click listener; {@code kind} selects which target/payload pair is handled.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 28 have their own cases, and any other value,
     * negative ones included, falls to the default profile-list branch.
     */
    public final int kind;
    /**
     * Object the branch acts through, such as an adapter, fragment, holder, dialog, observer,
     * activity or a Context; each case casts it to one fixed type, so it must match kind.
     */
    public final Object target;
    /**
     * Data item for the branch (a JSON model, an id string, a Context or a boxed Integer); most
     * cases dereference or unbox it without a null check, so a null payload fails there.
     */
    public final Object payload;

    /**
     * Stores the triple unchanged; nothing is checked here, so a wrong pairing only surfaces when
     * the view is clicked.
     */
    public ClickDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Every case ends with break or an early return, so exactly one branch runs per click; an
        // early return also skips that branch's analytics and navigation.
        switch (kind) {
            case 0: {
                DraneBexTopFragment fragment = (DraneBexTopFragment) target;
                DraneBexTopProfileListJson.Profile profile = (DraneBexTopProfileListJson.Profile) payload;
                // Tracking and navigation happen only when the gate allows; prop38 is built as
                // "ss_" plus the profile's adobeKey plus "_all", without the ssTop part that the
                // event name carries.
                if (ViewFinder.allowClick(2000L)) {
                    String event = TextUtils2.concat("ss_ssTop_", profile.adobeKey, "_all");
                    StringParamMap paramMap = new StringParamMap();
                    paramMap.put("prop37", event);
                    paramMap.put("prop38", "ss_" + profile.adobeKey + "_all");
                    AnalyticsTracker.trackAction(event, paramMap);
                    Intent intent = new Intent(fragment.context, DraneBexProfileListActivity.class);
                    StringParamMap params = new StringParamMap();
                    // The list screen receives the profile's value, not its adobeKey, under
                    // castguest, wrapped in a map extra named profileListParams.
                    params.put("castguest", profile.value);
                    intent.putExtra("profileListParams", params);
                    fragment.startActivity(intent);
                }
                break;
            }

            case 1: {
                TopDataObserver host = (TopDataObserver) target;
                NowOnAirItem nowOnAirItem = (NowOnAirItem) payload;
                // getTarget() is cast to TopFragment, so this kind is only valid for an observer
                // whose target is that fragment; the product number goes through the detail
                // activity's createIntent factory, with no gate or analytics.
                Fragment fragment = (TopFragment) host.getTarget();
                fragment.startActivity(C02ProductDetailActivity.createIntent(fragment.getContext(), nowOnAirItem.getProdNo()));
                break;
            }

            // Kinds 2 and 3 just forward to a balloon listener stored as target; payload is
            // unused, and the clicked view is passed only to the click callback.
            case 2:
                ((OnBalloonClickListener) target).onBalloonClick(v);
                break;
            case 3:
                ((OnBalloonOverlayClickListener) target).onBalloonOverlayClick();
                break;
            case 4: {
                StaffProfileAdapter adapter = (StaffProfileAdapter) target;
                DraneBexProfileListJson.ProfileInfo profileInfo = (DraneBexProfileListJson.ProfileInfo) payload;
                final android.content.Context context = adapter.context;
                // Context is read from the adapter before the gate; a refused tap returns without
                // tracking or navigating.
                if (!ViewFinder.allowClick(2000)) return;
                ExtraParams paramMap = new ExtraParams();
                paramMap.put("prop37", "ss_search_poster");
                paramMap.put("prop38", "ss_poster");
                AnalyticsTracker.trackAction("ss_search_poster", paramMap);
                Intent intent = new Intent(context, DraneBexProfileDetailsActivity.class);
                intent.putExtra("profileId", profileInfo.profileId);
                context.startActivity(intent);
                break;
            }
            case 5: {
                StaffMovieAdapter adapter = (StaffMovieAdapter) target;
                DraneBexMovieListJson.MovieInfo movieInfo = (DraneBexMovieListJson.MovieInfo) payload;
                TaskCallback callback = adapter.listener;
                // A null listener ends the branch before the gate is consulted, so the tap is
                // silently ignored.
                if (callback == null) return;
                // The listener's target must be a C02ProductPartC; the activity is reached through
                // its outOfStockDialog, and any other target type throws ClassCastException.
                ProductDetailBaseActivity activity = ((C02ProductPartC) callback.target).outOfStockDialog.activity;
                if (!ViewFinder.allowClick(2000)) return;
                ParamHashMap paramMap = new ParamHashMap();
                paramMap.put("prop37", "ss_proddetail_movie");
                paramMap.put("prop38", "ss_movie");
                AnalyticsTracker.trackAction("ss_proddetail_movie", paramMap);
                // The activity's part A color-code list is emptied before leaving for the movie
                // screen; case 6 and case 12 clear a color-code list the same way before their
                // navigation.
                activity.partA.loadedColorCodes.clear();
                Intent intent = new Intent(activity, DraneBexMovieDetailsActivity.class).putExtra("movieId", movieInfo.movieId);
                activity.startActivity(intent);
                break;
            }
            case 6: {
                StaffStylingAdapter adapter = (StaffStylingAdapter) target;
                DraneBexStylingListJson.StylingInfo stylingInfo = (DraneBexStylingListJson.StylingInfo) payload;
                // Same chain as case 5, but through the adapter's tracker field, and the styling
                // id replaces the movie id.
                TaskCallback callback = adapter.tracker;
                if (callback == null) return;
                ProductDetailBaseActivity activity = ((C02ProductPartC) callback.target).outOfStockDialog.activity;
                if (!ViewFinder.allowClick(2000)) return;
                ParamMap3 paramMap = new ParamMap3();
                paramMap.put("prop37", "ss_proddetail_styling");
                paramMap.put("prop38", "ss_styling");
                AnalyticsTracker.trackAction("ss_proddetail_styling", paramMap);
                activity.partA.loadedColorCodes.clear();
                Intent intent = new Intent(activity, DraneBexStylingDetailsActivity.class).putExtra("stylingId", stylingInfo.stylingId);
                activity.startActivity(intent);
                break;
            }
            case 7: {
                MovieListAdapter adapter = (MovieListAdapter) target;
                DraneBexMovieListJson.MovieInfo movieInfo = (DraneBexMovieListJson.MovieInfo) payload;
                final android.content.Context context = adapter.context;
                if (!ViewFinder.allowClick(2000)) return;
                ExtraParams paramMap = new ExtraParams();
                paramMap.put("prop37", "ss_programlist_movie");
                paramMap.put("prop38", "ss_movie");
                AnalyticsTracker.trackAction("ss_programlist_movie", paramMap);
                Intent intent = new Intent(context, DraneBexMovieDetailsActivity.class);
                intent.putExtra("movieId", movieInfo.movieId);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter holds a
                // non-Activity context, which Android otherwise rejects; cases 8 to 10 set it as
                // well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case 8: {
                final android.content.Context context = ((StaffStylingListAdapter) target).getContext();
                DraneBexStylingListJson.StylingInfo stylingInfo = (DraneBexStylingListJson.StylingInfo) payload;
                if (ViewFinder.allowClick(2000L)) {
                    // Map.of builds an immutable map here, unlike the mutable param maps other
                    // cases fill; it throws on a null value, but both values are fixed literals.
                    AnalyticsTracker.trackAction("ss_programlist_styling", java.util.Map.of("prop37", "ss_programlist_styling", "prop38", "ss_styling"));
                    Intent intent = new Intent(context, DraneBexStylingDetailsActivity.class).putExtra("stylingId", stylingInfo.stylingId).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            }
            case 9: {
                CastGuestAdapter adapter = (CastGuestAdapter) target;
                // The payload is the bare profile id string rather than a model object.
                String profileId = (String) payload;
                final android.content.Context context = adapter.context;
                if (!ViewFinder.allowClick(2000)) return;
                ExtraParams paramMap = new ExtraParams();
                paramMap.put("prop37", "ss_programdetail_performer");
                paramMap.put("prop38", "ss_poster");
                AnalyticsTracker.trackAction("ss_programdetail_performer", paramMap);
                Intent intent = new Intent(context, DraneBexProfileDetailsActivity.class);
                intent.putExtra("profileId", profileId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case 10: {
                // Case 10 repeats case 9 step for step, so the two kinds behave the same for
                // callers.
                CastGuestAdapter adapter = (CastGuestAdapter) target;
                String profileId = (String) payload;
                final android.content.Context context = adapter.context;
                if (!ViewFinder.allowClick(2000)) return;
                ExtraParams paramMap = new ExtraParams();
                paramMap.put("prop37", "ss_programdetail_performer");
                paramMap.put("prop38", "ss_poster");
                AnalyticsTracker.trackAction("ss_programdetail_performer", paramMap);
                Intent intent = new Intent(context, DraneBexProfileDetailsActivity.class);
                intent.putExtra("profileId", profileId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case 11: {
                ProgramRecommendAdapter adapter = (ProgramRecommendAdapter) target;
                ProgramRecommendItem recommendItem = (ProgramRecommendItem) payload;
                ProgramRecommendCallback callback = adapter.noticeManager;
                // The callback comes from the adapter's noticeManager field; a null one ends the
                // branch before the gate, which here is called with 500 rather than 2000.
                if (callback == null) return;
                D02ProgramListActivity activity = callback.activity;
                if (!ViewFinder.allowClick(500L)) return;
                // Both the date and the start time must be non-empty. They are joined with no
                // separator into the yyyymmddhhmm extra, so an eight-digit date part and a
                // four-digit time part give the twelve-digit value the extra's name describes.
                // Otherwise the recommend panel is hidden and nothing is started.
                if (!TextUtils.isEmpty(recommendItem.getTlcdate()) && !TextUtils.isEmpty(recommendItem.getTlcsttime())) {
                    String dateTime = recommendItem.getTlcdate() + recommendItem.getTlcsttime();
                    Context applicationContext = activity.getApplicationContext();
                    int position = D02ProgramListActivity.INITIAL_INDEX;
                    Intent intent = new Intent(applicationContext, D02ProgramListActivity.class);
                    intent.putExtra("extra_yyyymmddhhmm", dateTime);
                    // detail=true is set only on this path; case 15 opens the same activity
                    // without it.
                    intent.putExtra("detail", true);
                    activity.startActivity(intent);
                    // Screen tracking runs after startActivity and only on the navigation path,
                    // never when the panel is hidden.
                    ViewFinder.trackScreen("ProgramProdShow_Osu");
                } else {
                    activity.hideRecommend(true, true);
                }
                break;
            }
            case 12: {
                C02ProductPartA adapter = (C02ProductPartA) target;
                Context context = (Context) payload;
                // A pager with no adapter yet, or a refused tap, returns before any state is
                // touched, including the color-code list cleared next.
                if (adapter.imagePager.getAdapter() == null || !ViewFinder.allowClick(2000)) return;
                adapter.loadedColorCodes.clear();
                Intent intent = new Intent(context, C0202FullPhotoActivity.class);
                ArrayList<String> imageUrls = new ArrayList<>();
                ArrayList<String> captions = new ArrayList<>();
                ArrayList<String> freeWords = new ArrayList<>();
                ArrayList<String> colorCodes = new ArrayList<>();
                // A null image list still opens the viewer, with four empty lists.
                ArrayList<ProdImg> imgList = adapter.prodDetailInfo.getProdImgList();
                if (imgList != null) {
                    for (ProdImg img : imgList) {
                        // A path relative to the site gets the site prefix; a full URL (as part A's
                        // pager loads it) stays as it is.
                        imageUrls.add(util.AppUtils.toImageUrl(img.getMainImg()));
                        // The caption depends on imgSubType: 1 uses the color name, 2 the size
                        // name, and 3 joins both with a middle dot or falls back to whichever is
                        // non-empty, else an empty string. Any other subtype adds no caption, so
                        // captions can then be shorter than the image list. Example: subtype 3
                        // with color Red and an empty size adds Red.
                        if (adapter.prodDetailInfo.getImgSubType() == 1) {
                            captions.add(img.getColorName());
                        } else if (adapter.prodDetailInfo.getImgSubType() == 2) {
                            captions.add(img.getSizeName());
                        } else if (adapter.prodDetailInfo.getImgSubType() == 3) {
                            if (!TextUtils.isEmpty(img.getColorName()) && !TextUtils.isEmpty(img.getSizeName())) {
                                captions.add(img.getColorName() + "・" + img.getSizeName());
                            } else if (!TextUtils.isEmpty(img.getColorName())) {
                                captions.add(img.getColorName());
                            } else if (!TextUtils.isEmpty(img.getSizeName())) {
                                captions.add(img.getSizeName());
                            } else {
                                captions.add("");
                            }
                        }
                        // Free word and color code are added for every image regardless of
                        // subtype, so these two lists stay index-aligned with the URLs.
                        freeWords.add(img.getFreeWord());
                        colorCodes.add(img.getColorDesignCode());
                    }
                }
                intent.putStringArrayListExtra("array_image", imageUrls);
                intent.putStringArrayListExtra("array_color_size", captions);
                intent.putStringArrayListExtra("array_free_word", freeWords);
                intent.putStringArrayListExtra("colorCodes", colorCodes);
                // currentPosition tells the full-photo screen which image to show first. It indexes the
                // image list built above.
                intent.putExtra("position_image", adapter.currentPosition);
                // The request product number is passed only when non-empty; otherwise the viewer
                // gets no EX_PROD_NO extra at all.
                if (!TextUtils.isEmpty(adapter.prodDetailInfo.reqprno)) {
                    intent.putExtra("EX_PROD_NO", adapter.prodDetailInfo.reqprno);
                }
                context.startActivity(intent);
                break;
            }
            case 13: {
                // This adapter is the one in app.adapter, not the app.ui MovieListAdapter used by
                // case 7, and no NEW_TASK flag is set here.
                app.adapter.MovieListAdapter adapter = (app.adapter.MovieListAdapter) target;
                DraneBexMovieDetailsJson.Movie movie = (DraneBexMovieDetailsJson.Movie) payload;
                final android.content.Context context = adapter.context;
                if (!ViewFinder.allowClick(2000)) return;
                ParamMap paramMap = new ParamMap();
                paramMap.put("prop37", "ss_moviedetail_other");
                paramMap.put("prop38", "ss_movie");
                AnalyticsTracker.trackAction("ss_moviedetail_other", paramMap);
                Intent intent = new Intent(context, DraneBexMovieDetailsActivity.class);
                intent.putExtra("movieId", movie.movieId);
                context.startActivity(intent);
                break;
            }
            case 14: {
                // Same flow as case 13 for a movie thumbnail on a profile page; only the analytics
                // strings and the payload type differ.
                MovieAdapter adapter = (MovieAdapter) target;
                DraneBexProfileDetailsJson.MovieImg movieImg = (DraneBexProfileDetailsJson.MovieImg) payload;
                final android.content.Context context = adapter.context;
                if (!ViewFinder.allowClick(2000)) return;
                ParamMap paramMap = new ParamMap();
                paramMap.put("prop37", "ss_profiledetail_movie");
                paramMap.put("prop38", "ss_movie");
                AnalyticsTracker.trackAction("ss_profiledetail_movie", paramMap);
                Intent intent2 = new Intent(context, DraneBexMovieDetailsActivity.class);
                intent2.putExtra("movieId", movieImg.movieId);
                context.startActivity(intent2);
                break;
            }
            case 15: {
                ProgramAdapter adapter = (ProgramAdapter) target;
                DraneBexProfileDetailsJson.Program program = (DraneBexProfileDetailsJson.Program) payload;
                final android.content.Context context = adapter.context;
                ParamMap paramMap = new ParamMap();
                paramMap.put("prop37", "ss_profiledetail_program");
                paramMap.put("prop38", "ss_program");
                // The analytics action is sent before the gate, so every tap is counted even when
                // the gate stops navigation. The program's air date and display time are joined
                // into the yyyymmddhhmm extra, as in case 11.
                AnalyticsTracker.trackAction("ss_profiledetail_program", paramMap);
                if (!ViewFinder.allowClick(2000)) return;
                Intent intent = new Intent(context, D02ProgramListActivity.class);
                intent.putExtra("extra_yyyymmddhhmm", program.programOADate + program.programDispOATime);
                context.startActivity(intent);
                break;
            }
            case 16: {
                LoadingViewHolder holder = (LoadingViewHolder) target;
                DraneBexProfileListJson.ProfileInfo profileInfo = (DraneBexProfileListJson.ProfileInfo) payload;
                // Context comes from the holder's itemView, since only the holder is passed in;
                // this is the kind that the second constructor creates.
                View view = holder.itemView;
                if (!ViewFinder.allowClick(2000)) return;
                ParamMap paramMap = new ParamMap();
                paramMap.put("prop37", "ss_profilelist_list");
                paramMap.put("prop38", "ss_poster");
                AnalyticsTracker.trackAction("ss_profilelist_list", paramMap);
                Intent intent = new Intent(view.getContext(), DraneBexProfileDetailsActivity.class);
                intent.putExtra("profileId", profileInfo.profileId);
                view.getContext().startActivity(intent);
                break;
            }
            case 17: {
                StylingDetailsMovieAdapter adapter = (StylingDetailsMovieAdapter) target;
                DraneBexStylingDetailsJson.Movie movie = (DraneBexStylingDetailsJson.Movie) payload;
                final android.content.Context context = adapter.context;
                if (!ViewFinder.allowClick(2000)) return;
                ParamMap paramMap = new ParamMap();
                paramMap.put("prop37", "ss_stylingdetail_movie");
                paramMap.put("prop38", "ss_movie");
                AnalyticsTracker.trackAction("ss_stylingdetail_movie", paramMap);
                Intent intent = new Intent(context, DraneBexMovieDetailsActivity.class);
                intent.putExtra("movieId", movie.movieId);
                context.startActivity(intent);
                break;
            }
            case 18: {
                BrandListAdapter adapter = (BrandListAdapter) target;
                BrandInfo brandItem = (BrandInfo) payload;
                // The gate runs before the listener lookup; brandCodes is cast to ClickListener,
                // and a null value drops the tap after the gate has already been used. Case 19 is
                // identical.
                if (!ViewFinder.allowClick(2000)) return;
                ClickListener listener = (ClickListener) adapter.brandCodes;
                if (listener == null) return;
                // The listener receives the brand code and brand name as two separate values, not
                // the BrandInfo object.
                listener.onItemClick(brandItem.brandCode, brandItem.brandName);
                break;
            }
            case 19: {
                BrandListAdapter adapter = (BrandListAdapter) target;
                BrandInfo brandListItem = (BrandInfo) payload;
                if (!ViewFinder.allowClick(2000)) return;
                ClickListener listener = (ClickListener) adapter.brandCodes;
                if (listener == null) return;
                listener.onItemClick(brandListItem.brandCode, brandListItem.brandName);
                break;
            }
            case 20: {
                // Here target is the Context itself; a fixed prop52 value is attached alongside
                // the product number, with no analytics action sent.
                Context context = (Context) target;
                ProductListCondIdJson.ProdInfo prodInfo = (ProductListCondIdJson.ProdInfo) payload;
                if (!ViewFinder.allowClick(2000)) return;
                Intent intent = new Intent(context, C02ProductDetailActivity.class);
                intent.putExtra("EX_PROD_NO", prodInfo.getProdNo());
                intent.putExtra("prop52", "ap/TOP_Feature_TodaysItem/");
                context.startActivity(intent);
                break;
            }
            case 21: {
                FenbetroDetailsAdapter adapter = (FenbetroDetailsAdapter) target;
                FenbetroDetailListJson.ContentsDetailInfo detailInfo = (FenbetroDetailListJson.ContentsDetailInfo) payload;
                String instagramUrl = detailInfo.userUrl;
                FenbetroDetailsActivity activity = adapter.host;
                if (!ViewFinder.allowClick(500)) return;
                ExtraParams paramMap = new ExtraParams();
                paramMap.put("prop37", "ss_vsmdetail_account");
                paramMap.put("prop38", "ss_vsm_Instagram");
                AnalyticsTracker.trackAction("ss_vsmdetail_account", paramMap);
                // The URL is kept in the activity's mediaTag field rather than passed to the
                // dialog; the cancelable confirmation dialog is shown under the tag the activity
                // supplies.
                activity.mediaTag = instagramUrl;
                AlertDialogFragment.show(activity.getSupportFragmentManager(),
                        activity.getString(R.string.dialog_sns_title),
                        activity.getString(R.string.dialog_sns_message),
                        activity.getString(R.string.dialog_sns_positive_button),
                        activity.getString(R.string.dialog_sns_negative_button), true, activity.instagramDialogTag);
                break;
            }
            case 22: {
                NoticeMailAppealDialog dialog = (NoticeMailAppealDialog) target;
                String mailNoticeDiv = (String) payload;
                ((ImageView) dialog.binding.buttonReceiveNoticeMail).setEnabled(false);
                // Switching on a String throws NullPointerException for a null payload. Codes 03
                // to 06 each send their own event number, and any other code skips tracking but
                // still sends the request below.
                switch (mailNoticeDiv) {
                    case "03": {
                        StringParamMap paramMap = new StringParamMap();
                        paramMap.put("&&events", "event78");
                        AnalyticsTracker.trackAction("MailAppeal_Update_Program", paramMap);
                        break;
                    }
                    case "04": {
                        StringParamMap paramMap = new StringParamMap();
                        paramMap.put("&&events", "event80");
                        AnalyticsTracker.trackAction("MailAppeal_Update_Brand", paramMap);
                        break;
                    }
                    case "05": {
                        StringParamMap paramMap = new StringParamMap();
                        paramMap.put("&&events", "event82");
                        AnalyticsTracker.trackAction("MailAppeal_Update_Product", paramMap);
                        break;
                    }
                    case "06": {
                        StringParamMap paramMap = new StringParamMap();
                        paramMap.put("&&events", "event86");
                        AnalyticsTracker.trackAction("MailAppeal_Update_Follow", paramMap);
                        break;
                    }
                }
                android.content.Context context = dialog.getContext();
                HttpMethod method = NoticeMailHopeFlgJson.TYPE;
                StringParamMap paramMap = new StringParamMap();
                // The request parameters carry only mailNoticeDiv; the dialog is passed both to
                // the callback, built with 0, and to the request call itself.
                paramMap.put("mailNoticeDiv", mailNoticeDiv);
                ApiResponseCallback callback = new ApiResponseCallback(dialog, 0);
                OkHttpClient api = ImageLoader.client;
                com.bumptech.glide.d_2.q(context, method, "https://api.store.example/user/noticemail/hopeflg", paramMap, dialog, callback);
                break;
            }
            case 23: {
                ProgramDetailItem item = (ProgramDetailItem) target;
                DraneBexViews host = (DraneBexViews) payload;
                if (!ViewFinder.allowClick(500)) return;
                // The icon is updated from the current expanded value before the listener is told.
                // The load-or-hide decision below reads expanded again after onToggle, so it
                // follows whatever state the listener leaves.
                item.updateExpandIcon(item.expanded);
                ProgramPageView listener = item.callbacks;
                if (listener != null) {
                    listener.onToggle(item);
                }
                // When expanded with product ids, the three lists are loaded; when collapsed or
                // with empty ids, the styling, middle and movie sections on the host views are
                // hidden.
                if (item.expanded && !TextUtils.isEmpty(item.prodIds)) {
                    item.loadStylingList(item.prodIds);
                    item.loadLifestyleList(item.prodIds);
                    item.loadMovieList(item.prodIds);
                } else {
                    host.stylingSection.setVisibility(View.GONE);
                    ((LinearLayout) host.pageModel.view3).setVisibility(View.GONE);
                    host.movieSection.setVisibility(View.GONE);
                }
                break;
            }
            case 24: {
                TopTabViewPagerActivity activity = (TopTabViewPagerActivity) target;
                CommonBannerList.CommonBanner banner = (CommonBannerList.CommonBanner) payload;
                int i = TopTabViewPagerActivity.DEFAULT_PAGE_INDEX;
                if (!ViewFinder.allowClick(2000L)) return;
                LinkOpener linkOpener = new LinkOpener(activity);
                // Opening is delegated to LinkOpener with the alt text, URL, key and parameter;
                // the BigEvent event with the banner's ic value is tracked after the open call.
                linkOpener.open(banner.getAlt(), banner.getParameterizedUrl(), banner.getKey(), banner.getParameter());
                ViewFinder.trackEvent("BigEvent", banner.getIc());
                break;
            }
            case 25: {
                TopTabViewPagerActivity activity = (TopTabViewPagerActivity) target;
                BannerBigEventSignJson.Banner banner = (BannerBigEventSignJson.Banner) payload;
                int i = TopTabViewPagerActivity.DEFAULT_PAGE_INDEX;
                if (!ViewFinder.allowClick(2000)) return;
                StringParamMap paramMap = new StringParamMap();
                paramMap.put("prop37", "BigEventSign");
                // An empty or null ic is sent as an empty string, so prop38 is never null.
                paramMap.put("prop38", !TextUtils.isEmpty(banner.getIc()) ? banner.getIc() : "");
                AnalyticsTracker.trackAction("BigEventSign", paramMap);
                String alt = banner.getAlt();
                String parameterizedUrl = banner.getParameterizedUrl();
                String key = banner.getKey();
                // getParameter() is dereferenced for every key, including keys whose branch never
                // reads the search parameters.
                SearchProdParams searchProdParams = banner.getParameter().getSearchProdParams();
                Intent intent = null;
                // Search goes to product search, ProdDetail goes to product detail only when
                // reqprno is non-empty, and any other key uses the parameterized URL when
                // non-empty. With extBrowser=1 in its query, that URL opens via ACTION_VIEW
                // outside the app; otherwise it opens in the in-app web view.
                if ("Search".equals(key)) {
                    intent = new Intent(activity, SearchProductActivity.class);
                    // The title extra is set when alt is non-empty or when preview is 0, so with
                    // preview 0 an empty or null alt is still put.
                    if (!TextUtils.isEmpty(alt) || searchProdParams.preview == 0) {
                        intent.putExtra("EX_TITLE_BAR", alt);
                    }
                    intent.putExtra("EX_SEARCH_PROD_PARAMS", searchProdParams);
                } else if ("ProdDetail".equals(key)) {
                    if (!TextUtils.isEmpty(searchProdParams.reqprno)) {
                        intent = new Intent(activity, C02ProductDetailActivity.class);
                        if (!TextUtils.isEmpty(alt)) {
                            intent.putExtra("EX_TITLE_BAR", alt);
                        }
                        intent.putExtra("EX_PROD_NO", searchProdParams.reqprno);
                    }
                } else if (!TextUtils.isEmpty(parameterizedUrl)) {
                    Uri parseUri = Uri.parse(parameterizedUrl);
                    if ("1".equals(parseUri.getQueryParameter("extBrowser"))) {
                        intent = new Intent(Intent.ACTION_VIEW, parseUri);
                    } else {
                        intent = new Intent(activity, M01WebViewActivity.class);
                        intent.putExtra("EX_URL", parameterizedUrl);
                    }
                }
                // A null intent, as when ProdDetail has no reqprno or another key has no URL, ends
                // the tap with nothing started but the analytics already sent.
                if (intent != null) {
                    activity.startActivity(intent);
                }
                break;
            }
            case 26: {
                TopDataObserver observer = (TopDataObserver) target;
                Version version = (Version) payload;
                // The observer's target must be a TopTabViewPagerActivity; the version is stored
                // under Privacy_Policy_Version before the dialog is cancelled and true is emitted
                // on the update subject.
                TopTabViewPagerActivity activity = (TopTabViewPagerActivity) observer.getTarget();
                AppHelpers.putIntPref(activity, Integer.valueOf(version.getVersion()), "Privacy_Policy_Version");
                activity.getDialog().cancel();
                activity.getUpdateAvailableSubject().onNext(Boolean.TRUE);
                break;
            }
            case 27: {
                CategoryViewHolder holder = (CategoryViewHolder) target;
                Integer iconNumber = (Integer) payload;
                CategoryAdapter adapter = holder.adapter;
                // Icon number 9 always opens the sale web page with the sale menu title; any other
                // number opens the level-two category screen and tracks the category view.
                if (iconNumber.intValue() == 9) {
                    v.getContext().startActivity(new Intent(v.getContext(), M01WebViewActivity.class)
                            .putExtra("EX_URL", "https://www.store.example/sp/product/prodlist/condid?webcondId=saleall&icon=000015&il=app_findProdMenu&ic=saleall")
                            .putExtra("EX_TITLE_BAR", v.getContext().getString(R.string.B02_01_MenuItemSale)));
                } else {
                    // The banner image is used only when the list exists and the index is within
                    // it. With five banners, icon 7 gets an empty string, while icon 3 gets the
                    // image of the banner at index 3.
                    String imageUrl = adapter.cateBanners != null && iconNumber.intValue() < adapter.cateBanners.size()
                            ? ((Banner) adapter.cateBanners.get(iconNumber.intValue())).getImage() : "";
                    v.getContext().startActivity(B0302CategoryFromLevel2.createIntent(v.getContext(), iconNumber, imageUrl));
                    int intValue = iconNumber;
                    AnalyticsEvents.trackViewCategory(intValue);
                }
                break;
            }
            case 28: {
                ProductAdapter adapter = (ProductAdapter) target;
                ProductItem item = (ProductItem) payload;
                // All handling is delegated to the adapter's onClick consumer, with no gate or
                // analytics here.
                adapter.onClick.accept(item);
                break;
            }
            default: {
                // Any kind outside 0 to 28 lands here, so an unexpected kind reaches this branch
                // and fails at the cast unless target is a ProfileAdapter.
                ProfileAdapter adapter = (ProfileAdapter) target;
                DraneBexProfileListJson.ProfileInfo profileInfo = (DraneBexProfileListJson.ProfileInfo) payload;
                android.content.Context context = adapter.context;
                if (!ViewFinder.allowClick(2000)) return;
                // The event name is built from the ss_ssTop_ prefix and the adapter's tag, and is
                // used both as the action name and as prop37.
                String event = ViewInflater.concat("ss_ssTop_", adapter.tag);
                StringParamMap paramMap = new StringParamMap();
                paramMap.put("prop37", event);
                paramMap.put("prop38", "ss_poster");
                AnalyticsTracker.trackAction(event, paramMap);
                Intent intent = new Intent(context, DraneBexProfileDetailsActivity.class);
                intent.putExtra("profileId", profileInfo.profileId);
                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Convenience constructor for profile-list rows: it fixes kind 16 and stores the holder and
     * profile, while profileAdapter is not kept.
     */
    public ClickDispatcher(DraneBexProfileAdapter profileAdapter, LoadingViewHolder holder, DraneBexProfileListJson.ProfileInfo storyData) {
        this(16, holder, storyData);
    }

}
