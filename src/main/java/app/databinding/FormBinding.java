/*
 * Bundles the views of one layout as final public fields: check boxes, text inputs, a spinner,
 * buttons, rows and labels. The constructor receives every view already resolved and stores each
 * unchanged, and getRoot exposes the ScrollView root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  public final Button buttonA;

  public final Button buttonB;

  public final ImageButton closeButton;

  public final CheckBox checkA;

  public final CheckBox checkB;

  public final CheckBox checkC;

  public final CheckBox checkD;

  public final CheckBox checkE;

  public final CheckBox checkF;

  public final EditText inputA;

  public final EditText inputB;

  public final EditText inputC;

  public final EditText inputD;

  public final EditText inputE;

  public final EditText inputF;

  public final EditText inputG;

  public final EditText inputH;

  public final EditText inputI;

  public final EditText inputJ;

  public final EditText inputK;

  public final EditText inputL;

  public final LinearLayout rowA;

  public final LinearLayout rowB;

  public final LinearLayout rowC;

  public final LinearLayout rowD;

  /**
   * Outer view of the layout; getRoot returns this field and no other.
   */
  public final ScrollView scrollRoot;

  public final Spinner spinner;

  public final TextView labelA;

  public final TextView labelB;

  public final TextView labelC;

  public final TextView labelD;

  public final TextView labelE;

  /**
   * Parameter order does not follow field order: checkA, inputA to inputC, spinner and closeButton
   * come right after the root, then the rest follow by type (buttons, check boxes, inputs D to L,
   * rows, labels). Twelve EditText and six CheckBox parameters share types, so a misplaced
   * argument still compiles and binds the wrong widget.
   */
  public FormBinding(ScrollView scrollRoot, CheckBox checkA,
      EditText inputA, EditText inputB, EditText inputC,
      Spinner spinner, ImageButton closeButton, Button buttonA,
      Button buttonB, CheckBox checkB, CheckBox checkC,
      CheckBox checkD, CheckBox checkE, CheckBox checkF,
      EditText inputD, EditText inputE, EditText inputF,
      EditText inputG, EditText inputH, EditText inputI,
      EditText inputJ, EditText inputK, EditText inputL,
      LinearLayout rowA, LinearLayout rowB, LinearLayout rowC,
      LinearLayout rowD, TextView labelA, TextView labelB,
      TextView labelC, TextView labelD, TextView labelE) {
    // Each argument is stored as given, null included, and the fields are final, so the binding
    // cannot be repointed later.
    this.scrollRoot = scrollRoot;
    this.checkA = checkA;
    this.inputA = inputA;
    this.inputB = inputB;
    this.inputC = inputC;
    this.spinner = spinner;
    this.closeButton = closeButton;
    this.buttonA = buttonA;
    this.buttonB = buttonB;
    this.checkB = checkB;
    this.checkC = checkC;
    this.checkD = checkD;
    this.checkE = checkE;
    this.checkF = checkF;
    this.inputD = inputD;
    this.inputE = inputE;
    this.inputF = inputF;
    this.inputG = inputG;
    this.inputH = inputH;
    this.inputI = inputI;
    this.inputJ = inputJ;
    this.inputK = inputK;
    this.inputL = inputL;
    this.rowA = rowA;
    this.rowB = rowB;
    this.rowC = rowC;
    this.rowD = rowD;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
  }

  @Override
  public View getRoot() {
    return scrollRoot;
  }
}
