package app.listeners;

import android.content.Intent;

import java.util.ArrayList;

import app.result.ActivityResult;
import app.result.ResultListener;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import jp.bravevel.shopchannel.models.ProgramInfo;

/**
 * Handles activity results for D02ProgramListActivity. clickKind 0 reads prop52; other kinds read
 * program detail extras.
 */
public final class ProgramListResultCallback implements ResultListener {

    public final int clickKind;
    public final D02ProgramListActivity activity;

    public ProgramListResultCallback(D02ProgramListActivity activity, int kind) {
        this.clickKind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        int kind = this.clickKind;
        D02ProgramListActivity a = this.activity;

        ActivityResult activityResult = (ActivityResult) result;

        switch (kind) {
            case 0: {
                // needsRetry is cleared even when the result is cancelled or has no data.
                a.needsRetry = false;
                Intent data = activityResult.data;
                // -1 is Activity.RESULT_OK. Other codes and missing data are ignored.
                if (activityResult.resultCode != -1 || data == null) {
                    return;
                }
                // This is null when the extra is absent.
                a.pendingProp52 = data.getStringExtra("prop52");
                break;
            }
            default: {
                Intent data = activityResult.data;
                if (activityResult.resultCode != -1 || data == null) {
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
