/*
 * Turns results of the search filter screen's list requests into single-choice picker dialogs.
 * Mode 0 handles the category list, stored as categoryList and shown after a leading "please
 * choose" row; every other mode handles the cast list, stored as castList with no prompt row. Each
 * path does nothing once the activity is destroyed, clears the display state before acting, and on
 * error status 3 only records in cartEnabled whether the error can be retried. Picker row and
 * decision clicks go to SearchFilterDialogListener, and setFilterType records which picker is
 * open: 2 for category, 3 for cast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

import java.util.ArrayList;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.D0203SearchProgramFilterActivity;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.RootItem;
import util.AppUtils;

public final class SearchFilterCallback implements ActivityHooks {
    public final int mode;
    public final D0203SearchProgramFilterActivity activity;

    public SearchFilterCallback(D0203SearchProgramFilterActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj, BaseResponseParser responseParser) {
        switch (this.mode) {
            default:
                // Cast list, used by every mode except 0
                ArrayList arrayList = (ArrayList)obj;
                // A null parser or a destroyed activity stops here without touching any state.
                if ((responseParser != null) && !this.activity.destroyed) {
                    this.activity.clearDisplayState();
                    // The list is stored even on an error status, so castList always holds the
                    // latest result, possibly null.
                    this.activity.castList = arrayList;
                    // Status 3 ends handling after recording the retry check; any other status
                    // goes on to build the picker.
                    switch (responseParser.status) {
                        case 3:
                            this.activity.cartEnabled = this.activity.isRetryableError(responseParser.error, null);
                            return;
                        default:
                    }
                    // A null list shows nothing. A non-null but empty list still sets cartEnabled
                    // to false and lastRequestType to -1, but opens no dialog.
                    if (arrayList != null) {
                        this.activity.cartEnabled = false;
                        this.activity.lastRequestType = -1;
                        if (arrayList.size() != 0) {
                            // The array is sized from castList, which was just set to arrayList,
                            // so indexes line up. Null entries stay null in the array.
                            String[] strings = new String[this.activity.castList.size()];
                            for (int i = 0; i < this.activity.castList.size(); i++) {
                                if (this.activity.castList.get(i) != null) {
                                    strings[i] = ((RootItem) this.activity.castList.get(i)).getName();
                                }
                            }
                            // The custom title uses 18 dp text (unit 1 is COMPLEX_UNIT_DIP),
                            // padding of 22 dp left and 18 dp top, and gravity 51, which is TOP |
                            // LEFT.
                            TextView textView = new TextView(this.activity);
                            textView.setText(R.string.D02_03_Cast);
                            textView.setTextSize(1, 18.0f);
                            textView.setTextColor(Color.BLACK);
                            textView.setPadding(AppUtils.dpToPx(this.activity, 22.0f), AppUtils.dpToPx(this.activity, 18.0f), 0, 0);
                            textView.setGravity(51);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.Theme_Dialog_Search);
                            builder.setCustomTitle(textView);
                            // Row 0, the first cast name, starts checked; setFilterType(3) is
                            // called before show(), and the dialog that show() returns is kept in
                            // infoDialog.
                            builder.setSingleChoiceItems(strings, 0, new SearchFilterDialogListener(this.activity, 0));
                            builder.setPositiveButton(R.string.BUTTON_DECISION, new SearchFilterDialogListener(this.activity, 1));
                            builder.setNegativeButton(R.string.BUTTON_CANCEL, null);
                            this.activity.setFilterType(3);
                            this.activity.infoDialog = builder.show();
                        }
                    }
                }
                break;
            case 0:
                // Category list with a leading "please choose" entry
                ArrayList arrayList2 = (ArrayList)obj;
                // Same guard as the cast path, and categoryList is likewise stored before the
                // status check.
                if ((responseParser != null) && !this.activity.destroyed) {
                    this.activity.clearDisplayState();
                    this.activity.categoryList = arrayList2;
                    switch (responseParser.status) {
                        case 3:
                            this.activity.cartEnabled = this.activity.isRetryableError(responseParser.error, null);
                            return;
                        default:
                    }
                    // Unlike the cast path, cartEnabled is left unchanged here, and an empty list
                    // still opens a dialog that holds only the prompt row. Example: two categories
                    // give three rows, the prompt and then the names at rows 1 and 2.
                    if (arrayList2 != null) {
                        this.activity.lastRequestType = -1;
                        String[] strings2 = new String[(arrayList2.size() + 1)];
                        strings2[0] = this.activity.getString(R.string.Please_Choose);
                        // categoryList was just set to arrayList2, which is non-null here, so this
                        // check holds and indexes match the array, offset by one for the prompt.
                        if (this.activity.categoryList != null) {
                            for (int i2 = 0; i2 < this.activity.categoryList.size(); i2++) {
                                if (this.activity.categoryList.get(i2) != null) {
                                    strings2[i2 + 1] = ((CategoryX)this.activity.categoryList.get(i2)).getName();
                                }
                            }
                        }
                        TextView textView2 = new TextView(this.activity);
                        textView2.setText(R.string.D02_03_Category);
                        textView2.setTextSize(1, 18.0f);
                        textView2.setTextColor(Color.BLACK);
                        textView2.setPadding(AppUtils.dpToPx(this.activity, 22.0f), AppUtils.dpToPx(this.activity, 18.0f), 0, 0);
                        textView2.setGravity(51);
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity, R.style.Theme_Dialog_Search);
                        builder2.setCustomTitle(textView2);
                        // Row 0, the prompt, starts checked; the dialog shown is kept in
                        // errorDialog, not in infoDialog as on the cast path.
                        builder2.setSingleChoiceItems(strings2, 0, new SearchFilterDialogListener(this.activity, 2));
                        builder2.setPositiveButton(R.string.BUTTON_DECISION, new SearchFilterDialogListener(this.activity, 3));
                        builder2.setNegativeButton(R.string.BUTTON_CANCEL, null);
                        this.activity.setFilterType(2);
                        this.activity.errorDialog = builder2.show();
                    }
                }
        }
    }

    @Override
    public final void onRetryResult(BaseResponseParser responseParser) {
        switch (this.mode) {
            default:
                if ((responseParser != null) && !this.activity.destroyed) {
                    this.activity.clearDisplayState();
                    this.activity.cartEnabled = this.activity.isRetryableError(responseParser.error, null);
                }
                return;
            case 0:
                if ((responseParser != null) && !this.activity.destroyed) {
                    this.activity.cartEnabled = this.activity.isRetryableError(responseParser.error, null);
                    return;
                }
        }
    }

    @Override
    public final void onFinishLoading(BaseResponseParser responseParser) {
        switch (this.mode) {
            default:
                if (!this.activity.destroyed) {
                    this.activity.clearDisplayState();
                    this.activity.launchLoginForResult();
                }
                return;
            case 0:
                if ((responseParser != null) && !this.activity.destroyed) {
                    this.activity.clearDisplayState();
                    this.activity.launchLoginForResult();
                }
        }
    }
}
