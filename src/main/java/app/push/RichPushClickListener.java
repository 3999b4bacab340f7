/*
 * Handles button clicks in RichPushDialogActivity, where the action code fixed at construction
 * decides the outcome. Action 0 cancels the posted notification, queues a tracking message on the
 * PushManager thread, then either starts NotificationStartService or launches the callback
 * activity, and finally closes the dialog. Every other action only closes the dialog.
 */
package app.push;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import biz.quataren.push.android.sdk.NotificationStartService;
import biz.quataren.push.android.sdk.RichPushDialogActivity;

import util.LogUtils;

public final class RichPushClickListener implements android.view.View.OnClickListener {
    /**
     * 0 opens the message; any other value dismisses the dialog.
     */
    public final int action;
    public final RichPushDialogActivity activity;

    public RichPushClickListener(RichPushDialogActivity richPushDialogActivityID, int id) {
        this.action = id;
        this.activity = richPushDialogActivityID;
    }

    public final void onClick(View view) {
        int i = this.action;
        RichPushDialogActivity activity = this.activity;
        switch (i) {
            case 0:
                int activityState = RichPushDialogActivity.e;
                ((NotificationManager) activity.getSystemService("notification")).cancel(activity.b.getNotificationId());
                // String.valueOf of an int is never null or empty, so the tracking message below
                // is always sent.
                String valueOf = String.valueOf(activity.b.getNotificationId());
                PushManager instance = PushManager.instance;
                SharedPreferences sharedPreferences = activity.getSharedPreferences("quataren_push", 0);
                String string = sharedPreferences.getString("tracking_key", "");
                if (valueOf != null && valueOf.length() > 0) {
                    // Message code 3 carries the notification id as a string, together with the
                    // stored tracking key, to a handler on PushManager.thread's looper.
                    Handler pushHandler = new PushHandler(activity, string, PushManager.thread.getLooper());
                    pushHandler.sendMessage(pushHandler.obtainMessage(3, valueOf));
                }
                // A non-null link sends activity.b.url to NotificationStartService; otherwise the
                // callback activity is opened directly.
                if (activity.b.link != null) {
                    Intent intent = new Intent(activity.a, NotificationStartService.class);
                    intent.putExtra("url", activity.b.url);
                    intent.setFlags(67108864);
                    String str = activity.b.title;
                    // A null or empty title falls back to the app name.
                    if (str == null || str.length() == 0) {
                        str = LogUtils.getAppName(activity.a);
                    }
                    intent.putExtra("title", str);
                    activity.startService(intent);
                } else {
                    Class callbackClass;
                    try {
                        // Resolved the same way as in NotificationImageTask, so an unloadable name
                        // gives an intent with no component.
                        callbackClass = Class.forName(activity.a.getSharedPreferences("quataren_push", 0).getString("callback_class", ""));
                    } catch (ClassNotFoundException e) {
                        e.getMessage();
                        int level = ApiLevel.apiLevel;
                        callbackClass = null;
                    }
                    Intent launchIntent;
                    if (callbackClass == null) {
                        launchIntent = new Intent();
                    } else {
                        launchIntent = new Intent(activity.a, callbackClass);
                    }
                    launchIntent.setFlags(67108864);
                    // These extras match the keys NotificationImageTask puts on its content
                    // intent, except that no u link is added here.
                    launchIntent.putExtra("quataren_push", true);
                    String str2 = activity.b.title;
                    if (str2 == null || str2.length() == 0) {
                        str2 = LogUtils.getAppName(activity.a);
                    }
                    launchIntent.putExtra("title", str2);
                    launchIntent.putExtra("message", activity.b.message);
                    launchIntent.putExtra("c", activity.b.id);
                    launchIntent.putExtra("x", (String) activity.b.data.get("x"));
                    launchIntent.putExtra("y", (String) activity.b.data.get("y"));
                    launchIntent.putExtra("z", (String) activity.b.data.get("z"));
                    launchIntent.putExtra("w", (String) activity.b.data.get("w"));
                    launchIntent.putExtra("cs", (String) activity.b.data.get("cs"));
                    activity.startActivity(launchIntent);
                }
                // Both branches close the dialog only after starting their target.
                activity.finish();
                return;
            default:
                int activityStateOnDismiss = RichPushDialogActivity.e;
                // On dismiss nothing is cancelled or reported, so the notification stays posted.
                activity.finish();
                return;
        }
    }
}
