/*
 * A product-detail header view that shows a product's images in a paged ViewPager2 with a
 * horizontal thumbnail strip, or a video player in their place. It also shows a promotional banner
 * with a countdown for certain product types, and an advance-reservation notice. A caller must
 * assign handler and then call bindProduct. That call sizes the pager, fills or refreshes both
 * adapters, sets the video source on the first call only, and then rebuilds the banner, countdown
 * and reservation notice. The countdown end time is kept across detach and attach, so the timer
 * can restart with the time still left.
 */
package jp.bravevel.shopchannel.views;

import app.listeners.ProductDetailBaseActivity;
import activity.ProductRecommendCallback;
import app.listeners.MainHandler;

import app.dranebex.ClickDispatcher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.login.sms.ResendTimer;

import app.common.DateUtils;
import app.common.HttpMethod;
import app.common.ImageLoader;

import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.utils.AppLog;

import app.galsaza.PageChangeListener;

import app.ui.ImageStripAdapter;
import app.ui.MultiTypeItemAdapter;

import app.text.span.ViewFinder;

import app.listeners.ParamMap;
import app.ui2.ProductPartAClickListener;
import app.ui2.ColorIndexPredicate;
import app.ui2.DbQueryCallback;

import androidx.core.content.ContextCompat;

import app.core.MultiTypeHolder;

import app.task.TaskRunner;

import util.AppUtils;

import okhttp3.OkHttpClient;

import events.BannerLoadListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.stream.IntStream;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.models.ProdImg;
import jp.bravevel.shopchannel.models.json.product.ProductRecommendSetSkuJson;

public class C02ProductPartA extends LinearLayout {

    /**
     * Passed as the last argument of DbQueryCallback and of ViewFinder.getScreenSize.
     */
    public static final int defaultValue = 0;
    public final View nextButton;
    public final View prevButton;
    public final RecyclerView thumbnailList;
    public final Context context;
    public ImageStripAdapter thumbnailAdapter;
    public MultiTypeItemAdapter imageAdapter;
    public ProductDetailBaseActivity detailActivity;
    public final ViewPager2 imagePager;
    public final View zoomButton;
    public final Media3VideoPlayerView videoPlayerView;
    /**
     * When true, the video player is visible and the image layout is invisible. It is taken from
     * bindProduct's argument only on the first bind.
     */
    public boolean showingPicture;
    public final TextView displayToggle;
    public final ImageView favoriteIcon;
    public final LinearLayout videoFavoriteLayout;
    public final LinearLayout productImageLayout;
    public final View favoriteFrame;
    public String selectedColorCode;
    /**
     * Color codes already sent to the recommend-set request, so each code, including an empty one,
     * is requested at most once per view.
     */
    public final ArrayList loadedColorCodes = new ArrayList();
    /**
     * Guards the one-time setup in bindProduct: display mode, live flag and video URL.
     */
    public boolean firstBind = true;
    public final TextView freeWordView;
    public ProdDetailInfo prodDetailInfo;
    /**
     * False until requestRecommendSet first runs with images showing. Before that, a key is used
     * only if it matches selectedColorCode.
     */
    public boolean recommendLoaded;
    public boolean lastFlag;
    /**
     * isSsvProdType and hasSpecialIcon read this field, so it must be set before the banner and
     * notice are built. bindProduct sets it in its first-bind block, which runs before them.
     */
    public boolean isLive;
    /**
     * Must be assigned before bindProduct or updateVideoDisplay runs with images showing, because
     * both post a delayed task on it.
     */
    public MainHandler handler;
    /**
     * Set after the delayed task is posted. bindProduct and updateVideoDisplay share this flag, so
     * the task is posted at most once.
     */
    public boolean delayedActionPosted;
    public int currentPosition;
    public boolean positionRestored;

    // ssv バナー
    public final FrameLayout ssvBannerLayout;
    public final LinearLayout ssvBannerBackground;
    public final LinearLayout countDownArea;
    public final TextView countDownPriceEndWord;
    public final TextView countDownHour;
    public final TextView countDownHourUnit;
    public final TextView countDownMinute;
    public final TextView countDownMinuteUnit;
    public final TextView countDownSecond;
    public final TextView countDownSecondUnit;
    /**
     * Records whether the banner was made visible, so a change back to portrait can restore it.
     */
    public boolean ssvBannerShown;
    private ResendTimer countDownTimer;
    /**
     * Value of SystemClock.elapsedRealtime at which the countdown ends, or 0 when there is none.
     * It is kept when the view is detached, so it can be used on reattach.
     */
    private long countDownEndTime;

    public final FrameLayout advanceReservationArea;
    public final TextView advanceReservationText;

    /**
     * Inflates the layout into this view, looks up every child view, makes the thumbnail list
     * horizontal, and attaches the page-change and click listeners. The listener objects receive
     * this view and an index that selects their behaviour.
     */
    public C02ProductPartA(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The layout must be inflated into this before any findViewById call, or every final view
        // field would be null.
        LayoutInflater.from(context).inflate(R.layout.c02_part_a, this);
        this.imagePager = findViewById(R.id.viewPagerProductImage);
        this.prevButton = findViewById(R.id.frameLayoutImagePrev);
        this.nextButton = findViewById(R.id.frameLayoutImageNext);
        this.zoomButton = findViewById(R.id.linearLayoutImageZoomButton);
        // 動画プレイヤー
        this.videoPlayerView = findViewById(R.id.c02PartAVideoPlayerView);
        this.freeWordView = findViewById(R.id.textViewFreeWord);
        this.thumbnailList = findViewById(R.id.recyclerViewProductImageThumbnail);
        // 表示切替ボタン
        this.displayToggle = findViewById(R.id.c02_part_a_tv_display);

        this.favoriteIcon = findViewById(R.id.c02_part_a_iv_favorite);
        this.videoFavoriteLayout = findViewById(R.id.c02_part_a_ll_video_favorite);
        this.productImageLayout = findViewById(R.id.linearLayoutProductImage);
        this.favoriteFrame = findViewById(R.id.c02_part_a_fr_favorite);

        // ssv バナーの設定
        this.ssvBannerLayout = findViewById(R.id.c02_part_a_ssv_ggv_banner);
        this.ssvBannerBackground = findViewById(R.id.c02_part_a_ssv_ggv_banner_background);
        this.countDownArea = findViewById(R.id.c02_part_a_ssv_ggv_banner_count_down_area);
        this.countDownPriceEndWord = findViewById(R.id.c02_part_a_ssv_ggv_banner_count_down_price_end_word);
        this.countDownHour = findViewById(R.id.c02_part_a_ssv_ggv_banner_count_down_hour);
        this.countDownHourUnit = findViewById(R.id.c02_part_a_ssv_ggv_banner_count_down_hour_unit);
        this.countDownMinute = findViewById(R.id.c02_part_a_ssv_ggv_banner_count_down_minute);
        this.countDownMinuteUnit = findViewById(R.id.c02_part_a_ssv_ggv_banner_count_down_minute_unit);
        this.countDownSecond = findViewById(R.id.c02_part_a_ssv_ggv_banner_count_down_second);
        this.countDownSecondUnit = findViewById(R.id.c02_part_a_ssv_ggv_banner_count_down_second_unit);

        // 先行予約表示用
        this.advanceReservationArea = findViewById(R.id.c02_part_a_ssv_advance_reservation_area);
        this.advanceReservationText = findViewById(R.id.c02_part_a_ssv_advance_reservation_text);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.thumbnailList.setLayoutManager(layoutManager);
        // ViewPager2 の ページ変更イベントを取得
        PageChangeListener pageChangeListener = new PageChangeListener(this, 3);
        this.imagePager.registerOnPageChangeCallback(pageChangeListener);

        this.zoomButton.setOnClickListener(new ClickDispatcher(12, this, context));


        // One listener class serves four buttons, told apart by the index 0 to 3.
        this.prevButton.setOnClickListener(new ProductPartAClickListener(this, 0));
        this.nextButton.setOnClickListener(new ProductPartAClickListener(this, 1));
        this.displayToggle.setOnClickListener(new ProductPartAClickListener(this, 2));
        this.favoriteFrame.setOnClickListener(new ProductPartAClickListener(this, 3));
    }

    /**
     * Applies showingPicture to the toggle text and icon and to which of the image layout and the
     * video player is visible. On the video side it creates the player if needed and autoplays
     * only when the active network uses Wi-Fi. On the image side it pauses the player, hides it,
     * and posts the delayed task once.
     */
    public final void updateVideoDisplay() {
        if (this.displayToggle != null) {
            if (this.showingPicture) {
                this.displayToggle.setText(R.string.c02_tv_display_picture);
                this.displayToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_icon_images, 0, 0, 0);

                this.productImageLayout.setVisibility(View.INVISIBLE);
                this.videoPlayerView.setVisibility(View.VISIBLE);

                // The player is created lazily, the first time video is shown.
                if (this.videoPlayerView.player == null) {
                    this.videoPlayerView.initPlayer();
                }

                // Stays false when there is no connectivity service, no active network or no
                // capabilities, so autoplay is skipped in all of those cases.
                boolean inSameId = false;

                ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    Network network = connectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        if (capabilities != null) {
                            inSameId = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        }
                    }
                }

                if (inSameId && (this.videoPlayerView.player != null)) {
                    this.videoPlayerView.player.setPlayWhenReady(true);
                }
            } else {
                // With no movie URL and not live, the toggle is disabled. No code here enables it
                // again.
                if (TextUtils.isEmpty(this.prodDetailInfo.getProdMovieUrl()) && !isLive) {
                    this.displayToggle.setText(R.string.c02_tv_not_have_video);
                    this.displayToggle.setEnabled(false);
                } else {
                    this.displayToggle.setText(R.string.c02_tv_display_video);
                }
                this.displayToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_icon_movie, 0, 0, 0);

                this.productImageLayout.setVisibility(View.VISIBLE);
                if (this.videoPlayerView.player != null) {
                    this.videoPlayerView.player.setPlayWhenReady(false);
                }
                // GONE rather than INVISIBLE, so the paused player takes no space while images
                // show.
                this.videoPlayerView.setVisibility(View.GONE);

                if (!this.delayedActionPosted) {
                    this.handler.postDelayed(new TaskRunner(this, 21), 2000L);
                    this.delayedActionPosted = true;
                }
            }
        }
    }

    /**
     * Shows the banner and picks its background and the text color of the hour, minute and second
     * units by product type. It does nothing when isSsvProdType is false, so bindProduct hides the
     * banner itself in that case.
     */
    private void setupSsvBanner(String prodType) {
        if (isSsvProdType(prodType)) {
            this.ssvBannerLayout.setVisibility(View.VISIBLE);
            this.ssvBannerShown = true;

            if (TextUtils.equals(prodType, "1")) {//SSV
                this.ssvBannerBackground.setBackground(ContextCompat.getDrawable(this.context, R.drawable.img_banner_ssv));
                this.countDownHourUnit.setTextColor(this.context.getColor(R.color.red_621f25));
                this.countDownMinuteUnit.setTextColor(this.context.getColor(R.color.red_621f25));
                this.countDownSecondUnit.setTextColor(this.context.getColor(R.color.red_621f25));
            } else if (TextUtils.equals(prodType, "3")) {//GGV
                this.ssvBannerBackground.setBackground(ContextCompat.getDrawable(this.context, R.drawable.img_banner_ggv));
                this.countDownHourUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownMinuteUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownSecondUnit.setTextColor(this.context.getColor(R.color.white_color));
            } else if (TextUtils.equals(prodType, "7")) {
                this.ssvBannerBackground.setBackground(ContextCompat.getDrawable(this.context, R.drawable.img_banner_netssv));
                this.countDownHourUnit.setTextColor(this.context.getColor(R.color.red_621f25));
                this.countDownMinuteUnit.setTextColor(this.context.getColor(R.color.red_621f25));
                this.countDownSecondUnit.setTextColor(this.context.getColor(R.color.red_621f25));
            } else if (TextUtils.equals(prodType, "8")) {
                this.ssvBannerBackground.setBackground(ContextCompat.getDrawable(this.context, R.drawable.img_banner_netggv));
                this.countDownHourUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownMinuteUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownSecondUnit.setTextColor(this.context.getColor(R.color.white_color));
            } else if (TextUtils.equals(prodType, "0")) {
                this.ssvBannerBackground.setBackground(ContextCompat.getDrawable(this.context, R.drawable.img_banner_weeklypush));
                this.countDownHourUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownMinuteUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownSecondUnit.setTextColor(this.context.getColor(R.color.white_color));
            } else if (TextUtils.equals(prodType, "9")) {//7日間限定商品
                this.ssvBannerBackground.setBackground(ContextCompat.getDrawable(this.context, R.drawable.img_banner_7days));
                this.countDownHourUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownMinuteUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownSecondUnit.setTextColor(this.context.getColor(R.color.white_color));
            } else if (TextUtils.equals(prodType, "50")) {
                this.ssvBannerBackground.setBackground(ContextCompat.getDrawable(this.context, R.drawable.img_banner_hpv));
                this.countDownHourUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownMinuteUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownSecondUnit.setTextColor(this.context.getColor(R.color.white_color));
            } else if (TextUtils.equals(prodType, "51")) {
                this.ssvBannerBackground.setBackground(ContextCompat.getDrawable(this.context, R.drawable.img_banner_monthlypush));
                this.countDownHourUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownMinuteUnit.setTextColor(this.context.getColor(R.color.white_color));
                this.countDownSecondUnit.setTextColor(this.context.getColor(R.color.white_color));
            } else {
                this.ssvBannerLayout.setVisibility(View.GONE);
                this.ssvBannerShown = false;
            }
        }
    }

    /**
     * Cancels any running timer and clears the stored end time before deciding again, so rebinding
     * never leaves two timers running. A timer starts only when the product's effective time is
     * above 0 and no more than 86,400,000 ms, which is 24 hours. For example, 3,600,000 at
     * elapsedRealtime 10,000 gives an end time of 3,610,000.
     */
    private void setupCountDown(String prodType) {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        this.countDownEndTime = 0L;
        if (isSsvProdType(prodType)) {
            ProdDetailInfo prodDetailInfo = this.prodDetailInfo;
            int effectiveTime = prodDetailInfo.getEffectiveTime();
            // Outside this range, the countdown area is hidden. Nothing in this class makes it
            // visible again.
            if (effectiveTime > 0 && effectiveTime <= 86400000) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("Japan"));

                // Uses elapsedRealtime, so changes to the wall clock do not move the end time.
                this.countDownEndTime = SystemClock.elapsedRealtime() + effectiveTime;
                this.countDownTimer = new ResendTimer(this, effectiveTime);
                this.countDownTimer.start();
            } else {
                this.countDownArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only for the eight listed type codes, and only when the view is not live. A null or
     * unlisted type gives false.
     */
    public final boolean isSsvProdType(String prodType) {
        if ((TextUtils.equals(prodType, "1") || TextUtils.equals(prodType, "3") ||
                TextUtils.equals(prodType, "7") || TextUtils.equals(prodType, "8") ||
                TextUtils.equals(prodType, "0") || TextUtils.equals(prodType, "9") ||
                TextUtils.equals(prodType, "50") || TextUtils.equals(prodType, "51")) && !this.isLive) {
            return true;
        }
        return false;
    }

    /**
     * Merges the two icon lines, skipping either one when it is null, and returns true if any icon
     * has reference number "000049". It is always false for a live view or before a product is
     * bound.
     */
    public final boolean hasSpecialIcon() {
        if ((!this.isLive) && (this.prodDetailInfo != null)) {
            ArrayList prodIconArray = new ArrayList();

            // Prod icon list line 1 and 2
            ProdDetailInfo prodDetailInfo = this.prodDetailInfo;
            if (prodDetailInfo.getProdIconListLine1() != null) {
                prodIconArray.addAll(this.prodDetailInfo.getProdIconListLine1());
            }

            if (this.prodDetailInfo.getProdIconListLine2() != null) {
                prodIconArray.addAll(this.prodDetailInfo.getProdIconListLine2());
            }

            Iterator it = prodIconArray.iterator();
            while (it.hasNext()) {
                ProdIcon prodIcon = (ProdIcon) it.next();
                if (TextUtils.equals(prodIcon.getIconRefNo(), "000049")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests the recommend set for the color at the given image position, only while images are
     * shown. On the first call, the key is the position's color code only when it equals
     * selectedColorCode, otherwise empty. On later calls the key is always the position's code.
     * The request is sent only for a key not yet in loadedColorCodes, and the key is recorded
     * right after the call.
     */
    public final void requestRecommendSet(int position) {
        if (!this.showingPicture) {
            String key = "";

            if (!this.recommendLoaded) {
                // Throws if position is outside prodImgList, so callers must pass a valid page
                // index.
                String productItemColorCode = this.prodDetailInfo.prodImgList.get(position).getColorDesignCode();
                if (TextUtils.equals(productItemColorCode, this.selectedColorCode)) {
                    key = this.prodDetailInfo.prodImgList.get(position).getColorDesignCode();
                }
            } else {
                key = this.prodDetailInfo.prodImgList.get(position).getColorDesignCode();
            }

            ArrayList arrayList = this.loadedColorCodes;
            if (!arrayList.contains(key)) {
                HttpMethod type = ProductRecommendSetSkuJson.TYPE;

                AbstractMap map = new ParamMap();
                map.put("displayMode", "2");
                StringBuilder builder = new StringBuilder();
                builder.append(this.prodDetailInfo.reqprno);
                builder.append("-");
                // An empty key is sent as a fixed placeholder. For example, reqprno "123456" with
                // an empty key gives "123456-XXXXX", and with key "A01" gives "123456-A01".
                builder.append(!TextUtils.isEmpty(key) ? key : "XXXXX");
                map.put("prodNoList", builder.toString());

                // The view's lifecycle owner is passed to the request, so the response can be tied
                // to that lifecycle.
                LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(this);

                ProductRecommendCallback productRecommendSetSkuCallback = new ProductRecommendCallback(3);

                OkHttpClient headers = ImageLoader.client;
                d_2.q(this.context, type, "https://api.store.example/product/recommendset/sku", map, lifecycleOwner, productRecommendSetSkuCallback);
                arrayList.add(key);
            }
            // Set even when the key was already loaded, so every later call uses the position's
            // own color code.
            this.recommendLoaded = true;
        }
    }

    /**
     * Catches any exception thrown while drawing children, logs it with its stack trace, and asks
     * for a new layout pass instead of letting the draw fail.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            AppLog.e("C02ProductPartA", "error onDraw part A \n" + Log.getStackTraceString(e));
            requestLayout();
        }
    }

    /**
     * Binds a product to the header. A null product returns at once with no changes. The image
     * pager is sized, the adapters are created or refreshed, the video is set up on the first
     * call, and the banner, countdown and reservation notice are rebuilt on every call.
     */
    public final void bindProduct(
            ProdDetailInfo prodDetailInfo,
            boolean showingPicture,
            boolean isLive,
            String contentId,
            String initialColorCode) {

        int initialIndex = 0;

        if (prodDetailInfo == null) {
            return;
        }

        this.prodDetailInfo = prodDetailInfo;
        this.selectedColorCode = initialColorCode;

        // Uses the argument, not the field, so the delayed task is posted even on a later bind
        // that passes false.
        if (showingPicture == false && !this.delayedActionPosted) {
            this.handler.postDelayed(new TaskRunner(this, 21), 2000L);
            this.delayedActionPosted = true;
        }

        if (!TextUtils.isEmpty(initialColorCode)) {
            // The first image index whose color matches initialColorCode, or 0 when none does. It
            // is used only when the adapters are first created.
            initialIndex = (int) IntStream.range(0, this.prodDetailInfo.getProdImgList().size()).filter(new ColorIndexPredicate(this, initialColorCode)).findFirst().orElse(0);
        }

        int imgSubType = this.prodDetailInfo.getImgSubType();
        // 色・サイズ名を表示する画像があるか
        boolean result = false;

        // Looks for any image that shows a label under it. Type 1 needs a color name, type 2 a
        // size name, type 3 either one, and any other type never counts.
        Iterator it = this.prodDetailInfo.prodImgList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ProdImg prodImg = (ProdImg) it.next();

            if (imgSubType == 1) {
                if (!TextUtils.isEmpty(prodImg.getColorName())) {
                    result = true;
                    break;
                }
            } else if (imgSubType == 2) {
                if (!TextUtils.isEmpty(prodImg.getSizeName())) {
                    result = true;
                    break;
                }
            } else if (imgSubType == 3 && (!TextUtils.isEmpty(prodImg.getColorName()) || !TextUtils.isEmpty(prodImg.getSizeName()))) {
                result = true;
                break;
            }
        }

        ViewGroup.LayoutParams params = this.imagePager.getLayoutParams();
        int screenWidth = AppUtils.getScreenWidth(this.context);
        params.width = screenWidth;

        // The pager is square at screen width, plus the label height when a label exists. For
        // example, width 1080 and a label dimension of 60 give a height of 1140.
        int height = screenWidth;
        if (result) {
            height += this.context.getResources().getDimensionPixelSize(R.dimen.c02_part_a_color_text_under_product_image_height);
        }
        params.height = height;

        this.imagePager.setLayoutParams(params);

        // The free-word view is only ever made visible here, never hidden, so it stays shown after
        // a later product that has no free word.
        Iterator it2 = this.prodDetailInfo.prodImgList.iterator();
        while (true) {
            if (!it2.hasNext()) break;
            ProdImg prodImg2 = (ProdImg) it2.next();
            if (!TextUtils.isEmpty(prodImg2.getFreeWord())) {
                this.freeWordView.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Adapters are created once and then reused. Later binds replace their data and call
        // notifyDataSetChanged, so the click and selection listeners keep the initial index they
        // were given.
        if (this.imageAdapter == null) {
            DbQueryCallback dbQueryCallback = new DbQueryCallback(this, initialIndex, defaultValue);

            MultiTypeItemAdapter adapter = new MultiTypeItemAdapter();
            adapter.setData(prodDetailInfo);
            adapter.setListener(dbQueryCallback);
            this.imageAdapter = adapter;
            this.imagePager.setAdapter(adapter);
        } else {
            this.imageAdapter.setData(prodDetailInfo);
            this.imageAdapter.notifyDataSetChanged();
        }

        if (this.thumbnailAdapter == null) {
            MultiTypeHolder multiTypeHolder = new MultiTypeHolder(this, initialIndex, 2);
            this.thumbnailAdapter = new ImageStripAdapter(prodDetailInfo, multiTypeHolder);
            this.thumbnailList.setAdapter(this.thumbnailAdapter);
        } else {
            this.thumbnailAdapter.items = prodDetailInfo;
            this.thumbnailAdapter.notifyDataSetChanged();
        }

        if (!TextUtils.isEmpty(contentId)) {
            this.videoPlayerView.setProductId(contentId);
        }

        String url;

        // Only on the first bind are the display mode, live flag and video URL taken from the
        // arguments. Later calls ignore showingPicture and isLive for these fields.
        if (this.firstBind) {
            this.showingPicture = showingPicture;
            this.isLive = isLive;

            if (isLive) {
                // Live views use a fixed stream. Other views append the movie path and a suffix to
                // a base host, even when the path is empty.
                url = "http://stream1.store.example/HLS/master.m3u8";
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("https://www.store.example");
                sb.append(prodDetailInfo.getProdMovieUrl());
                sb.append("_sp.m3u8");
                url = sb.toString();
            }

            // Player controls are shown only for live video.
            this.videoPlayerView.setControlsVisible(isLive);
            this.videoPlayerView.setVideoUrl(url);
            this.updateVideoDisplay();

            this.firstBind = false;
        }

        String prodType = this.prodDetailInfo.getSsvProdType();
        AppLog.d("C02ProductPartA", "prodType: " + prodType);

        // Runs after the first-bind block, so isLive is already set when the type is checked.
        this.setupSsvBanner(prodType);
        this.setupCountDown(prodType);

        // Hides a banner left from an earlier bind, because setupSsvBanner leaves the view
        // unchanged for types outside the list.
        if (!this.isSsvProdType(prodType)) {
            this.ssvBannerLayout.setVisibility(View.GONE);
            this.ssvBannerShown = false;
        }

        if (!this.hasSpecialIcon()) {
            this.advanceReservationArea.setVisibility(View.GONE);
        } else {
            String priceValidDateTo = this.prodDetailInfo.getProdPrice().getPriceValidDateTo();
            String dateText = "";

            if (!TextUtils.isEmpty(priceValidDateTo)) {
                try {
                    // setLenient(false) changes the shared DateUtils instance for every user of
                    // it, and makes out-of-range fields fail to parse instead of rolling over.
                    DateFormat dateFormat = DateUtils.dateFormat;
                    dateFormat.setLenient(false);
                    Date date = dateFormat.parse(priceValidDateTo);
                    DateFormat displayFormat = DateUtils.displayDateFormat;
                    dateText = displayFormat.format(date);
                } catch (ParseException e) {
                    // On a parse failure, dateText stays empty and the notice is still shown, with
                    // no date.
                    AppLog.e("DateUtils", Log.getStackTraceString(e));
                }
            }

            String text = this.getResources().getString(R.string.c02_ssv_advance_reservation_date_text, new Object[]{dateText});

            this.advanceReservationText.setText(text);
            this.advanceReservationArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In portrait, restores the image or video visibility from showingPicture, gives the player
     * its fixed height, and shows the favorite row again. The banner comes back only if it was
     * shown before, and the notice only if hasSpecialIcon is still true. In landscape, the images,
     * favorite row, banner and notice are hidden, and the player is made as tall as the screen.
     * The player is told of every change, whatever the orientation.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (this.showingPicture) {
                    this.productImageLayout.setVisibility(View.INVISIBLE);
                    this.videoPlayerView.setVisibility(View.VISIBLE);
                } else {
                    this.productImageLayout.setVisibility(View.VISIBLE);
                    // In portrait, the hidden player is INVISIBLE rather than GONE, unlike in
                    // updateVideoDisplay.
                    this.videoPlayerView.setVisibility(View.INVISIBLE);
                }
                ViewGroup.LayoutParams params = this.videoPlayerView.getLayoutParams();
                params.height = (int) this.getResources().getDimension(R.dimen.c0102_video_player_view_height);
                this.videoPlayerView.setLayoutParams(params);
                this.videoFavoriteLayout.setVisibility(View.VISIBLE);
                if (this.ssvBannerLayout != null && this.ssvBannerShown && !this.isLive) {
                    this.ssvBannerLayout.setVisibility(View.VISIBLE);
                }
                if (this.advanceReservationArea != null && this.hasSpecialIcon()) {
                    this.advanceReservationArea.setVisibility(View.VISIBLE);
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // 8 is View.GONE.
                this.productImageLayout.setVisibility(8);
                ViewGroup.LayoutParams params2 = this.videoPlayerView.getLayoutParams();
                // The height is the y of the point that ViewFinder.getScreenSize returns.
                params2.height = ViewFinder.getScreenSize(this.getContext(), defaultValue).y;
                this.videoPlayerView.setLayoutParams(params2);
                this.videoFavoriteLayout.setVisibility(8);
                if (this.ssvBannerLayout != null && this.ssvBannerShown && !this.isLive) {
                    this.ssvBannerLayout.setVisibility(8);
                }
                if (this.advanceReservationArea != null) {
                    this.advanceReservationArea.setVisibility(View.GONE);
                }
                break;
        }
        this.videoPlayerView.onConfigurationChanged(newConfig);
    }

    /**
     * Restarts the countdown with only the time left. For example, an end time of 3,610,000
     * reattached at elapsedRealtime 2,000,000 restarts it with 1,610,000. Nothing starts when a
     * timer already exists or the end time has passed.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        long remaining = this.countDownEndTime - SystemClock.elapsedRealtime();
        if (this.countDownTimer == null && remaining > 0) {
            // The cast to int holds, because the remaining time is at most the 24-hour limit set
            // in setupCountDown.
            this.countDownTimer = new ResendTimer(this, (int) remaining);
            this.countDownTimer.start();
        }
    }

    /**
     * Stops the timer while detached but keeps countDownEndTime, so onAttachedToWindow can resume
     * the countdown.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Passes the listener straight to the video player.
     */
    public void setVideoPlayerListener(BannerLoadListener listener) {
        this.videoPlayerView.setListener(listener);
    }
}
