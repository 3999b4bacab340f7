package app.listeners;

import androidx.core.widget.NestedScrollView;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import jp.bravevel.shopchannel.R;

/**
 * Activity results by kind (the screen that registered it is the owner). 7: the account screen's
 * login or page came back (its onLoginResult opens the page it was going to). 11: the registration
 * finished, so its confirm page closes with RESULT_OK too. 24: the SMS code proved the phone number,
 * so the SMS send page hands the number back to the registration form. 22: the SMS login code
 * screen came back to the SMS send screen, which hands its result (RESULT_OK once logged in, or
 * 1 with the login error) on to the login screen. Kinds with no case (12, the web view's) do
 * nothing. Fragment results: 26, the filter screen's error dialog was closed, so the screen finishes.
 * Scrolls: 17, the top tab's scroll view; the tree gives it no action.
 */
public final class ResultListener implements ActivityResultCallback<ActivityResult>, FragmentResultListener,
        NestedScrollView.OnScrollChangeListener {
    public final Object owner;
    public final Object receiver;
    public final int kind;

    public ResultListener(Object owner, int kind) {
        this.owner = owner;
        this.receiver = owner;
        this.kind = kind;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if (kind == 26) {
            ((Activity) owner).finish();
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 7:
                ((BaseActivity) owner).onLoginResult(result.getResultCode(), result.getData());
                return;
            case 11:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((Activity) owner).setResult(Activity.RESULT_OK);
                    ((Activity) owner).finish();
                }
                return;
            case 24:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Activity send = (Activity) owner;
                    send.setResult(Activity.RESULT_OK, new Intent().putExtra("phoneNumber",
                            ((TextView) send.findViewById(R.id.editTextPhoneNumber)).getText().toString()));
                    send.finish();
                }
                return;
            case 22:
                if (result.getResultCode() != Activity.RESULT_CANCELED) {
                    ((Activity) owner).setResult(result.getResultCode(), result.getData());
                    ((Activity) owner).finish();
                }
                return;
            default:
        }
    }
}
