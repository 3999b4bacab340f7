/*
 * Drives an abstract product detail screen: a subclass starts loading in loadProductData, and
 * ProductDetailPresenter reports back through onProductUpdate, onLoadError and the other view
 * callbacks. onProductUpdate uses the request type to choose what to refresh: the main product
 * parts A to D, the special message, reviews and coordinate recommendation, or the featured,
 * weekly, related, recommended and banner rows. Favorites, brand program notices, out-of-stock
 * notices and cart opening each run as requests. Their login or retry outcomes set flags such as
 * favoriteRegisterPending, registeredNotice, pendingCartPost and needsReload, and
 * loadDataScreenRetry and handleActivityResult replay work from those flags after login.
 * Orientation is locked to portrait at setup and loosened by applyAutoRotation, and landscape
 * hides everything except part A.
 */
package jp.bravevel.shopchannel.activity;

import jp.bravevel.shopchannel.MyApplication;
import app.listeners.BaseActivity;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import d.b.a.o;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.adapters.ReviewListAdapter;
import jp.bravevel.shopchannel.api.recommend.RecommendLogService;
import jp.bravevel.shopchannel.listeners.CartListener;
import jp.bravevel.shopchannel.listeners.ProductDetailView;
import jp.bravevel.shopchannel.listeners.ProductPartListener;
import jp.bravevel.shopchannel.listeners.ReviewTabListener;
import jp.bravevel.shopchannel.models.BottomBanners;
import jp.bravevel.shopchannel.models.CoordinateRecommendItem;
import jp.bravevel.shopchannel.models.CoordinateRecommendSet;
import jp.bravevel.shopchannel.models.CoordinateRecommendSetProdItem;
import jp.bravevel.shopchannel.models.DeliveryInterval;
import jp.bravevel.shopchannel.models.ImgRcmInfo;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdDetailSsvGgv;
import jp.bravevel.shopchannel.models.ProdDetailSsvGgvItem;
import jp.bravevel.shopchannel.models.ProdImg;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.ProductReview;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.models.RelatedPrgInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.models.TwoTabPosition;
import jp.bravevel.shopchannel.models.TwoTabView;
import jp.bravevel.shopchannel.network.api.client.RetrofitFactory;
import jp.bravevel.shopchannel.network.rx.RxSchedulers;
import jp.bravevel.shopchannel.params.FavoriteParams;
import jp.bravevel.shopchannel.params.RegisterProdNotificationParams;
import jp.bravevel.shopchannel.params.RegisterProdToCartParams;
import jp.bravevel.shopchannel.params.RegisterProgramNoticeParams;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.presenters.ProductDetailPresenter;
import jp.bravevel.shopchannel.requests.ApiResponse;
import jp.bravevel.shopchannel.requests.CartStatusRequest;
import jp.bravevel.shopchannel.requests.FavoriteRequest;
import jp.bravevel.shopchannel.requests.RegisterNoticeRequest;
import jp.bravevel.shopchannel.sensor.OrientationSensor;
import jp.bravevel.shopchannel.sensor.OrientationSensorListener;
import jp.bravevel.shopchannel.tasks.ApiCallback;
import jp.bravevel.shopchannel.tasks.CartStatusTask;
import jp.bravevel.shopchannel.tasks.FavoriteTask;
import jp.bravevel.shopchannel.tasks.RegisterNoticeTask;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import app.analytics.AnalyticsTracker;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.utils.HtmlUtils;
import app.core.AppHelpers;
import com.bumptech.glide.Glide;
import jp.bravevel.shopchannel.utils.ScreenTracker;
import app.common.AnalyticsEvents;
import jp.bravevel.shopchannel.utils.ViewUtils;
import jp.bravevel.shopchannel.views.BottomBannerView;
import jp.bravevel.shopchannel.views.C02ProductPartA;
import jp.bravevel.shopchannel.views.C02ProductPartB;
import jp.bravevel.shopchannel.views.C02ProductPartC;
import jp.bravevel.shopchannel.views.C02ProductPartD;
import jp.bravevel.shopchannel.views.CustomScrollView;
import jp.bravevel.shopchannel.views.OnBottomBannerListener;
import jp.bravevel.shopchannel.views.OnTabChangeListener;
import jp.bravevel.shopchannel.views.RecommendView;

abstract public class ProductDetailActivity extends BaseActivity implements
        C02ProductPartA.Listener, C02ProductPartB.Listener, C02ProductPartC.Listener,
        C02ProductPartD.Listener, OnBottomBannerListener, OrientationSensorListener, ProductDetailView,
        ProductPartListener, View.OnClickListener, CartListener, OnTabChangeListener, ReviewTabListener {
    protected static final String TAG = ProductDetailActivity.class.getSimpleName();
    /**
     * 外出しレイアウト対応
     */
    protected int layoutResId = -1;

    /**
     * Created in setupView and set to null by releaseView. Callers such as onProductUpdate,
     * updateBottomBanners and addToCart check it for null before use.
     */
    protected ProductDetailPresenter presenter;

    /**
     * Null until the first onProductUpdate that refreshes sections, then replaced from the
     * presenter on each such update; releaseView sets it back to null.
     */
    protected ProdDetailInfo productDetail;
    protected ProductReview productReview;
    // 表示セクション制御フラグ
    protected boolean showTitleFlag = true;
    /**
     * Passed to part A as is and to part C inverted. The delayed view refresh in onResume and the
     * page-tracking flag in onStart act only while this is false.
     */
    protected boolean canShowPriceFlag = true;

    /**
     * Container for parts C and D. bindViews hides it, and updateProductUI shows it once a product
     * number is known.
     */
    private LinearLayout partCdLayout;

    private C02ProductPartA partA;
    private C02ProductPartB partB;
    protected C02ProductPartC partC;
    protected C02ProductPartD partD;

    private TextView spMessageSectionText;

    private WebView spMessageWebView;
    private TextView spMessageTextView;

    private LinearLayout ratingArea;

    private String pageSource;
    /**
     * Copied from the sub-product when the user confirms an out-of-stock notice.
     * showOutOfStockMessage reads it on request type 256: 1 and 2 choose different messages, and
     * any other value shows none.
     */
    private int arrivalReserveKind = 0;
    /**
     * Comes from the EX_PROD_NO extra at setup and is replaced in onProductUpdate when the
     * presenter reports a different number. Favorite results and the current-product filters in
     * the ranking rows are matched against it.
     */
    protected String prodNo;
    /**
     * Marks that the product load must run again. loadDataScreenRetry calls presenter.reload and
     * clears it; onLoadError keeps it only for error kind 2, and onProductUpdate clears it.
     */
    protected boolean needsReload = false;

    private CustomScrollView scrollView;

    private ImageView jewelryAfterCareBanner;
    private View jewelryAfterCareDivider;

    private TextView aboutBrandText;
    private TextView brandNameText;
    private LinearLayout brandBroadcastLayout;
    private TextView brandProgramCountText;
    private TextView brandListText;
    private ImageView brandRegisterImage;
    private ProdDetailSsvGgv featuredProdList;
    private ProdDetailSsvGgv weeklyProdList;

    private RecommendView featuredProdView;
    private RecommendView weeklyProdView;
    private RecommendView relatedView;
    private RecommendView recommendView;
    private BottomBannerView bannerView;

    /**
     * Position in the product's delivery interval list, with -1 meaning nothing chosen. The dialog
     * shows it shifted by one because slot 0 holds the Please choose entry, so -1 checks slot 0.
     */
    private int selectedIntervalIndex = -1;
    private boolean favoriteRegistered = false;
    /**
     * Set when a favorite request needs login or gets error kind 2. loadDataScreenRetry then calls
     * addFavorite again, and registerFavorite clears the flag as it starts.
     */
    protected boolean favoriteRegisterPending = false;
    /**
     * True from a cart request until the cart web view opens or the request fails for good. On a
     * successful return with request code 9 it makes handleActivityResult open the cart with the
     * saved cartParams.
     */
    protected boolean pendingCartPost = false;

    /**
     * Last system auto-rotate setting read by applyAutoRotation. onResume compares it with the
     * current setting and reapplies rotation when the two differ.
     */
    private boolean autoRotate = true;
    protected boolean isAutoReload = false;
    /**
     * Set when part A asks for portrait. While it is true, applyAutoRotation requests portrait
     * instead of the sensor or user orientation.
     */
    private boolean forcedPortrait;
    // whether the next trackPage() call should be sent
    private boolean pendingTrackPage = false;
    /**
     * Created once in setupView and refilled in place from the presenter on request type 65536, so
     * the related row is always handed the same list object.
     */
    private ArrayList<ProdRelatedItem> relatedProdItems;
    private ArrayList<MenuItem> bannerLargeItems;
    private ArrayList<MenuItem> bannerSmallItems;
    private View partBcdView;
    /**
     * Recommendation items for recommendView. updateRecommendProds creates this list lazily and
     * then clears and refills it on each call.
     */
    private ArrayList<ProdRelatedItem> relatedItems;
    private String recommendLabel = "";
    // レビュータブ
    private TwoTabView reviewTabView;
    /**
     * どの手段でこの商品詳細に遷移したか。
     */
    protected String recommendFlag = "0";
    private LinearLayout coordinateRecommendLayout;
    /**
     * True when the screen was opened from a coordinate recommendation. It adds event69 and eVar81
     * to the page info, and crcmPage to cart requests and to the cart URL.
     */
    private boolean isCoordinateTransit = false;
    /**
     * Optional EX_PROD_ID extra. findMainImageIndex looks for it inside image paths to choose
     * which image part A starts on; the presenter receives it too.
     */
    private String prodId = null;

    /**
     * True while a brand program notice registration waits to be replayed by loadDataScreenRetry.
     * It is set when the request needs login or fails with error kind 2, and cleared as each
     * registration starts.
     */
    protected boolean registeredNotice = false;

    /**
     * Product numbers with a favorite request in flight. A second request for the same number is
     * dropped until a callback removes the number; the add, check and remove steps all synchronize
     * on this set.
     */
    private Set<String> pendingFavoriteProdNos = new HashSet<>();
    /**
     * True while the delivery interval dialog is open. During that time applyAutoRotation requests
     * portrait whatever the rotation setting.
     */
    private boolean intervalDialogShown = false;
    /**
     * 購入アクション時のリクエストパラメータの保存変数
     */
    private Map<String, String> cartParams = new HashMap<String, String>();

    /**
     * Fills the main product parts from productDetail, so the fields must already hold the
     * presenter's data, as onProductUpdate arranges. It returns at once if the product or any of
     * the four part views is missing; brand info is refreshed in either case.
     */
    protected void updateProductUI() {

        AppLog.debug("measureTime", "C02-start update UI section 1 " + System.currentTimeMillis());
        if (productDetail == null || partA == null || partB == null || partC == null ||
                partD == null) {
            return;
        }
        /**
         * 商品情報（画像、タイトル、価格）
         */
        if (!TextUtils.isEmpty(prodNo)) {
            // Chooses the first image whose path contains the EX_PROD_ID value, or 0, so part A
            // opens on that image.
            int mainImgIndex = findMainImageIndex();
            partA.setProductInfo(productDetail, showTitleFlag, canShowPriceFlag, prodNo, mainImgIndex);
            partA.setFavoriteRegistered(favoriteRegistered);
            partA.setVisibility(View.VISIBLE);
            partB.setProductInfo(pageSource, productDetail, productReview, prodNo);
            partB.setVisibility(View.VISIBLE);
            partC.setProductInfo(productDetail, prodNo, !canShowPriceFlag);
            partD.setProductInfo(productDetail);
            partCdLayout.setVisibility(View.VISIBLE);
            // The banner height is computed from the laid-out banner width, so the load waits for
            // the first global layout pass. The listener then removes itself, which makes each
            // call to updateProductUI load the banner once.
            partCdLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    loadJewelryAfterCareBanner();
                    partCdLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Builds a config object from the application context. It gets region and language
            // codes and, when one is stored, the customer code; the product number and price are
            // then passed to it.
            d.b.a.i_2 config = new d.b.a.i_2(getApplicationContext());
            config.o("JP");
            config.q("ja");
            String customerCode = AppHelpers.getStringPref(
                    getApplicationContext(),
                    "PRE_CORECUSTCD",
                    "");
            // The preference defaults to an empty string, so with no stored customer code that
            // step is skipped.
            if (!TextUtils.equals(customerCode, "")) {
                config.p(customerCode);
            }
            // Strips every character except digits and dots before parsing. For example, "¥12,800"
            // becomes "12800", which parses to 12800.0. A value with no digits at all makes
            // Double.valueOf throw.
            double price = Double.valueOf(
                    productDetail.getProdPrice()
                                 .getIncludingTax()
                                 .replaceAll("[^\\d.]", ""));
            o comScoreExternalCampaign
                    = new o(prodNo, price);
            config.n(comScoreExternalCampaign);
        }
        // Runs even when the product number is empty, because updateBrandInfo needs only
        // productDetail and the rating area.
        updateBrandInfo();
        AppLog.debug("measureTime", "C02-end update UI section 1 " + System.currentTimeMillis());

    }


    /**
     * Each subclass starts its own product loading here. setupView calls it once the presenter
     * exists, and results come back through onProductUpdate and onLoadError.
     */
    abstract void loadProductData();

    /**
     * 関連商品などのView更新
     */
    protected void updateRelatedSections() {

        AppLog.debug("measureTime", "C02-start update UI section 2 " + System.currentTimeMillis());
        // Runs on request type 65536, after the featured, weekly and related lists are copied from
        // the presenter. updateRecommendProds must fill relatedItems and recommendLabel before
        // refreshRecommendView hands them to the view.
        updateFeaturedProd();
        updateWeeklyProd();
        updateBrandInfo();
        updateRelatedProd();
        updateBottomBanners();
        updateRecommendProds();
        refreshRecommendView();

        AppLog.debug("measureTime", "C02-end update UI section 2 " + System.currentTimeMillis());
    }

    /**
     * Shows the recommendation row with the label and items gathered by updateRecommendProds. The
     * more button is hidden, and the second argument passes false rather than the true used by the
     * related row.
     */
    private void refreshRecommendView() {
        if (recommendView != null) {
            recommendView.setTitle(recommendLabel);
            recommendView.setShowMoreButton(false);
            recommendView.setRelatedItems(this.relatedItems, false);
            recommendView.setHorizontalScrollBarEnabled(true);
        }
    }

    @Override
    public void openTopTab() {
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing top tab activity and clears the
        // activities above it in the task, instead of stacking a new copy.
        Intent nextIntent =
                new Intent(
                        getApplicationContext(),
                        TopTabViewPagerActivity.class);
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextIntent);
    }

    /**
     * Returns the position of the first image whose main image path contains prodId. For example,
     * prodId "A1" with paths "x/B2.jpg" and "x/A1.jpg" gives 1. It returns 0 when prodId is empty,
     * when there is no product or image list, or when nothing matches.
     */
    private int findMainImageIndex() {
        int index = 0;
        if (!TextUtils.isEmpty(prodId) && productDetail != null) {
            ArrayList<ProdImg> imgList = productDetail.getProdImgList();
            if (imgList != null && !imgList.isEmpty()) {
                for (ProdImg img : imgList) {
                    String mainImg = img.getMainImg();
                    if (!TextUtils.isEmpty(mainImg) && mainImg.contains(prodId)) {
                        return index;
                    }
                    index++;
                    if (index >= imgList.size()) {
                        break;
                    }
                }
            }
            // No image matched, or the list was empty, so the first image is used.
            return 0;
        }
        return index;
    }

    @Override
    protected void loadDataScreenRetry() {
        // The base class retry runs first. The pending actions below are replayed only if it did
        // not start a load, so a favorite, a notice and a product reload can all run from one
        // retry.
        super.loadDataScreenRetry();
        if (!isLoading()) {
            if (favoriteRegisterPending) {
                addFavorite();
            }
            if (registeredNotice) {
                registerProgramNotice();
            }
            // Clearing needsReload right after reload means that a later retry without a new
            // failure does not load the product twice.
            if (presenter != null && needsReload) {
                presenter.reload();
                needsReload = false;
            }
        }
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 9 and 13 are acted on. On success, code 9 opens the pending cart and
        // reloads, and code 13 starts the intent returned in data. On any other result, only code
        // 9 is handled.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 9: {
                    if (pendingCartPost) {
                        if (resultCode == RESULT_CANCELED) {
                            pendingCartPost = false;
                        } else {
                            // Reopens the cart with the params saved by onCartRequested.
                            // openCartWebView then clears pendingCartPost.
                            openCartWebView(cartParams);
                        }
                    }
                    // Marks the product for reload and triggers the retry path.
                    // loadDataScreenRetry then reloads and replays any pending favorite or notice.
                    needsReload = true;
                    retryLoad();
                }
                break;
                case 13: {
                    if (data != null) {
                        // Sets the base class flag before starting the intent that came back in
                        // data.
                        forwardingIntent = true;
                        startActivity(data);
                    }
                }
                break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case 9: {
                    // Without a loaded product there is nothing to show, so the screen finishes
                    // through finishWithLoginFail. Otherwise the result code and data are passed
                    // on to this activity's caller.
                    if (productDetail == null) {
                        finishWithLoginFail();
                    } else {
                        setResult(resultCode, data);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    protected SiteCatalystInfo buildPageInfo() {
        // For the AddCartRecommend page, the product parameter is cleared and the base info is
        // returned without the product variables and events below.
        if (TextUtils.equals(pageName, "AddCartRecommend")) {
            pageParams = null;
            SiteCatalystInfo info = super.buildPageInfo();
            return info;
        }
        if (!TextUtils.isEmpty(prodNo)) {
            // For example, product number 123456 gives the page parameter "reqprno=123456". It is
            // set before super.buildPageInfo so the base info can include it.
            pageParams = "reqprno=" + prodNo;
        }
        SiteCatalystInfo info = super.buildPageInfo();
        if (info != null) {
            info.seteVar22("D=c15");
            if (!TextUtils.isEmpty(prodNo)) {
                info.seteVar47(prodNo);
                info.setProp15(prodNo);
                info.setProducts(";" + prodNo);
            }
            // The base event list is fixed. A coordinate transit appends event69, so the list
            // becomes "prodView,event1,event12,event29,event69", and eVar81 is set to sn_dtl.
            String events = "prodView,event1,event12,event29";
            if (isCoordinateTransit) {
                events += ",";
                events += "event69";
                info.setEVar81("sn_dtl");
            }
            info.setEvents(events);
        }
        return info;
    }

    @Override
    protected void releaseView() {
        // Drops references to the product, lists and presenter once the base class has released
        // its views. Later callbacks check these fields for null before use.
        super.releaseView();
        productDetail = null;
        relatedProdItems = null;
        presenter = null;
        relatedItems = null;
        bannerLargeItems = null;
        bannerSmallItems = null;
    }

    @Override
    public void showNoProduct() {
        // Shows the not-found dialog. Part A is then given an empty ProdDetailInfo with a null
        // product number, so it can switch to its empty-product state.
        showDialog(
                getString(R.string.D01_01_no_product_title),
                getString(R.string.D01_01_no_product_content),
                null,
                null,
                getString(R.string.BUTTON_OK),
                null,
                true);
        {
            if (partA != null) {
                partA.setVisibility(View.VISIBLE);
                partA.setProductInfo(new ProdDetailInfo(), true, true, null, 0);
                partA.showEmptyProduct();
            }
        }
    }

    @Override
    public void onKeepScreenOn(boolean show) {
        if (show) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void confirmOutOfStockNotify(final SubProdInfo subProdInfo) {
        // Message 2 is chosen only when the reserve kind is exactly 2. Kind 1 and every other
        // value use message 1.
        showDialogWithResources(
                R.string.c02_dialog_confirm_send_out_of_stock_title,
                subProdInfo.getArrivalReserveKb() == 1 || subProdInfo.getArrivalReserveKb() != 2
                        ? R.string.c02_dialog_confirm_send_out_of_stock_msg_1
                        : R.string.c02_dialog_confirm_send_out_of_stock_msg_2,
                R.string.BUTTON_NO,
                null,
                R.string.BUTTON_YES,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface di, int which) {
                        // The registration needs a product number. Product series, sub-code and
                        // reserve kind come from the sub-product the user picked.
                        if (subProdInfo != null && !TextUtils.isEmpty(prodNo)) {
                            RegisterProdNotificationParams params =
                                    new RegisterProdNotificationParams();
                            params.setProdNo(prodNo);
                            params.setProdSNo(subProdInfo.getProdSeriesNo());
                            params.setProdSSubNo(subProdInfo.getProdNoSubCd());
                            // Saved so that the presenter's 256 result can show the message that
                            // matches the kind registered.
                            arrivalReserveKind = subProdInfo.getArrivalReserveKb();
                            params.setArrivalReserveKb(
                                    arrivalReserveKind);
                            sendNotificationRegistration(params);
                        }
                    }

                },
                true);
    }

    @Override
    public void onDeliveryIntervalLoaded(boolean success, String errMsg) {
        if (success) {
            showDeliveryIntervalDialog();
        } else {
            showDialog("", errMsg, getString(R.string.BUTTON_OK), null, null, null, true);
        }
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Reads the launch extras. Each one is optional, so a missing product number leaves prodNo
        // null and updateProductUI then skips the main parts.
        Intent intent = getIntent();
        if (intent != null) {
            prodNo = intent.getStringExtra("EX_PROD_NO");
            prodId = intent.getStringExtra("EX_PROD_ID");
            recommendFlag = intent.getStringExtra("EX_RECOMMEND_FLAG");
            // The flag is later parsed with Integer.parseInt in addToCart, openCartWebView and
            // favorite tracking, so a missing extra becomes "0".
            if (recommendFlag == null) {
                recommendFlag = "0";
            }
            isCoordinateTransit = intent.getBooleanExtra("EX_IS_TRANSIT_COORDINATE_RECOMMEND",
                    false);
        }
        updateTitleBar(33, "");

        // The related list must exist before any result with request type 65536 arrives, because
        // that case refills it only when it is non-null.
        relatedProdItems = new ArrayList<ProdRelatedItem>();

        // Views are bound before the presenter is created and loading starts, because result
        // callbacks write straight into these fields.
        bindViews();
        presenter = new ProductDetailPresenter(getApplicationContext(), this, this);
        presenter.setProdId(prodId);

        loadProductData();

        // Freeze as portrait until we decide it's OK to autorotate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Finds every section view and wires the listeners. Parts A to D report to this activity
     * through their part listener, part A also reports orientation requests, and clicks go to
     * onClick.
     */
    private void bindViews() {
        scrollView = findViewById(R.id.c02_scroll_view);

        partA = findViewById(R.id.c02_product_part_a);
        partA.setScreenOrientationListener(this);
        partA.setPartListener(this);
        partBcdView = findViewById(R.id.c02_product_partbcd);
        partB = findViewById(R.id.c02_product_part_b);
        partB.setPartListener(this);
        partC = findViewById(R.id.c02_product_part_c);
        partC.setPartListener(this);
        partD = findViewById(R.id.c02_product_part_d);
        partD.setPartListener(this);

        // 最初は表示しない
        partA.setVisibility(View.GONE);
        // Parts A and B and the C/D container stay hidden until updateProductUI has a product to
        // show.
        partB.setVisibility(View.GONE);

        partCdLayout = findViewById(R.id.c02_product_ll_part_c_d);
        partCdLayout.setVisibility(View.GONE);

        spMessageSectionText = findViewById(R.id.c02_sp_message_inc_path_tv_section);
        spMessageWebView = findViewById(R.id.c02_sp_message_inc_path_tv_content_webview);
        spMessageTextView = findViewById(R.id.c02_sp_message_inc_path_tv_content_textview);

        ratingArea = findViewById(R.id.c02_other_ll_rating_area);

        // ブランド情報セクション
        findViewById(R.id.about_brand_divider);
        aboutBrandText = findViewById(R.id.about_brand);
        brandNameText = findViewById(R.id.brand_name);
        brandBroadcastLayout = findViewById(R.id.brand_broadcast);
        brandProgramCountText = findViewById(R.id.brand_prgCount);
        brandListText = findViewById(R.id.brand_list);
        brandRegisterImage = findViewById(R.id.brand_register);
        // The brand list and brand register views route their clicks to onClick, which opens the
        // brand search or registers a program notice.
        brandListText.setOnClickListener(this);
        brandRegisterImage.setOnClickListener(this);

        jewelryAfterCareBanner = findViewById(R.id.jewelry_after_care_banner);
        jewelryAfterCareBanner.setOnClickListener(this);
        jewelryAfterCareDivider = findViewById(R.id.jewelry_after_care_banner_divider);

        // 商品セクション
        featuredProdView = findViewById(R.id.featuredProd_view_ll);
        weeklyProdView = findViewById(R.id.prod_weekly);
        relatedView = findViewById(R.id.c02_ll_related);
        recommendView = findViewById(R.id.recommend_view_ll);
        // バナーセクション
        bannerView = findViewById(R.id.bottom_banner_view_ll);
        // Large and small banner taps arrive in onBannerItemClick and onSmallBannerItemClick.
        bannerView.setOnBottomBannerListener(this);
        // レビューセクション
        reviewTabView = findViewById(R.id.c02_other_ll_rating_two_tab);
        // Tab switches arrive in onReviewTabChanged.
        reviewTabView.setOnTabChangeListener(this);

        // コーディネート推薦
        coordinateRecommendLayout = findViewById(R.id.c02_part_c_coordinate_recommend);

        // The four product rows are checked for null here and in their update methods, so a layout
        // set through layoutResId may leave any of them out.
        if (featuredProdView != null) {
            featuredProdView.setOnClickListener(this);
        }

        if (weeklyProdView != null) {
            weeklyProdView.setOnClickListener(this);
        }

        if (relatedView != null) {
            relatedView.setOnClickListener(this);
        }

        if (recommendView != null) {
            recommendView.setOnClickListener(this);
        }
    }

    /**
     * Registers a program notice for the product's brand code, so productDetail must already be
     * loaded. The task's callbacks decide whether the registration is retried after login or after
     * a retryable error.
     */
    public void registerProgramNotice() {
        // Cleared first, so the request is replayed only if this attempt ends by setting the flag
        // again.
        registeredNotice = false;
        RegisterProgramNoticeParams params = new RegisterProgramNoticeParams();
        params.setMd(0);
        params.setKeykb(3);
        // The brand code is the only part of the request that depends on the product.
        params.setKeyword(productDetail.getBrandCode());
        RegisterNoticeRequest request = new RegisterNoticeRequest(
                getApplicationContext(), params);
        ViewUtils
                .executeTask(new RegisterNoticeTask(getApplicationContext(), request,
                                new ApiCallback<Boolean>() {
                                    @Override
                                    public void onLoginRequired(ApiResponse result) {
                                        // Each callback returns early once the activity is
                                        // destroyed, so no dialog, toast or login screen is
                                        // started for a closed screen.
                                        if (destroyed) {
                                            return;
                                        }
                                        // Marks the registration for replay, and
                                        // loadDataScreenRetry calls this method again after login.
                                        registeredNotice = true;
                                        startLoginActivity();
                                    }

                                    @Override
                                    public void onError(ApiResponse result) {
                                        if (destroyed) {
                                            return;
                                        }
                                        if (result != null) {
                                            int errorKind =
                                                    showErrorDialog(result.getError(), null);
                                            // Error kind 2 keeps the request for replay. Any other
                                            // kind ends it, and setLoadFailed(false) leaves no
                                            // retry pending.
                                            if (errorKind == 2) {
                                                registeredNotice = true;
                                            } else {
                                                setLoadFailed(false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Boolean data, ApiResponse result) {
                                        if (destroyed) {
                                            return;
                                        }
                                        if (result != null) {
                                            // A true result means the brand was registered, and a
                                            // toast confirms it.
                                            if (data != null && data) {
                                                showToast(
                                                        R.string.c02_brand_login,
                                                        false);
                                                setLoadFailed(false);
                                            } else {
                                                // A status of 3 is handled like an error callback:
                                                // the dialog is shown, and the request is replayed
                                                // only for error kind 2.
                                                if (result.getStatus() == 3) {
                                                    int errorKind = showErrorDialog(result.getError(), null);
                                                    if (errorKind == 2) {
                                                        registeredNotice = true;
                                                    } else {
                                                        setLoadFailed(false);
                                                    }
                                                } else {
                                                    // Result code "1" and result code "9" each show
                                                    // their own toast and end the request. Any other
                                                    // code leaves the retry state to isRetryError.
                                                    if (TextUtils.equals(result.getResultCode(), "1")) {
                                                        showToast(
                                                                R.string.c02_brand_num_over,
                                                                false);
                                                        setLoadFailed(false);
                                                    } else if (TextUtils.equals(result.getResultCode(), "9")) {
                                                        showToast(
                                                                R.string.c02_brand_error,
                                                                false);
                                                        setLoadFailed(false);
                                                    } else {
                                                        setLoadFailed(isRetryError(result.getError(), null));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }),
                        new RegisterProgramNoticeParams[0]);

    }

    @Override
    public void clearForcedPortrait() {
        // Part A calls this to drop its portrait request, so the next applyAutoRotation follows
        // the rotation setting again.
        forcedPortrait = false;
    }

    @Override
    public void onLeftSwipe() {
        AppLog.debug(TAG, "onLeftUp");
        applyAutoRotation();
    }

    @Override
    public void onRightSwipe() {
        AppLog.debug(TAG, "onRightUp");
        applyAutoRotation();
    }

    @Override
    public void openBasicDetail() {
        // The product number and the loaded product are passed as extras only when present.
        Intent nextIntent = new Intent(getApplicationContext(), C0501BasicDetailActivity.class);
        if (!TextUtils.isEmpty(prodNo)) {
            nextIntent.putExtra("EX_PROD_NO", prodNo);
        }
        if (productDetail != null) {
            nextIntent.putExtra("EX_PROD_DETAIL", productDetail);
        }
        startActivity(nextIntent);
    }

    @Override
    public void openShippingGuide() {
        // Builds the guide page URL from the host server. With an empty host no URL is built and
        // nothing opens.
        String hostServer = getHostServer();

        if (!TextUtils.isEmpty(hostServer)) {
            hostServer = String
                    .format("https://%1$s/sp/CommonViewTypeEInit.do?incPath=/guide/22.html",
                            hostServer);
        }

        if (!TextUtils.isEmpty(hostServer)) {
            Intent intent = new Intent(getApplicationContext(),
                    M01WebViewActivity.class);

            intent.putExtra("EX_URL", hostServer);

            startActivity(intent);
        }
    }

    @Override
    public void openCareGuide() {
        // Same flow as openShippingGuide, but for guide page 23.
        String hostServer = getHostServer();

        if (!TextUtils.isEmpty(hostServer)) {
            hostServer = String
                    .format("https://%1$s/sp/CommonViewTypeEInit.do?incPath=/guide/23.html",
                            hostServer);
        }

        if (!TextUtils.isEmpty(hostServer)) {
            Intent intent = new Intent(getApplicationContext(),
                    M01WebViewActivity.class);

            intent.putExtra("EX_URL", hostServer);

            startActivity(intent);
        }
    }

    public void registerSensor() {
        // Registers this activity with the orientation sensor only when the sensor allows it.
        // onResume calls it, and onPause undoes it.
        if (OrientationSensor.canRegister()) {
            OrientationSensor.register(this);
        }

    }

    public void unregisterSensor() {
        // Unregisters only when a registration exists, so calling it twice does nothing on the
        // second call.
        if (OrientationSensor.isRegistered()) {
            OrientationSensor.unregister();
        }
    }

    @Override
    public void onLoadingStart() {
        // Automatic reloads load in the background without the progress dialog.
        if (isAutoReload) {
            return;
        }
        showProgress(R.string.PROGRESS_LOADING);
    }

    @Override
    public void onLoadSuccess() {
        // After the progress dialog closes, this marks the product for reload and opens login. The
        // reload then runs through the retry path once login returns.
        if (destroyed) {
            return;
        }
        dismissProgress();

        needsReload = true;
        startLoginActivity();
    }

    @Override
    public void onLoadError(ResponseError error) {
        if (destroyed) {
            return;
        }
        dismissProgress();

        // Error kind 2 keeps needsReload so a later retry loads again. Any other kind cancels the
        // presenter's load, and setLoadFailed(false) leaves no retry pending.
        int errorKind = showErrorDialog(error, null);
        if (errorKind == 2) {
            needsReload = true;
        } else {
            needsReload = false;
            if (presenter != null) {
                presenter.cancelLoad();
            }
        }

        setLoadFailed(needsReload);
    }

    @Override
    public void onProductUpdate(int requestType) {

        dismissProgress();
        if (presenter == null) {
            return;
        }
        // Every handled result ends the load-failed state and the pending reload before the type
        // is examined.
        setLoadFailed(false);
        needsReload = false;

        boolean updateSections = false;
        switch (requestType) {
            case 1: {
                // When the presenter reports a different product number, the screen switches
                // product: the favorite mark resets and all sections refresh, even on auto reload.
                // When the number is the same, an auto reload skips the refresh, but a manual load
                // refreshes.
                String newNo = presenter.getProdNo();
                if (!TextUtils.equals(prodNo, newNo)) {
                    if (isAutoReload) {
                        AppLog.debug(TAG, "auto reload change from: " + prodNo + " to " + newNo);
                    }
                    favoriteRegistered = false;
                    prodNo = newNo;
                    updateSections = true;
                } else if (!isAutoReload) {
                    updateSections = true;
                }
            }
            break;
            case 256:
                // Tracks the arrival-notice event, then shows the message chosen by the
                // arrivalReserveKind saved when the user confirmed.
                ViewFinder.trackEvent(prodNo, "event25", "eVar44", "ArrivalInfo", false, false);
                showOutOfStockMessage();
                break;
            case 1024: {
                // This case reads productDetail without a null check, so a product must already be
                // loaded. A fast order flag of "1" adds event35 to the cart-add events.
                Boolean isFastOrder = TextUtils.equals(productDetail.getFastOrderViewFlg(), "1");
                ViewFinder.trackEvent(prodNo, isFastOrder ? "scAdd,event14,event35" : "scAdd,event14", "eVar47", "CartAdd", true, true);

                // Vibrates for 250 milliseconds, refreshes the title bar and menu, and then opens
                // the cart list.
                ViewUtils.vibrate(this, 250L);
                refreshTitleAndMenu();
                Intent nextIntentToCartList =
                        new Intent(
                                getApplicationContext(),
                                E01CartActivity.class);
                startActivity(nextIntentToCartList);
            }
            break;
            case 32768:
                updateSections = true;
                break;
            case 65536: {
                // Copies the featured, weekly and related lists before updateRelatedSections reads
                // them. The related list is cleared first, so an empty presenter result empties
                // the row.
                this.featuredProdList = presenter.getFeaturedProd();
                this.weeklyProdList = presenter.getWeeklyProd();
                if (relatedProdItems != null) {
                    relatedProdItems.clear();
                    ArrayList<ProdRelatedItem> rcmmndProdList = presenter.getRelatedItems();
                    if (rcmmndProdList != null && rcmmndProdList.size() > 0) {
                        relatedProdItems.addAll(rcmmndProdList);
                    }
                }
                updateRelatedSections();
                // The product view log is sent only for a logged-in user, with the stored customer
                // code, the product number and "1". Success is ignored, and errors go to the error
                // handler.
                if (AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false)) {
                    new RetrofitFactory(this, "https://recommend.example/").build()
                            .a(RecommendLogService.class)
                            .sendProductView(AppHelpers.getStringPref(this, "PRE_CORECUSTCD", ""), prodNo, "1")
                            .e(RxSchedulers.applySchedulers())
                            .h(() -> {
                            }, k.a.a_2::b);
                } else {
                    k.a.a_2.a("user not login in.");
                }
                // Setting the flag first makes trackPage actually send. This happens once per
                // 65536 result, and trackPage then clears the flag.
                pendingTrackPage = true;
                trackPage();
            }
            break;
            default:
                break;
        }

        // The fields are copied from the presenter before any update method runs, because those
        // methods read the fields and not the presenter.
        if (updateSections) {
            productDetail = presenter.getProdDetailInfo();
            productReview = presenter.getProductReview();
            pageSource = presenter.getPageSource();
            presenter.markDisplayed();

            updateProductUI();
            updateSpMessage();
            updateReviewSection();
            updateCoordinateRecommend(presenter.getCoordinateRecommendItem());
        }

        // Product view tracking follows both the initial load type and 32768, even when type 1
        // skipped the section refresh on an auto reload.
        if (requestType == 32768 || requestType == 1) {
            ScreenTracker.trackProductView(
                    presenter.getProdDetailInfo(),
                    this);
        }
    }

    @Override
    public void addToCart(RegisterProdToCartParams params) {
        if (params == null) {
            return;
        }
        if (presenter != null) {
            if (recommendFlag != null) {
                k.a.a_2.a("add to cart called. recommendflag = %s", recommendFlag);

                // recommendFlag must be a number because it is parsed below. For example, "1" is
                // sent as the flag, while "3" clears the flag and sends z_recommend_id instead.
                params.setRecommendFlag(recommendFlag);

                // Z-推奨IDを再設定する。
                if (Integer.parseInt(recommendFlag) == 3) {
                    // recommendflagを初期化する
                    params.setRecommendFlag(null);
                    params.setZ_recommend_id("z_recommend_jsctop");
                }
            }
            // Coordinate transits also tag the cart request with the page marker that
            // buildPageInfo uses in eVar81.
            if (isCoordinateTransit) {
                params.setCrcmPage("sn_dtl");
            }
            presenter.registerProdToCart(params);
        }
    }

    @Override
    public void onCartRequested(final Map<String, String> cartParams) {

        // Set before any branch, so both the login path and the status check know a cart opening
        // is pending.
        pendingCartPost = true;
        // The params of the latest request replace any saved ones. A null map is kept as an
        // empty one.
        this.cartParams = cartParams != null ? cartParams : new HashMap<String, String>();
        if (!AppHelpers.getBooleanPref(
                getApplicationContext(),
                "PRE_LOGIN_STATUS",
                false)) {
            // ログインしていない場合はログイン→カート（URL呼び出し）
            startLoginActivity();
        } else {
            showProgress(R.string.PROGRESS_LOADING);
            // Marked as failed while the status request runs, so a retry still applies if the
            // request never finishes.
            setLoadFailed(true);
            CartStatusRequest cartRequest =
                    new CartStatusRequest(getApplicationContext(), null);
            ViewUtils.executeTask(
                    new CartStatusTask(
                            getApplicationContext(),
                            cartRequest,
                            new ApiCallback<String>() {

                                @Override
                                public void onLoginRequired(
                                        ApiResponse result) {
                                    if (destroyed) {
                                        return;
                                    }
                                    dismissProgress();
                                    startLoginActivity();
                                }

                                @Override
                                public void onError(
                                        ApiResponse result) {
                                    if (destroyed) {
                                        return;
                                    }
                                    if (result != null) {
                                        dismissProgress();
                                        // Error kind 2 leaves the cart request pending. Any other
                                        // kind drops it and ends the failed state.
                                        if (showErrorDialog(result.getError(), null) != 2) {
                                            pendingCartPost = false;
                                            setLoadFailed(
                                                    false);
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(String data, ApiResponse result) {
                                    dismissProgress();

                                    if (result == null || destroyed) {
                                        return;
                                    }

                                    if (data != null) {
                                        // A status of "0" opens the cart at once with the
                                        // parameters captured here. Any other non-null status
                                        // sends the user to login.
                                        if (TextUtils.equals(data, "0")) {
                                            setLoadFailed(false);
                                            if (cartParams == null) {
                                                return;
                                            }
                                            openCartWebView(cartParams);
                                            AnalyticsTracker.trackCartOpen(prodNo);
                                        } else {
                                            startLoginActivity();
                                        }
                                    } else {
                                        showErrorDialog(result.getError(),
                                                null);
                                        setLoadFailed(isRetryError(result.getError(),
                                                null));
                                    }
                                }
                            }),
                    new Void[0]);
        }
    }

    @Override
    protected void trackPage() {
        if (!pendingTrackPage) {
            return;
        }
        super.trackPage();
        pendingTrackPage = false;
    }

    public void openCartWebView(Map<String, String> cartParams) {
        // Builds the cart URL from the host server and the given parameters, then opens it in the
        // in-app web view. The map is changed in place.
        pendingCartPost = false;
        String baseUrl =
                String.format("https://%1$s/sp/CartItemListNext.do",
                        getHostServer());
        if (recommendFlag == null) {
            recommendFlag = "0";
        }
        // recommendFlag must be numeric here. "3" removes rcmmndType and adds z_recommend_id, and
        // any other number is sent as rcmmndType.
        cartParams.put("rcmmndType", recommendFlag);
        if (Integer.parseInt(recommendFlag) == 3) {
            cartParams.remove("rcmmndType");
            cartParams.put("z_recommend_id", "z_recommend_jsctop");
        }
        if (isCoordinateTransit) {
            cartParams.put("crcmPage", "sn_dtl");
        }
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        // Joins the entries as key=value pairs separated by ampersands, in the map's iteration
        // order. For example, {a=1, b=2} gives "a=1&b=2", and the URL becomes base?a=1&b=2. Values
        // go in as given.
        for (String key : cartParams.keySet()) {
            if (index > 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(
                    String.format("%s=%s", key, cartParams.get(key)));
            index++;
        }
        String url = String.format("%s?%s", baseUrl, stringBuilder.toString());

        if (!TextUtils.isEmpty(url)) {
            Intent nextIntentToCartList =
                    new Intent(
                            getApplicationContext(),
                            M01WebViewActivity.class);

            nextIntentToCartList
                    .putExtra("EX_URL", url);

            startActivity(nextIntentToCartList);
        }
    }

    @Override
    public void addFavorite() {
        if (!TextUtils.isEmpty(prodNo)) {
            FavoriteParams params = new FavoriteParams();
            params.setProdNo(prodNo);
            registerFavorite(params);
        }
    }

    private void registerFavorite(final FavoriteParams params) {

        // Cleared before the request, so a replay from loadDataScreenRetry happens only if this
        // request sets the flag again.
        favoriteRegisterPending = false;

        if (pendingFavoriteProdNos == null || params == null) {
            return;
        }

        synchronized (pendingFavoriteProdNos) {
            // A request for the same product number is already in flight, so this call is dropped.
            if (pendingFavoriteProdNos.contains(params.getProdNo())) {
                return;
            }

            dismissProgress();
            // Marked as failed until a callback resolves the request, so an unfinished request
            // leaves the screen in a retryable state.
            setLoadFailed(true);

            AppLog.info(TAG,
                            "registerProdToFavorite: " + params.getProdNo());
            pendingFavoriteProdNos.add(params.getProdNo());
            FavoriteRequest favoriteRequest = new FavoriteRequest(

                    getApplicationContext(), params);
            ViewUtils.executeTask(
                    new FavoriteTask(getApplicationContext(), favoriteRequest,
                                  new ApiCallback<Boolean>() {
                                      @Override
                                      public void onLoginRequired(ApiResponse result) {
                                          // Every callback reads the product number from the
                                          // params stored in the result, not from prodNo. That
                                          // removes the right entry from the pending set even if
                                          // the screen has since switched product.
                                          if (result == null || destroyed) {
                                              return;
                                          }
                                          synchronized (pendingFavoriteProdNos) {
                                              FavoriteParams favParams =
                                                      (FavoriteParams) result.getParams();
                                              if (favParams == null) {
                                                  return;
                                              }

                                              pendingFavoriteProdNos.remove(favParams.getProdNo());
                                              // Login is requested, and the favorite is replayed,
                                              // only when the result still belongs to the product
                                              // on screen.
                                              if (isFavoriteTarget(favParams)) {
                                                  favoriteRegisterPending = true;
                                                  startLoginActivity();
                                              }
                                          }
                                      }

                                      @Override
                                      public void onError(ApiResponse result) {
                                          if (result == null || destroyed) {
                                              return;
                                          }
                                          synchronized (pendingFavoriteProdNos) {
                                              FavoriteParams favParams =
                                                      (FavoriteParams) result.getParams();
                                              if (favParams == null) {
                                                  return;
                                              }

                                              pendingFavoriteProdNos.remove(favParams.getProdNo());
                                              // Error kind 2 replays the favorite after login when
                                              // it still targets this product. Other kinds end the
                                              // failed state without a replay.
                                              if (showErrorDialog(result.getError(), null) == 2) {
                                                  if (isFavoriteTarget(favParams)) {
                                                      favoriteRegisterPending = true;
                                                      startLoginActivity();
                                                  }
                                              } else {
                                                  setLoadFailed(false);
                                              }
                                          }
                                      }

                                      @Override
                                      public void onSuccess(
                                              Boolean data, ApiResponse result) {
                                          if (result == null || destroyed) {
                                              return;
                                          }
                                          synchronized (pendingFavoriteProdNos) {
                                              FavoriteParams favParams =
                                                      (FavoriteParams) result.getParams();
                                              if (favParams == null) {
                                                  return;
                                              }

                                              pendingFavoriteProdNos.remove(favParams.getProdNo());
                                              if (isFavoriteTarget(favParams)) {
                                                  // Status 3 counts as an error even though it arrived
                                                  // through onSuccess. Kind 2 marks the favorite for
                                                  // replay.
                                                  if (result.getStatus() == 3) {
                                                      int errorKind =
                                                              showErrorDialog(result.getError(), null);
                                                      if (errorKind == 2) {
                                                          favoriteRegisterPending = true;
                                                      } else {
                                                          setLoadFailed(false);
                                                      }
                                                  } else if (data != null && data) {
                                                      // 成功メッセージ表示
                                                      setLoadFailed(false);
                                                      AppLog.trace(TAG, "trackerRegisterFavorite: " +
                                                              prodNo);
                                                      // An empty flag, or any number other than 3, tracks
                                                      // the plain wish-list event. A flag of 3 adds eVar78
                                                      // with the recommendation id. The flag must be
                                                      // numeric when not empty.
                                                      if (TextUtils.isEmpty(recommendFlag) ||
                                                              Integer.parseInt(recommendFlag) != 3) {
                                                          ViewFinder.trackProductEvent(prodNo, "event3", "eVar47", "WishListAdd", true, true);
                                                      } else {
                                                          Hashtable<String, Object> data2 =
                                                                  new Hashtable<>();
                                                          data2.put("eVar78", "z_recommend_jsctop");
                                                          ViewFinder.trackProductEventWithVars(prodNo, "event3", "eVar47", "WishListAdd", true, true, data2);
                                                      }
                                                      // Part A's favorite mark is updated at once, and
                                                      // updateProductUI also applies the stored flag on
                                                      // the next refresh.
                                                      favoriteRegistered = true;
                                                      favoriteRegisterPending = false;
                                                      showToast(
                                                              R.string.H01_Register_Favorite_Success,
                                                              false);
                                                      if (partA != null) {
                                                          partA.setFavoriteRegistered(favoriteRegistered);
                                                      }
                                                  }
                                              }
                                          }
                                      }
                                  }),
                    new FavoriteParams[0]);
        }
    }

    private boolean isFavoriteTarget(FavoriteParams params) {
        // True only when the request's product number equals the current, non-empty prodNo.
        return params != null && !TextUtils.isEmpty(prodNo) &&
                TextUtils.equals(prodNo, params.getProdNo());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass can choose another layout by setting layoutResId before this runs; a negative
        // value falls back to the default product layout.
        if (layoutResId < 0) {
            layoutResId = R.layout.c02_product_activity;
        }
        setContentView(layoutResId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // センサーを無視する
        unregisterSensor();
        {
            partA.onPauseView();
        }
        super.onPause();
    }

    public void onRecommendItemClick(View v2) {
        // Reads the product number and item type from a RecommendTag on the tapped view. Any other
        // tag leaves the number empty, and nothing opens.
        String productName = "";
        int type = 0;
        if (v2.getTag() instanceof RecommendTag) {
            RecommendTag tag = (RecommendTag) v2.getTag();
            if (tag != null) {
                productName = tag.getProductNo();
                type = tag.getType();
            }
        }

        if (!TextUtils.isEmpty(productName)) {
            // Recommendation taps open the new detail screen with EX_RECOMMEND_FLAG "1", which
            // later goes out with cart requests.
            openProductDetail(productName, true);
            // The concrete subclass decides the tracking label. Type 1 items count as today
            // clicks, and other types count as recommendation clicks for the product detail or
            // realtime page. Any other subclass tracks nothing.
            if (TextUtils.equals(getClass().getName(), C02ProductDetailActivity.class.getName())) {
                if (type == 1) {
                    ViewFinder.trackTodayClick();
                } else {
                    ViewFinder.trackRecommendClick("Proddetail_Reco", true);
                }
            } else if (TextUtils.equals(getClass().getName(), D0101ProgramOnAirActivity.class.getName())) {
                if (type == 1) {
                    ViewFinder.trackTodayClick();
                } else {
                    ViewFinder.trackRecommendClick("Realtime_Reco", true);
                }
            }
        }

    }

    public void onRelatedItemClick(View v2) {
        String productName = "";
        if (v2.getTag() instanceof RecommendTag) {
            RecommendTag tag = (RecommendTag) v2.getTag();
            if (tag != null) {
                productName = tag.getProductNo();
            }
        }

        // Unlike recommendation taps, this opens a detail screen even when no product number was
        // found. That screen then starts without EX_PROD_NO or a recommendation flag.
        openProductDetail(productName, false);
        if (TextUtils.equals(getClass().getName(), C02ProductDetailActivity.class.getName())) {
            ViewFinder.trackRecommendClick("Proddetail_Osu", false);
        } else if (TextUtils.equals(getClass().getName(), D0101ProgramOnAirActivity.class.getName())) {
            ViewFinder.trackRecommendClick("Realtime_Osu", false);
        }
    }


    @Override
    protected void onResume() {
        registerSensor();
        // Reapplies rotation only when the system auto-rotate setting changed while the screen was
        // away.
        if (autoRotate != ViewUtils.isAutoRotateEnabled(getApplicationContext())) {
            applyAutoRotation();

        }

        // recalculate views
        if (!firstStart && !canShowPriceFlag) {
            // On a return to an already started screen, the rows and parts refresh their views 300
            // milliseconds after resume instead of immediately. This happens only while
            // canShowPriceFlag is false.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recommendView != null) {
                        recommendView.onResumeView();
                    }

                    if (relatedView != null) {
                        relatedView.onResumeView();
                    }
                    if (featuredProdView != null) {
                        featuredProdView.onResumeView();
                    }
                    if (bannerView != null) {
                        updateBottomBanners();
                    }

                    if (partA != null) {
                        partA.onResumeView();
                    }

                    if (partC != null) {
                        partC.onResumeView();
                    }
                }
            }, 300);
        }
        // Part D resumes on every onResume, unlike the delayed refresh above.
        if (partD != null) {
            partD.onResumeView(partD);
        }

        super.onResume();
    }

    @Override
    protected void onStart() {
        // Page tracking is armed on a return to the screen only outside a blocked date range,
        // outside simulation, after the first start, and while canShowPriceFlag is false.
        // super.onStart may call trackPage, which checks the flag.
        boolean inBlockDate = MyApplication.isInBlockDate();

        boolean simulate = MyApplication.isSimulating();

        if (!inBlockDate && !simulate && !firstStart
                && !canShowPriceFlag) {
            pendingTrackPage = true;
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (recommendView != null) {
            recommendView.onStopView();
        }
        if (relatedView != null) {
            relatedView.onStopView();
        }

        if (featuredProdView != null) {
            featuredProdView.onStopView();
        }

        if (bannerView != null) {
            bannerView.onStopView();
        }

        if (partA != null) {
            partA.onStopView();
        }
        if (partC != null) {
            partC.onStopView();
        }

        if (partD != null) {
            partD.onStopView();
        }
        super.onStop();
    }

    @Override
    public void onRequestOrientation(int requestOrientation) {
        AppLog.info(TAG, "onRequestOrientation: " + requestOrientation);
        if (!partA.canRotate() && requestOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }

        AppLog.trace(TAG, "onRequestOrientation setRequestedOrientation: " + requestOrientation);

        // Portrait locks forcedPortrait so applyAutoRotation keeps portrait. Landscape clears the
        // lock, and other values leave it as it was.
        if (requestOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            forcedPortrait = true;
        } else if (requestOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            forcedPortrait = false;
        }

        setRequestedOrientation(requestOrientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Nothing happens until the views are bound, and in that case the base class is not called
        // either.
        if (partBcdView == null || titleBarView == null || menuView == null || partA == null) {
            return;
        }
        AppLog.trace(TAG, "onConfigurationChanged: " + newConfig.orientation);
        // Landscape shows only part A: scrolling stops and the other parts, title bar and menu are
        // hidden. Portrait brings all of them back. Other orientations change nothing here but are
        // still passed to part A.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            scrollView.setScrollable(false);
            partBcdView.setVisibility(View.GONE);
            titleBarView.setVisibility(View.GONE);
            menuView.setVisibility(View.GONE);
            AppLog.debug("ActivityBase", "config change to landscape: ");
            updateBarsVisibility(false, false);


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            scrollView.setScrollable(true);
            partBcdView.setVisibility(View.VISIBLE);
            titleBarView.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.VISIBLE);
            AppLog.debug("ActivityBase", "config change to portrait: ");
            updateBarsVisibility(true, false);
        }

        partA.onConfigurationChanged(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    private void updateBrandInfo() {
        // Updates the brand section from productDetail. The name row shows when the product has a
        // brand name, and the heading alone shows when there is only a brand code plus program
        // info.
        if (productDetail == null || ratingArea == null) {
            return;
        }
        RelatedPrgInfo relatedProgramInfo = productDetail.getRelatedPrgInfo();
        {
            if (!TextUtils.isEmpty(productDetail.getBrandNm())) {
                aboutBrandText.setVisibility(View.VISIBLE);
                brandNameText.setVisibility(View.VISIBLE);
                brandNameText.setText(productDetail.getBrandNm());
            } else {
                // Without a brand name, the heading still shows when a brand code and related
                // program info exist. Otherwise the whole brand heading is hidden.
                if (!TextUtils.isEmpty(productDetail.getBrandCode()) &&
                        relatedProgramInfo != null) {
                    aboutBrandText.setVisibility(View.VISIBLE);
                    brandNameText.setVisibility(View.GONE);
                } else {
                    aboutBrandText.setVisibility(View.GONE);
                    brandNameText.setVisibility(View.GONE);
                }
            }
        }

        // The broadcast row shows only when related program info exists. Without the name row
        // above it, it gets a 16dp top margin instead.
        if (relatedProgramInfo != null) {
            brandBroadcastLayout.setVisibility(View.VISIBLE);
            if (brandNameText.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) brandBroadcastLayout
                                .getLayoutParams();
                DisplayMetrics metrics =
                        getResources().getDisplayMetrics();
                final float density = metrics.density;
                // 16dp
                layoutParams.topMargin = (int) ((16 * density) + 0.5f);
                brandBroadcastLayout.setLayoutParams(layoutParams);
            }

            String dateText = "";
            try {
                // The start time is parsed as yyyyMMddHHmmss and shown as month, day and time. If
                // parsing fails, the exception is logged and the text stays empty.
                DateFormat dateFormat =
                        new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);

                Date date =
                        dateFormat.parse(relatedProgramInfo
                                .getNearestTlcStDttm());
                DateFormat secondDateFormat =
                        new SimpleDateFormat("M月d日 H:mm～", Locale.ENGLISH);
                dateText =
                        secondDateFormat.format(date);

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Additional programs are counted after the nearest one. For example, a count of 3
            // appends " 他2件", and a count of 1 appends nothing.
            if (relatedProgramInfo.getPrgCount() > 1) {
                dateText +=
                        " 他" + (relatedProgramInfo.getPrgCount() - 1) + "件";
            }
            brandProgramCountText.setText(dateText);
        } else {
            brandBroadcastLayout.setVisibility(View.GONE);
        }

        // Brand search and brand registration need both a name and a code, so the two controls
        // hide when either is missing.
        if (!TextUtils.isEmpty(productDetail.getBrandNm()) &&
                !TextUtils.isEmpty(productDetail.getBrandCode())) {
            brandRegisterImage.setVisibility(View.VISIBLE);
            brandListText.setVisibility(View.VISIBLE);
        } else {
            brandRegisterImage.setVisibility(View.GONE);
            brandListText.setVisibility(View.GONE);
        }
    }


    private void updateFeaturedProd() {
        // The featured row is filled only after a 65536 result has set featuredProdList. Entries
        // matching the current product number are removed from that list, then the row is cleared
        // and refilled.
        if (featuredProdList != null && featuredProdView != null) {
            for (int i = 0; i < featuredProdList.getProdDetailSsvGgvItemList().size(); i++) {

                if (TextUtils
                        .equals(
                                ((ProdDetailSsvGgvItem) featuredProdList
                                                 .getProdDetailSsvGgvItemList()
                                                 .get(i)).getProdNo(),
                                prodNo)) {
                    // Remove this product from the list.
                    featuredProdList
                            .getProdDetailSsvGgvItemList()
                            .remove(i);
                }
            }
            featuredProdView.setTitle(
                    getString(R.string.c02_featured_prod));
            featuredProdView.setShowMoreButton(false);
            featuredProdView.setShowRanking(false);
            featuredProdView.clearItems();
            featuredProdView.setSsvGgvItems(featuredProdList.getProdDetailSsvGgvItemList());
            featuredProdView.setVisibility(
                    View.VISIBLE);
            featuredProdView.setHorizontalScrollBarEnabled(true);
        }
    }

    private void updateWeeklyProd() {
        // Same handling as the featured row: entries for the current product are removed, then the
        // weekly row is cleared and refilled without ranking or a more button.
        if (weeklyProdList != null && weeklyProdView != null) {
            for (int i = 0; i < weeklyProdList.getProdDetailSsvGgvItemList().size(); i++) {

                if (TextUtils
                        .equals(
                                ((ProdDetailSsvGgvItem) weeklyProdList
                                                 .getProdDetailSsvGgvItemList()
                                                 .get(i)).getProdNo(),
                                prodNo)) {
                    // Remove this product from the list.
                    weeklyProdList
                            .getProdDetailSsvGgvItemList()
                            .remove(i);
                }
            }

            weeklyProdView.setTitle(getString(R.string.c02_weekly_prod));
            weeklyProdView.setShowMoreButton(false);
            weeklyProdView.setShowRanking(false);
            weeklyProdView.clearItems();
            weeklyProdView.setSsvGgvItems(weeklyProdList.getProdDetailSsvGgvItemList());
            weeklyProdView.setVisibility(View.VISIBLE);
            weeklyProdView.setHorizontalScrollBarEnabled(true);
        }
    }

    private void updateRelatedProd() {
        // Shows relatedProdItems as filled on request type 65536. Before that first result the
        // list is empty.
        if (this.relatedView == null) {
            return;
        }
        this.relatedView.setTitle(
                getString(R.string.c02_related_tv));
        this.relatedView.setShowMoreButton(false);
        this.relatedView.setRelatedItems(this.relatedProdItems, true);
        this.relatedView.setHorizontalScrollBarEnabled(true);
    }

    private void showOutOfStockMessage() {
        int msgResId = 0;
        // The kind comes from the last confirmed out-of-stock notice. Values other than 1 and 2
        // leave the resource id at 0, so no message appears.
        if (arrivalReserveKind == 1) {
            msgResId = R.string.c02_msg_send_notification_out_of_stock_1;
        } else if (arrivalReserveKind == 2) {
            msgResId = R.string.c02_msg_send_notification_out_of_stock_2;
        }

        if (msgResId != 0) {
            showMessage(getString(msgResId), false);
        }
    }

    /**
     * この商品のブランドで商品検索画面を開く
     */
    private void openBrandSearch() {
        if (productDetail == null) {
            return;
        }
        // The product's brand code and name become a one-entry selection list. It is passed both
        // as search params and as the title bar text of the search screen.
        ArrayList<RootItem> brandSelectedlist = new ArrayList<RootItem>();
        brandSelectedlist.add(new RootItem(productDetail.getBrandCode(), productDetail.getBrandNm()));
        SearchProdParams params = new SearchProdParams();
        Intent nextIntent = new Intent(this, SearchProductActivity.class);

        params.setPreview(2);
        params.setBrandCode(ViewUtils.toBrandCodes(brandSelectedlist));
        if (brandSelectedlist.size() > 0) {
            nextIntent.putExtra("EX_PROD_SELECTED_BRAND_LIST", brandSelectedlist);
            nextIntent.putExtra("EX_TITLE_BAR", ViewUtils.toBrandNames(brandSelectedlist));
        }
        nextIntent.putExtra("EX_SEARCH_PROD_PARAMS", params);
        startActivity(nextIntent);
    }

    @Override
    public void onBannerItemClick(View view) {
        if (view == null) {
            return;
        }
        // MyApplication.isClickAllowed decides whether the tap goes through, and locking on the
        // view makes the check and the action run as one step.
        synchronized (view) {
            if (!MyApplication.isClickAllowed(view)) {
                return;
            }
            int pos = (Integer) view.getTag();
            if (pos < 0) {
                return;
            }
            MenuItem item = null;
            if (bannerLargeItems != null && bannerLargeItems.size() > pos) {
                item = bannerLargeItems.get(pos);
            }
            openMenuItem(item);


        }
    }

    @Override
    public void onSmallBannerItemClick(View view) {
        if (view == null) {
            return;
        }
        synchronized (view) {
            if (!MyApplication.isClickAllowed(view)) {
                return;
            }
            int pos = (Integer) view.getTag();
            // Small banners open only for a position inside the list; negative positions are
            // ignored.
            if (bannerSmallItems.size() > pos && pos >= 0) {
                openMenuItem(bannerSmallItems.get(pos));
            }
        }
    }

    private void openMenuItem(MenuItem item) {
        // The item id chooses the target: "Search" opens the product search built from the item's
        // fields, "ProdDetail" opens a detail screen when the item has a product number, and
        // anything else opens the item's URL.
        if (item != null) {
            Intent nextIntent = null;
            if (TextUtils.equals(item.getId(), "Search")) {
                // 商品検索
                nextIntent = new Intent(getApplicationContext(), SearchProductActivity.class);
                if (!TextUtils.isEmpty(item.getName())) {
                    nextIntent.putExtra("EX_TITLE_BAR", item.getName());
                }
                SearchProdParams params = new SearchProdParams();
                // A preview of -1 or less leaves the search param unset. Brand code, sort and
                // out-of-stock options are copied only when non-empty.
                if (item.getPreview() > -1) {
                    params.setPreview(item.getPreview());
                }

                if (!TextUtils.isEmpty(item.getPage())) {
                    params.setPage(item.getPage());
                }
                if (!TextUtils.isEmpty(String.valueOf(item.getViewNumber()))) {
                    params.setViewNumber(item.getViewNumber());
                }
                params.setReqprno(item.getReqprno());
                params.setWebcondId(item.getWebcondId());
                params.setKeyWord(item.getKeyWord());
                params.setOnAirTerm(item.getOnAirTerm());
                params.setTlcstdatetime(item.getTlcstdatetime());
                params.setCategory1(item.getCategory1());
                params.setCategory2(item.getCategory2());
                params.setCategory3(item.getCategory3());
                params.setCategory4(item.getCategory4());
                params.setPriceZone(item.getPriceZone());
                if (!TextUtils.isEmpty(item.getBrandCode())) {
                    params.setBrandCode(item.getBrandCode());
                }
                params.setColorCode(item.getColorCode());
                params.setIcon(item.getIcon());
                if (!TextUtils.isEmpty(item.getSort())) {
                    params.setSort(item.getSort());
                }
                if (!TextUtils.isEmpty(item.getShowOutStock())) {
                    params.setShowOutStock(item.getShowOutStock());
                }
                params.setSearchOnDesc(item.getSearchOnDesc());
                nextIntent.putExtra("EX_SEARCH_PROD_PARAMS", params);
            } else if (TextUtils.equals(item.getId(), "ProdDetail")) {
                // 商品詳細を開く
                if (!TextUtils.isEmpty(item.getReqprno())) {
                    // Without a product number the intent stays null and the tap does nothing.
                    nextIntent = new Intent(getApplicationContext(), C02ProductDetailActivity.class);
                    if (!TextUtils.isEmpty(item.getName())) {
                        nextIntent.putExtra("EX_TITLE_BAR", item.getName());
                    }
                    nextIntent.putExtra("EX_PROD_NO", item.getReqprno());
                    nextIntent.putExtra("EX_IS_FROM_NOTIFICATION", true);
                }
            } else {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    Uri uri = Uri.parse(item.getUrl());
                    // A URL whose query has extBrowser=1, for example ...?extBrowser=1, opens with
                    // ACTION_VIEW outside the app. Other URLs open in the in-app web view.
                    if ("1".equals(uri.getQueryParameter("extBrowser"))) {
                        nextIntent = new Intent(Intent.ACTION_VIEW, uri);
                    } else {
                        nextIntent = new Intent(getApplicationContext(), M01WebViewActivity.class);
                        nextIntent.putExtra("EX_URL", item.getUrl());
                    }
                }
            }
            if (nextIntent != null) {
                startActivity(nextIntent);
            }
        }
    }

    private void updateBottomBanners() {
        // Takes the banner lists from the presenter and keeps them in the fields that the tap
        // handlers index into. Auto sliding is turned off.
        if (bannerView == null || presenter == null) {
            return;
        }
        BottomBanners banners = presenter.getBottomBanners();
        if (banners == null) {
            return;
        }
        bannerLargeItems = banners.getLargeBanners();
        bannerSmallItems = banners.getSmallBanners();
        bannerView.setBanners(bannerLargeItems, bannerSmallItems);
        bannerView.setAutoSlide(false);
    }

    private void updateRecommendProds() {
        if (presenter == null) {
            return;
        }
        // Without recommendations from the presenter, relatedItems and recommendLabel keep their
        // previous values.
        RecommendProd recommendProd = presenter.getRecommendProd();
        if (recommendProd == null) {
            return;
        }
        if (relatedItems == null) {
            relatedItems = new ArrayList<ProdRelatedItem>();
        } else {
            relatedItems.clear();
        }
        ArrayList<ProdRelatedItem> recommendItems = recommendProd.getRecommendProds();
        if (recommendItems != null && recommendItems.size() > 0) {
            relatedItems.addAll(recommendItems);
        }
        recommendLabel = recommendProd.getRecommendProdLabel();
    }

    private void openCoordinateRecommend() {
        if (productDetail == null) {
            return;
        }

        // Passes the presenter's coordinate item and the product's image recommendation info to
        // the coordinate screen. Both extras may be null.
        CoordinateRecommendItem coordinateRecommendItem = presenter.getCoordinateRecommendItem();
        ImgRcmInfo imgRcmInfo = productDetail.getImgRcmInfo();

        Intent coordinateRecommendIntent =
                new Intent(
                        getApplicationContext(),
                        CoordinateRecommendActivity.class);

        coordinateRecommendIntent.putExtra("coordinateRecommendItem", coordinateRecommendItem);
        coordinateRecommendIntent.putExtra("imgRcmInfo", imgRcmInfo);

        startActivity(coordinateRecommendIntent);
    }

    private void applyAutoRotation() {
        // Chooses the requested orientation from the system setting: sensor when auto-rotate is
        // on, landscape when it is off and the screen is already landscape, and user orientation
        // otherwise. Nothing changes while part A cannot rotate.
        if (partA == null || !partA.canRotate()) {
            return;
        }
        autoRotate = ViewUtils.isAutoRotateEnabled(
                getApplicationContext());
        int rotateType;
        if (autoRotate) {
            rotateType = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rotateType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                rotateType = ActivityInfo.SCREEN_ORIENTATION_USER;
            }
        }
        AppLog.info(
                TAG,
                "setting auto rotate: " + autoRotate + " : " + rotateType);

        // An open interval dialog or a portrait lock from part A overrides the choice above with
        // portrait.
        if (intervalDialogShown || forcedPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(rotateType);
        }
    }

    private void sendNotificationRegistration(RegisterProdNotificationParams params) {
        if (params == null) {
            return;
        }
        // The presenter sends the registration, and its 256 result shows the matching out-of-stock
        // message.
        if (presenter != null) {
            presenter.registerProdNotification(params);
        }
    }

    private void setAppCacheSettings(WebSettings webSettings) {
        // The app cache settings are applied only below Android 11 (API level R). On later
        // versions these calls are skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        }
    }

    private void updateCoordinateRecommend(final CoordinateRecommendItem coordinateRecommendItem) {
        // Shows the coordinate area only when the product's image recommendation info has its API
        // flag set and at least one recommendation set contains products. Otherwise the area is
        // hidden.
        boolean isShowCoordinateRecommendSet = true;

        if (coordinateRecommendItem == null) {
            isShowCoordinateRecommendSet = false;
        } else {
            ArrayList<CoordinateRecommendSet> recommendSetList =
                    coordinateRecommendItem.getRecommendSetList();
            if (recommendSetList == null || recommendSetList.isEmpty()) {
                isShowCoordinateRecommendSet = false;
            } else {
                boolean isShowCoordinateRecommendSetTemp = false;
                // One set with products is enough to show the area.
                for (CoordinateRecommendSet set : recommendSetList) {
                    ArrayList<CoordinateRecommendSetProdItem> recommendSetProdItemList =
                            set.getRecommendSetProdItemList();
                    if (recommendSetProdItemList != null &&
                            !recommendSetProdItemList.isEmpty()) {
                        // セット商品が1つでもある場合のみ、セット商品を表示
                        isShowCoordinateRecommendSetTemp = true;
                        break;
                    }
                }
                isShowCoordinateRecommendSet = isShowCoordinateRecommendSetTemp;
            }

        }

        // productDetail must be loaded here, because it is read without a null check.
        ImgRcmInfo imgRcmInfo = productDetail.getImgRcmInfo();

        if (imgRcmInfo != null && imgRcmInfo.getCrcmApiFlg() && isShowCoordinateRecommendSet) {
            coordinateRecommendLayout.setVisibility(View.VISIBLE);

            CircleImageView imageView =
                    coordinateRecommendLayout.findViewById(
                            R.id.c02_part_c_coordinate_recommend_image);
            final ProgressBar imageLoadingProgressBar = coordinateRecommendLayout.findViewById(
                    R.id.c02_part_c_coordinate_recommend_image_progress_bar);
            FrameLayout button =
                    coordinateRecommendLayout.findViewById(
                            R.id.c02_part_c_coordinate_recommend_button);
            RecommendView recommendView = coordinateRecommendLayout
                    .findViewById(
                            R.id.c02_part_c_coordinate_recommend_prod_recommend_view);

            // If any of the four child views is missing from the layout, the area is hidden
            // instead of half filled.
            boolean isAllViewExists = imageView != null && imageLoadingProgressBar != null && button != null && recommendView != null;
            if (!isAllViewExists) {
                coordinateRecommendLayout.setVisibility(View.GONE);
                return;
            }

            if (productDetail.getProdImgList() != null &&
                    !productDetail.getProdImgList().isEmpty()) {
                String imageUrl = "";
                // The image comes from the color entry whose recommendation flag is true. Without
                // such an entry the URL stays empty, and Glide shows the no-image drawable.
                if (coordinateRecommendItem.getColorInfoThatRcmProdFlgIsTrue() != null) {
                    imageUrl =
                            coordinateRecommendItem
                                    .getColorInfoThatRcmProdFlgIsTrue()
                                    .getProdImg();
                }


                imageLoadingProgressBar.setVisibility(View.VISIBLE);
                Glide.with(this).load(ViewUtils.toImageUrl(imageUrl))
                           .error(R.drawable.pic_thumb_noimage)
                           .listener(new RequestListener<Drawable>() {
                               @Override
                               public boolean onLoadFailed(
                                       GlideException e, Object model,
                                       Target<Drawable> target,
                                       boolean isFirstResource) {
                                   imageLoadingProgressBar.setVisibility(View.GONE);
                                   // Returning false lets Glide go on to set the error or loaded
                                   // drawable; the listener only hides the progress bar.
                                   return false;
                               }

                               @Override
                               public boolean onResourceReady(
                                       Drawable resource, Object model,
                                       Target<Drawable> target,
                                       DataSource dataSource,
                                       boolean isFirstResource) {

                                   imageLoadingProgressBar.setVisibility(View.GONE);
                                   return false;
                               }
                           })
                           .into(imageView);
            }

            // The coordinate button goes through onClick, which opens the full coordinate
            // recommendation screen.
            button.setOnClickListener(this);
            // Taps on set items are tracked with the item's image, then open a detail screen. When
            // the tag carries a product number, the transit flag and, if the image matches a set
            // item, its product id are added.
            recommendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view == null) {
                        return;
                    }
                    synchronized (view) {
                        if (!MyApplication.isClickAllowed(
                                view)) {
                            return;
                        }
                        int id = view.getId();
                        if (id == R.id.related_item_ll_main) {

                            String prodNo = "";
                            String productImage = "";
                            if (view.getTag() instanceof RecommendTag) {
                                RecommendTag tag =
                                        (RecommendTag) view.getTag();
                                if (tag != null) {
                                    prodNo = tag.getProductNo();
                                    productImage = tag.getProductImage();
                                }
                            }

                            // セットコーディネートの商品クリック計測
                            presenter.trackCoordinateClick(productImage);

                            Intent intent = new Intent(
                                    getApplicationContext(),
                                    C02ProductDetailActivity.class);
                            if (!TextUtils.isEmpty(prodNo)) {
                                intent.putExtra("EX_PROD_NO", prodNo);
                                intent.putExtra("EX_IS_TRANSIT_COORDINATE_RECOMMEND", true);
                                CoordinateRecommendSetProdItem coordinateRecommendSetProdItem =
                                        coordinateRecommendItem.getCoordinateRecommendSetProdItem(
                                                productImage);
                                if (coordinateRecommendSetProdItem != null) {
                                    intent.putExtra(
                                            "EX_PROD_ID",
                                            coordinateRecommendSetProdItem.getProdId());
                                }
                            }
                            startActivity(intent);
                        }
                    }
                }
            });

            ArrayList<ProdRelatedItem> coordinateSetRelatedProdItemList = null;

            ArrayList<CoordinateRecommendSet> recommendSetList =
                    coordinateRecommendItem.getRecommendSetList();

            if (recommendSetList != null && !recommendSetList.isEmpty()) {
                // Only the first set that has products is converted and shown in the row.
                for (CoordinateRecommendSet set : recommendSetList) {
                    ArrayList<CoordinateRecommendSetProdItem> recommendSetProdItemList =
                            set.getRecommendSetProdItemList();
                    if (recommendSetProdItemList != null &&
                            !recommendSetProdItemList.isEmpty()) {

                        coordinateSetRelatedProdItemList =
                                set.convertProdRelatedItemList(this);
                        break;
                    }
                }
            }

            recommendView
                    .setRelatedItems(coordinateSetRelatedProdItemList, true);
            recommendView.setHorizontalScrollBarEnabled(true);
            recommendView.refreshLayout();

        } else {
            coordinateRecommendLayout.setVisibility(View.GONE);
        }
    }

    private void loadJewelryAfterCareBanner() {
        // Both the banner image path and the link path must be present. Otherwise the banner and
        // its divider are hidden.
        if (!TextUtils.isEmpty(productDetail.getJewelryAfterCareBannerPath()) &&
                !TextUtils.isEmpty(productDetail.getJewelryAfterCareTargetLinkPath())) {
            final String imageUrl = ViewUtils.toImageUrl(productDetail.getJewelryAfterCareBannerPath());
            Glide.with(this).load(imageUrl)
                    .error(R.drawable.pic_thumb_noimage)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(
                                GlideException e, Object model,
                                Target<Drawable> target,
                                boolean isFirstResource) {


                            // Glide was given an ImageView, so the target is an ImageViewTarget
                            // and its view is the banner.
                            ImageViewTarget<?> imageViewTarget = (ImageViewTarget<?>) target;
                            ImageView imageView = imageViewTarget.getView();

                            // On failure the banner takes a fixed height from resources, so the
                            // error drawable still shows.
                            int viewHeight = (int) getResources().getDimension(
                                    R.dimen.c02_other_jewelry_after_care_no_image_height);

                            if (imageView.getLayoutParams().height != viewHeight) {
                                imageView.getLayoutParams().height = viewHeight;
                                imageView.requestLayout();
                            }
                            imageView.setVisibility(View.VISIBLE);
                            jewelryAfterCareDivider.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(
                                Drawable drawable, Object model,
                                Target<Drawable> target,
                                DataSource dataSource,
                                boolean isFirstResource) {

                            ImageViewTarget<?> imageViewTarget = (ImageViewTarget<?>) target;
                            ImageView imageView = imageViewTarget.getView();
                            // Scales the height to the measured width, keeping the image's aspect
                            // ratio. For example, width 1080 with a 600 by 200 image gives 1080 *
                            // 200 / 600 = 360.
                            int viewHeight = (imageView.getMeasuredWidth() * drawable
                                    .getIntrinsicHeight()) / drawable.getIntrinsicWidth();

                            // viewを親幅いっぱいで表示
                            if (imageView.getLayoutParams().height != viewHeight) {
                                imageView.getLayoutParams().height = viewHeight;
                                imageView.requestLayout();
                            }
                            imageView.setVisibility(View.VISIBLE);
                            jewelryAfterCareDivider.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .dontTransform()
                    .override(Target.SIZE_ORIGINAL)
                    .into(jewelryAfterCareBanner);

        } else {
            jewelryAfterCareBanner.setVisibility(View.GONE);
            jewelryAfterCareDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // All taps go through the same lock and isClickAllowed check before the view id picks the
        // action.
        synchronized (v) {
            if (!MyApplication.isClickAllowed(v)) {
                return;
            }
            int id = v.getId();
            if (id == R.id.brand_list) {
                openBrandSearch();
                // Brand tracking reads productDetail, which openBrandSearch checks for null but
                // this line does not.
                AnalyticsEvents.trackViewBrand(productDetail.getBrandCode());
            } else if (id == R.id.brand_register) {
                registerProgramNotice();
            } else if (id == R.id.c02_part_c_coordinate_recommend_button) {
                openCoordinateRecommend();
            } else if (id == R.id.c02_other_this_prod_all_review_button) {
                AnalyticsTracker.trackAction("Proddetail_Review2");
                openProductReview(TwoTabPosition.FirstTab);
            } else if (id == R.id.c02_other_related_prod_all_preview_button) {
                AnalyticsTracker.trackAction("Proddetail_Review2");
                openProductReview(TwoTabPosition.SecondTab);
            } else if (id == R.id.related_item_fl_main) {
                onRecommendItemClick(v);
            } else if (id == R.id.related_item_ll_main) {
                onRelatedItemClick(v);
            } else if (id == R.id.jewelry_after_care_banner) {
                Intent nextActivityIntent = new Intent(getApplicationContext(),
                        M01WebViewActivity.class);
                String linkUrl = String.format("https://%1$s",
                        getHostServer()) + productDetail
                        .getJewelryAfterCareTargetLinkPath();
                nextActivityIntent
                        .putExtra("EX_URL", linkUrl);
                nextActivityIntent
                        .putExtra("EX_TITLE_BAR", getString(R.string.c02_other_jewelry_after_care));
                startActivity(nextActivityIntent);
            }
        }
    }

    private void showReviewTab(TwoTabPosition position) {
        showReviewTabContent(position);
    }

    // 画像をクリックされた場合
    @Override
    public void openPhotoViewer(int index) {
        // Builds parallel lists of image URLs, captions and free words for the full-screen viewer.
        // The image host is prefixed to each main image path.
        Intent intent = new Intent(this, C0202FullPhotoActivity.class);

        ArrayList<String> imgList = new ArrayList<String>();
        ArrayList<String> desList = new ArrayList<String>();
        ArrayList<String> freeWordList = new ArrayList<>();
        ArrayList<ProdImg> imageList = productDetail
                .getProdImgList();
        if (imageList != null) {
            String host = ViewUtils.getImageHost();
            for (ProdImg item : imageList) {
                imgList.add(host + item.getMainImg());
                // Subtype 1 uses color names, 2 uses size names, and 3 uses both joined by "・", or
                // whichever exists, or an empty string. Other subtypes add no captions, so the
                // caption list can be shorter than the image list.
                if (productDetail
                        .getImgSubType() == 1) {
                    desList.add(item.getColorName());
                } else if (productDetail
                        .getImgSubType() == 2) {
                    desList.add(item.getSizeName());
                } else if (productDetail
                        .getImgSubType() == 3) {
                    if (!TextUtils.isEmpty(item.getColorName()) &&
                            !TextUtils.isEmpty(item.getSizeName())) {
                        desList.add(item.getColorName() + "・" + item.getSizeName());
                    } else if (!TextUtils.isEmpty(item.getColorName())) {
                        desList.add(item.getColorName());
                    } else if (!TextUtils.isEmpty(item.getSizeName())) {
                        desList.add(item.getSizeName());
                    } else {
                        desList.add("");
                    }
                }

                freeWordList.add(item.getFreeWord());
            }
        }
        intent.putStringArrayListExtra("url_array", imgList);
        intent.putStringArrayListExtra("color_array", desList);

        intent.putStringArrayListExtra("free_word", freeWordList);

        // A negative index lets the viewer choose its own start position.
        if (index >= 0) {
            intent.putExtra("display_pos", index);
        }
        if (!TextUtils.isEmpty(prodNo)) {
            intent.putExtra("EX_PROD_NO", prodNo);
        }

        startActivity(intent);
    }

    private void setupRelatedReviewList() {
        boolean showMoreButton = false;
        View view =
                findViewById(
                        R.id.c02_other_related_prod_all_preview_button);
        int totalCount = -1;
        // A count that does not parse stays -1, and then the more button is hidden because no list
        // size is below -1.
        try {
            totalCount =
                    Integer.parseInt(productReview.getProdTotalRelatedReviewCounts());
        } catch (NumberFormatException e) {
            // do nothing
        }
        // For example, 5 related reviews shown out of a total of 12 makes the more button visible,
        // and the adapter is told so.
        if (productReview.getRelatedReviewList().size() < totalCount) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
            showMoreButton = true;
        } else {
            view.setVisibility(View.GONE);
        }
        ListView reviewListView =
                findViewById(
                        R.id.c02_other_related_prod_review_list);
        reviewListView.setAdapter(
                new ReviewListAdapter(this,
                        productReview.getRelatedReviewList(), showMoreButton));
    }

    private void updateReviewSection() {

        // The rating area shows only when this product has reviews or the related review count is
        // not "0".
        if (productReview == null) {
            ratingArea.setVisibility(View.GONE);
            return;
        }

        boolean hasReview = false;
        boolean hasRelatedReview = false;

        if (productReview.getProdTotalReviewCounts() > 0) {
            hasReview = true;
        }

        // Any related count other than exactly "0", including null or empty, counts as having
        // related reviews.
        if (!TextUtils.equals(productReview.getProdTotalRelatedReviewCounts(), "0")) {
            hasRelatedReview = true;
        }

        if (!hasReview && !hasRelatedReview) {
            ratingArea.setVisibility(View.GONE);
            return;
        }

        ratingArea.setVisibility(View.VISIBLE);

        String reviewCount = String.valueOf(productReview.getProdTotalReviewCounts());


        // With related reviews, the two tabs show counts in their subtitles. Without reviews of
        // its own the tab bar is locked on the second tab; otherwise it starts on the first.
        if (hasRelatedReview) {
            String firstTabTitle = getString(R.string.c02_product_review_title);
            String firstTabSubTitle = getString(R.string.c02_product_review_subtitle, reviewCount);

            String secondTabTitle = getString(R.string.c02_related_review_title);
            String secondTabSubTitle = getString(R.string.c02_product_review_subtitle,
                    productReview.getProdTotalRelatedReviewCounts());

            reviewTabView.setVisibility(View.VISIBLE);
            reviewTabView.setFirstTabTitles(firstTabTitle, firstTabSubTitle);
            reviewTabView.setSecondTabTitles(secondTabTitle, secondTabSubTitle);
            if (hasReview) {
                reviewTabView.setTabCanSelect(true);
                reviewTabView.changeTabPosition(TwoTabPosition.FirstTab);

                showReviewTab(TwoTabPosition.FirstTab);
            } else {
                reviewTabView.setTabCanSelect(false);
                reviewTabView.changeTabPosition(TwoTabPosition.SecondTab);

                showReviewTab(TwoTabPosition.SecondTab);
            }
        } else {
            // Without related reviews the tab bar hides and only this product's reviews are shown.
            reviewTabView.setVisibility(View.GONE);

            showReviewTab(TwoTabPosition.FirstTab);
        }

        // The two review lists are built only for the side that has reviews.
        if (hasReview) {
            updateThisProdRating();
        }

        if (hasRelatedReview) {
            setupRelatedReviewList();
        }
    }

    private void updateSpMessage() {
        // Shows the special messages in a web view on API level 21 and above, and as HTML text in
        // a text view below it. The section heading is then shown only when one of the two views
        // is visible.
        if (spMessageTextView == null || spMessageWebView == null ||
                spMessageSectionText == null) {
            return;
        }
        ArrayList<String> spMessageList = productDetail.getSpMessageIncPathList();
        if (spMessageList != null && spMessageList.size() > 0) {

            if (Build.VERSION.SDK_INT >= 21) {
                spMessageTextView.setVisibility(View.GONE);

                List<String> hrefSpMessageList = new ArrayList<>();
                for (String spMessage : spMessageList) {
                    spMessage = HtmlUtils.toIncludeHtml(spMessage);
                    if (!TextUtils.isEmpty(spMessage)) {
                        hrefSpMessageList.add(spMessage);
                    }
                }
                // Non-empty converted messages are joined with a divider rule, wrapped with the
                // host server, and loaded as one page.
                String spMessage = joinHtmlSections(hrefSpMessageList, "\r\n<hr class=\"shopapp-divider\">\r\n");
                spMessage = HtmlUtils.wrapHtml(getHostServer(), spMessage);
                loadHtmlContent(spMessage);
            } else {
                spMessageWebView.setVisibility(View.GONE);
                // Older devices join the raw messages with CRLF, skipping the separator while the
                // text so far is empty.
                String spMessage = spMessageList.get(0);
                for (int i = 1; i < spMessageList.size(); i++) {
                    if (!TextUtils.isEmpty(spMessage)) {
                        spMessage += "\r\n" + spMessageList.get(i);
                    } else {
                        spMessage = spMessageList.get(i);
                    }
                }
                ViewUtils.setHtmlText(spMessageTextView, spMessage);
            }
        } else {
            spMessageTextView.setVisibility(View.GONE);
            spMessageWebView.setVisibility(View.GONE);
        }

        // On the web view path, loadHtmlContent has just hidden the web view, so the heading stays
        // hidden here. onPageFinished shows both once the page has content.
        if (spMessageWebView.getVisibility() == View.VISIBLE ||
                spMessageTextView.getVisibility() == View.VISIBLE) {
            spMessageSectionText.setVisibility(View.VISIBLE);
        } else {
            spMessageSectionText.setVisibility(View.GONE);
        }

    }

    /**
     * join HTML sections with a separator.
     */
    private String joinHtmlSections(List<String> list, String separator) {
        // Skips empty items and puts the separator only between kept items. For example, ["a", "",
        // "b"] with "|" gives "a|b", and an all-empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator).append(item);
            } else {
                builder.append(item);
            }
        }
        String result = builder.toString();
        AppLog.debug(TAG, result);
        return result;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(21)
    private void loadHtmlContent(final String content) {
        // Hidden until the page finishes, so an empty page never leaves a blank section on screen.
        spMessageWebView.setVisibility(View.GONE);
        spMessageSectionText.setVisibility(View.GONE);

        spMessageWebView.setWebViewClient(new WebViewClient() {
            // Lets one link through at a time. After a link opens, navigation stays blocked for
            // 700 milliseconds, so rapid taps do not open several screens.
            private boolean canNavigate = true;

            private synchronized boolean openUrl(String url) {
                if (canNavigate) {
                    canNavigate = false;
                    // open external URL
                    Intent intent = new Intent(ProductDetailActivity.this,
                            M01WebViewActivity.class);
                    intent.putExtra("EX_URL", url);
                    startActivity(intent);
                    AppLog.trace(TAG, "go to " + url);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> resetNavigation(), 700);
                }
                // Returns true for every URL, so the web view never navigates itself; links open
                // only in the separate web view screen.
                return true;
            }

            private void resetNavigation() {
                this.canNavigate = true;
            }

            private void updateVisibility() {
                if (spMessageWebView == null || spMessageSectionText == null) {
                    return;
                }
                // A content height above 0 shows the view and heading; a height of 0 hides both.
                if (spMessageWebView.getContentHeight() > 0) {
                    spMessageWebView.setVisibility(View.VISIBLE);
                    spMessageSectionText.setVisibility(View.VISIBLE);
                } else {
                    spMessageWebView.setVisibility(View.GONE);
                    spMessageSectionText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The check waits 300 milliseconds after the page finishes, since the content
                // height can still be 0 at that moment.
                spMessageWebView.postDelayed(() -> updateVisibility(), 300);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openUrl(url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openUrl(request.getUrl().toString());
            }

        });
        // Long presses are consumed and their haptic feedback is turned off, so no text selection
        // or context menu appears.
        spMessageWebView.setOnLongClickListener(view -> true);
        spMessageWebView.setLongClickable(false);
        spMessageWebView.setHapticFeedbackEnabled(false);
        WebSettings webSettings = spMessageWebView.getSettings();
        // JavaScript and DOM storage are enabled for the message HTML; the app cache applies only
        // on older versions.
        webSettings.setJavaScriptEnabled(true);
        setAppCacheSettings(webSettings);
        webSettings.setDomStorageEnabled(true);

        // The HTML is encoded with the platform default charset and loaded as base64. Base64
        // avoids the escaping that plain loadData needs for characters such as # and %.
        String encodedHtml = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
        spMessageWebView.loadData(encodedHtml, null, "base64");
    }

    private void updateThisProdRating() {

        boolean showMoreButton = false;

        String reviewCount = String.valueOf(productReview.getProdTotalReviewCounts());
        View view =
                findViewById(
                        R.id.c02_other_this_prod_all_review_button);
        if (productReview.getReviewList().size() < productReview
                .getProdTotalReviewCounts()) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
            showMoreButton = true;
        } else {
            view.setVisibility(View.GONE);
        }
        {
            ListView reviewListView =
                    findViewById(
                            R.id.c02_other_this_prod_review_list);
            reviewListView.setAdapter(
                    new ReviewListAdapter(this, productReview
                            .getReviewList(), showMoreButton));
        }

        TextView thisProdRatingTotal =
                findViewById(
                        R.id.c02_other_this_prod_rating_total);
        RatingBar thisProdRatingBar =
                findViewById(
                        R.id.c02_other_this_prod_ratingbar);
        View thisProdReviewRatingTitle =
                findViewById(
                        R.id.c02_other_this_prod_rating_title);
        TextView thisProdReviewRatingInfo =
                findViewById(
                        R.id.c02_other_this_prod_rating_info);

        // At least 3 reviews show the average rating bar and total. Fewer reviews show only an
        // info text with the count.
        if (productReview.getProdTotalReviewCounts() >= 3) {
            thisProdRatingTotal.setText(
                    getString(R.string.c02_other_total_rating,
                            reviewCount));
            thisProdRatingBar
                    .setRating(productReview.getProdRatingAverage());
            thisProdRatingBar.setVisibility(View.VISIBLE);
            thisProdRatingTotal.setVisibility(View.VISIBLE);
            thisProdReviewRatingTitle.setVisibility(View.VISIBLE);
            thisProdReviewRatingInfo.setVisibility(View.GONE);
        } else {
            thisProdRatingBar.setVisibility(View.GONE);
            thisProdRatingTotal.setVisibility(View.GONE);
            thisProdReviewRatingTitle.setVisibility(View.GONE);
            thisProdReviewRatingInfo.setText(
                    getString(R.string.c02_other_rating_info,
                            reviewCount));
            thisProdReviewRatingInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * レビュータブの選択が変化する場合
     */
    @Override
    public void onReviewTabChanged(
            TwoTabPosition currentPosition) {
        showReviewTabContent(currentPosition);
    }

    private void showReviewTabContent(TwoTabPosition currentPosition) {
        // The first tab shows this product's reviews and hides related reviews; any other position
        // does the reverse.
        if (currentPosition == TwoTabPosition.FirstTab) {
            findViewById(
                    R.id.c02_other_this_prod_review_content)
                    .setVisibility(View.VISIBLE);
            findViewById(
                    R.id.c02_other_related_prod_review_content)
                    .setVisibility(View.GONE);
        } else {
            findViewById(
                    R.id.c02_other_this_prod_review_content)
                    .setVisibility(View.GONE);
            findViewById(
                    R.id.c02_other_related_prod_review_content)
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param currentPosition 現在選択したタブに応じてレビューリスト画面に遷移させる
     */
    @Override
    public void openReviewForTab(TwoTabPosition currentPosition) {
        // Tab taps in the review area open the review list at that tab, tracked as
        // Proddetail_Review; the more buttons track Proddetail_Review2.
        openProductReview(currentPosition);
        AnalyticsTracker.trackAction("Proddetail_Review");
    }

    private void openProductReview(TwoTabPosition startPositon) {
        Intent nextIntent =
                new Intent(this, ProductReviewActivity.class);
        // The tab position and product number go to the review screen; the product number may be
        // null.
        nextIntent.putExtra("EX_PROD_REVIEW_TAB_POSITION", startPositon);
        nextIntent.putExtra("EX_PROD_NO", prodNo);
        startActivity(nextIntent);
    }

    /**
     * Launch product detail page from a recommended/related link.
     */
    private void openProductDetail(String prodNo, boolean isRecommend) {
        // Without a product number the detail screen opens with no extras. The recommendation flag
        // "1" is added only together with a number.
        Intent intent = new Intent(getApplicationContext(),
                C02ProductDetailActivity.class);
        if (!TextUtils.isEmpty(prodNo)) {
            intent.putExtra("EX_PROD_NO", prodNo);
            if (isRecommend) {
                intent.putExtra("EX_RECOMMEND_FLAG", "1");
            }
        }
        startActivity(intent);
    }

    private void showDeliveryIntervalDialog() {
        // Lists the product's delivery intervals with a Please choose entry first. Without
        // intervals no dialog opens.
        if (productDetail == null || productDetail.getDeriveryIntervalList() == null ||
                productDetail.getDeriveryIntervalList().size() == 0) {
            // 何もしない
            return;
        }


        ArrayList<DeliveryInterval> intervalTimes =
                productDetail.getDeriveryIntervalList();

        // The array holds one more slot than the interval list. For example, 2 intervals give 3
        // entries, with Please choose at index 0.
        String[] intervalTimeArray = new String[intervalTimes != null ? intervalTimes.size() + 1 : 1];
        intervalTimeArray[0] = getString(R.string.Please_Choose);
        if (intervalTimes != null) {
            for (int i = 0; i < intervalTimes.size(); i++) {
                intervalTimeArray[i + 1] = intervalTimes.get(i).getDeriveryIntervalName();
            }
        }

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        // Cancelling the dialog clears the flag, so rotation is no longer held in portrait.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                intervalDialogShown = false;
            }
        });
        // タイトルの設定
        builder.setTitle(
                getString(R.string.c02_interval_label));
        // 単一選択肢表示
        builder.setSingleChoiceItems(intervalTimeArray,
                selectedIntervalIndex + 1,
                new DialogInterface.OnClickListener() {

                    // Selection changes are not acted on here; the positive button reads the
                    // checked item from the list view.
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // 何もしない

                    }
                });
        // 閉じるボタン
        builder.setNegativeButton(R.string.BUTTON_CANCEL,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        intervalDialogShown = false;
                    }
                });
        // 選択確定ボタン
        builder.setPositiveButton(R.string.BUTTON_DECISION,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Reads the checked row and subtracts 1 to get the interval index. For
                        // example, row 2 gives index 1; row 0 gives -1, and part C then gets a
                        // placeholder interval named Please choose.
                        intervalDialogShown = false;
                        if (intervalTimes != null &&
                                intervalTimes
                                        .size() >
                                        selectedIntervalIndex &&
                                partC != null) {
                            // ListViewを取得
                            ListView lv = ((AlertDialog) dialog).getListView();
                            int checked = lv.getCheckedItemPosition();
                            selectedIntervalIndex =
                                    checked - 1;

                            DeliveryInterval selectedInterval = null;
                            if (selectedIntervalIndex < 0) {
                                selectedInterval = new DeliveryInterval();
                                selectedInterval.setDeriveryIntervalName(
                                        getString(
                                                R.string.Please_Choose));
                            } else {
                                selectedInterval = intervalTimes
                                        .get(selectedIntervalIndex);
                            }
                            partC
                                    .setDeliveryInterval(selectedInterval);
                        }
                    }
                });
        // Set before the dialog shows, so applyAutoRotation holds portrait while it is open.
        intervalDialogShown = true;
        // 画面表示
        builder.show();
    }

    /**
     * Required by an implemented interface; this screen takes no action.
     */
    @Override
    public void onGlobalLayout() {
    }

    /**
     * Required by an implemented interface; nothing happens here.
     */
    @Override
    public void onReactNativeEvent() {
    }

    /**
     * Required by an implemented interface; this event is ignored.
     */
    @Override
    public void onCustomEvent() {

    }
}
