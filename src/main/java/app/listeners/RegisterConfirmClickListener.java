/*
 * Handles clicks on the registration confirm screen, with the action chosen by mode and each one
 * gated by ViewFinder.checkClickInterval(2000L), so a click does nothing when that check returns
 * false. Modes 0 and 1 open the same web page in M01WebViewActivity, passed as the EX_URL extra.
 * Modes 2 and 4 hide the keyboard and submit the registration. Mode 3 and any other mode hide the
 * keyboard and close the activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.K0301RegisterConfirmActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;

public final class RegisterConfirmClickListener implements View.OnClickListener {
    public final K0301RegisterConfirmActivity activity;
    public final int mode;

    public RegisterConfirmClickListener(K0301RegisterConfirmActivity k0301RegisterConfirmActivity, int i) {
        this.mode = i;
        this.activity = k0301RegisterConfirmActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                if (ViewFinder.checkClickInterval(2000L)) {
                    this.activity.startActivity(new Intent(this.activity, M01WebViewActivity.class).putExtra("EX_URL", "https://www.store.example/sp/LoginPasswordLost.do?il=sn_Nayose_PasswordLost"));
                }
                return;
            case 1:
                if (ViewFinder.checkClickInterval(2000L)) {
                    this.activity.startActivity(new Intent(this.activity, M01WebViewActivity.class).putExtra("EX_URL", "https://www.store.example/sp/LoginPasswordLost.do?il=sn_Nayose_PasswordLost"));
                }
                return;
            // Cases are not in numeric order: 4 and 2 run the same steps, as do 3 and the default
            // branch.
            case 4:
                if (ViewFinder.checkClickInterval(2000L)) {
                    // The keyboard is hidden before the registration is submitted, so it is not
                    // left open while that step runs.
                    this.activity.hideKeyboardIfFocused();
                    this.activity.submitRegistration();
                }
                return;
            case 3:
                if (ViewFinder.checkClickInterval(2000L)) {
                    this.activity.hideKeyboardIfFocused();
                    this.activity.finish();
                }
                return;
            case 2:
                if (ViewFinder.checkClickInterval(2000L)) {
                    this.activity.hideKeyboardIfFocused();
                    this.activity.submitRegistration();
                }
                return;
            default:
                if (ViewFinder.checkClickInterval(2000L)) {
                    this.activity.hideKeyboardIfFocused();
                    this.activity.finish();
                }
        }
    }
}
