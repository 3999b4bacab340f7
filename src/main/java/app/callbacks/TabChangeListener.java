package app.callbacks;

import app.ui2.TwoTabType;

/**
 * Told by TwoTabView when the selected tab changes.
 */
public interface TabChangeListener {
    void onTabChange(TwoTabType which);
}
