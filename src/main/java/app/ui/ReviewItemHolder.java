/*
 * Caches the views of one row in a user's review list, found by id in the row view, and styles
 * that row's review status. The owner adapter supplies the Context used to resolve colors and
 * strings in updateStatus. Each view is used only when non-null, so a row layout lacking some ids
 * still binds.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import jp.bravevel.shopchannel.R;

public final class ReviewItemHolder
{
    public final MultiItemAdapter owner;
    public TextView productNameText;
    public RatingBar ratingBar;
    public TextView commentText;
    public TextView titleText;
    public TextView dateText;
    public TextView statusText;
    public TextView statusDetailText;
    public TextView voteText;
    public LinearLayout rootLayout;
    public View statusLayout;
    public ImageView editIcon;
    public ImageView deleteIcon;
    public LinearLayout feedbackLayout;
    public TextView feedbackLabel;
    public TextView feedbackCommentText;

    /**
     * With a null view only owner is set and every view field stays null, so updateStatus then
     * changes nothing.
     */
    public ReviewItemHolder(MultiItemAdapter multiitemadapter, View view)
    {
        owner = multiitemadapter;
        if(view == null)
            return;
        productNameText = (TextView)view.findViewById(R.id.c0406_tv_product_name);
        ratingBar = (RatingBar)view.findViewById(R.id.c0406_review_rating_item);
        commentText = (TextView)view.findViewById(R.id.c0406_product_review_item_comment);
        titleText = (TextView)view.findViewById(R.id.c0406_product_review_item_title_post);
        dateText = (TextView)view.findViewById(R.id.c0406_product_review_item_detail_date);
        statusText = (TextView)view.findViewById(R.id.c0406_tv_product_review_status);
        statusDetailText = (TextView)view.findViewById(R.id.c0406_tv_product_review_status_detail);
        voteText = (TextView)view.findViewById(R.id.c0406_tv_vote_review);
        rootLayout = (LinearLayout)view.findViewById(R.id.c0406_ll_root);
        statusLayout = view.findViewById(R.id.c0406_product_review_status);
        editIcon = (ImageView)view.findViewById(R.id.c0406_iv_review_edit);
        deleteIcon = (ImageView)view.findViewById(R.id.c0406_iv_review_delete);
        feedbackLayout = (LinearLayout)view.findViewById(R.id.c0406_product_review_item_feedback);
        feedbackLabel = (TextView)view.findViewById(R.id.c0406_product_review_item_feedbackLabel);
        feedbackCommentText = (TextView)view.findViewById(R.id.c0406_product_review_item_feedbackComment);
    }

    // Shows the review status with the given background, text color, label, icon and detail text.
    public final void updateStatus(String errorReason, int resBubleBack, int resStatusTxt, int resString, int resImg) {
        // owner.context must hold a Context, since it is cast here; getColor on Context needs API
        // 23 or later.
        Context context = (Context) owner.context;

        if (statusLayout != null) {
            // Showing the status layout also shows the edit icon, so editIcon must be non-null
            // whenever statusLayout is; the background comes from resBubleBack.
            if (statusLayout.getVisibility() != View.VISIBLE)
                statusLayout.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.VISIBLE);
            statusLayout.setBackgroundResource(resBubleBack);
        }
        if (statusText != null) {
            statusText.setVisibility(View.VISIBLE);
            // resStatusTxt is a color resource and resString a string resource, both resolved
            // through the owner's context; resImg fills only the left drawable slot, and 0 there
            // shows none.
            statusText.setTextColor(context.getColor(resStatusTxt));
            statusText.setText((CharSequence)context.getString(resString));
            statusText.setCompoundDrawablesWithIntrinsicBounds(resImg, 0, 0, 0);
        }
        // errorReason is shown as given, and unlike the other views the detail text's visibility
        // is left unchanged.
        if (statusDetailText != null)
            statusDetailText.setText((CharSequence)errorReason);
    }


}
