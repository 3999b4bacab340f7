/*
 * Runnable whose action code picks one of three jobs. Codes 0 and 1 pass the flag and the string
 * in d to ActivityHandler.s or ActivityHandler.M. Any other code expects b to be a Context and d
 * to be a TaskCompletionSource, and sets or clears Google Play services as the app's notification
 * delegate.
 */
package com.adjust.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import app.text.span.ViewFinder;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class p_2 implements Runnable {

    public final int a;
    public final boolean c;

    public final Object d;
    public final Object b;

    /**
     * Argument order differs from field order: obj becomes b and obj2 becomes d.
     */
    public p_2(int i, Object obj, Object obj2, boolean z) {
        this.a = i;
        this.b = obj;
        this.c = z;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler.s((ActivityHandler) this.b, this.c, (String) this.d);
                return;
            case 1:
                ActivityHandler.M((ActivityHandler) this.b, this.c, (String) this.d);
                return;
            default:
                Context context = (Context) this.b;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.d;
                // The task is completed whether or not configuring the delegate succeeds.
                try {
                    boolean z = this.c;
                    // Only a caller with the app's own uid may change the delegate. Any other uid
                    // only logs an error, and the preference is left unset.
                    if (Binder.getCallingUid() == context.getApplicationInfo().uid) {
                        SharedPreferences.Editor edit = ViewFinder.getPreferences(context).edit();
                        edit.putBoolean("proxy_notification_initialized", true);
                        edit.apply();
                        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                        if (z) {
                            notificationManager.setNotificationDelegate("com.google.android.gms");
                        } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            // Clearing happens only when Google Play services is the current
                            // delegate, so a delegate pointing elsewhere is kept.
                            notificationManager.setNotificationDelegate((String) null);
                        }
                    } else {
                        StringBuilder sb = new StringBuilder("error configuring notification delegate for package ");
                        sb.append(context.getPackageName());
                        Log.e("FirebaseMessaging", sb.toString());
                    }
                } finally {
                    taskCompletionSource.trySetResult((Object) null);
                }
                return;
        }
    }
}
