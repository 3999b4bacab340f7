/*
 * Dispatches taps on the program-notification screen by caseIndex. Cases 0 and 1 switch the
 * activity's list mode and refetch notices, case 2 returns to or opens the program list, and any
 * other case opens the program search filter. Every action runs only when
 * ViewFinder.isClickAllowed returns true, called with 500 for the mode toggles and 2000 for
 * navigation. Each intent carries a fixed "prop52" string extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.D0203SearchProgramFilterActivity;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import jp.bravevel.shopchannel.activity.D04ProgramNotificationActivity;

/**
 * Listener for click events on D04ProgramNotificationActivity
 */
public final class ProgramNotificationClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final D04ProgramNotificationActivity activity;

    public ProgramNotificationClickListener(D04ProgramNotificationActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
            // --- Switch list mode unless already in mode 1 ---
            case 1:
                // isClickAllowed is called first, so it runs even when the mode already matches;
                // the switch happens only while listMode is not 1, so a tap while in mode 1 does
                // nothing more.
                if (ViewFinder.isClickAllowed(500L) && activity.listMode != 1) {
                    activity.switchListMode();
                    activity.fetchNoticeList();
                }
                break;

            // --- Switch list mode unless already in mode 2 ---
            case 0:
                if (ViewFinder.isClickAllowed(500L) && activity.listMode != 2) {
                    activity.switchListMode();
                    activity.fetchNoticeList();
                }
                break;

            // --- Navigate to program list (D02) ---
            case 2:
                if (ViewFinder.isClickAllowed(2000L)) {
                    // When isFromD02Screen is set, the screen hands the extra back with result -1
                    // (Activity.RESULT_OK) and closes instead of starting a new list activity.
                    if (activity.isFromD02Screen) {
                        Intent result = new Intent().putExtra(
                                "prop52",
                                "ap/ProgramNoticeRegistry_List/");
                        activity.setResult(-1, result);
                        activity.finish();
                    } else {
                        activity.startActivity(new Intent(activity, D02ProgramListActivity.class)
                                .putExtra(
                                        "prop52",
                                        "ap/ProgramNoticeRegistry_List/"));
                    }
                }
                break;

            // --- Open program search filter ---
            case 3:
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.startActivity(
                            new Intent(activity, D0203SearchProgramFilterActivity.class)
                                    .putExtra(
                                            "prop52",
                                            "ap/ProgramNoticeRegistry_List/"));
                }
                break;

            // --- Open program search filter for condition settings ---
            default:
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.startActivity(
                            new Intent(activity, D0203SearchProgramFilterActivity.class)
                                    .putExtra(
                                            "prop52",
                                            "ap/ProgramNoticeRegistry_AppointCondition/"));
                }
                break;
        }
    }
}
