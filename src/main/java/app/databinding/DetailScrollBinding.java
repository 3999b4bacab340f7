/*
 * Holds final, public references to the views of one screen layout, so callers reach each widget
 * through a field. The caller passes every view to the constructor, which stores each one exactly
 * as given with no checks, and after that the binding never changes. getRoot hands back the
 * FrameLayout held in rootView, which is one of the stored views rather than a container created
 * here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class DetailScrollBinding implements ViewBinding {
  public final Button actionButton;

  public final ProgressBar loadingBar;

  public final View divider;

  public final FrameLayout frameA;

  public final FrameLayout frameB;

  public final ImageView iconImage;

  public final RecyclerView listA;

  public final RecyclerView listB;

  public final RecyclerView listC;

  public final RecyclerView listD;

  public final RecyclerView listE;

  public final RecyclerView listF;

  public final RecyclerView listG;

  public final RecyclerView listH;

  public final LinearLayout rowA;

  public final LinearLayout rowB;

  public final LinearLayout rowC;

  public final LinearLayout rowD;

  public final LinearLayout rowE;

  public final LinearLayout rowF;

  public final LinearLayout rowG;

  public final LinearLayout rowH;

  public final LinearLayout rowI;

  public final LinearLayout rowJ;

  /**
   * Scrolling container held alongside the other views; getRoot returns rootView, not this.
   */
  public final NestedScrollView scrollContent;

  public final TextView textA;

  public final TextView textB;

  public final TextView textC;

  public final TextView textD;

  public final TextView textE;

  public final TextView textF;

  public final TextView textG;

  public final TextView textH;

  public final TextView textI;

  public final FrameLayout rootView;

  public final ViewPager2 viewPager;

  /**
   * After the root, parameters are grouped by widget type in alphabetical type order (Button,
   * FrameLayout, ImageView, LinearLayout, NestedScrollView, ProgressBar, RecyclerView, TextView,
   * View, ViewPager2), which differs from the field order above. Arguments of the same type, such
   * as listA through listH, can be swapped without a compile error, so match them by position.
   */
  public DetailScrollBinding(FrameLayout rootView, Button actionButton,
      FrameLayout frameA, FrameLayout frameB, ImageView iconImage,
      LinearLayout rowA, LinearLayout rowB, LinearLayout rowC,
      LinearLayout rowD, LinearLayout rowE, LinearLayout rowF,
      LinearLayout rowG, LinearLayout rowH, LinearLayout rowI,
      LinearLayout rowJ, NestedScrollView scrollContent,
      ProgressBar loadingBar, RecyclerView listA, RecyclerView listB,
      RecyclerView listC, RecyclerView listD, RecyclerView listE,
      RecyclerView listF, RecyclerView listG, RecyclerView listH,
      TextView textA, TextView textB, TextView textC,
      TextView textD, TextView textE, TextView textF,
      TextView textG, TextView textH, TextView textI,
      View divider, ViewPager2 viewPager) {
    // No null checks: a null argument leaves that final field null for the life of the binding.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameA = frameA;
    this.frameB = frameB;
    this.iconImage = iconImage;
    this.rowA = rowA;
    this.rowB = rowB;
    this.rowC = rowC;
    this.rowD = rowD;
    this.rowE = rowE;
    this.rowF = rowF;
    this.rowG = rowG;
    this.rowH = rowH;
    this.rowI = rowI;
    this.rowJ = rowJ;
    this.scrollContent = scrollContent;
    this.loadingBar = loadingBar;
    this.listA = listA;
    this.listB = listB;
    this.listC = listC;
    this.listD = listD;
    this.listE = listE;
    this.listF = listF;
    this.listG = listG;
    this.listH = listH;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.textE = textE;
    this.textF = textF;
    this.textG = textG;
    this.textH = textH;
    this.textI = textI;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same rootView object on every call.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
