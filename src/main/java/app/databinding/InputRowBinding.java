/*
 * Holds a button, six EditText inputs, five labels and an inner LinearLayout as final fields
 * filled once by the constructor, plus a variant number supplied by the caller. getRoot gives back
 * the LinearLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class InputRowBinding implements ViewBinding {
  // Tells which layout this binding was built for
  public final int variant;

  public final LinearLayout rootView;

  public final Button button;

  public final EditText inputA;

  public final EditText inputB;

  public final LinearLayout row;

  public final TextView labelA;

  public final EditText inputC;

  public final EditText inputD;

  public final EditText inputE;

  public final EditText inputF;

  public final TextView labelB;

  public final TextView labelC;

  public final TextView labelD;

  public final TextView labelE;

  /**
   * variant arrives last and is stored without a range check, so any int is accepted.
   */
  public InputRowBinding(LinearLayout rootView, Button button, EditText inputA,
      EditText inputB, EditText inputC, EditText inputD,
      EditText inputE, EditText inputF, LinearLayout row,
      TextView labelA, TextView labelB, TextView labelC,
      TextView labelD, TextView labelE, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.button = button;
    this.inputA = inputA;
    this.inputB = inputB;
    this.inputC = inputC;
    this.inputD = inputD;
    this.inputE = inputE;
    this.inputF = inputF;
    this.row = row;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
  }

  @Override
  public View getRoot() {
    // Every branch returns rootView, so variant does not change the result: 0, 1 and any other
    // value via default all give the same LinearLayout.
    switch (variant) {
      case 0: 
      return rootView;
      case 1: 
      default: 
      return rootView;
    }
  }
}
