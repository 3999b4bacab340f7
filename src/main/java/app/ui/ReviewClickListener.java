/*
 * Handles clicks from several controls of a user's review list, with kind choosing the action.
 * Every branch reaches the review list activity through owner.activity and does nothing when that
 * is null. The review item comes from tags on the clicked view, so the adapter must set those tags
 * before a click arrives. Editing starts a review load on the activity, deleting opens a
 * confirmation dialog, and opening the product starts the detail screen with the product number.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.C0406ReviewListActivity;
import jp.bravevel.shopchannel.models.UserReviewItem;
import jp.bravevel.shopchannel.params.ReviewGetParams;
import app.listeners.DialogDismissClickListener;
import app.listeners.ReviewSelectListener;
import strings.StringUtils;

public final class ReviewClickListener implements View.OnClickListener
{
    public final int kind;
    public final MultiItemAdapter owner;

    public ReviewClickListener(MultiItemAdapter owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    // 0: open the product detail, 1: confirm deleting the review, otherwise: load the review for editing
    @Override
    public final void onClick(View view)
    {
        switch(kind) {
        // Any kind not matched below, including 2, takes this edit branch.
        default:
        case 2:
            var activity = (C0406ReviewListActivity)owner.activity;
            if(activity != null) {
                UserReviewItem waitReviewItem = (UserReviewItem)view.getTag();
                if(waitReviewItem != null) {
                    // editItem is set before startLoadReview, so it already holds the item when
                    // the load begins.
                    activity.editItem = waitReviewItem;
                    ReviewGetParams requestData = new ReviewGetParams(waitReviewItem.getDispRcptNo(), waitReviewItem.getDispOrderDetailSeq(), waitReviewItem.getReqprNo());
                    activity.reviewListLoader.startLoadReview(requestData);
                }
            }
            return;
        case 1:
            MultiItemAdapter owner = this.owner;
            activity = (C0406ReviewListActivity)owner.activity;
            if(activity != null) {
                // The item and its list position come from two keyed tags; the position tag must
                // be set, since unboxing a missing Integer throws.
                UserReviewItem wReviewItem = (UserReviewItem)view.getTag(R.string.C0406_delete_object);
                int tag_position = (Integer) view.getTag(R.string.C0406_delete_postion);
                int curpage = 0;
                if (owner.items != null && !owner.items.isEmpty()) {
                    // Pages hold 20 items and count from 1, so positions 0 to 19 give page 1 and
                    // position 45 gives page 3; a null or empty item list leaves page 0.
                    curpage = tag_position / 20 + 1;
                }

                String prodName = wReviewItem.getProdName();
                // Names over 30 characters are cut to 30 and end with "...", so a 35-character
                // name shows its first 30 and the dots.
                if (prodName.length() > 30) {
                    prodName = prodName.substring(0, 30);
                    prodName = StringUtils.concat(prodName, "...");
                }

                // No closes the dialog; Yes hands the item and page to ReviewSelectListener.
                activity.showAlertDialog(
                        activity.getString(R.string.C0406_delete_dialog_title),
                        activity.getString(R.string.C0406_delete_dialog_message, new Object[]{prodName}),
                        activity.getString(R.string.BUTTON_NO), new DialogDismissClickListener(2),
                        activity.getString(R.string.BUTTON_YES), new ReviewSelectListener(activity, wReviewItem, curpage), true);
            }
            return;
        case 0:
            activity = (C0406ReviewListActivity)this.owner.activity;
            if (activity != null) {
                UserReviewItem userReviewItem = (UserReviewItem) view.getTag();

                Intent intent1 = new Intent(activity.getApplicationContext(), C02ProductDetailActivity.class);

                // The detail screen receives the product number under the EX_PROD_NO extra, and
                // refreshOnResume is cleared before it opens.
                intent1.putExtra("EX_PROD_NO", userReviewItem.getReqprNo());
                activity.refreshOnResume = false;
                activity.startActivity(intent1);
            }

            return;
        }
    }
}
