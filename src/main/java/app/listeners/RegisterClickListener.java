/*
 * Dispatches taps on the registration screen by mode, each acting on the K02RegisterActivity it
 * was built with. Modes 0 and 1 submit the registration, modes 2 and 3 start
 * RegisterSmsSendActivity through the activity's confirmResultLauncher, mode 5 opens the spinner,
 * mode 4 returns the view to its SMS-sending state, and any other mode opens a fixed rules page in
 * M01WebViewActivity. Every mode but 4 first asks ViewFinder.isClickAllowed and drops the tap when
 * it returns false.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import jp.bravevel.shopchannel.activity.K02RegisterActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.register.RegisterSmsSendActivity;
import app.text.span.ViewFinder;

/**
 *  登録の処理に関するイベントリスナー
 */
public final class RegisterClickListener implements View.OnClickListener
{
    public final K02RegisterActivity activity;

    public final int mode;

    /**
     * コンストラクタ
     *
     * @param mode 動作モード
     */
    public RegisterClickListener(final K02RegisterActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.submitRegistration();
                }
                break;
            }
            case 1: {
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.submitRegistration();
                }
                break;
            }
            case 5: {
                // Uses a shorter 500 ms interval, and a disabled spinner leaves the tap without
                // effect.
                if (ViewFinder.isClickAllowed(500L)
                    && activity.views.spinner.isEnabled()
                ) {
                    activity.views.spinner.performClick();
                }
                break;
            }
            case 2: {
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.launchLogin(activity.confirmResultLauncher, new Intent(activity, RegisterSmsSendActivity.class));
                }
                break;
            }
            case 3: {
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.launchLogin(activity.confirmResultLauncher, new Intent(activity, RegisterSmsSendActivity.class));
                }
                break;
            }
            // Undoes what RegisterSmsResultCallback shows after a successful SMS registration: it
            // clears the phone label, hides rowC and brings back rowA and rowB, with no click
            // throttling.
            case 4: {
                //SMS送信の表示にもどる
                activity.views.labelC.setText("");
                activity.views.rowC.setVisibility(View.GONE);
                activity.views.rowA.setVisibility(View.VISIBLE);
                activity.views.rowB.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.startActivity(
                        new Intent(activity, M01WebViewActivity.class)
                            .putExtra("EX_URL", "https://www.store.example/sp/cmn/e/mbr/s_M-30_01-MEMBER_RULE")
                    );
                }
            }
        }//end switch
    }//end onClick
}
