package app.listeners;

import android.webkit.WebView;

import com.adjust.sdk.OnGoogleAdIdReadListener;

import app.network.ApiHost;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import util.AppUtils;

/**
 * Callbacks by kind. 0: the web view screen has both Adjust ids (arg is the adid); the WebView gets
 * the app's cookies with them, its page client, and then the page (through the host setting).
 */
public final class TaskDispatcher implements OnGoogleAdIdReadListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public TaskDispatcher(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onGoogleAdIdRead(String gpsAdid) {
        M01WebViewActivity activity = (M01WebViewActivity) owner;
        String url = ApiHost.url(activity.currentUrl);
        AppUtils.syncCookies(activity, url, (String) arg, gpsAdid);
        WebView webView = (WebView) activity.webViewBinding.view4;
        webView.setWebViewClient(new WebPageClient(activity));
        webView.loadUrl(url);
    }
}
