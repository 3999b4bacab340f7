package app.text.span;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import app.listeners.ResultListener;

import handlers.ResultHandler;

import jp.bravevel.shopchannel.activity.J0102NoticeInfoDetailActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;

/**
 * Movement method that opens tapped URL links itself instead of using the default link click. On
 * ACTION_UP it finds the URLSpan under the touch. If sHost is set, it takes the hosting activity
 * from it and starts either an external ACTION_VIEW intent or the in-app M01WebViewActivity with
 * the URL as EX_URL. A link tap is consumed even when sHost is null; every other event falls
 * through to LinkMovementMethod.
 */
public final class UrlLinkMovementMethod extends LinkMovementMethod {

    public static UrlLinkMovementMethod sInstance;
    public static ResultListener sHost;

    @Override public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        var action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // Touch point moved into layout coordinates: padding removed, scroll added. There is
            // no check for touches inside the padding.
            var x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            var y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            var layout = widget.getLayout();
            var line = layout.getLineForVertical(y);
            var bufCaret = layout.getOffsetForHorizontal(line, x);

            var spanList = buffer.getSpans(bufCaret, bufCaret, URLSpan.class);
            if (spanList.length != 0) {
                var url = spanList[0].getURL();
                if (sHost != null) {
                    // Requires sHost.owner to be a ResultHandler whose target is a
                    // J0102NoticeInfoDetailActivity; any other type fails this cast.
                    var host = ((J0102NoticeInfoDetailActivity) ((ResultHandler) sHost.owner).target);
                    var uri = Uri.parse(url);
                    // extBrowser=1 opens the link outside the app instead of the in-app web view
                    var extBrowser = "1".equals(uri.getQueryParameter("extBrowser"));
                    Intent intent;
                    // ACTION_VIEW leaves the choice of app to the system.
                    if (extBrowser) intent = new Intent(Intent.ACTION_VIEW, uri);
                    else {
                        intent = new Intent(host.getApplicationContext(), M01WebViewActivity.class);
                        // The whole URL, query included, is passed to the web view activity.
                        intent.putExtra("EX_URL", url);
                    }
                    host.startActivity(intent);
                }
                // Returns true for any link hit, so the default URLSpan click never runs.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
