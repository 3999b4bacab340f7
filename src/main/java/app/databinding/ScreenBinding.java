/*
 * Binds either of two layouts through one class: each constructor takes that layout's views and
 * fixes variant to 0 or 1, and the fields are typed as common supertypes so both sets fit. Several
 * fields therefore hold different widget classes depending on variant, and a caller that casts one
 * must check variant first. getRoot returns the shared root field for both.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScreenBinding implements ViewBinding {
  // Tells which of the two layouts this binding was built for
  public final int variant;

  public final Button button;

  public final TextView labelA;

  public final TextView labelB;

  public final TextView labelC;

  public final TextView labelD;

  public final TextView labelE;

  public final LinearLayout rowA;

  public final LinearLayout rowB;

  public final LinearLayout rowC;

  /**
   * Typed FrameLayout because variant 0 passes a ScrollView, which is a FrameLayout subclass, and
   * variant 1 passes a FrameLayout.
   */
  public final FrameLayout root;

  /**
   * Same reasoning as root: a ScrollView in variant 0, a FrameLayout in variant 1.
   */
  public final FrameLayout frameB;

  public final ImageView imageA;

  /**
   * In variant 0, dividerG to dividerK are Buttons and dividerL an EditText; in variant 1,
   * dividerG is a NestedScrollView and dividerH to dividerL are RecyclerViews.
   */
  public final View dividerG;

  public final View dividerH;

  public final View dividerI;

  public final View dividerJ;

  public final View dividerK;

  public final View dividerL;

  public final LinearLayout rowD;

  /**
   * dividerA to dividerF hold TextViews in variant 0; in variant 1 dividerA to dividerD hold
   * ImageViews and dividerE, dividerF LinearLayouts.
   */
  public final View dividerA;

  public final View dividerB;

  public final View dividerC;

  public final View dividerD;

  public final View dividerE;

  public final View dividerF;

  public final TextView labelF;

  public final TextView labelG;

  public final TextView labelH;

  public final TextView labelI;

  /**
   * Variant 0 constructor; the argument types at the call site choose between the two overloads.
   */
  public ScreenBinding(ScrollView root, TextView labelA, TextView labelB,
      Button button, Button dividerG, Button dividerH,
      Button dividerI, Button dividerJ, Button dividerK,
      EditText dividerL, TextView labelC, TextView labelD,
      ImageView imageA, TextView labelE, TextView labelF,
      LinearLayout rowA, TextView labelG, TextView labelH,
      LinearLayout rowB, LinearLayout rowC, TextView labelI,
      ScrollView frameB, TextView dividerA, TextView dividerB,
      TextView dividerC, TextView dividerD, TextView dividerE,
      LinearLayout rowD, TextView dividerF) {
    variant = 0;
    this.root = root;
    this.labelA = labelA;
    this.labelB = labelB;
    this.button = button;
    this.dividerG = dividerG;
    this.dividerH = dividerH;
    this.dividerI = dividerI;
    this.dividerJ = dividerJ;
    this.dividerK = dividerK;
    this.dividerL = dividerL;
    this.labelC = labelC;
    this.labelD = labelD;
    this.imageA = imageA;
    this.labelE = labelE;
    this.labelF = labelF;
    this.rowA = rowA;
    this.labelG = labelG;
    this.labelH = labelH;
    this.rowB = rowB;
    this.rowC = rowC;
    this.labelI = labelI;
    this.frameB = frameB;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.dividerC = dividerC;
    this.dividerD = dividerD;
    this.dividerE = dividerE;
    this.rowD = rowD;
    this.dividerF = dividerF;
  }

  /**
   * Variant 1 constructor: a FrameLayout root and the second layout's widget set, stored without
   * null checks.
   */
  public ScreenBinding(FrameLayout root, Button button,
      FrameLayout frameB, ImageView imageA, ImageView dividerA,
      ImageView dividerB, ImageView dividerC, ImageView dividerD,
      LinearLayout rowA, LinearLayout rowB, LinearLayout rowC,
      LinearLayout rowD, LinearLayout dividerE, LinearLayout dividerF,
      NestedScrollView dividerG, RecyclerView dividerH, RecyclerView dividerI,
      RecyclerView dividerJ, RecyclerView dividerK, RecyclerView dividerL,
      TextView labelA, TextView labelB, TextView labelC,
      TextView labelD, TextView labelE, TextView labelF,
      TextView labelG, TextView labelH, TextView labelI) {
    variant = 1;
    this.root = root;
    this.button = button;
    this.frameB = frameB;
    this.imageA = imageA;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.dividerC = dividerC;
    this.dividerD = dividerD;
    this.rowA = rowA;
    this.rowB = rowB;
    this.rowC = rowC;
    this.rowD = rowD;
    this.dividerE = dividerE;
    this.dividerF = dividerF;
    this.dividerG = dividerG;
    this.dividerH = dividerH;
    this.dividerI = dividerI;
    this.dividerJ = dividerJ;
    this.dividerK = dividerK;
    this.dividerL = dividerL;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.labelF = labelF;
    this.labelG = labelG;
    this.labelH = labelH;
    this.labelI = labelI;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0: 
      // The cast cannot fail, since only the variant 0 constructor sets variant to 0 and it stores
      // a ScrollView in root; it returns the same object as the default branch.
      return (ScrollView) root;
      case 1: 
      default: 
      return root;
    }
  }
}
