package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;

/**
 * The web view client of the product detail's SP message (kind 1). The message and its title row
 * show 300 ms after the page finishes, and only when it has a height; every link opens in
 * M01WebViewActivity, one per 700 ms.
 */
public final class WebContentHolder extends WebViewClient {
    public final ProductDetailBaseActivity activity;
    public final int kind;
    private boolean canNavigate = true;

    public WebContentHolder(ProductDetailBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.postDelayed(() -> {
            int visibility = view.getContentHeight() > 0 ? View.VISIBLE : View.GONE;
            view.setVisibility(visibility);
            if (activity.spMessageTitleLayout != null) activity.spMessageTitleLayout.setVisibility(visibility);
        }, 300);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return openUrl(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openUrl(url);
    }

    private synchronized boolean openUrl(String url) {
        if (canNavigate) {
            canNavigate = false;
            activity.startActivity(new Intent(activity, M01WebViewActivity.class).putExtra("EX_URL", url));
            new Handler(Looper.getMainLooper()).postDelayed(() -> canNavigate = true, 700);
        }
        return true;
    }
}
