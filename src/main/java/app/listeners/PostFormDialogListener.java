/*
 * Handles button presses from the post-form activity's dialogs. The caseIndex given at
 * construction picks the action, and each branch reads or writes the activity's public fields
 * directly. Case 0 stores the picked feedback row and case 1 later shows its label, so case 0 must
 * run before case 1 on the same activity. The other cases close the form, refresh or open the top
 * menu, open the cart, or trim the comment.
 */
package app.listeners;

import android.content.DialogInterface;

import jp.bravevel.shopchannel.activity.C0402PostFormActivity;
import jp.bravevel.shopchannel.models.FeedBackInfo;
import jp.bravevel.shopchannel.models.MenuItem;

/**
 * Listener for dialogs shown on C0402PostFormActivity
 */
public final class PostFormDialogListener implements DialogInterface.OnClickListener {

    public final int caseIndex;
    public final C0402PostFormActivity activity;

    public PostFormDialogListener(C0402PostFormActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (caseIndex) {
            // --- Feedback category picked ---
            case 0:
                // which is the row index picked in the list dialog; it is kept until the confirm
                // button runs case 1.
                activity.feedbackIndex = which;
                break;

            // --- Feedback category confirmed ---
            case 1:
                // Looks up the label at the stored index in the loaded feedback list, so
                // feedbackIndex must be a valid row of getFeedBackDivList(), then refreshes the
                // submit button for the new choice.
                activity.feedbackLabelView.setText(
                        ((FeedBackInfo) activity.reviewGetData.getFeedBackDivList()
                                .get(activity.feedbackIndex)).getFeedBackLabel());
                activity.updateSubmitButtonState();
                break;

            // --- Leave the form ---
            case 2:
                dialog.dismiss();
                activity.finish();
                activity.bannersSwipe.unbindPager();
                break;

            case 3:
                dialog.cancel();
                if (activity.topMenuView != null) {
                    activity.topMenuView.refreshParent();
                }
                break;

            case 4: {
                dialog.dismiss();
                if (activity.topMenuView != null) {
                    MenuItem currentItem =
                            (MenuItem) activity.topMenuView.menuItems.get(
                                    activity.topMenuView.getCurrentPositionItem());
                    // When the selected menu item's id is Logout, only the menu item opens and the
                    // form stays running; any other item finishes the form before opening the
                    // item.
                    if ("Logout".equals(currentItem.getId())) {
                        activity.topMenuView.openMenuItem(
                                activity.topMenuView.getCurrentPositionItem());
                        return;
                    }
                }
                activity.finish();
                activity.bannersSwipe.unbindPager();
                if (activity.topMenuView != null) {
                    activity.topMenuView.openMenuItem(
                            activity.topMenuView.getCurrentPositionItem());
                }
                break;
            }

            case 5:
                dialog.dismiss();
                activity.finish();
                activity.bannersSwipe.unbindPager();
                activity.openCart();
                break;

            // --- Trim the comment text ---
            default:
                dialog.dismiss();
                // Replaces the field text with a copy that has no leading or trailing whitespace.
                activity.reviewCommentInput.setText(activity.reviewCommentInput.getText().toString().trim());
                break;
        }
    }
}
