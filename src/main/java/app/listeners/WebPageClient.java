package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import util.AppUtils;

/**
 * The web view screen's page client: a loaded page ends the progress (pageStatus 3) and updates
 * back, forward and reload; links marked extBrowser=1 and links that are no web pages (tel:,
 * mailto:, market:) open outside the app.
 */
public final class WebPageClient extends WebViewClient {
    public final M01WebViewActivity activity;

    public WebPageClient(M01WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (String.valueOf(uri.getScheme()).startsWith("http") && !"1".equals(uri.getQueryParameter("extBrowser"))) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no installed app handles this link type
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.pageStatus = 3;
        activity.hasNavigationHistory = true;
        activity.updateNavigationButtons();
        ((ImageView) activity.webViewBinding.view3).setEnabled(AppUtils.isValidUrl(url));
        activity.clearDisplayState();
    }
}
