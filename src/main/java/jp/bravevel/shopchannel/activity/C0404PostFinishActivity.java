/*
 * Shows a follow-up screen that fetches recommended products for the product number passed in the
 * intent, fills a banner from a remote JSON request and renders a link text with two clickable
 * bold ranges. onCreate sets the layout and starts both requests. refreshTitleBar looks up the
 * views and attaches the listeners. onClick sends taps either to the My Account screen (review
 * list or purchase history) or to a recommended product's detail screen. onDestroyCleanup releases
 * the recommendation view and drops the held data.
 */
package jp.bravevel.shopchannel.activity;

import app.common.AnalyticsEvents;
import app.common.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.Callback;
import app.listeners.ReviewBannerCallback;
import app.listeners.WebViewLinkClickListener;
import app.network.ApiRequestTask;
import app.text.span.TouchLinkMovementMethod;

import okhttp3.OkHttpClient;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import handlers.ResultHandler;

import java.util.ArrayList;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.models.json.review.ReviewRegisterCompleteBannerJson;
import jp.bravevel.shopchannel.params.RecommendProdParams;
import jp.bravevel.shopchannel.views.RecommendView;

import search.PagedLoader;

import api.ShopApiRequest;

import util.AppUtils;

public class C0404PostFinishActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    public TextView linkTextView;
    public RecommendView recommendView;
    public ImageView bannerImage;
 

    public TextView transitToReviewListText;
    public TextView transitToPurchaseHistoryText;

    public RecommendProd recommendProd;
    public String prodNo;
    public ArrayList recommendList = null;

    public boolean writeNewReview = false;
    
    /**
     * Non-null from construction, so it exists before any banner response arrives.
     */
    public ReviewRegisterCompleteBannerJson bannerJson = new ReviewRegisterCompleteBannerJson();
    
    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

	@Override
	public final void onDestroyCleanup() {
		// recommendView is only looked up in refreshTitleBar, so it can still be null here, and
		// release is then skipped.
		if (recommendView != null) recommendView.release();
        recommendList = null;
        recommendProd = null;
	}
	 
	@Override
	public final void sendPageTracking() {
	}

    @Override
	public final void refreshTitleBar() {
		super.refreshTitleBar();
		trackTitleBar(1, getString(R.string.C0404_screen_title));
		
        // Views are looked up here rather than in onCreate; the two transit TextViews are used
        // without null checks, so the layout must contain them.
        linkTextView = (TextView) findViewById(R.id.c0404_tv_prod_link);
        bannerImage = (ImageView) findViewById(R.id.imageViewReviewRegisterCompleteBanner);
        transitToReviewListText = (TextView) findViewById(R.id.c0404_tv_transit2ReviewList);
        transitToPurchaseHistoryText = (TextView) findViewById(R.id.c0404_tv_transit2PurchaseHistory);
        recommendView = (RecommendView) findViewById(R.id.c0404_ll_recommend_view);

        transitToReviewListText.setOnClickListener(this);
        transitToPurchaseHistoryText.setOnClickListener(this);
        if (recommendView != null) recommendView.setOnClickListener(this);

        // Make parts of the link text clickable and bold
        String cp0191 = getString(R.string.C0404_link_text);
        // fromHtml treats a raw newline as plain whitespace, so line breaks in the resource are
        // turned into <br> tags before parsing.
        String cpp3191 = cp0191.replace("\n", "<br>");
        Spanned cp3191 = AppUtils.fromHtml(cpp3191);
        SpannableString ss = new SpannableString(cp3191);
        getApplicationContext();
		WebViewLinkClickListener wplc1 = new WebViewLinkClickListener(this, 0);
        getApplicationContext();
        WebViewLinkClickListener wplc2 = new WebViewLinkClickListener(this, 1);
       
        // Offsets 11–15 and 18–24 are end-exclusive character positions in the parsed text, not in
        // the raw resource. Editing the string means moving these numbers and the two bold spans
        // below together. The first range gets the listener built with 0 and the second the one
        // built with 1.
        ss.setSpan(wplc1, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(wplc2, 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        //設置字體格式
        ss.setSpan(new StyleSpan(Typeface.BOLD), 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       
        linkTextView.setText(ss);
        linkTextView.setMovementMethod(new TouchLinkMovementMethod());
    }

    /**
     * This method handles clicks on the transit links and recommended items
     */

    @Override
    public void onClick(View view) {

        if (view == null) return;
        int viewId = view.getId();

        // The two transit texts and the recommended item frames share this listener; any other id
        // is ignored.
        if (viewId == R.id.c0404_tv_transit2ReviewList){
            openMyAccount(false);
        } else if (viewId == R.id.c0404_tv_transit2PurchaseHistory){
            openMyAccount(true);
        } else if (viewId == R.id.related_item_fl_main) {
            onRecommendItemClick(view);
        }
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c0404_post_finish_activity);

        // A missing product number leaves prodNo null, and it is still passed on to the
        // recommendation request below.
        writeNewReview = getIntent().getBooleanExtra("EX_IS_WRITE_NEW_REVIEW",false);
        prodNo = getIntent().getStringExtra("EX_PROD_NO");

        cartEnabled = true;
        hideLoadingIndicator();
        // The recommendation request is built from the single product number, and its response
        // goes to a ResultHandler bound to this activity.
        RecommendProdParams params = new RecommendProdParams(2);
        params.setProdNoList(prodNo);

        AppUtils.execute(new ApiRequestTask(getApplicationContext(), new ShopApiRequest(getApplicationContext(), params), new ResultHandler(this, 8)), new RecommendProdParams[0]);
        
        // Back presses go to this Callback while the activity is at least started, instead of
        // straight to the default handling.
        getOnBackPressedDispatcher().addCallback(this, new Callback(this,3));
        OkHttpClient defaultOptions = ImageLoader.client;
        com.bumptech.glide.d_2.q(this, ReviewRegisterCompleteBannerJson.TYPE, "https://www.retailer.example/sn/review/review_regist_complete_banner.json", null, this, new ReviewBannerCallback(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(R.string.C0404_view_name), getString(R.string.C0404_title));
    }
    
    /**
     * This method opens My Account screen
     */
    public final void openMyAccount(boolean isTransitToPurchaseHistory) {

        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing My Account instance and removes the
        // activities above it. The extra selects purchase history (true) or the review list
        // (false), matching the two transit links.
        Intent intent = new Intent(getApplicationContext(), F01MyAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EX_IS_TRANSIT_TO_PURCHASE_HISTORY", isTransitToPurchaseHistory);
        // finish is called before startActivity, so this screen does not stay on the back stack
        // behind My Account.
        finish();
        startActivity(intent);

    }


    public void onRecommendItemClick(View v) {
        if (v == null) return;

        // Ignore clicks that come too fast in a row
        synchronized (v) {
        	// When throttleClick returns false, the method ends with no navigation and no click
        	// report.
        	if ( !MyApplication.throttleClick(v)) {
                return;
            }

            String prodNo = "";
            String shbsCd = "";
            String spec = "";
            String rqid = "";

            // Each recommended item view carries a RecommendTag; a view with another tag or none
            // leaves all four strings empty, and the click then does nothing.
            if (v.getTag() instanceof RecommendTag) {
                RecommendTag tag = (RecommendTag) v.getTag();
                if (tag != null) {
                    prodNo = tag.getProductNo();
                    shbsCd = tag.getShbsCd();
                    spec = tag.getSpec();
                    rqid = tag.getRqid();
                }
            }

            if (!TextUtils.isEmpty(prodNo)) {
                Intent intent = new Intent(this, C02ProductDetailActivity.class);
                intent.putExtra("EX_PROD_NO", prodNo);
                intent.putExtra("displayMode", 10);
                intent.putExtra("recommendFlag", "1");
                startActivity(intent);
                // The click is reported only after the detail screen has been launched, so taps
                // without a product number are never reported.
                PagedLoader.sendRecommendClick(this, shbsCd, spec, rqid);
            }
        }
    }
}
