/*
 * Confirm handler for deleting one review from the review list. It always dismisses the dialog.
 * When the activity has a review loader, it also records the review as pending, asks the loader to
 * delete it and stores the list position in nextPage.
 */
package app.listeners;

import android.content.DialogInterface;

import jp.bravevel.shopchannel.activity.C0406ReviewListActivity;
import jp.bravevel.shopchannel.models.UserReviewItem;
import search.ProductReviewLoader;

public final class ReviewSelectListener implements DialogInterface.OnClickListener {
    public final C0406ReviewListActivity activity;

    public final UserReviewItem review;

    public final int position;

    public ReviewSelectListener(C0406ReviewListActivity c0406ReviewListActivity, UserReviewItem userReviewItem, int i) {
        this.activity = c0406ReviewListActivity;
        this.review = userReviewItem;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i5) {
        int i = C0406ReviewListActivity.ZERO_VALUE;
        C0406ReviewListActivity o1 = this.activity;
        o1.getClass();
        dialogInterface.dismiss();
        ProductReviewLoader productReviewLoader = o1.reviewListLoader;
        if (productReviewLoader != null) {
            // pendingDeleteItem is set before startDelete runs, so it is already in place during
            // that call.
            o1.pendingDeleteItem = this.review;
            productReviewLoader.startDelete(this.review);
            o1.nextPage = this.position;
        }
    }
}
