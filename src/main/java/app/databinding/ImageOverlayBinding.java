/*
 * Pairs a FrameLayout root with an ImageView, both stored unchanged by the constructor; getRoot
 * returns the FrameLayout, and neither field can change afterward.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageOverlayBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView imageView;

  public ImageOverlayBinding(FrameLayout rootView, ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
