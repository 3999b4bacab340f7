/*
 * Hosts a web page in a WebView with back, forward and reload buttons. onCreate binds the layout
 * by hand and reads the target URL and title from the EX_URL and EX_TITLE_BAR extras. It also logs
 * list-view events for two sale and outlet list URLs, attaches WebNavigationClickListener to the
 * three buttons, and starts an ad id lookup through the Adjust SDK. In this class the binding's
 * view1 to view4 serve as back, forward, reload and the WebView. hasNavigationHistory decides
 * whether the arrows can be enabled, and pageStatus decides whether clearDisplayState acts.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.ResultListener;
import app.listeners.WebNavigationClickListener;
import app.listeners.AdIdReadListener;
import app.listeners.WindowInsetsListener;
import app.listeners.BaseActivity;

import app.shared.ProfileFollowBinding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.contract.ActivityResultContracts;

import com.adjust.sdk.Adjust;

import androidx.activity.result.ActivityResultLauncher;

import app.text.span.ViewFinder;

import app.ui3.EventTracker;

import java.util.Collections;
import java.util.Map;

import app.common.AnalyticsEvents;

import util.AppUtils;

import jp.bravevel.shopchannel.R;

/**
 * Webビューアクティビティです
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class M01WebViewActivity extends BaseActivity
{
    // ---------------------------------------------------------------------------------------------------
    // 定数
    // ---------------------------------------------------------------------------------------------------
    public static final int DEFAULT_REQUEST_CODE = 0;

    // ---------------------------------------------------------------------------------------------------
    // メンバ変数
    // ---------------------------------------------------------------------------------------------------
    public boolean hasNavigationHistory;
    /**
     * Taken from EX_URL; it also decides whether the reload button starts enabled.
     */
    public String currentUrl;
    /**
     * Registered at field initialisation because AndroidX requires result launchers to be
     * registered before the activity is started. Results go to ResultListener.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultListener(this, 12));

    /**
     * Starts at 1; clearDisplayState passes through to the base class only when this equals 3.
     */
    public int pageStatus = 1;
    public ProfileFollowBinding webViewBinding;

    // ---------------------------------------------------------------------------------------------------
    // BaseActivityオーバーライド
    // ---------------------------------------------------------------------------------------------------

    @Override
    public final boolean hasTopMenu() {
        return false;
    }

    @Override
    public final boolean shouldShowCart() {
        return false;
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    // ---------------------------------------------------------------------------------------------------
    // Activityオーバーライド
    // ---------------------------------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so the root can become the content view once all required
        // children are confirmed.
        View root = getLayoutInflater().inflate(R.layout.web_view_activity, null, false);
        // 見つからなかった場合に報告するビューのID
        int missingViewId = R.id.imageViewBack;
        // Before each lookup, missingViewId holds the id being checked, so a null result makes the
        // exception below name that view. For example, a missing forward button produces a message
        // ending in the imageViewForward resource name.
        ImageView backButton = (ImageView) ViewFinder.findChildViewById(R.id.imageViewBack, root);
        if (backButton != null) {
            missingViewId = R.id.imageViewForward;
            ImageView forwardButton = (ImageView) ViewFinder.findChildViewById(R.id.imageViewForward, root);
            if (forwardButton != null) {
                missingViewId = R.id.imageViewReload;
                ImageView reloadButton = (ImageView) ViewFinder.findChildViewById(R.id.imageViewReload, root);
                if (reloadButton != null) {
                    missingViewId = R.id.webView;
                    WebView webView = (WebView) ViewFinder.findChildViewById(R.id.webView, root);
                    if (webView != null) {
                        LinearLayout layout = (LinearLayout) root;
                        webViewBinding = new ProfileFollowBinding(layout, backButton, forwardButton, reloadButton, webView, 18);
                        setContentView(layout);

                        ((FrameLayout) binding.root).setOnApplyWindowInsetsListener(new WindowInsetsListener(4));

                        // Only launches opened from a notification run performLogin before the
                        // rest of the setup.
                        if (getIntent().getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
                            performLogin();
                        }

                        defaultPageName = "Webview";
                        currentUrl = getIntent().getStringExtra("EX_URL");
                        Map emptyMap = Collections.emptyMap();

                        // Only these two product list URLs send tracking. Each posts an Adjust
                        // event with an empty parameter map and a view_item_list analytics event
                        // naming the list.
                        if (currentUrl.contains("sp/product/prodlist/condid?webcondId=saleall")) {
                            EventTracker.trackAdjustEvent("rz9bwx", emptyMap);
                            Bundle saleParams = new Bundle();
                            saleParams.putString("item_list_id", "salesall");
                            saleParams.putString("item_list_name", "SALE");
                            AnalyticsEvents.logEvent(saleParams, "view_item_list");
                        } else if (currentUrl.contains("sp/product/prodlist/condid?webcondId=outletall")) {
                            EventTracker.trackAdjustEvent("5i8qtc", emptyMap);
                            Bundle outletParams = new Bundle();
                            outletParams.putString("item_list_id", "outletall");
                            outletParams.putString("item_list_name", "OUTLET");
                            AnalyticsEvents.logEvent(outletParams, "view_item_list");
                        }

                        // The title comes unchanged from EX_TITLE_BAR as the caller set it, for
                        // example the guide link titles from L0201SettingActivity.
                        trackTitleBar(2, getIntent().getStringExtra("EX_TITLE_BAR"));
                        ((ImageView) webViewBinding.view1).setOnClickListener(new WebNavigationClickListener(this, 0));
                        ((ImageView) webViewBinding.view2).setOnClickListener(new WebNavigationClickListener(this, 1));
                        ((ImageView) webViewBinding.view3).setOnClickListener(new WebNavigationClickListener(this, 2));

                        // The reload button starts enabled only for a URL that AppUtils.isValidUrl
                        // accepts.
                        if (!AppUtils.isValidUrl(currentUrl)) {
                            ((ImageView) webViewBinding.view3).setEnabled(false);
                        }
                        hideLoadingIndicator();

                        // The ad id arrives later through AdIdReadListener, not during this call.
                        Adjust.getAdid(new AdIdReadListener(this));
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four required views is missing; the resource name of the
        // first missing one goes into the message.
        String resourceName = root.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onDestroy() {
        // The WebView is destroyed after the base teardown.
        super.onDestroy();
        ((WebView) webViewBinding.view4).destroy();
    }

    // ---------------------------------------------------------------------------------------------------
    // public処理
    // ---------------------------------------------------------------------------------------------------

    /** 戻る/進むボタンの活性非活性をセットします */
    public final void updateNavigationButtons() {
        // Without history, both arrows are disabled. With history, each arrow follows whether the
        // WebView can move in that direction.
        if (hasNavigationHistory) {
            ((ImageView) webViewBinding.view1).setEnabled(((WebView) webViewBinding.view4).canGoBack());
            ((ImageView) webViewBinding.view2).setEnabled(((WebView) webViewBinding.view4).canGoForward());
        } else {
            ((ImageView) webViewBinding.view1).setEnabled(false);
            ((ImageView) webViewBinding.view2).setEnabled(false);
        }
    }

    @Override
    public final void clearDisplayState() {
        // Any other page status leaves the current display state untouched.
        if (this.pageStatus != 3) {
            return;
        }
        super.clearDisplayState();

    }

    /**
     * Overridden with an empty body, so this screen sends nothing through this method.
     */
    @Override
    public final void sendSiteCatalystPageView() {
    }
}
