/*
 * WebView that loads a page-view URL for one content item, and whose mode decides whether touches
 * and clicks count as handled. Views inflated from XML get mode 2.
 */
package app.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;


import strings.StringUtils;

import util.AppUtils;

public final class TrackingWebView extends WebView {

    public final int mode;

    public TrackingWebView(final Context context, final int mode) {
        super(context);
        this.mode = mode;
    }

    public TrackingWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mode = 2;
    }


    public void loadTrackingPage(final String type, final String id) {
        Context context = this.getContext();
        // For example, type brand, id 42 and user u1 give
        // ...pv.html?content_type=brand&content_id=42&user-id=u1; with no user id the last
        // parameter is left off.
        String url = "https://www.retail.example/sn/ss/pv.html?content_type=" + type + "&content_id=" + id;
        String userId = AppUtils.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            url = StringUtils.concat(url, "&user-id=", userId);
        }
        jp.bravevel.shopchannel.utils.AppLog.d(url);
        // Cookies are synced and JavaScript enabled before loadUrl, with an AuthWebViewClient in
        // mode 0 installed for auth challenges.
        AppUtils.syncCookies(context, url, null, null);
        this.getSettings().setJavaScriptEnabled(true);
        this.setWebViewClient(new AuthWebViewClient(0));
        this.loadUrl(url);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (this.mode) {
            case 2:
                // Mode 2 still lets the WebView handle the event but returns false; performClick
                // does the same.
                super.onTouchEvent(event);
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        switch (this.mode) {
            case 2:
                super.performClick();
                return false;
            default:
        }
        return super.performClick();
    }
}
