package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;

/**
 * The web view client of the product detail's HTML parts: kind 1 the activity's SP message, whose
 * view and title row show 300 ms after the page finishes and only when it has a height; kind 2 a
 * C02ProductPartB price message, shown by its caller. Every link opens in M01WebViewActivity, one
 * per 700 ms.
 */
public final class WebContentHolder extends WebViewClient {
    public final Object target;
    public final int kind;
    private boolean canNavigate = true;

    public WebContentHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (kind != 1) return;
        ProductDetailBaseActivity activity = (ProductDetailBaseActivity) target;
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
            Context context = kind == 1 ? (Context) target : ((View) target).getContext();
            context.startActivity(new Intent(context, M01WebViewActivity.class).putExtra("EX_URL", url));
            new Handler(Looper.getMainLooper()).postDelayed(() -> canNavigate = true, 700);
        }
        return true;
    }
}
