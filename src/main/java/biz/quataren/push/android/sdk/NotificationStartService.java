/*
 * Opens the URL from the "url" extra in an ACTION_VIEW activity, or, while the keyguard restricts
 * input, defers it by registering a LayoutListener for ACTION_USER_PRESENT that is built with this
 * service and the URL. The service stops itself only after a direct launch. A deferred receiver
 * stays registered until a later start replaces it or onDestroy unregisters it.
 */
package biz.quataren.push.android.sdk;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;

import hf.LayoutListener;

public class NotificationStartService extends Service {

    public static final int defaultFlags = 0;
    /**
     * Only one URL waits at a time: each start made while the device is locked swaps this receiver
     * for a new one.
     */
    public LayoutListener userPresentReceiver = null;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent or a missing extra returns without starting anything.
    String url = intent == null ? null : intent.getStringExtra("url");
    if (url == null) {
        return super.onStartCommand(intent, flags, startId);
    }

    KeyguardManager keyMger = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
    if(!keyMger.inKeyguardRestrictedInputMode()) {
        Uri uri = Uri.parse(url);

        Intent intentView = new Intent(Intent.ACTION_VIEW, uri);
        intentView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentView);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    // ロック解除時にURLを開く
    IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
    if (userPresentReceiver != null) {
        unregisterReceiver(userPresentReceiver);
    }
    userPresentReceiver = new LayoutListener(this, url);
    this.registerReceiver(userPresentReceiver, filter);
    return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        if (userPresentReceiver != null) {
            unregisterReceiver(userPresentReceiver);
            userPresentReceiver = null;
        }
        super.onDestroy();
    }
}
