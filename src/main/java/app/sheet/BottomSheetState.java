/*
 * Parcelable saved state for a BottomSheetBehavior. The behavior constructor copies two ints and
 * three booleans from the behavior. writeToParcel appends them after the superclass data, and the
 * Parcel constructor reads them back in the same order. Booleans are written as 1 for true and 0
 * for false, and on reading any value other than 1 becomes false.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.parcel.CreatorFactory;
import app.state.SavedStateBase;

public final class BottomSheetState extends SavedStateBase {

    public static final Parcelable.Creator<BottomSheetState> CREATOR = new CreatorFactory(11);
    public final int singleLine;
    public final int allCaps;
    public final boolean textColor;
    public final boolean allowPassiveAccessibilityMode;
    public final boolean circleColor;

    public BottomSheetState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // These reads must follow the superclass read and match writeToParcel field for field;
        // swapping two would shift every later value.
        this.singleLine = source.readInt();
        this.allCaps = source.readInt();
        this.textColor = source.readInt() == 1;
        this.allowPassiveAccessibilityMode = source.readInt() == 1;
        this.circleColor = source.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.singleLine);
        out.writeInt(this.allCaps);
        out.writeInt(textColor ? 1 : 0);
        out.writeInt(this.allowPassiveAccessibilityMode ? 1 : 0);
        out.writeInt(this.circleColor ? 1 : 0);
    }

    public BottomSheetState(BottomSheetBehavior behavior) {
        // Passes AbsSavedState.EMPTY_STATE, so no parent view state is carried.
        super(AbsSavedState.EMPTY_STATE);
        singleLine = behavior.N;
        allCaps = behavior.e;
        textColor = behavior.b;
        allowPassiveAccessibilityMode = behavior.I;
        circleColor = behavior.J;
    }
}
