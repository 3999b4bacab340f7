/*
 * Keeps the post form's rating to whole stars and updates the submit button whenever the rating
 * changes.
 */
package app.listeners;

import android.widget.RatingBar;

import jp.bravevel.shopchannel.activity.C0402PostFormActivity;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final C0402PostFormActivity activity;

    public RatingChangeListener(C0402PostFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        C0402PostFormActivity instance = C0402PostFormActivity.instance;
        C0402PostFormActivity postFormActivity = this.activity;
        postFormActivity.getClass();
        // A fractional rating is snapped with round(f + 0.3), e.g. 2.5 becomes 3 and 2.1 becomes
        // 2; setRating fires this listener again with the whole value, which then updates the
        // state.
        if (((int) f) != f) {
            postFormActivity.ratingBar.setRating((float) Math.round(0.3f + f));
            return;
        }
        postFormActivity.hasRatingInput = f > 0.0f;
        postFormActivity.updateSubmitButtonState();
    }
}
