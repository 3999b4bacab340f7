/*
 * WebViewClient whose mode, fixed at construction, picks its behaviour per callback. Mode 2
 * swallows page start and finish events without calling the base class, and modes 0 and 1 answer
 * HTTP auth challenges with fixed credentials. All other cases use the default WebViewClient
 * handling.
 */
package app.web;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AuthWebViewClient extends WebViewClient {
    
    public final int mode;

    public AuthWebViewClient(final int mode) {
        this.mode = mode;
    }

    private void ignoreNavigation(final WebView webView, final String url) {
    }

    private void ignoreIcon(final WebView webView, final String url, final Bitmap icon) {
    }


    @Override
    public void onPageFinished(final WebView view, final String url) {
        // Mode 2 skips the base call; every other mode keeps it, and onPageStarted below follows
        // the same rule.
        switch (this.mode) {
            case 2:
                break;
            default:
                super.onPageFinished(view, url);
                break;
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap bitmap) {
        switch (this.mode) {
            case 2:
                break;
            default:
                super.onPageStarted(view, url, bitmap);
                break;
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        switch (this.mode) {
            // The dotted suffix means shop.retail.example matches, but a bare retail.example or a
            // null host does not.
            case 0:
            case 1:
                // The credentials go only to the shop's own hosts; any other host falls through to the default refusal.
                if (host != null && host.endsWith(".retail.example")) {
                    handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
                    return;
                }
            default:
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
}
