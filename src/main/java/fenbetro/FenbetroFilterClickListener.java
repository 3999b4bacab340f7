/*
 * Toggles the list screen's tag filter from a click, chosen by kind. Kinds 0 to 3 each switch one
 * fixed category string on, or back to the empty tag if it was already selected. Any other kind
 * clears the tag. Clicks while the screen is loading are ignored, and applyTagFilter runs after
 * every change.
 */
package fenbetro;

import android.view.View;

import jp.bravevel.shopchannel.activity.fenbetro.FenbetroListActivity;

public final class FenbetroFilterClickListener implements View.OnClickListener {

    public final FenbetroListActivity activity;
    public final int kind;

    public FenbetroFilterClickListener(FenbetroListActivity fenbetroListActivity, int i) {
        this.kind = i;
        this.activity = fenbetroListActivity;
    }

    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // While isLoading is true the click is dropped entirely: the tag is left unchanged
                // and no filter runs.
                if (!activity.isLoading) {
                    FenbetroListActivity screen = activity;
                    // Example: tag "ファッション" becomes "", while tag "" or "ホーム" becomes "ファッション";
                    // pressing one category always replaces another.
                    screen.tag = "ファッション".equals(screen.tag) ? "" : "ファッション";
                    activity.applyTagFilter();
                    return;
                }
                return;
            case 1:
                if (!activity.isLoading) {
                    FenbetroListActivity screen = activity;
                    screen.tag = "ビューティー".equals(screen.tag) ? "" : "ビューティー";
                    activity.applyTagFilter();
                    return;
                }
                return;
            case 2:
                if (!activity.isLoading) {
                    FenbetroListActivity screen = activity;
                    screen.tag = "ホーム".equals(screen.tag) ? "" : "ホーム";
                    activity.applyTagFilter();
                    return;
                }
                return;
            case 3:
                if (!activity.isLoading) {
                    FenbetroListActivity screen = activity;
                    screen.tag = "グルメ".equals(screen.tag) ? "" : "グルメ";
                    activity.applyTagFilter();
                    return;
                }
                return;
            // Every other kind, not just 4, clears the tag outright instead of toggling, so
            // repeated clicks keep it empty.
            default:
                if (!activity.isLoading) {
                    activity.tag = "";
                    activity.applyTagFilter();
                    return;
                }
                return;
        }
    }
}
