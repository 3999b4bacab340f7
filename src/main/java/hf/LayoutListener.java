package hf;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Registered by NotificationStartService while the device is locked: once it is unlocked
 * (ACTION_USER_PRESENT) the push's url opens and the service stops.
 */
public final class LayoutListener extends BroadcastReceiver {
    public final Service service;
    public final String url;

    public LayoutListener(Service service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(view);
        service.stopSelf();
    }
}
