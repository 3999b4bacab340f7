/*
 * Rx Action that updates the top screen when run. Code 0 shows the sixth and third views together
 * when the seventh or eighth recycler view is visible, and hides both otherwise. Any other code
 * calls the fragment's updateIndicators.
 */
package app.dranebex;

import android.view.View;

import io.reactivex.rxjava3.functions.Action;

public final class TopVisibilityAction implements Action {
    public final TopFragment fragment;
    public final int action;

    public TopVisibilityAction(final TopFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                TopFragment self = fragment;
                // INVISIBLE counts as not visible here, just like GONE.
                if (!(self.binding.eighthRecyclerView.getVisibility() == View.VISIBLE
                        || self.binding.seventhRecyclerView.getVisibility() == View.VISIBLE)) {
                    self.binding.sixthView.setVisibility(View.GONE);
                    self.binding.thirdView.setVisibility(View.GONE);
                } else {
                    self.binding.sixthView.setVisibility(View.VISIBLE);
                    self.binding.thirdView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                fragment.updateIndicators();
                break;
        }
    }
}
