/*
 * Receives activity results for `D02ProgramListActivity`, with the handling chosen by the kind
 * given at construction. Kind 0 clears the activity's `needsRetry` and, on `RESULT_OK` with data,
 * stores the "prop52" extra in `pendingProp52`. Every other kind returns on a non-OK result or
 * missing data, and otherwise reads the program info and the detail and related list extras.
 */
package app.listeners;

import android.content.Intent;

import java.util.ArrayList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import jp.bravevel.shopchannel.models.ProgramInfo;

public final class ProgramListResultCallback implements ActivityResultCallback<ActivityResult> {

    public final int clickKind;
    public final D02ProgramListActivity activity;

    public ProgramListResultCallback(D02ProgramListActivity activity, int kind) {
        this.clickKind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        int kind = this.clickKind;
        D02ProgramListActivity a = this.activity;

        ActivityResult activityResult = (ActivityResult) result;

        switch (kind) {
            case 0: {
                // Cleared before the result code is checked, so a cancelled result also stops the
                // pending retry.
                a.needsRetry = false;
                Intent data = activityResult.getData();
                if (activityResult.getResultCode() != -1 || data == null) {
                    return;
                }
                a.pendingProp52 = data.getStringExtra("prop52");
                break;
            }
            default: {
                Intent data = activityResult.getData();
                if (activityResult.getResultCode() != -1 || data == null) {
                    return;
                }
                ProgramInfo programInfo = (ProgramInfo) data.getSerializableExtra("ex program info");
                ArrayList detailList = (ArrayList) data.getSerializableExtra("EX_PROGRAM_DETAIL_INFO_LIST");
                ArrayList relatedList = (ArrayList) data.getSerializableExtra("EX_PROGRAM_DETAIL_RELATED_LIST");
                break;
            }
        }
    }
}
