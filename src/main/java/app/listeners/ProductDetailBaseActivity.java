/*
 * Runs a product detail screen as an abstract activity base that subclasses finish by implementing
 * loadContent. initViews reads the intent extras, finds and wires the views, and creates a
 * ProductDetailLoader. It then calls loadContent and, for a non-empty product number, sends the
 * styling, movie and fenbetro list requests. The loader reports back through onLoadStarted,
 * onLoadFinished, onLoadError and onLoadStopped. onLoadFinished branches on an int event code to
 * bind product parts A to D, reviews, recommendations, brand and banner sections, or to react to
 * cart and arrival-notice results. The flags needReload, favoriteRequested and noticeMailRequested
 * carry work across a login round trip, and onRetryRequired replays it.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity;
import jp.bravevel.shopchannel.activity.E01CartActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.ProductReviewActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.BottomBanners;
import jp.bravevel.shopchannel.models.FreeShippingCampaignInfo;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdDetailSsvGgv;
import jp.bravevel.shopchannel.models.ProdDetailSsvGgvItem;
import jp.bravevel.shopchannel.models.ProductReview;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.models.RelatedPrgInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.models.Stone;
import jp.bravevel.shopchannel.models.StoneCategory;
import jp.bravevel.shopchannel.models.json.product.ProductRecommendSetMultipleJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;
import jp.bravevel.shopchannel.params.FavoriteParams;
import jp.bravevel.shopchannel.params.RegisterProgramNoticeParams;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.BottomBannerView;
import jp.bravevel.shopchannel.views.C02ColorSizeLayout;
import jp.bravevel.shopchannel.views.C02PartCNormalLayout;
import jp.bravevel.shopchannel.views.C02ProductPartA;
import jp.bravevel.shopchannel.views.C02ProductPartB;
import jp.bravevel.shopchannel.views.C02ProductPartC;
import jp.bravevel.shopchannel.views.C02ProductPartD;
import jp.bravevel.shopchannel.views.C02ProductPartDBasicInfo;
import jp.bravevel.shopchannel.views.C02ProductPartDComponentTable;
import jp.bravevel.shopchannel.views.C02ProductPartDSize;
import jp.bravevel.shopchannel.views.Media3VideoPlayerView;
import jp.bravevel.shopchannel.views.RecommendView;
import jp.bravevel.shopchannel.views.TwoTabView;
import jp.bravevel.shopchannel.views.CustomScrollView;

import org.json.JSONException;
import org.json.JSONObject;
import org.lucasr.twowayview.TwoWayView;

import app.callbacks.BannerClickListener;
import callbacks.RetryListener;
import app.callbacks.TabChangeListener;
import app.client.ClientHolder;
import app.common.AnalyticsEvents;
import app.common.ImageLoader;
import app.core.AppHelpers;
import util.AppUtils;
import app.network.ApiRequestTask;
import app.network.ApiTask;
import app.product.ProductUtils;
import app.text.span.OrientationTracker;
import app.text.span.ViewFinder;
import app.tracking.AutoDisposer;
import app.ui.ProductReviewAdapter;
import app.ui2.ProductPartBClickListener;
import app.ui2.TwoTabType;
import app.ui3.EventTracker;
import app.util.LazyStream;
import app.web.AuthWebViewClient;
import app.web.TrackingWebView;
import app.zeta.ZetaApi;
import api.ShopApiRequest;
import api.BravevelApiRequest;
import rxlifecycle.HandlerScheduler;
import search.PagedLoader;
import search.ProductDetailLoader;

/**
 * Base for detail screens that each subclass completes by starting its load in loadContent. The
 * activity is itself the retry, click, tab-change and banner listener for the views it finds, so
 * one onClick dispatches every click registered with this.
 */
public abstract class ProductDetailBaseActivity
        extends BaseActivity
        implements RetryListener,
                   View.OnClickListener,
                   TabChangeListener,
                   BannerClickListener {

    public static final int MAX_VALUE_UNUSED = 0;

    /**
     * Product number shown on screen. It is read from the EX_PROD_NO extra in initViews and
     * replaced in onLoadFinished when an event 1 load reports a different number. When it is
     * empty, the side list requests are not sent and parts A to D are not bound.
     */
    public String prodNo;
    public String shopStatusCode;
    /**
     * When non-empty, this text takes precedence over the product name as the title bar text in
     * onLoadFinished.
     */
    public String customTitle = "";
    public boolean showPriceInfo;
    public boolean showSizeInfo;
    /**
     * Chooses the popup on event 256: 1 and 2 each show their own message, and any other value
     * shows none.
     */
    public int outOfStockType = 0;
    /**
     * Read from the displayMode extra in initViews, with 2 when the extra is absent.
     */
    public int displayMode;
    public String recommendFlag;
    public String zRecommendId;
    public String subProdCode;
    public String skuRecommendColorCode;

    public ProdDetailInfo prodDetailInfo;
    public ProductReview productReview;

    public CustomScrollView scrollView;

    public C02ProductPartA partA;

    /**
     * Set from the loader on event 65536; its first three recommendation entries fill
     * recommendViewFirst, Second and Third in that order.
     */
    public ProductRecommendSetMultipleJson productRecommendSet;

    public WebView spMessageWebView;
    public LinearLayout spMessageTitleLayout;
    public LinearLayout fenbetroListLayout;

    public RecyclerView fenbetroRecyclerView;

    public C02ProductPartB partB;
    public C02ProductPartC partC;
    public C02ProductPartD partD;
    public View partBcdView;
    public LinearLayout partCDLayout;

    /**
     * Both banner lists are copied from the loader's BottomBanners in bindBottomBanners. The
     * banner click handlers index into them by the clicked view's Integer tag, and
     * onDestroyCleanup sets them to null.
     */
    public ArrayList largeBanners;
    public ArrayList smallBanners;

    public BottomBannerView bottomBannerView;
    public RecommendView recommendViewFirst;
    public RecommendView recommendViewSecond;
    public RecommendView recommendViewThird;
    public RecommendView featureProdView;
    public RecommendView weeklyMonthlyView;
    public RecommendView relatedView;
    public LinearLayout ratingAreaLayout;
    public TwoTabView reviewTwoTab;

    /**
     * Started in onResume with a FavoriteResultCallback of kind 2 and stopped in onPause, so it is
     * active only while the screen is in the foreground.
     */
    public final OrientationTracker resumeHandler;

    public final ImageLoader apiClient;

    public ProductDetailLoader productDetailLoader;

    /**
     * Final list that is cleared and refilled from the loader's items on each 65536 event, so the
     * related view never shows entries left from an earlier load.
     */
    public final ArrayList relatedProdList;
    public ProdDetailSsvGgv featuredProdSet;
    public ProdDetailSsvGgv weeklyMonthlyProdSet;

    public TrackingWebView fenbetroWebView;
    /**
     * Marks that the loader has pending work to replay. A stopped load, an error dialog that
     * returns 2 and a successful login set it. onRetryRequired then calls dispatchPending once and
     * clears it.
     */
    public boolean needReload;
    public int selectedIndex;

    /**
     * Cleared whenever event 1 brings a new product number; after binding, part A's favorite frame
     * takes it as its enabled state.
     */
    public boolean cartEnabled2;
    public boolean favoriteRequested;
    public boolean noticeMailPending;
    public boolean viewItemSent;
    public boolean autoReloadEnabled;
    /**
     * Product numbers already sent by registerFavorite. A number is added before its request runs,
     * and nothing in this class removes entries, so each number is submitted at most once per
     * activity instance. Access is synchronized on the set itself.
     */
    public final HashSet<String> favoriteProdNos;
    /**
     * Together with videoFullscreen and part A showing a picture, this forces portrait in
     * applyOrientation.
     */
    public boolean orientationLocked;
    /**
     * Extra query values for the cart URL. onLoginResult passes them to openCartWithParams when a
     * cart opening was pending.
     */
    public HashMap<String, String> pendingParams;
    public boolean noticeMailRequested;
    public boolean videoFullscreen;
    /**
     * Request key for the fragment result listener registered in initViews. Appending hashCode
     * keeps the key distinct per activity instance; a hash of 12345 gives "noticeMailDialog12345".
     */
    public final String noticeMailDialogTag;
    /**
     * Created once per activity and handed to part C as its outOfStockDialog in initViews.
     */
    public final DeliveryIntervalDialog partCListener;

    public ImageView brandLogoImage;
    public LinearLayout brandLayout;
    public TextView aboutBrandText;
    public TextView brandNameText;
    public LinearLayout brandBroadcastLayout;
    public TextView brandPrgCountText;
    public TextView brandListText;
    public ImageView brandRegisterImage;

    public ImageView jewelryAfterCareBannerImage;
    public LinearLayout jewelryAfterCareBannerLayout;

    /**
     * Sets up the final helpers and collections and the starting flag values before any view
     * exists. selectedIndex starts at -1 and every boolean flag starts false, so nothing is
     * replayed until a load or login sets it.
     */
    public ProductDetailBaseActivity() {

        super();
        // The image loader and the notice dialog helper receive this activity during construction,
        // before onCreate has run, so they must not touch views or the intent at that point.
        this.apiClient = new ImageLoader(this);
        this.resumeHandler = new OrientationTracker();
        this.relatedProdList = new ArrayList<>();
        this.needReload = false;
        this.selectedIndex = -1;
        this.cartEnabled2 = false;
        this.favoriteRequested = false;
        this.noticeMailPending = false;
        this.autoReloadEnabled = false;
        this.favoriteProdNos = new HashSet<>();
        this.orientationLocked = false;
        this.pendingParams = new HashMap<>();
        this.noticeMailRequested = false;

        this.noticeMailDialogTag = "noticeMailDialog" + this.hashCode();
        this.partCListener = new DeliveryIntervalDialog(this);
    }

    /**
     * Subclass hook called by initViews after the loader has been created and before the side list
     * requests go out; the subclass starts its own product load here.
     */
    public abstract void loadContent();

    /** Set by the detail screen for its frame (no header, footer or pull-to-refresh). */
    public boolean headerVisible = true;
    public boolean footerVisible = true;
    public boolean refreshEnabled = true;

    /** A yes/no question: title and message, the negative button with its listener, and "yes". */
    public final void showConfirmDialog(int titleId, int messageId, int negativeId,
            android.content.DialogInterface.OnClickListener negative,
            android.content.DialogInterface.OnClickListener positive, boolean cancelable) {
        // Each of the three ids is resolved through getString, so they must be string resources.
        // The positive button label is always BUTTON_YES, whatever the caller passes.
        showAlertDialog(getString(titleId), getString(messageId), getString(negativeId), negative,
                getString(R.string.BUTTON_YES), positive, cancelable);
    }

    /** Told by the loader when the on-air product list is empty (the on-air screen's subclass). */
    public void onNoProductOnAir() {
    }

    /**
     * True only when params is non-null, the activity's prodNo is non-empty and the two product
     * numbers are equal. For example "123" against "123" gives true, while an empty prodNo gives
     * false even if params also holds an empty number.
     */
    public static boolean isFavoriteProd(ProductDetailBaseActivity activity, FavoriteParams params) {
        if (params != null && !TextUtils.isEmpty(activity.prodNo)) {
            return TextUtils.equals(activity.prodNo, params.getProdNo());
        }
        return false;
    }

    /**
     * Gives a recommendation slot the same look as the other carousels: styled title, no divider
     * and a horizontal scroll bar. The items are set with both feature flags false, unlike the
     * related view, which passes true, true.
     */
    public static void bindRecommendView(RecommendView recView, ProductRecommendSetMultipleJson.RecommendProd recommendProd) {
        recView.styleTitle();
        recView.setTitle(recommendProd.recommendProdLabel);
        recView.setDividerVisible(false);
        recView.setItemsWithFeature(recommendProd.getProdRelatedItems(), false, false);
        recView.setHorizontalScrollBarEnabled(true);
    }

    /**
     * Drops the product data, loader and banner lists. onLoadFinished and bindBottomBanners both
     * check the loader for null, so later callbacks do nothing.
     */
    @Override
    public final void onDestroyCleanup() {

        this.prodDetailInfo = null;
        this.productDetailLoader = null;
        this.largeBanners = null;
        this.smallBanners = null;
    }

    /**
     * Central loader callback. It always calls clearDisplayState first, then returns silently once
     * onDestroyCleanup has cleared the loader. Event 256 handles an arrival notice, 1024 a cart
     * addition, 65536 the secondary carousels and banners, and 1 or 32768 the main product
     * binding. A closing block for 1 and 32768 then sends a view-item analytics event built from
     * the loader's data.
     */
    @Override
    public void onLoadFinished(int event) {
        this.clearDisplayState();
        if (this.productDetailLoader != null) {
            // A finished load clears both the inherited cartEnabled flag and needReload, so
            // onRetryRequired will not dispatch again.
            cartEnabled = false;
            this.needReload = false;
            if (event == 256) {
                // Arrival-notice result: it tracks the event for the current product, then picks a
                // popup from outOfStockType.
                ViewFinder.trackEvent(this.prodNo, "event25", "eVar44", "ArrivalInfo", false, false);
                if (this.outOfStockType == 1) {
                    showPopupMessage(R.string.c02_msg_send_notification_out_of_stock_1);
                } else if (this.outOfStockType == 2) {
                    showPopupMessage(R.string.c02_msg_send_notification_out_of_stock_2);
                }
            } else if (event == 1024) {

                // The event list gains event35 when the product's fast-order view flag is exactly
                // "1".
                ViewFinder.trackEvent(this.prodNo, TextUtils.equals(prodDetailInfo.getFastOrderViewFlg(), "1") ? "scAdd,event14,event35" : "scAdd,event14", "eVar47", "CartAdd", true, true);

                // The user id comes from the PRE_CORECUSTCD preference, and the product code is
                // sent only when that id is non-empty. A signed-out user therefore sends two empty
                // strings.
                HashMap<String, String> params = new ParamMap();
                params.put("ligla_client_user_id", AppHelpers.getStringPref(this, "PRE_CORECUSTCD", ""));
                params.put("ligla_product_codes", !TextUtils.isEmpty(AppHelpers.getStringPref(this, "PRE_CORECUSTCD", "")) ? prodNo : "");
                EventTracker.trackAdjustEvent("kh6oaz", params);

                Bundle item = new Bundle();
                item.putString("item_id", prodDetailInfo.reqprno);
                item.putString("item_brand", prodDetailInfo.brandCd);
                // The name is capped at 20 characters: a 25-character name keeps its first 20, a
                // 12-character name is sent whole, and a null name becomes "".
                item.putString("item_name", prodDetailInfo.prodName != null ? (prodDetailInfo.prodName.length() < 20 ? prodDetailInfo.prodName : prodDetailInfo.prodName.substring(0, 20)) : "");
                Bundle ecommerce = new Bundle();
                ecommerce.putString("currency", "JPY");
                // Currency is fixed to JPY, and value is added only when the tax-included price is
                // non-null, so a missing price sends the item without a value.
                if (prodDetailInfo.price.includingTaxPrice != null) {
                    ecommerce.putDouble("value", prodDetailInfo.price.includingTaxPrice);
                }
                ecommerce.putParcelableArray("items", new Bundle[]{item});

                AnalyticsEvents.logEvent(ecommerce, "add_to_cart");

                Vibrator vibrator;
                // Android 12 (API 31, S) and later get the default vibrator through
                // VibratorManager, while earlier releases use the old service. The 250 ms pulse
                // fires only when the device has a vibrator.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    VibratorManager vibratorManager = (VibratorManager) getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                    vibrator = vibratorManager.getDefaultVibrator();
                } else {
                    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                }
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                updateCartBadge();
                // Part A's loaded color codes are cleared before leaving for the cart, as in every
                // other navigation away from this screen.
                partA.loadedColorCodes.clear();
                // Builds the cart tag as "prodNo-subProdCode" for sale types 1, 2 and 7, and for
                // type 0 only when subProdCode is non-empty; otherwise the tag is prodNo alone.
                // For example prodNo "123", subProdCode "45" and sale type 1 give "123-45".
                String cartTag = prodNo;
                int saleType = prodDetailInfo.getSaleType();
                if ((!TextUtils.isEmpty(subProdCode) && saleType == 0) || saleType == 1 || saleType == 2 || saleType == 7) {
                    cartTag = new StringBuilder().append(cartTag).append("-").append(subProdCode).toString();
                }

                startActivity(new Intent(getApplicationContext(), E01CartActivity.class).putExtra("draneBexCartTagProductCode", cartTag));
            } else if (event == 65536) {
                // Secondary data: the featured and weekly/monthly sets and the related items all
                // come from the loader that just finished.
                this.featuredProdSet = productDetailLoader.ssvGgvDetail;
                this.weeklyMonthlyProdSet = productDetailLoader.ssvGgvCache;
                this.relatedProdList.clear();
                final ArrayList items = this.productDetailLoader.items;
                if (items != null && !items.isEmpty()) {
                    this.relatedProdList.addAll(items);
                }

                // Drops an entry whose product number equals the current prodNo while walking the
                // featured list, then binds and shows the section. A null set leaves the view as
                // it was.
                if (featuredProdSet != null) {
                    for (int i = 0; i < featuredProdSet.getProdDetailSsvGgvItemList().size(); i++) {
                        if (TextUtils.equals(((ProdDetailSsvGgvItem) featuredProdSet.getProdDetailSsvGgvItemList().get(i)).getProdNo(), this.prodNo)) {
                            featuredProdSet.getProdDetailSsvGgvItemList().remove(i);
                        }
                    }
                    this.featureProdView.styleTitle();
                    this.featureProdView.setTitle(getString(R.string.c02_featured_prod));
                    this.featureProdView.setDividerVisible(false);
                    this.featureProdView.setItems(featuredProdSet.getProdDetailSsvGgvItemList());
                    this.featureProdView.setVisibility(View.VISIBLE);
                    this.featureProdView.setHorizontalScrollBarEnabled(true);
                }
                if (weeklyMonthlyProdSet != null) {
                    for (int i = 0; i < weeklyMonthlyProdSet.getProdDetailSsvGgvItemList().size(); i++) {
                        if (TextUtils.equals(((ProdDetailSsvGgvItem) weeklyMonthlyProdSet.getProdDetailSsvGgvItemList().get(i)).getProdNo(), this.prodNo)) {
                            weeklyMonthlyProdSet.getProdDetailSsvGgvItemList().remove(i);
                        }
                    }
                    this.weeklyMonthlyView.styleTitle();
                    this.weeklyMonthlyView.setTitle(getString(R.string.c02_weekly_monthly_prod));
                    this.weeklyMonthlyView.setDividerVisible(false);
                    this.weeklyMonthlyView.setItems(weeklyMonthlyProdSet.getProdDetailSsvGgvItemList());
                    this.weeklyMonthlyView.setVisibility(View.VISIBLE);
                    this.weeklyMonthlyView.setHorizontalScrollBarEnabled(true);
                }

                // Brand info is bound here as well as on event 1, because this event can arrive
                // after prodDetailInfo has changed.
                this.bindBrandInfo();

                this.relatedView.styleTitle();
                this.relatedView.setTitle(getString(R.string.c02_related_tv));
                this.relatedView.setDividerVisible(false);
                // Related items are the only carousel here set with both feature flags true.
                this.relatedView.setItemsWithFeature(this.relatedProdList, true, true);
                relatedView.setHorizontalScrollBarEnabled(true);

                this.bindBottomBanners();
                // Shows one slot per available entry, up to three. With two recommendation sets,
                // the first and second slots are bound and the third is hidden.
                if (productDetailLoader != null) {
                    productRecommendSet = productDetailLoader.recommendSet;
                    if (productRecommendSet.recommendProdList.size() > 0) {
                        recommendViewFirst.setVisibility(View.VISIBLE);
                        bindRecommendView(recommendViewFirst, productRecommendSet.recommendProdList.get(0));
                    } else {
                        recommendViewFirst.setVisibility(View.GONE);
                    }
                    if (productRecommendSet.recommendProdList.size() > 1) {
                        recommendViewSecond.setVisibility(View.VISIBLE);
                        bindRecommendView(recommendViewSecond, productRecommendSet.recommendProdList.get(1));
                    } else {
                        recommendViewSecond.setVisibility(View.GONE);
                    }
                    if (productRecommendSet.recommendProdList.size() > 2) {
                        recommendViewThird.setVisibility(View.VISIBLE);
                        bindRecommendView(recommendViewThird, productRecommendSet.recommendProdList.get(2));
                    } else {
                        recommendViewThird.setVisibility(View.GONE);
                    }
                }
                // Runs only for logged-in users. It builds a ZetaApi client, calls fetchData with
                // the user id, prodNo and "1" on the io scheduler, and observes on the main
                // scheduler. The subscription is handed to AutoDisposer.bindTo with this activity.
                if (AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false)) {
                    final ZetaApi zetaApi = (ZetaApi) new ClientHolder(this, "https://zeta.store.example/")
                            .buildClient()
                            .create(ZetaApi.class);
                    AutoDisposer.bindTo(this, zetaApi.fetchData(AppHelpers.getStringPref(this, "PRE_CORECUSTCD", ""), prodNo, "1")
                            .subscribeOn(Schedulers.io())
                            .observeOn(HandlerScheduler.MAIN).subscribe(new StaticReadAction(), new TopModelConsumer(0)));
                }
                // Sends the page view and view-item analytics once per activity instance. Later
                // 65536 events, such as those from auto reload, skip this block because
                // viewItemSent stays true.
                if (!this.viewItemSent) {
                    // The page name is reset to the default before sendSiteCatalystPageView, which
                    // takes its data from buildSiteCatalystInfo below.
                    pageName = defaultPageName;
                    sendSiteCatalystPageView();

                    ParamMap2 paramMap1 = new ParamMap2();
                    paramMap1.put("商品詳細ページ", prodNo);
                    paramMap1.put("レコメンド掲載箇所", zRecommendId);
                    paramMap1.put("商品番号", prodNo);
                    paramMap1.put("商品名", prodDetailInfo.getProdName());
                    paramMap1.put("ブランド", prodDetailInfo.getBrandCode());
                    paramMap1.put("商品説明", prodDetailInfo.getCatchCopy());
                    paramMap1.put("価格", prodDetailInfo.getProdPrice().includingTaxPrice);
                    if (prodDetailInfo.getProdCategoryInfoList() != null) {
                        // Only the first category entry that passes IconFilterPredicate(0) fills
                        // in its values through CategoryMapFiller, and a null category list adds
                        // nothing.
                        prodDetailInfo.getProdCategoryInfoList().stream().filter(new IconFilterPredicate(0)).findFirst().ifPresent(new CategoryMapFiller(paramMap1));
                    }
                    paramMap1.put("商品詳細ロケーション", getIntent().getStringExtra("amplitudeLocation"));
                    // "1" marks that the subclass is the program on-air screen; every other
                    // subclass sends "0".
                    paramMap1.put("放送中の商品", (this instanceof D0101ProgramOnAirActivity) ? "1" : "0");

                    Stream stream1;
                    Collection iconList1 = prodDetailInfo.prodIconListLine1;
                    if (iconList1 != null) {
                        stream1 = iconList1.stream();
                    } else {
                        stream1 = Stream.empty();
                    }

                    Stream stream2;
                    Collection iconList2 = prodDetailInfo.prodIconListLine2;
                    if (iconList2 != null) {
                        stream2 = iconList2.stream();
                    } else {
                        stream2 = Stream.empty();
                    }
                    paramMap1.put("アイコンコード", Stream.concat(stream1, stream2).map(new ItemMapper(0)).filter(new IconFilterPredicate(1)).collect(Collectors.joining(",")));

                    AutoDisposer.trackScreen("商品詳細", paramMap1);

                    HashMap<String, String> params = new ParamMap();
                    params.put("ligla_client_user_id", AppHelpers.getStringPref(this, "PRE_CORECUSTCD", ""));
                    params.put("ligla_product_codes", !TextUtils.isEmpty(AppHelpers.getStringPref(this, "PRE_CORECUSTCD", "")) ? prodNo : "");
                    EventTracker.trackAdjustEvent("xmqmgf", params);

                    Bundle item = new Bundle();
                    item.putString("item_id", prodDetailInfo.reqprno);
                    item.putString("item_brand", prodDetailInfo.brandCd);
                    item.putString("item_name", prodDetailInfo.prodName != null ? (prodDetailInfo.prodName.length() < 20 ? prodDetailInfo.prodName : prodDetailInfo.prodName.substring(0, 20)) : "");
                    Bundle ecommerce = new Bundle();
                    ecommerce.putString("currency", "JPY");
                    if (prodDetailInfo.price.includingTaxPrice != null) {
                        ecommerce.putDouble("value", prodDetailInfo.price.includingTaxPrice);
                    }
                    ecommerce.putParcelableArray("items", new Bundle[]{item});
                    AnalyticsEvents.logEvent(ecommerce, "view_item");

                    // Set only after all view-item reporting is done, so an exception above would
                    // let the next 65536 event try again.
                    this.viewItemSent = true;
                }
            } else if (event == 1 || event == 32768) {
                // On event 1 an unchanged product number during auto reload leaves the screen as it is
                boolean skipBind = false;
                // For event 1 the loader's product number is compared with the current one. A
                // different number clears part A's colors and cartEnabled2, adopts the new number
                // and sends the three side requests for it again.
                if (event == 1) {
                    final String newProdNo = this.productDetailLoader.prodNo;
                    if (!TextUtils.equals(this.prodNo, newProdNo)) {
                        // Auto reload only changes logging here; the switch to the new product
                        // happens either way.
                        if (autoReloadEnabled) {
                            jp.bravevel.shopchannel.utils.AppLog.d("i3", "auto reload change from: " + this.prodNo + " to " + newProdNo);
                        }
                        this.partA.loadedColorCodes.clear();
                        this.cartEnabled2 = false;
                        this.prodNo = newProdNo;
                        // These three requests mirror the ones in initViews: styling list and
                        // movie list (120 per page, page 1), then the fenbetro list. None is sent
                        // for an empty product number.
                        if (!TextUtils.isEmpty(newProdNo)) {
                            HashMap<String, Object> params = new ParamMap();
                            params.put("reqprno", this.prodNo);
                            params.put("viewNumber", 120);
                            params.put("page", 1);
                            com.bumptech.glide.d_2.q(this, DraneBexStylingListJson.TYPE, "https://api.store.example/product/ssstyling/list", params, this, new DraneBexResponseCallback(this, 3));
                        }
                        if (!TextUtils.isEmpty(this.prodNo)) {
                            HashMap<String, Object> params = new ParamMap();
                            params.put("reqprno", this.prodNo);
                            params.put("viewNumber", 120);
                            params.put("page", 1);
                            com.bumptech.glide.d_2.q(this, DraneBexMovieListJson.TYPE, "https://api.store.example/product/ssmovie/list", params, this, new DraneBexResponseCallback(this, 2));
                        }
                        if (!TextUtils.isEmpty(this.prodNo)) {
                            HashMap<String, Object> params = new ParamMap();
                            params.put("reqprno", this.prodNo);
                            com.bumptech.glide.d_2.q(this, FenbetroListJson.TYPE, "https://api.store.example/product/vsmcontents/list", params, this, new DraneBexResponseCallback(this, 1));
                        }
                    } else if (autoReloadEnabled) {
                        skipBind = true;
                    }
                }

                if (!skipBind) {
                    // Copies the loaded detail and review into the fields the rest of the screen
                    // reads; shopStatusCode takes the loader's pendingText.
                    this.prodDetailInfo = this.productDetailLoader.prodDetailInfo;
                    this.productReview = this.productDetailLoader.productReview;
                    this.shopStatusCode = this.productDetailLoader.pendingText;

                    // Recommendation data is requested again on every bind, whether or not the
                    // product number changed.
                    this.productDetailLoader.loadRecommend();

                    // Title and parts are bound only when the detail and all four part views
                    // exist. Otherwise the brand info is skipped too, but the special message and
                    // review blocks below still run.
                    if ((this.prodDetailInfo != null) &&
                            (this.partA != null) &&
                            (this.partB != null) &&
                            (this.partC != null) &&
                            (this.partD != null)) {

                        // Title precedence: customTitle first, then the product name, then the
                        // default title string.
                        if (!TextUtils.isEmpty(this.customTitle)) {
                            this.titleBarView.setTextTitle(this.customTitle);
                        } else if (!TextUtils.isEmpty(this.prodDetailInfo.getProdName())) {
                            this.titleBarView.setTextTitle(this.prodDetailInfo.getProdName());
                        } else {
                            this.titleBarView.setTextTitle(getString(R.string.c02_title_name));
                        }

                        // With an empty product number, parts A to D stay untouched but
                        // bindBrandInfo below still runs.
                        if (!TextUtils.isEmpty(this.prodNo)) {

                            this.partA.bindProduct(this.prodDetailInfo, this.showPriceInfo, this.showSizeInfo, this.prodNo, this.skuRecommendColorCode);
                            View favoriteButton = this.partA.favoriteFrame;
                            if (favoriteButton != null) {
                                favoriteButton.setEnabled(this.cartEnabled2);
                            }
                            this.partA.setVisibility(View.VISIBLE);

                            this.partB.bindProduct(this.shopStatusCode, this.prodDetailInfo, this.productReview, this.prodNo);
                            this.partB.setVisibility(View.VISIBLE);
                            // Part C receives the inverse of showSizeInfo.
                            this.partC.bindProduct(this.prodDetailInfo, this.prodNo, !this.showSizeInfo);

                            ProdDetailInfo info = this.prodDetailInfo;
                            if (info != null) {
                                // Builds the basic-info text and appends spec info only when the
                                // base text is not already too long. For the length check it then
                                // adds the stone title and the first stone's detail name on new
                                // lines. If that full text is too long, the stone table is hidden
                                // and the text is cut. Otherwise the stone title alone is appended
                                // and the table shows the first stone category.
                                if (info.hasBasicInfo()) {
                                    this.partD.findViewById(R.id.linearLayoutBasicInfo).setVisibility(View.VISIBLE);
                                    C02ProductPartDBasicInfo basicInfo = this.partD.findViewById(R.id.c02ProductPartDBasicInfo);
                                    String basicText = ProductUtils.buildBasicInfo(info, true);
                                    if (!ProductUtils.isTooLong(basicText, true)) {
                                        basicText = ProductUtils.appendSpecInfo(info, true, basicText);
                                    }
                                    String fullText;
                                    if (info.getStoneList() != null && info.getStoneList().size() > 0) {
                                        fullText = new StringBuilder().append(basicText).append("\n")
                                                .append(basicInfo.getContext().getString(R.string.c0501_stone_title)).append("\n")
                                                .append(((Stone) info.getStoneList().get(0)).getDetailName()).toString();
                                    } else {
                                        fullText = basicText;
                                    }
                                    // The cut keeps the first 114 characters of the full text and
                                    // adds the common_v_v string. It relies on isTooLong being
                                    // true only for texts at least that long.
                                    if (ProductUtils.isTooLong(fullText, true)) {
                                        basicInfo.stoneTable.setVisibility(View.GONE);
                                        String shortText = new StringBuilder().append(fullText.substring(0, 114))
                                                .append(basicInfo.getContext().getString(R.string.common_v_v)).toString();
                                        basicInfo.descriptionText.setText(shortText);
                                    } else {
                                        if (info.getStoneList() != null && info.getStoneList().size() > 0) {
                                            // When the basic text is empty, the stone title is
                                            // appended without a leading newline, so the label
                                            // does not start with a blank line.
                                            if (TextUtils.isEmpty(basicText)) {
                                                basicText = new StringBuilder().append(basicText)
                                                        .append(basicInfo.getContext().getString(R.string.c0501_stone_title)).toString();
                                            } else {
                                                basicText = new StringBuilder().append(basicText).append("\n")
                                                        .append(basicInfo.getContext().getString(R.string.c0501_stone_title)).toString();
                                            }
                                            basicInfo.stoneTable.setVisibility(View.VISIBLE);
                                            ArrayList stoneCategories = ProductUtils.getStoneCategories(info);
                                            // The table is cleared before the first category is
                                            // added, so rebinding does not stack rows; only index
                                            // 0 of the categories is shown.
                                            if (stoneCategories.size() > 0) {
                                                if (basicInfo.stoneTable != null) {
                                                    basicInfo.stoneTable.removeAllViews();
                                                    basicInfo.stoneTable.addFirstCategory((StoneCategory) stoneCategories.get(0));
                                                }
                                            }
                                        }
                                        basicInfo.descriptionText.setText(basicText);
                                    }
                                } else {
                                    this.partD.findViewById(R.id.linearLayoutBasicInfo).setVisibility(View.GONE);
                                }
                                // The size and component-table sections each appear only when
                                // their list on the detail is non-null.
                                if (info.getApparelSizeList() != null) {
                                    this.partD.findViewById(R.id.linearLayoutSize).setVisibility(View.VISIBLE);
                                    ((C02ProductPartDSize) this.partD.findViewById(R.id.c02ProductPartDSize)).bindInfo(info);
                                } else {
                                    this.partD.findViewById(R.id.linearLayoutSize).setVisibility(View.GONE);
                                }
                                if (info.getProdCompTbl() != null) {
                                    this.partD.findViewById(R.id.linearLayoutComponentTable).setVisibility(View.VISIBLE);
                                    ((C02ProductPartDComponentTable) this.partD.findViewById(R.id.c02ProductPartDComponentTable)).bindInfo(info);
                                } else {
                                    this.partD.findViewById(R.id.linearLayoutComponentTable).setVisibility(View.GONE);
                                }
                                // Free shipping content is filled in only when the title image
                                // URL, notice text, note title and note content are all non-empty.
                                // The image goes through ImageLoader with part D's lifecycle owner
                                // and a ResponseCallback of kind 16. Visibility is changed here
                                // only in the two hiding branches.
                                FreeShippingCampaignInfo freeShippingCampaignInfo = info.getFreeShippingCampaignInfo();
                                View freeShippingLayout = this.partD.freeShippingCampaignLayout;
                                if (freeShippingCampaignInfo == null) {
                                    freeShippingLayout.setVisibility(View.GONE);
                                } else if (!TextUtils.isEmpty(freeShippingCampaignInfo.titleImageUrl)
                                        && !TextUtils.isEmpty(freeShippingCampaignInfo.noticeContent)
                                        && !TextUtils.isEmpty(freeShippingCampaignInfo.noteTitle)
                                        && !TextUtils.isEmpty(freeShippingCampaignInfo.noteContent)) {
                                    ImageLoader.load(this.partD.getContext(), freeShippingCampaignInfo.titleImageUrl,
                                            androidx.lifecycle.ViewTreeLifecycleOwner.get(this.partD), new ResponseCallback(this.partD, 16));
                                    this.partD.freeShippingNoticeText.setText(freeShippingCampaignInfo.noticeContent);
                                    this.partD.freeShippingNoteTitleText.setText(freeShippingCampaignInfo.noteTitle);
                                    this.partD.freeShippingNoteContentText.setText(freeShippingCampaignInfo.noteContent);
                                } else {
                                    freeShippingLayout.setVisibility(View.GONE);
                                }
                            }

                            partCDLayout.setVisibility(View.VISIBLE);
                            // A LayoutListener of kind 0 is added to the part C/D layout's tree
                            // observer on each bind that reaches this point.
                            partCDLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));

                        }
                        this.bindBrandInfo();
                    }
                    // The special message block runs even when the parts above were skipped
                    // (none when no product is on air).
                    if (this.spMessageWebView != null && prodDetailInfo != null) {

                        // Fetches each include path's HTML, keeps only the non-empty results and
                        // joins them with a divider wrapped in CRLFs. Two pieces A and B become A,
                        // CRLF, the hr tag, CRLF, then B. The result is wrapped in a body and two
                        // divs and passed through htmlOrEmpty.
                        ArrayList<String> spMessageIncPathList = prodDetailInfo.getSpMessageIncPathList();
                        if (spMessageIncPathList != null && spMessageIncPathList.size() > 0) {

                            ArrayList<String> contentList = new ArrayList<>();

                            for (String incPath : spMessageIncPathList) {
                                String content = com.bumptech.glide.ImageResponseCallback.fetchIncludeHtml(incPath);

                                if (!TextUtils.isEmpty(content)) {
                                    contentList.add(content);
                                }
                            }

                            StringBuilder contentHtml = new StringBuilder();

                            for (String content : contentList) {
                                if (TextUtils.isEmpty(content)) {
                                    continue;
                                }

                                if (contentHtml.length() > 0) {
                                    contentHtml.append("\r\n<hr class=\"shopapp-divider\">\r\n");
                                    contentHtml.append(content);
                                } else {
                                    contentHtml.append(content);
                                }
                            }

                            final String htmlBody = contentHtml.toString();
                            jp.bravevel.shopchannel.utils.AppLog.d("i3", htmlBody);

                            String tb = "<body>\n" +
                                    " <div id=\"document\" class=\"float\" style=\"padding-top:0;\">\n" +
                                    " <div id=\"prodDetailSPM2\">\n";
                            tb += htmlBody;
                            tb += " </div>\n" +
                                    "</div>\n" +
                                    "</body>\n";

                            tb = com.bumptech.glide.ImageResponseCallback.htmlOrEmpty(tb);

                            // The web view and its title are hidden before loading, and a
                            // WebContentHolder of kind 1 becomes the client. Long presses are
                            // blocked by a listener, the long-clickable flag and disabled haptics.
                            // JavaScript and DOM storage are enabled before the HTML is loaded
                            // against the site's base URL, so relative references resolve there.
                            this.spMessageWebView.setVisibility(View.GONE);
                            this.spMessageTitleLayout.setVisibility(View.GONE);
                            this.spMessageWebView.setWebViewClient(new WebContentHolder(this, 1));

                            this.spMessageWebView.setOnLongClickListener(new LongClickTrap(0));
                            this.spMessageWebView.setLongClickable(false);
                            this.spMessageWebView.setHapticFeedbackEnabled(false);
                            WebSettings settings = this.spMessageWebView.getSettings();
                            settings.setJavaScriptEnabled(true);
                            settings.setDomStorageEnabled(true);
                            this.spMessageWebView.loadDataWithBaseURL("https://www.store.example/", tb, "text/html", "utf-8", null);
                        } else {
                            this.spMessageWebView.setVisibility(View.GONE);

                        }

                        // The title layout follows whatever visibility the web view has at this
                        // point.
                        if (this.spMessageWebView.getVisibility() == View.VISIBLE) {
                            this.spMessageTitleLayout.setVisibility(View.VISIBLE);
                        } else {
                            this.spMessageTitleLayout.setVisibility(View.GONE);
                        }
                    }

                    // The review area hides when there is no review object, or when this product
                    // has no reviews and the related count string is exactly "0". A null or empty
                    // related count does not equal "0", so it counts as having related reviews.
                    if (this.productReview == null) {
                        this.ratingAreaLayout.setVisibility(View.GONE);
                    } else {
                        boolean thisReview = this.productReview.getProdTotalReviewCounts() > 0;
                        boolean nothingRelated = TextUtils.equals(this.productReview.getProdTotalRelatedReviewCounts(), "0");
                        if (!thisReview && nothingRelated) {
                            this.ratingAreaLayout.setVisibility(View.GONE);
                        } else {
                            this.ratingAreaLayout.setVisibility(View.VISIBLE);

                            String countText = String.valueOf(this.productReview.getProdTotalReviewCounts());
                            TwoTabType tabPosition = TwoTabType.FirstTab;
                            // Tab rules: with no related reviews the tabs hide and this product's
                            // list shows. With both kinds, the first tab is selected and tabs can
                            // be switched. With only related reviews, tab switching is disabled
                            // and the second tab is forced. For example 0 reviews and a related
                            // count of "3" select the second tab.
                            if (nothingRelated) {
                                this.reviewTwoTab.setVisibility(View.GONE);
                                this.showReviewTab(tabPosition);
                            } else {
                                String firstTitle = getString(R.string.c02_product_review_title);
                                String firstSubtitle = getString(R.string.c02_product_review_subtitle, countText);
                                String secondTitle = getString(R.string.c02_related_review_title);
                                String secondSubtitle = getString(R.string.c02_product_review_subtitle, this.productReview.getProdTotalRelatedReviewCounts());
                                this.reviewTwoTab.setVisibility(View.VISIBLE);
                                View tab1 = this.reviewTwoTab.firstTab;
                                TextView titleView = tab1.findViewById(R.id.tab_title_text);
                                TextView subtitleView = tab1.findViewById(R.id.tub_subtitle_text);
                                titleView.setText(firstTitle);
                                subtitleView.setText(firstSubtitle);
                                View tab2 = this.reviewTwoTab.secondTab;
                                titleView = tab2.findViewById(R.id.tab_title_text);
                                subtitleView = tab2.findViewById(R.id.tub_subtitle_text);
                                titleView.setText(secondTitle);
                                subtitleView.setText(secondSubtitle);
                                if (thisReview) {
                                    this.reviewTwoTab.setTabCanSelect(true);
                                    this.reviewTwoTab.selectTab(tabPosition);
                                    this.showReviewTab(tabPosition);
                                } else {
                                    this.reviewTwoTab.setTabCanSelect(false);
                                    this.reviewTwoTab.selectTab(TwoTabType.SecondTab);
                                    this.showReviewTab(TwoTabType.SecondTab);
                                }
                            }

                            // The all-reviews button appears only when fewer reviews were loaded
                            // than the total, as with 3 loaded of 10. A total of 3 or more shows
                            // the stars, the average and the short count label; 1 or 2 show only
                            // the long count text.
                            if (thisReview) {
                                String reviewCountText = String.valueOf(this.productReview.getProdTotalReviewCounts());

                                View allReviewButton = this.findViewById(R.id.c02_other_this_prod_all_review_button);
                                if (this.productReview.getReviewList().size() < this.productReview.getProdTotalReviewCounts()) {
                                    allReviewButton.setVisibility(View.VISIBLE);
                                    allReviewButton.setOnClickListener(this);
                                } else {
                                    allReviewButton.setVisibility(View.GONE);
                                }

                                ListView reviewList = this.findViewById(R.id.c02_other_this_prod_review_list);
                                reviewList.setAdapter(new ProductReviewAdapter(this, this.productReview.getReviewList()));
                                TextView reviewCountLabel1 = this.findViewById(R.id.c02_other_this_prod_rating_total);
                                RatingBar ratingBar = this.findViewById(R.id.c02_other_this_prod_ratingbar);
                                View reviewCountTitle = this.findViewById(R.id.c02_other_this_prod_rating_title);
                                TextView reviewCountLabel2 = this.findViewById(R.id.c02_other_this_prod_rating_info);
                                if (this.productReview.getProdTotalReviewCounts() >= 3) {
                                    String text = getString(R.string.product_review_count_short, reviewCountText);
                                    reviewCountLabel1.setText(text);
                                    ratingBar.setRating(this.productReview.getProdRatingAverage());
                                    ratingBar.setVisibility(View.VISIBLE);
                                    reviewCountLabel1.setVisibility(View.VISIBLE);
                                    reviewCountTitle.setVisibility(View.VISIBLE);
                                    reviewCountLabel2.setVisibility(View.GONE);
                                } else {
                                    ratingBar.setVisibility(View.GONE);
                                    reviewCountLabel1.setVisibility(View.GONE);
                                    reviewCountTitle.setVisibility(View.GONE);
                                    reviewCountLabel2.setText(getString(R.string.product_review_count_long, reviewCountText));
                                    reviewCountLabel2.setVisibility(View.VISIBLE);
                                }
                            }

                            if (!nothingRelated) {
                                View allRelatedButton = this.findViewById(R.id.c02_other_all_related_prod_preview_button);
                                try {
                                    // A related count that is not a number hides the all-related
                                    // button instead of failing, and the related list is still
                                    // bound.
                                    int allRelatedCount = Integer.parseInt(this.productReview.getProdTotalRelatedReviewCounts());
                                    if (this.productReview.getRelatedReviewList().size() < allRelatedCount) {
                                        allRelatedButton.setVisibility(View.VISIBLE);
                                        allRelatedButton.setOnClickListener(this);
                                    } else {
                                        allRelatedButton.setVisibility(View.GONE);
                                    }
                                } catch (NumberFormatException exception) {
                                    allRelatedButton.setVisibility(View.GONE);
                                }

                                ListView relatedList = this.findViewById(R.id.c02_other_related_prod_review_list);
                                relatedList.setAdapter(new ProductReviewAdapter(this, this.productReview.getRelatedReviewList()));
                            }
                        }
                    }
                }
            }
            // Runs for events 1 and 32768 even when binding was skipped, and it reads the loader's
            // detail rather than the field. Only non-empty values are added. Price, ssv product
            // type and stock status go through parseDigitsToFloat, and the event is sent even if a
            // JSON put failed partway.
            if (event == 32768 || event == 1) {
                ProdDetailInfo loadedInfo = this.productDetailLoader.prodDetailInfo;
                if (loadedInfo != null) {
                    JSONObject params = new JSONObject();
                    try {
                        if (!TextUtils.isEmpty(loadedInfo.getReqprno())) {
                            params.put("item_id", loadedInfo.getReqprno());
                        }
                        if (!TextUtils.isEmpty(loadedInfo.getProdName())) {
                            params.put("item_name", loadedInfo.getProdName());
                        }
                        if (!TextUtils.isEmpty(loadedInfo.getProdPrice().getIncludingTax())) {
                            params.put("item_price", AnalyticsEvents.parseDigitsToFloat(loadedInfo.getProdPrice().getIncludingTax()));
                        }
                        if (!TextUtils.isEmpty(loadedInfo.getBrandCode())) {
                            params.put("item_brandCd", loadedInfo.getBrandCode());
                        }

                        if (!TextUtils.isEmpty(loadedInfo.getSendingDiv())) {
                            params.put("item_carrSizeDiv", loadedInfo.getSendingDiv());
                        }
                        if (!TextUtils.isEmpty(loadedInfo.getSsvProdType())) {
                            params.put("item_ssvProdType", AnalyticsEvents.parseDigitsToFloat(loadedInfo.getSsvProdType()));
                        }
                        if (!TextUtils.isEmpty(loadedInfo.getTotalStockStatus())) {
                            params.put("item_totalStockStatus", AnalyticsEvents.parseDigitsToFloat(loadedInfo.getTotalStockStatus()));
                        }

                        // The SwitchDispatcher(7) filter only decides whether categories are
                        // added; the two category codes are read from element 0 of the list. Any
                        // failure there is caught, so the event is still sent without them.
                        Object item = LazyStream.ofNullable(loadedInfo.getProdCategoryInfoList()).filter(new SwitchDispatcher(7)).first().value;
                        if (item != null) {
                            try {
                                params.put("item_category1", ((ProdDetailInfo.ProdCategoryInfo) loadedInfo.getProdCategoryInfoList().get(0)).getCategoryCd1());
                                params.put("item_category2", ((ProdDetailInfo.ProdCategoryInfo) loadedInfo.getProdCategoryInfoList().get(0)).getCategoryCd2());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    com.bumptech.glide.ImageResponseCallback.trackEvent(params, "_view_item");
                }
            }
        }
    }

    @Override
    public final void onTabChange(TwoTabType which) {
        // Switching review tabs only changes which list content is visible; no data is reloaded.
        showReviewTab(which);
    }

    @Override
    public final void onOpenCart() {
        // Clears part A's loaded color codes before the inherited cart opening runs.
        this.partA.loadedColorCodes.clear();
        super.onOpenCart();
    }

    /**
     * Left empty; this screen's page view is sent once from the 65536 branch of onLoadFinished
     * through sendSiteCatalystPageView.
     */
    @Override
    public final void sendPageTracking() {
    }

    /**
     * The page sub-category is set to "reqprno=<prodNo>" before the super builder runs. For prodNo
     * "123" the info gets eVar47 "123", prop15 "123" and products ";123". The event list is set
     * whenever the builder returns non-null, even with an empty product number.
     */
    @Override
    public SiteCatalystInfo buildSiteCatalystInfo() {
        if (!TextUtils.isEmpty(this.prodNo)) {
            pageSubCategory = "reqprno=" + this.prodNo;
        }

        SiteCatalystInfo sciInfo = super.buildSiteCatalystInfo();
        if (sciInfo != null) {
            if (!TextUtils.isEmpty(this.prodNo)) {
                sciInfo.seteVar47(this.prodNo);
                sciInfo.setProp15(this.prodNo);
                sciInfo.setProducts(";" + this.prodNo);
            }
            sciInfo.setEvents("prodView,event1,event12,event29");
        }
        return sciInfo;
    }

    /**
     * Must run once, after the layout is set and before any loader callback, because every handler
     * here relies on the fields it fills. The order is insets listener, title tracking, intent
     * extras, view lookups and listeners, the optional fenbetro web view, the fragment result
     * listener and loader, loadContent, and then the three side requests.
     */
    public final void initViews() {
        ((FrameLayout) binding.root).setOnApplyWindowInsetsListener(new InsetsPaddingListener(this));

        trackTitleBar(9, "");
        final Intent intent = getIntent();
        this.prodNo = intent.getStringExtra("EX_PROD_NO");
        this.displayMode = intent.getIntExtra("displayMode", 2);
        this.recommendFlag = intent.getStringExtra("recommendFlag");
        this.zRecommendId = intent.getStringExtra("zRecommendId");
        this.skuRecommendColorCode = intent.getStringExtra("skuRecommendColorCode");

        this.scrollView = findViewById(R.id.c02_scroll_view);
        this.partA = findViewById(R.id.c02_product_part_a);
        // Part A gets a main-looper handler tied to its own view-tree lifecycle owner and a back
        // reference to this activity, which applyOrientation and the video callbacks depend on.
        this.partA.setVideoPlayerListener(new ProductDetailCallback(this));

        this.partA.handler = new MainHandler(Looper.getMainLooper(), androidx.lifecycle.ViewTreeLifecycleOwner.get(this.partA));
        this.partA.detailActivity = this;
        this.partBcdView = findViewById(R.id.c02_product_partbcd);
        this.partB = findViewById(R.id.c02_product_part_b);
        this.partB.productListener = this;
        // The sending-division label and the return-product text in part B get
        // ProductPartBClickListener kinds 2 and 3.
        this.partB.findViewById(R.id.c02_part_b_tv_sending_div_label).setOnClickListener(new ProductPartBClickListener(this.partB, 2));
        this.partB.findViewById(R.id.c02_part_b_tv_return_product).setOnClickListener(new ProductPartBClickListener(this.partB, 3));
        this.partC = findViewById(R.id.c02_product_part_c);
        this.partC.outOfStockDialog = this.partCListener;
        this.partD = findViewById(R.id.c02_product_part_d);
        this.partD.listener = this;

        // Parts A, B and the C/D block stay hidden until onLoadFinished binds a product, so no
        // empty layout shows while loading.
        this.partA.setVisibility(View.GONE);
        this.partB.setVisibility(View.GONE);
        this.partCDLayout = findViewById(R.id.c02_product_ll_part_c_d);
        this.partCDLayout.setVisibility(View.GONE);
        this.spMessageTitleLayout = findViewById(R.id.linearLayoutSpMessageTitle);
        this.spMessageWebView = findViewById(R.id.c02_sp_message_inc_path_tv_content_webview);
        this.fenbetroListLayout = findViewById(R.id.linearLayoutFenbetroList);
        this.fenbetroRecyclerView = findViewById(R.id.recyclerViewFenbetroList);

        this.ratingAreaLayout = findViewById(R.id.c02_other_ll_rating_area);

        this.brandLayout = findViewById(R.id.brand_layout);
        this.aboutBrandText = findViewById(R.id.about_brand);
        this.brandNameText = findViewById(R.id.brand_name);
        this.brandLogoImage = findViewById(R.id.imageViewBrandLogo);
        this.brandBroadcastLayout = findViewById(R.id.brand_broadcast);
        this.brandPrgCountText = findViewById(R.id.brand_prgCount);
        this.brandListText = findViewById(R.id.brand_list);
        this.brandRegisterImage = findViewById(R.id.brand_register);

        this.brandListText.setOnClickListener(this);
        this.brandRegisterImage.setOnClickListener(this);

        this.jewelryAfterCareBannerImage = findViewById(R.id.jewelry_after_care_banner);
        this.jewelryAfterCareBannerImage.setOnClickListener(this);
        this.jewelryAfterCareBannerLayout = findViewById(R.id.jewelry_after_care_banner_layout);

        this.recommendViewFirst = findViewById(R.id.recommendViewMultipleFirst);
        this.recommendViewSecond = findViewById(R.id.recommendViewMultipleSecond);
        this.recommendViewThird = findViewById(R.id.recommendViewMultipleThird);

        this.featureProdView = findViewById(R.id.recommendViewFeatureProd);

        this.weeklyMonthlyView = findViewById(R.id.recommendViewProdWeeklyMonthly);

        this.relatedView = findViewById(R.id.recommendViewRelated);

        this.bottomBannerView = findViewById(R.id.bottom_banner_view_ll);
        this.bottomBannerView.setOnBottomBannerListener(this);

        this.reviewTwoTab = findViewById(R.id.c02_other_ll_rating_two_tab);
        this.reviewTwoTab.setOnTabChangeListener(this);

        // The recommendation carousels use ClickActionListener with their own kinds (4, 0, 1, 2
        // and 3), while the related view routes through this activity's onClick.
        this.recommendViewFirst.setOnClickListener(new ClickActionListener(this, 4));
        this.recommendViewSecond.setOnClickListener(new ClickActionListener(this, 0));
        this.recommendViewThird.setOnClickListener(new ClickActionListener(this, 1));
        this.featureProdView.setOnClickListener(new ClickActionListener(this, 2));
        this.weeklyMonthlyView.setOnClickListener(new ClickActionListener(this, 3));
        this.relatedView.setOnClickListener(this);

        // The fenbetro web view is created only when media id, user name and product number are all
        // present. The media id sent is "<mediaId>_<userName>", and sendphotoclick is 1 or 0 from
        // the boolean extra.
        if ((!TextUtils.isEmpty(this.getIntent().getStringExtra("fenbetroMediaId")))
                && !TextUtils.isEmpty(this.getIntent().getStringExtra("fenbetroUserName"))
                && !TextUtils.isEmpty(this.prodNo)) {
            // For example media id "m1", user "u1", product "123" and a true flag give
            // mediaid=m1_u1, productcd=123 and sendphotoclick=1. Cookies are synced for that URL
            // before JavaScript is enabled and the page loaded with an AuthWebViewClient of kind
            // 1. This view is never attached here, and onDestroy destroys it.
            this.fenbetroWebView = new TrackingWebView(this, 1);
            String mediaId = this.getIntent().getStringExtra("fenbetroMediaId") + "_" + this.getIntent().getStringExtra("fenbetroUserName");
            String productCode = this.prodNo;
            int sendPhotoClick = this.getIntent().getBooleanExtra("fenbetroSendPhotoClick", false) ? 1 : 0;
            String url = "https://www.store.example/sn/ss/vsm/productclick.html?mediaid=" + mediaId + "&productcd=" + productCode
                    + "&sendphotoclick=" + sendPhotoClick;
            AppUtils.syncCookies(this.fenbetroWebView.getContext(), url, null, null);
            this.fenbetroWebView.getSettings().setJavaScriptEnabled(true);

            this.fenbetroWebView.setWebViewClient(new AuthWebViewClient(1));
            this.fenbetroWebView.loadUrl(url);
        }

        // The fenbetro list scrolls horizontally.
        LinearLayoutManager customLinearLayoutHorizontal = new LinearLayoutManager(this);
        customLinearLayoutHorizontal.setOrientation(RecyclerView.HORIZONTAL);
        this.fenbetroRecyclerView.setLayoutManager(customLinearLayoutHorizontal);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Results posted under this instance's noticeMailDialogTag reach a ProductDetailCallback
        // while the activity's lifecycle allows.
        fragmentManager.setFragmentResultListener(noticeMailDialogTag, this, new ProductDetailCallback(this));
        // The loader keeps the application context, and this activity is passed twice as its
        // listener.
        this.productDetailLoader = new ProductDetailLoader(this.getApplicationContext(), this, this);

        this.loadContent();
        if (!TextUtils.isEmpty(this.prodNo)) {
            // The styling and movie lists each ask for page 1 with 120 entries. Their
            // DraneBexResponseCallback kinds are 3 and 2, the fenbetro list uses 1, and
            // bindBrandInfo uses 0 for the logo.
            HashMap<String, Object> params = new ParamMap();
            params.put("reqprno", this.prodNo);
            params.put("viewNumber", 120);
            params.put("page", 1);
            com.bumptech.glide.d_2.q(this, DraneBexStylingListJson.TYPE, "https://api.store.example/product/ssstyling/list", params, this, new DraneBexResponseCallback(this, 3));
        }
        if (!TextUtils.isEmpty(this.prodNo)) {
            HashMap<String, Object> params = new ParamMap();
            params.put("reqprno", this.prodNo);
            params.put("viewNumber", 120);
            params.put("page", 1);
            com.bumptech.glide.d_2.q(this, DraneBexMovieListJson.TYPE, "https://api.store.example/product/ssmovie/list", params, this, new DraneBexResponseCallback(this, 2));
        }
        // An empty product number returns here, so no fenbetro request is made either.
        if (TextUtils.isEmpty(this.prodNo)) {
            return;
        }
        HashMap<String, Object> params = new ParamMap();
        params.put("reqprno", this.prodNo);
        com.bumptech.glide.d_2.q(this, FenbetroListJson.TYPE, "https://api.store.example/product/vsmcontents/list", params, this, new DraneBexResponseCallback(this, 1));
    }

    /**
     * Routes a menu item three ways: the id "Search" opens product search, the id "ProdDetail"
     * opens a detail screen, and any other item with a URL opens a web page. A null item, a detail
     * item without reqprno or an item without a URL starts nothing.
     */
    public final void openMenuItem(MenuItem menuItem) {

        if (menuItem == null) {
            return;
        }

        Intent mZtvIntent = null;

        if (TextUtils.equals(menuItem.getId(), "Search")) {
            mZtvIntent = new Intent(this.getApplicationContext(), SearchProductActivity.class);
            // The title extra is added when the name is non-empty or preview equals 0, so a
            // preview of 0 puts even an empty name.
            if (!TextUtils.isEmpty(menuItem.getName()) || (menuItem.getPreview()) == 0) {
                mZtvIntent.putExtra("EX_TITLE_BAR", menuItem.getName());
            }
            final SearchProdParams params = new SearchProdParams();
            // Preview is copied only when above -1. Page, brand code, sort and show-out-of-stock
            // are copied only when non-empty, and the other fields are copied as they are.
            if (menuItem.getPreview() > -1) {
                params.setPreview(menuItem.getPreview());
            }
            if (!TextUtils.isEmpty(menuItem.getPage())) {
                params.setPage(menuItem.getPage());
            }
            if (!TextUtils.isEmpty(String.valueOf(menuItem.getViewNumber()))) {
                params.setViewNumber(menuItem.getViewNumber());
            }
            params.setReqprno(menuItem.getReqprno());
            params.setWebcondId(menuItem.getWebcondId());
            params.setKeyWord(menuItem.getKeyWord());
            params.setTlcstdatetime(menuItem.getTlcstdatetime());
            params.setCategory1(menuItem.getCategory1());
            params.setCategory2(menuItem.getCategory2());
            params.setCategory3(menuItem.getCategory3());
            params.setCategory4(menuItem.getCategory4());
            params.setPriceZone(menuItem.getPriceZone());
            if (!TextUtils.isEmpty(menuItem.getBrandCode())) {
                params.setBrandCode(menuItem.getBrandCode());
            }
            params.setColorCode(menuItem.getColorCode());
            params.setIcon(menuItem.getIcon());
            if (!TextUtils.isEmpty(menuItem.getSort())) {
                params.setSort(menuItem.getSort());
            }
            if (!TextUtils.isEmpty(menuItem.getShowOutStock())) {
                params.setShowOutStock(menuItem.getShowOutStock());
            }
            params.setSearchOnDesc(menuItem.getSearchOnDesc());
            mZtvIntent.putExtra("EX_SEARCH_PROD_PARAMS", params);
        } else if (TextUtils.equals(menuItem.getId(), "ProdDetail")) {
            if (!TextUtils.isEmpty(menuItem.getReqprno())) {
                mZtvIntent = new Intent(getApplicationContext(), C02ProductDetailActivity.class);
                if (!TextUtils.isEmpty(menuItem.getName())) {
                    mZtvIntent.putExtra("EX_TITLE_BAR", menuItem.getName());
                }
                mZtvIntent.putExtra("EX_PROD_NO", menuItem.getReqprno());
                // The detail screen opened from a menu is always flagged as coming from a
                // notification.
                mZtvIntent.putExtra("EX_IS_FROM_NOTIFICATION", true);
            }
        } else if (!TextUtils.isEmpty(menuItem.getUrl())) {
            // A URL whose extBrowser query value is exactly "1" opens in an external viewer
            // through ACTION_VIEW. Any other value, or none, opens it in the in-app web view.
            Uri uri = Uri.parse(menuItem.getUrl());
            String extBrowser = uri.getQueryParameter("extBrowser");
            if ("1".equals(extBrowser)) {
                mZtvIntent = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                mZtvIntent = new Intent(this.getApplicationContext(), M01WebViewActivity.class);
                mZtvIntent.putExtra("EX_URL", menuItem.getUrl());
            }
        }
        if (null != mZtvIntent) {
            startActivity(mZtvIntent);
        }
    }

    /**
     * Ignored after destroy. Otherwise it marks the load for replay and starts login;
     * onLoginResult and onRetryRequired later dispatch the pending load.
     */
    @Override
    public final void onLoadStopped() {
        if (this.destroyed) {
            return;
        }

        clearDisplayState();
        this.needReload = true;

        launchLoginForResult();
    }

    /**
     * Shows a one-button alert, then binds part A to an empty detail so the screen is not blank.
     * When all three controls exist, the display toggle, favorite frame and zoom button are
     * disabled so they cannot act without a product.
     */
    public final void showNoProduct() {
        ProductDetailBaseActivity.this.showAlertDialog(
                getString(R.string.D01_01_no_product_title),
                getString(R.string.D01_01_no_product_content),
                null, null,
                getString(R.string.BUTTON_OK),
                null, true);

        if (this.partA != null) {
            this.partA.setVisibility(View.VISIBLE);
            ProdDetailInfo emptyInfo = new ProdDetailInfo();
            emptyInfo.prodImgList = new ArrayList<>(); // part A walks the images
            this.partA.bindProduct(emptyInfo, true, true, null, null);
            View favoriteButton = this.partA.favoriteFrame;
            View actionButton = this.partA.zoomButton;
            TextView actionText = this.partA.displayToggle;
            if (actionText != null && actionButton != null && favoriteButton != null) {
                actionText.setEnabled(false);
                favoriteButton.setEnabled(false);
                actionButton.setEnabled(false);
            }
        }
    }

    /**
     * Ignored after destroy. An error dialog that returns 2 marks the load for replay. Any other
     * result drops the replay and resets the loader's busy count to 0 under its own lock, so a
     * later load is not blocked. cartEnabled then mirrors needReload.
     */
    @Override
    public void onLoadError(ResponseError error) {
        if (this.destroyed) {
            return;
        }

        clearDisplayState();
        if (this.showErrorDialog(error, null) == 2) {
            this.needReload = true;
        } else {
            this.needReload = false;
            ProductDetailLoader loader = this.productDetailLoader;
            if (loader != null) {
                synchronized (loader.busyCount) {
                    loader.busyCount.set(0);
                }
            }
        }
        cartEnabled = this.needReload;
    }

    /**
     * Clicks within 2000 ms of the last allowed one are dropped. Data comes only from a
     * RecommendTag view tag, and an empty product number starts nothing.
     */
    public final void onRecommendClick(View itemView, int displayMode, String recommendFlag) {
        if (!ViewFinder.isClickAllowed(2000L)) {
            return;
        }

        String prodNo = "";
        int rcmmndPageType = 0;
        String rcmmndSvdNo = "";
        String rcmmndId = "";
        String shbsCd = "";

        Object tag = itemView.getTag();
        if (tag instanceof RecommendTag) {
            RecommendTag recommendTag = (RecommendTag) tag;
            if (recommendTag != null) {
                prodNo = recommendTag.getProductNo();
                rcmmndPageType = recommendTag.getType();
                rcmmndId = recommendTag.getRqid();
                rcmmndSvdNo = recommendTag.getSpec();
                shbsCd = recommendTag.getShbsCd();
            }
        }

        if (!TextUtils.isEmpty(prodNo)) {
            this.partA.loadedColorCodes.clear();
            final Intent intent = new Intent(this, C02ProductDetailActivity.class);
            if (!TextUtils.isEmpty(prodNo)) {
                intent.putExtra("EX_PROD_NO", prodNo);
                intent.putExtra("displayMode", displayMode);
                intent.putExtra("recommendFlag", recommendFlag);
                // Recommendation type 1 sends the location "ap_prd_honjitsu"; every other type
                // sends "ap_prd_recommend".
                String amplitudeLocation = rcmmndPageType == 1 ? "ap_prd_honjitsu" : "ap_prd_recommend";
                intent.putExtra("amplitudeLocation", amplitudeLocation);
            }
            this.startActivity(intent);
            // Click tracking names depend on the subclass, and other subclasses track nothing
            // here; sendRecommendClick still runs for every opened product.
            if (this instanceof C02ProductDetailActivity) {
                if (rcmmndPageType == 1) {
                    ViewFinder.trackTodayClick();
                } else {
                    ViewFinder.trackRecommendClick("Proddetail_Reco", true);
                }
            } else if (this instanceof D0101ProgramOnAirActivity) {
                if (rcmmndPageType == 1) {
                    ViewFinder.trackTodayClick();
                } else {
                    ViewFinder.trackRecommendClick("Realtime_Reco", true);
                }
            }

            PagedLoader.sendRecommendClick(this, shbsCd, rcmmndSvdNo, rcmmndId);
        }
    }

    /**
     * hideLoadingIndicator is called only when auto reload is off.
     */
    @Override
    public final void onLoadStarted() {
        if (!autoReloadEnabled) {
            hideLoadingIndicator();
        }
    }

    /**
     * Does nothing for an empty product number. favoriteRequested is cleared first, so
     * onRetryRequired does not resend. A product number already in favoriteProdNos returns at
     * once; otherwise it is recorded before the request with code 15 starts, so repeated taps
     * while it runs are ignored. The result goes to FavoriteResultCallback kind 0.
     */
    public final void registerFavorite() {
        if (!TextUtils.isEmpty(this.prodNo)) {
            final FavoriteParams params = new FavoriteParams();
            params.setProdNo(this.prodNo);
            this.favoriteRequested = false;

            if (this.favoriteProdNos != null) {
                synchronized (this.favoriteProdNos) {
                    if (this.favoriteProdNos.contains(params.getProdNo())) {
                        return;
                    }

                    clearDisplayState();
                    cartEnabled = true;
                    jp.bravevel.shopchannel.utils.AppLog.e("i3", "registerProdToFavorite: " + params.getProdNo());
                    this.favoriteProdNos.add(params.getProdNo());

                    final BravevelApiRequest request = new BravevelApiRequest(getApplicationContext(), params, 15);
                    AppUtils.execute(new ApiTask(getApplicationContext(), request, new FavoriteResultCallback(this, 0)), new FavoriteParams[0]);
                }
            }
        }
    }

    /**
     * Registers a notice with the product's brand code as keyword, md 0, keykb 3 and request code
     * 9, and the result goes to FavoriteResultCallback kind 1. It reads prodDetailInfo without a
     * null check, so it may only run after a product is bound.
     */
    public final void registerNotice() {
        this.noticeMailRequested = false;
        final RegisterProgramNoticeParams params = new RegisterProgramNoticeParams();
        params.setMd(0);
        params.setKeykb(3);
        params.setKeyword(this.prodDetailInfo.getBrandCode());
        final ShopApiRequest request = new ShopApiRequest(this.getApplicationContext(), params, 9);
        AppUtils.execute(new ApiRequestTask(getApplicationContext(), request, new FavoriteResultCallback(this, 1)), new RegisterProgramNoticeParams[0]);
    }

    /**
     * Forces portrait while orientation is locked, video is fullscreen, part A is missing or part
     * A is showing a picture; otherwise it applies the requested orientation.
     */
    public final void applyOrientation(int orientation) {
        if (this.orientationLocked ||
                this.videoFullscreen ||
                (this.partA == null) || this.partA.showingPicture) {
            ProductDetailBaseActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ProductDetailBaseActivity.this.setRequestedOrientation(orientation);
        }
    }

    /**
     * Needs both the detail and the views from initViews; ratingAreaLayout stands in as the check
     * that initViews ran. A brand name shows the full brand block. A brand code with a related
     * program shows the block without the name, and anything else hides it. The logo is requested
     * each time with DraneBexResponseCallback kind 0.
     */
    public final void bindBrandInfo() {
        if (this.prodDetailInfo != null && this.ratingAreaLayout != null) {

            RelatedPrgInfo relatedPrgInfo = this.prodDetailInfo.getRelatedPrgInfo();
            if (!TextUtils.isEmpty(this.prodDetailInfo.getBrandNm())) {
                brandLayout.setVisibility(View.VISIBLE);
                aboutBrandText.setVisibility(View.VISIBLE);
                brandNameText.setVisibility(View.VISIBLE);
                brandNameText.setText(this.prodDetailInfo.getBrandNm());
            } else if (!TextUtils.isEmpty(this.prodDetailInfo.getBrandCode()) && relatedPrgInfo != null) {
                brandLayout.setVisibility(View.VISIBLE);
                aboutBrandText.setVisibility(View.VISIBLE);
                brandNameText.setVisibility(View.GONE);
            } else {
                brandLayout.setVisibility(View.GONE);
            }

            String logoUrl = AppUtils.toImageUrl(this.prodDetailInfo.prodDetailBrandLogUrl);
            com.bumptech.glide.d_2.o(this, logoUrl, this, new DraneBexResponseCallback(this, 0));

            if (relatedPrgInfo != null) {
                this.brandBroadcastLayout.setVisibility(View.VISIBLE);
                // Without the name row, the broadcast row gets a 16 dp top margin converted with
                // rounding; at density 2.0 that is 32.5, truncated to 32 px.
                if (brandNameText.getVisibility() == View.GONE) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brandBroadcastLayout.getLayoutParams();
                    int dp = 16;
                    int pixels = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
                    layoutParams.topMargin = pixels;
                    brandBroadcastLayout.setLayoutParams(layoutParams);
                }
                String prgDate = "";
                // Converts the nearest broadcast start from yyyyMMddHHmmss into a month, day and
                // time label. A parse failure leaves the label empty.
                try {
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    prgDate = new SimpleDateFormat("M月d日 H:mm～", Locale.ENGLISH).format(df.parse(relatedPrgInfo.getNearestTlcStDttm()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String prgCount = prgDate;
                // With a program count above 1, the rest are added as a count; a count of 3 gives
                // the date label followed by " 他2件".
                if (relatedPrgInfo.getPrgCount() > 1) {
                    prgCount = new StringBuilder().append(prgDate).append(" 他").append(relatedPrgInfo.getPrgCount() - 1).append("件").toString();
                }

                brandPrgCountText.setText(prgCount);
            } else {
                this.brandBroadcastLayout.setVisibility(View.GONE);
            }
            // Brand search and notice registration need both a brand name and a brand code.
            if (!TextUtils.isEmpty(this.prodDetailInfo.getBrandNm()) && !TextUtils.isEmpty(this.prodDetailInfo.getBrandCode())) {
                brandRegisterImage.setVisibility(View.VISIBLE);
                brandListText.setVisibility(View.VISIBLE);
            } else {
                brandRegisterImage.setVisibility(View.GONE);
                brandListText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void showMenu() {
        // Returns to the top tab screen, and CLEAR_TOP drops the activities above it if it is
        // already in the task.
        Intent intent = new Intent(this, TopTabViewPagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    /**
     * Adds z_recommend_id when zRecommendId is set; otherwise it adds rcmmndType from
     * recommendFlag, with "0" when that flag is empty. Pairs are joined as key=value with "&" in
     * the map's iteration order and without URL encoding. For example {a=1} with no recommendation
     * id gives a=1 and rcmmndType=0. The caller's map is changed in place.
     */
    public final void openCartWithParams(HashMap<String, String> params) {
        int i = 0;
        ProductDetailBaseActivity.this.noticeMailPending = false;
        if (!TextUtils.isEmpty(ProductDetailBaseActivity.this.zRecommendId)) {
            params.put("z_recommend_id", ProductDetailBaseActivity.this.zRecommendId);
        } else {
            String recommendFlag = !TextUtils.isEmpty(ProductDetailBaseActivity.this.recommendFlag) ? ProductDetailBaseActivity.this.recommendFlag : "0";
            params.put("rcmmndType", recommendFlag);
        }

        final StringBuilder parameters = new StringBuilder();
        for (String key : params.keySet()) {
            if (i > 0) {
                parameters.append("&");
            }
            parameters.append(String.format("%s=%s", key, params.get(key)));
            i++;
        }

        final String url = "https://www.store.example/sp/CartItemListNext.do?" + parameters.toString();
        // The URL always has a fixed prefix, so this check always passes.
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(getApplicationContext(), M01WebViewActivity.class)
                    .putExtra("EX_URL", url));
        }
    }

    /**
     * Needs a bound product. It searches by the single brand of the current product with preview
     * 2. With one RootItem in the list, the brand list and title extras are always added.
     */
    public final void openBrandSearch() {
        if (prodDetailInfo == null) {
            return;
        }
        partA.loadedColorCodes.clear();
        final ArrayList<RootItem> parents = new ArrayList<>();
        parents.add(new RootItem(prodDetailInfo.getBrandCode(), prodDetailInfo.getBrandNm()));
        final SearchProdParams params = new SearchProdParams();
        final Intent intent = new Intent(ProductDetailBaseActivity.this, SearchProductActivity.class);
        params.setPreview(2);
        params.setBrandCode(AppUtils.joinIds(parents));
        if (parents.size() > 0) {
            intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", parents);
            intent.putExtra("EX_TITLE_BAR", AppUtils.joinNames(parents));
        }
        intent.putExtra("EX_SEARCH_PROD_PARAMS", params);
        startActivity(intent);
    }

    /**
     * FirstTab shows this product's review content; any other value shows the related reviews.
     */
    public final void showReviewTab(TwoTabType which) {
        if (which == TwoTabType.FirstTab) {
            this.findViewById(R.id.c02_other_this_prod_review_content).setVisibility(View.VISIBLE);
            this.findViewById(R.id.c02_other_related_prod_review_content).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.c02_other_this_prod_review_content).setVisibility(View.GONE);
            this.findViewById(R.id.c02_other_related_prod_review_content).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chosen tab enum and the current product number go to the review screen as extras.
     */
    public final void openReviewList(TwoTabType which) {
        ProductDetailBaseActivity.this.partA.loadedColorCodes.clear();
        ProductDetailBaseActivity.this.startActivity(
                new Intent(ProductDetailBaseActivity.this, ProductReviewActivity.class)
                        .putExtra("EX_PROD_REVIEW_TAB_POSITION", which)
                        .putExtra("EX_PROD_NO", prodNo));
    }

    /**
     * Needs the banner view and a live loader. A null BottomBanners leaves the earlier lists and
     * banners in place.
     */
    public final void bindBottomBanners() {
        if (this.bottomBannerView != null && this.productDetailLoader != null) {
            BottomBanners data = this.productDetailLoader.bottomBanners;
            if (data != null) {
                this.largeBanners = data.getLargeBanners();
                this.smallBanners = data.getSmallBanners();
                this.bottomBannerView.setBanners(this.largeBanners, this.smallBanners);
                this.bottomBannerView.setDividerVisible(false);
            }
        }
    }

    /**
     * Serializes per view and passes the throttle before reading the Integer tag as a position. A
     * negative position is ignored, and one past the end of largeBanners becomes
     * openMenuItem(null), which does nothing.
     */
    @Override
    public void onBannerItemClick(View itemView) {

        if (itemView == null) {
            return;
        }

        synchronized (itemView) {
            if (!MyApplication.throttleClick(itemView)) {
                return;
            }

            final int position = (Integer) itemView.getTag();
            if (position < 0) {
                return;
            }
            ArrayList banners = this.largeBanners;
            openMenuItem(banners != null && banners.size() > position ? (MenuItem) this.largeBanners.get(position) : null);
        }
    }

    /**
     * Each click is synchronized on its view and throttled, then dispatched by view id. Ids not
     * listed are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        synchronized (view) {
            if (!MyApplication.throttleClick(view)) {
                return;
            }

            final int id = view.getId();

            if (id == R.id.brand_list) {
                openBrandSearch();
                // Brand-list analytics read prodDetailInfo directly; the link is only visible
                // after bindBrandInfo found a brand name and code.
                AnalyticsEvents.trackViewBrand(this.prodDetailInfo.getBrandCode());
            } else if (id == R.id.brand_register) {
                registerNotice();
            } else if (id == R.id.c02_other_this_prod_all_review_button) {
                Hashtable<String, String> varInfo = new Hashtable<String, String>();
                varInfo.put("prop37", "Proddetail_Review2");
                ViewFinder.trackAction("Proddetail_Review2", varInfo);
                this.openReviewList(TwoTabType.FirstTab);
            } else if (id == R.id.c02_other_all_related_prod_preview_button) {
                Hashtable<String, String> varInfo = new Hashtable<String, String>();
                varInfo.put("prop37", "Proddetail_Review2");
                ViewFinder.trackAction("Proddetail_Review2", varInfo);
                this.openReviewList(TwoTabType.SecondTab);
            } else if (id == R.id.related_item_ll_main) {
                onRelatedItemClick(view);
            } else if (id == R.id.jewelry_after_care_banner) {
                // The jewelry after-care page is the site root plus the product's target link
                // path, opened in the in-app web view with its own title.
                String path = "https://www.store.example" + prodDetailInfo.getJewelryAfterCareTargetLinkPath();
                Intent intent = new Intent(getApplicationContext(), M01WebViewActivity.class)
                        .putExtra("EX_URL", path)
                        .putExtra("EX_TITLE_BAR", getString(R.string.c02_other_jewelry_after_care));
                startActivity(intent);
            }
        }
    }

    /**
     * Returns early until initViews has set partBcdView. Landscape hides the system bars, allowing
     * them to appear briefly on swipe, and turns off scrolling. It also hides parts B to D and the
     * title bar, sets the menu width to 0 and collapses the cart layout. Portrait restores all of
     * these with the menu_view_width dimension. Part A is told of any change.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        if (partBcdView == null) {
            return;
        }

        if (titleBarView != null && topMenuView != null && partA != null) {
            WindowInsetsController insetsController = this.getWindow().getInsetsController();
            final int layoutWidth;
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.systemBars());
                    insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
                this.scrollView.setScrollable(false);
                this.partBcdView.setVisibility(View.GONE);
                this.titleBarView.setVisibility(View.GONE);
                layoutWidth = 0;
                ViewGroup.LayoutParams params = topMenuView.getLayoutParams();
                params.width = layoutWidth;
                topMenuView.setLayoutParams(params);
                this.animateCartLayout(false, false);
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (insetsController != null) {
                    insetsController.show(WindowInsets.Type.systemBars());
                    insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_DEFAULT);
                }

                this.scrollView.setScrollable(true);
                this.partBcdView.setVisibility(View.VISIBLE);
                this.titleBarView.setVisibility(View.VISIBLE);
                layoutWidth = ProductDetailBaseActivity.this.getResources().getDimensionPixelSize(R.dimen.menu_view_width);
                ViewGroup.LayoutParams params = topMenuView.getLayoutParams();
                params.width = layoutWidth;
                topMenuView.setLayoutParams(params);
                this.animateCartLayout(true, false);
            }

            partA.onConfigurationChanged(configuration);
        }
    }

    @Override
    public final void onDestroy() {
        // The fenbetro web view is destroyed after the superclass handles destroy, because the
        // view is created outside the layout.
        super.onDestroy();

        if (fenbetroWebView != null) {
            fenbetroWebView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops resume-time work and pauses part A's video without releasing the player, so
        // onResume can continue.
        resumeHandler.stop(this);
        Media3VideoPlayerView videoPlayerView = partA.videoPlayerView;
        if (videoPlayerView != null && videoPlayerView.player != null) {
            videoPlayerView.player.setPlayWhenReady(false);
        }
    }

    /**
     * Opens the detail screen for the tapped item's product number. Without a RecommendTag or with
     * an empty number, the screen still starts, only without extras. Click tracking depends on the
     * subclass.
     */
    public void onRelatedItemClick(View itemView) {
        RecommendTag recommendTag;
        String prodNo = "";

        Object tag = itemView.getTag();
        if (tag instanceof RecommendTag) {
            recommendTag = (RecommendTag) tag;
            if (recommendTag != null) {
                prodNo = recommendTag.getProductNo();
            }
        }

        this.partA.loadedColorCodes.clear();
        final Intent intent = new Intent(ProductDetailBaseActivity.this, C02ProductDetailActivity.class);
        if (!TextUtils.isEmpty(prodNo)) {
            intent.putExtra("EX_PROD_NO", prodNo);
            intent.putExtra("amplitudeLocation", "ap_prd_osu");
        }
        startActivity(intent);
        if (this instanceof C02ProductDetailActivity) {
            ViewFinder.trackRecommendClick("Proddetail_Osu", false);
        } else if (this instanceof D0101ProgramOnAirActivity) {
            ViewFinder.trackRecommendClick("Realtime_Osu", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new FavoriteResultCallback of kind 2 is made on each resume and handed to the resume
        // handler.
        final FavoriteResultCallback callbackHandler = new FavoriteResultCallback(this, 2);
        resumeHandler.start(this, callbackHandler);

        // Refreshes only on a return to this screen, not on the first start, and only when
        // showSizeInfo is false. The related and featured adapters are notified and the banners
        // are bound again.
        if (!isFirstStart && !showSizeInfo) {
            relatedView.notifyAdapterChanged();
            featureProdView.notifyAdapterChanged();

            if (bottomBannerView != null) {
                bindBottomBanners();
            }
            if (partC != null && partC.productDetailInfo != null) {
                C02PartCNormalLayout normalLayout = partC.normalLayout;
                // When part C cannot add to cart, the color and size pickers are refreshed, each
                // only if its container is visible. Otherwise the set-configuration adapter is
                // rebuilt.
                if (null != normalLayout && !partC.canAddToCart()) {
                    C02ColorSizeLayout ctsSizeLl = normalLayout.sizeSizeLayout;
                    C02ColorSizeLayout ctsColorLl = normalLayout.colorSizeLayout;
                    if (ctsColorLl != null && normalLayout.colorContainer != null
                            && normalLayout.colorContainer.getVisibility() == View.VISIBLE) {
                        ctsColorLl.refreshColorSize();
                    }
                    if (ctsSizeLl != null && normalLayout.sizeContainer != null
                            && normalLayout.sizeContainer.getVisibility() == View.VISIBLE) {
                        ctsSizeLl.refreshColorSize();
                    }
                } else {
                    // For set sale types the rebuild is skipped while content345Layout is missing
                    // or not visible, by returning from onResume.
                    if (partC.isSetSaleType()) {
                        if (partC.content345Layout == null || partC.content345Layout.getVisibility() != View.VISIBLE) {
                            return;
                        }
                    }
                    partC.setupSetConfigAdapter();
                }
            }
        }
    }

    @Override
    public void onSmallBannerItemClick(View itemView) {

        if (itemView == null) {
            return;
        }

        synchronized (itemView) {
            if (!MyApplication.throttleClick(itemView)) {
                return;
            }

            final Integer position = (Integer) itemView.getTag();

            // Both bounds are checked, so a negative tag or one beyond the small banner list is
            // ignored.
            if (smallBanners.size() > position && position >= 0) {
                openMenuItem((MenuItem) smallBanners.get(position));
            }
        }
    }

    @Override
    public final void onStop() {
        // Banner listeners are detached before the superclass stop runs, so the banner view calls
        // back nothing while stopped.
        if (this.bottomBannerView != null) {
            this.bottomBannerView.detachListeners();
        }
        super.onStop();
    }

    /**
     * Does nothing while a login is in progress. Otherwise it replays a favorite request, then a
     * notice request, then the loader's pending work once, in that order.
     */
    @Override
    public void onRetryRequired() {

        if (isLoginInProgress()) {
            return;
        }
        if (this.favoriteRequested) {
            this.registerFavorite();
        }
        if (this.noticeMailRequested) {
            this.registerNotice();
        }
        if (this.productDetailLoader != null) {
            if (this.needReload) {
                this.productDetailLoader.dispatchPending();
                this.needReload = false;
            }
        }
    }

    /**
     * A result other than -1 (RESULT_OK) finishes with a login failure when no product is loaded,
     * or passes the result on when one is shown. On success, a pending cart opening runs with
     * pendingParams. The load is then marked for replay and handleLoginRetry continues from there.
     */
    @Override
    public final void onLoginResult(int result, Intent data) {
        if (result != -1) {
            if (this.prodDetailInfo == null) {
                this.finishWithLoginFailure();
            } else {
                setResult(result, data);
            }
        } else {
            if (this.noticeMailPending) {
                if (result == 0) {
                    this.noticeMailPending = false;
                } else {
                    this.openCartWithParams(this.pendingParams);
                }
            }

            this.needReload = true;
            handleLoginRetry();
        }
    }
}
