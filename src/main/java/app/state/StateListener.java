package app.state;

import android.view.View;

/**
 * Sets a state from a view (DbQueryCallback: a side sheet's state).
 */
public interface StateListener {
    boolean setStateFromView(View view);
}
