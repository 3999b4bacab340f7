/*
 * Holds the views of a layout with an app bar, several frames, two rows, a progress bar, two
 * lists, two text views and a ViewPager2 as final fields. Two constructors take the same views and
 * differ only in whether the plain RecyclerView or the TouchControllableRecyclerView comes
 * eleventh. That choice sets variant, but both store into identical fields and getRoot returns
 * rootView either way.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import jp.bravevel.shopchannel.views.common.TouchControllableRecyclerView;

public final class TabbedContentBinding implements ViewBinding {
  // Tells which of the two layouts this binding was built for
  public final int variant;

  public final FrameLayout rootView;

  public final FrameLayout bottomFrame;

  public final AppBarLayout appBar;

  public final LinearLayout buttonRow;

  public final LinearLayout footerRow;

  public final FrameLayout middleFrame;

  public final FrameLayout overlayFrame;

  public final ProgressBar progressBar;

  public final FrameLayout sideFrame;

  public final TextView subtitleText;

  public final TextView titleText;

  public final FrameLayout topFrame;

  /**
   * Filled the same way by both constructors; argument position alone separates them.
   */
  public final TouchControllableRecyclerView touchRecyclerView;

  public final ViewPager2 viewPager;

  public final RecyclerView recyclerView;

  /**
   * Variant 1 overload: recyclerView before touchRecyclerView. The declared types of those two
   * arguments decide which constructor the compiler picks, so swapping them at a call site changes
   * variant without changing any view field.
   */
  public TabbedContentBinding(FrameLayout rootView, AppBarLayout appBar,
      FrameLayout topFrame, FrameLayout middleFrame,
      FrameLayout bottomFrame, FrameLayout sideFrame,
      FrameLayout overlayFrame, LinearLayout buttonRow,
      LinearLayout footerRow, ProgressBar progressBar,
      RecyclerView recyclerView, TouchControllableRecyclerView touchRecyclerView,
      TextView titleText, TextView subtitleText,
      ViewPager2 viewPager) {
    variant = 1;
    this.rootView = rootView;
    this.appBar = appBar;
    this.topFrame = topFrame;
    this.middleFrame = middleFrame;
    this.bottomFrame = bottomFrame;
    this.sideFrame = sideFrame;
    this.overlayFrame = overlayFrame;
    this.buttonRow = buttonRow;
    this.footerRow = footerRow;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.touchRecyclerView = touchRecyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  /**
   * Variant 0 overload, with touchRecyclerView before recyclerView; otherwise identical to the one
   * above.
   */
  public TabbedContentBinding(FrameLayout rootView, AppBarLayout appBar,
      FrameLayout topFrame, FrameLayout middleFrame,
      FrameLayout bottomFrame, FrameLayout sideFrame,
      FrameLayout overlayFrame, LinearLayout buttonRow,
      LinearLayout footerRow, ProgressBar progressBar,
      TouchControllableRecyclerView touchRecyclerView, RecyclerView recyclerView,
      TextView titleText, TextView subtitleText, ViewPager2 viewPager) {
    variant = 0;
    this.rootView = rootView;
    this.appBar = appBar;
    this.topFrame = topFrame;
    this.middleFrame = middleFrame;
    this.bottomFrame = bottomFrame;
    this.sideFrame = sideFrame;
    this.overlayFrame = overlayFrame;
    this.buttonRow = buttonRow;
    this.footerRow = footerRow;
    this.progressBar = progressBar;
    this.touchRecyclerView = touchRecyclerView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    // Both cases and default return rootView, so variant has no effect on the root.
    switch (variant) {
      case 0: 
      return rootView;
      case 1: 
      default: 
      return rootView;
    }
  }
}
