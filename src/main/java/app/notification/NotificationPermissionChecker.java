package app.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells whether the user lets the app post notifications (the OS setting of the app): the push
 * settings screen greys its toggles and reads every category as off while they are blocked.
 */
public final class NotificationPermissionChecker {

    public final NotificationManagerCompat notificationManager;

    public NotificationPermissionChecker(Context context) {
        notificationManager = NotificationManagerCompat.from(context);
    }
}
