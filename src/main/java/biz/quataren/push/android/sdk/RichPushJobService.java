package biz.quataren.push.android.sdk;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import java.util.HashMap;

import app.push.JobPushHelper;
import app.push.PushPayload;

/**
 * Shows a rich push from API 26 on: QuataRenPushFirebaseMessagingService schedules this job with
 * the message flattened into its extras; the payload is rebuilt from them and shown by
 * JobPushHelper, which finishes the job once the notification is posted.
 */
public class RichPushJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("w", extras.getString("params_w"));
        data.put("x", extras.getString("params_x"));
        data.put("y", extras.getString("params_y"));
        data.put("z", extras.getString("params_z"));
        data.put("cs", extras.getString("cs"));
        PushPayload payload = new PushPayload(extras.getString("title"), extras.getString("message"),
                extras.getString("pushIDStr"), data, extras.getBoolean("vibrationOnOff"),
                extras.getString("contentFlg"), extras.getString("contentURL"), extras.getString("urlFlag"));
        JobPushHelper helper = new JobPushHelper(getApplicationContext(), payload, this);
        helper.jobParams = params;
        helper.show();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
