/*
 * Ends a JobService job when the shared notification work reports that it is complete.
 */
package app.push;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import notification.ActivityState;

public final class JobPushHelper extends ActivityState {
    /**
     * The caller must set this before onComplete runs, because it is passed to jobFinished.
     */
    public JobParameters jobParams;

    public JobPushHelper(Context context, PushPayload pushPayload, Service service) {
        super(context, pushPayload, service);
    }

    @Override
    public final void onComplete() {
        // Runs the base completion first, then reports the job finished with false so it is not
        // rescheduled; service must be a JobService.
        super.onComplete();
        ((JobService) this.service).jobFinished(this.jobParams, false);
    }
}
