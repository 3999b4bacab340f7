/*
 * Runs the cart screen: it finds the cart list views, builds a recommendation view, sends login
 * and retry callbacks to a CartLoader, and turns the cart items into a checkout URL. The static
 * changeQuantity builds a request from one CartItem and passes it to the activity's CartLoader
 * only when that loader has no request pending, checked under its pendingFlags lock. cartLoader is
 * created in initViews, so that method has to run before changeQuantity or the login callbacks.
 * When the intent carries a product code, a TrackingWebView loads the store cart page for that
 * product with JavaScript enabled. openCartWebPage runs after a non-cancelled login result only
 * while hasPendingWebResult is true.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.CartClickListener;
import app.listeners.ProductListCallback;
import app.listeners.BaseActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.common.AnalyticsEvents;
import util.AppUtils;

import app.core.AppHelpers;

import app.ui.MultiItemAdapter;

import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import app.web.AuthWebViewClient;
import app.web.TrackingWebView;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.CartItem;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.models.json.product.ProductRecommendSetMultipleJson;
import jp.bravevel.shopchannel.params.ChangeQuantityProdInCartParams;
import jp.bravevel.shopchannel.views.RecommendView;

import search.PagedLoader;
import search.CartLoader;
import search.ResultHandler;

import api.BravevelApiRequest;

import app.network.ApiTask;


/**
 * Cart page (E01). 
 */
public class E01CartActivity extends BaseActivity {

    public static final int DEFAULT_MODE;
    
    /**
     * Request product numbers (getReqPrNo values) whose items carry a gift flag: "1" in quantity
     * changes and "01" at checkout; numbers not in the set send "0" or an empty value.
     */
    public final HashSet<String>       giftInstCodes = new HashSet<String>();
    /**
     * Source of the indexed item parameters built by openCartWebPage; when this list is empty,
     * checkout returns without building a URL.
     */
    public final ArrayList<CartItem>   cartItems     = new ArrayList<CartItem>();

    /**
     * Set only when onCreate gets a non-empty product code extra, which is why onDestroy checks it
     * for null.
     */
    public TrackingWebView             cartWebView;
    
    public LinearLayout                recommendContainer;
    public RecommendView               recommendView;
    public View                        dividerRecommend;

    public ListView                    cartListView;
    public TextView                    sumPriceText;
    public TextView                    cancelPriceText;
    public View                        cancelPriceLayout;
    public TextView                    emptyCartText;
    public View                        registerCartLayout;
    public CartLoader                  cartLoader;
    
    public ProductRecommendSetMultipleJson recommendSetJson;
    public MultiItemAdapter            recommendSetHelper;
    public ArrayList                   relatedItems;
    /**
     * Set by loginAndLoadRecommend just before it launches login, so the next onLoginRequired
     * returns early once and clears the flag.
     */
    public boolean                    skipNextRefresh;
    /**
     * Gate for onLoginResult: only while it is true does a login result clear it or lead to
     * checkout; openCartWebPage resets it on entry.
     */
    public boolean                    hasPendingWebResult;
    public AlertDialog                confirmDialog;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Requests a quantity change of one cart item, by one less or one more.
     */
    public static void changeQuantity(E01CartActivity activity, CartItem item, boolean decrease) {
        // A null item returns at once, with no request and no loading indicator.
        if (item == null)
            return;

        ChangeQuantityProdInCartParams params = new ChangeQuantityProdInCartParams();
        // The new quantity is the current one plus or minus one, e.g. 3 with decrease gives 2 and
        // without it gives 4; a quantity of 1 with decrease gives 0.
        params.setQuantity(item.getQuantity() + (decrease ? -1 : 1));
        params.setReqprno(item.getReqPrNo());
        params.setReqPrSNo(item.getReqPrSNo());
        params.setReqPrSSubNo(item.getReqPrSSubNo());
        params.setCmpstnPatternMngSeq(item.getCmpstnPatternMngSeq());
        // The gift flag is "1" when the item's request product number is in giftInstCodes,
        // otherwise "0".
        params.setGiftInstCd(activity.giftInstCodes.contains(item.getReqPrNo()) ? "1" : "0");

        CartLoader loader = activity.cartLoader;
        // The pending check and the set below happen under one lock on the loader's pendingFlags,
        // so two taps cannot both see an idle loader and both send.
        synchronized (loader.pendingFlags) {
            // Only one request at a time
            if (loader.pendingFlags.get() <= 0) {
                BaseActivity owner = loader.activity;
                if (owner != null) {
                    owner.showLoadingIndicator();
                }
                // A requestType and a positive pendingFlags value mark the loader busy; later
                // calls see a value above zero and drop their request until the loader lowers the
                // value again.
                loader.requestType = 4;
                loader.pendingFlags.set(39);
                Context context = loader.context;
                // The request runs on the loader's context, and its result goes to a ResultHandler
                // bound to that loader rather than to this activity.
                AppUtils.execute(new ApiTask(context, new BravevelApiRequest(context, params, 8), new ResultHandler(loader, 2)),
                        new ChangeQuantityProdInCartParams[0]);
            }
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (cartWebView != null) {
            cartWebView.destroy();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.e01_cart_activity);
        
        this.defaultPageName = "CartItemList";   // List of cart items
        this.pageCategory    = getString(R.string.SITE_CATALYST_E01_01);
        
        final Intent intent = getIntent();
        final String productCode = intent.getStringExtra("draneBexCartTagProductCode");
        // The web view is built only for a non-empty product code, and count is fixed at 1; e.g.
        // code P1 gives a URL ending in product_code=P1&count=1.
        if (!TextUtils.isEmpty(productCode)) {
            cartWebView = new TrackingWebView(this, 0);
            final String url = String.format(Locale.US, "https://www.store.example/sn/ss/cart.html?product_code=%s&count=%d", productCode, 1);
            // Cookies for the URL are synced before loadUrl so they are in place when the first
            // request goes out.
            AppUtils.syncCookies(cartWebView.getContext(), url, null, null);
            cartWebView.getSettings().setJavaScriptEnabled(true);
            cartWebView.setWebViewClient(new AuthWebViewClient(0));
            cartWebView.loadUrl(url);            
        }
        
        // A launch from a notification starts login straight away.
        if (intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false))
            performLogin();
    }

    @Override
    public final void initViews() { 
        cartListView = (ListView) this.findViewById(R.id.base_lv_result);
        dividerRecommend = this.findViewById(R.id.viewDividerRecommend);
        emptyCartText = (TextView) this.findViewById(R.id.e01_tv_empty);
        registerCartLayout = findViewById(R.id.e01_fl_register_cart_layout);
        sumPriceText = (TextView) this.findViewById(R.id.e01_tv_sum_price);
         
        cancelPriceText = (TextView) this.findViewById(R.id.e01_tv_cancel_price);
        cancelPriceLayout = this.findViewById(R.id.e01_ll_cancel_price);
        // The cancel-price row starts hidden regardless of cart contents.
        cancelPriceLayout.setVisibility(View.GONE);
        
       // The loader holds both the application context and this activity, and changeQuantity reads
       // both from it.
       cartLoader = new CartLoader(this.getApplicationContext(), this);
      
        super.initViews();
        setupHeader(1, getString(R.string.E01_title));
        
        recommendContainer = new LinearLayout(this);
        recommendView = new RecommendView(getBaseContext());
        
        // The register button and the recommendation view share one listener class, told apart by
        // the second argument, 0 or 1.
        findViewById(R.id.e01_tv_register_cart).setOnClickListener(new CartClickListener(this, 0));
        recommendView.setOnClickListener(new CartClickListener(this, 1));
        
        recommendView.setDividerVisible(true);
        recommendView.setTitle(getString(R.string.E01_RelatedViewSectionText));
        recommendView.styleTitle();
        recommendView.setFooter2Visible(false);
        recommendView.setHorizontalScrollBarEnabled(true);
    }

    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        SiteCatalystInfo info = super.buildSiteCatalystInfo();
        // A null info from the base class is returned unchanged, without the scOpen event.
        if(info != null){
            //イベントにscOpenを付与
            info.setEvents("scOpen");
        }
        return info;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AnalyticsEvents.trackViewTitle(this.getString(R.string.E0101_view_name),
                this.getString(R.string.E0101_title));
    }

    @Override
    public final void ensureLogin() {
        // The login check is skipped while the activity is resuming from a result.
        if (!resumingFromResult) {
            checkAndLogin();
        }
    }

    @Override
    public final boolean shouldShowCart() {
        return false;
    }

    @Override
    public final boolean isCartPage() {
        return true;
    }

    @Override
    public final void onLoginRequired() {
        // Checks run in a fixed order: a pending skip is consumed, an open confirm dialog clears
        // the display state, an open alert is dismissed and the loader resumes, and only otherwise
        // is the cart fully refreshed.
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }
        
        if (confirmDialog != null && confirmDialog.isShowing()) {
            clearDisplayState();
            return;
        }
        
        if (alertDialog != null && alertDialog.isShowing()) {
            dismissDialog();
            cartLoader.resumePending();
            return;
        }

        cartLoader.refresh();
    }

    @Override
    public final void onRetryRequired() {
        // Nothing is retried while login is in progress; with a pending web result the login and
        // load step reruns, otherwise the loader resumes its pending request.
        if (isLoginInProgress())
            return;
        
        if (hasPendingWebResult) {
            loginAndLoadRecommend();
        }
        else {
            cartLoader.resumePending();
        }
    }

    @Override
    public final void onLoginResult(int resultCode, Intent data) { 
        if (!hasPendingWebResult) {
            return;
        }

        // A cancelled login drops the pending checkout; any other result code opens the checkout
        // page.
        if (resultCode == RESULT_CANCELED) {
            hasPendingWebResult = false;
        }
        else {
            openCartWebPage();
        }
    }
    
    @Override
    public final void onDialogCancel() {
        this.dismissDialog();
        // Both the base dialog and the confirm dialog are closed, the latter only if it is
        // showing.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * When the PRE_LOGIN_STATUS preference is true, a loading indicator is shown and API request
     * 19 runs with a ProductListCallback; otherwise login is launched for a result.
     */
    public final void loginAndLoadRecommend() {
        if (AppHelpers.getBooleanPref(this.getApplicationContext(), "PRE_LOGIN_STATUS", false)) {
            showLoadingIndicator();
            cartEnabled = true;
            BravevelApiRequest request = new BravevelApiRequest(getApplicationContext(), 19);
            AppUtils.execute(new ApiTask(this.getApplicationContext(), request, new ProductListCallback(this)), new Void[0]);
        }
        else {
            skipNextRefresh = true;
            launchLoginForResult();
        }
    }
    
    public final void openProductDetail(View v, boolean fromRecommend) {
        if (v  == null)
            return;
        
        // Work runs under a lock on the tapped view, and throttleClick returning false ends the
        // tap without opening anything.
        synchronized (v) {
            if (!MyApplication.throttleClick(v))
                return;
            
            // These empty defaults remain when the tag is not a RecommendTag, so the detail intent
            // then carries no EX_PROD_NO.
            String productCode = "";
            String reqprno = "";
            String spec = "";
            String shbsCd = "";
            
            Object tag = v.getTag();

            if (tag instanceof RecommendTag) {
                RecommendTag pair = (RecommendTag) tag;
                if (pair != null) {
                    productCode = pair.getProductNo();
                    reqprno = pair.getRqid();
                    spec = pair.getSpec();
                    shbsCd = pair.getShbsCd();
                }
            }
           
            // display product's detail
            Intent detailIntent = new Intent(this, C02ProductDetailActivity.class);
            if (!TextUtils.isEmpty(productCode))
                detailIntent.putExtra("EX_PROD_NO", productCode);
            
            // Only recommendation taps set the display mode and recommend flag and report the
            // click through PagedLoader; other taps just log a related-item action.
            if (fromRecommend) {       
                AnalyticsTracker.trackAction("CartItemList_Reco"); 
                detailIntent.putExtra("displayMode", 10);    
                detailIntent.putExtra("recommendFlag", "1");    /* recommend flag */
                PagedLoader.sendRecommendClick(this, shbsCd, spec, reqprno);
            }
            else {
                AnalyticsTracker.trackAction("CartItemList_Rela");
            }

            this.startActivity(detailIntent);  
        }
    }

    public final void openCartWebPage()
    {
        // The flag is cleared before the empty check, so an empty cart still ends the pending
        // checkout.
        hasPendingWebResult = false;
        if (cartItems.isEmpty())
            return;
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("btnnm", getString(R.string.E01_btnnm));
        paramsMap.put("orderDiv", getString(R.string.E01_orderDiv));
        paramsMap.put("cartBackNum", null);
        
        final Context context = getApplicationContext();
        if (context != null) {
            final Configuration config = context.getResources().getConfiguration();
            final int screenSize = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            
            // Large and extra-large screens send devDiv 6; all other sizes, and a null context,
            // send 5.
            if ((screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) || (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE))
                paramsMap.put("devDiv", "6");
            else
                paramsMap.put("devDiv", "5");
        }
        else {
            paramsMap.put("devDiv", "5");
        }
        for (int i = 0; i < cartItems.size(); i++) {
            CartItem cartItem = cartItems.get(i);
            // Each item gets keys under its index, e.g. the second item gives item[1].reqPrNo and
            // item[1].quantity.
            String prefix = "item" + "[" + i + "]" + ".";
            paramsMap.put(prefix + "reqPrNo", cartItem.getReqPrNo());
            paramsMap.put(prefix + "reqPrSNo", cartItem.getReqPrSNo());
            paramsMap.put(prefix + "reqPrSSubNo", cartItem.getReqPrSSubNo());
            paramsMap.put(prefix + "cmpstnPatternMngSeq", cartItem.getCmpstnPatternMngSeq());
            paramsMap.put(prefix + "quantity", "" + cartItem.getQuantity());
            
            String reqprno = cartItem.getReqPrNo();
            String giftApndCD = "";
            
            if (giftInstCodes.contains(reqprno))
                giftApndCD = "01";
            
            paramsMap.put(prefix + "giftInstCd", giftApndCD);
            
            // These keys are still added; String.format later writes each null value as the text
            // null.
            paramsMap.put(prefix + "ordrDtlResultDiv", null);
            paramsMap.put(prefix + "estDeliveryDate", null);
            paramsMap.put(prefix + "estDeliveryDateDiv", null);
        }
        
        // Build.DISPLAY is the device's display build ID string.
        paramsMap.put("buildNo", Build.DISPLAY);
        
        StringBuilder parameters = new StringBuilder();
        int i = 0;
        // HashMap gives no fixed key order, so parameter order in the URL can vary; "&" goes
        // before every pair except the first, e.g. a=1&b=2&c=3.
        for (String key : paramsMap.keySet()) {
            if (i > 0) {
                parameters.append("&");
            }
            parameters.append(String.format("%s=%s", key, paramsMap.get(key)));
            i++;
        }
        String cartOrderUrl = "https://www.store.example/sp/CartItemListNext.do?" + parameters.toString();
        if (!TextUtils.isEmpty(cartOrderUrl)) {
            // The finished URL opens in M01WebViewActivity through the EX_URL extra.
            Intent webIntent = new Intent(this.getApplicationContext(), M01WebViewActivity.class);
            webIntent.putExtra("EX_URL", cartOrderUrl);
            this.startActivity(webIntent);
        }
    }

}
