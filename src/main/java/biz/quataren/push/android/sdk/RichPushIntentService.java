/*
 * Handles rich pushes below API 26 on IntentService's worker thread: it reads the PushPayload put
 * under "richPush" and calls show() on an ActivityState built from the application context, that
 * payload and this service.
 */
package biz.quataren.push.android.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import notification.ActivityState;

import app.push.PushPayload;

/**
 * リッチプッシュの受信時処理を行うServiceクラス
 */
public class RichPushIntentService extends IntentService {

    public RichPushIntentService() {
        super("RichPushIntentService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        PushPayload pushPayload = (PushPayload) intent.getSerializableExtra("richPush");

        new ActivityState(context, pushPayload, this).show();
    }
}
