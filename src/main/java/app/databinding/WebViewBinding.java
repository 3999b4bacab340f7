/*
 * Pairs a FrameLayout root with a WebView, both stored unchanged by the constructor; getRoot
 * returns the FrameLayout, not the WebView.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final WebView webView;

  public WebViewBinding(FrameLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
