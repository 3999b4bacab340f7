package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import java.io.FileNotFoundException;

import app.push.ApiLevel;
import app.push.NotificationImageTask;
import app.push.PushPayload;
import util.LogUtils;

/**
 * Shows one rich push (a message with a content_flg): show() starts NotificationImageTask, which
 * loads the payload's image (url, the message's content_url) and posts the notification that this
 * helper builds, then calls onComplete.
 */
public class ActivityState {
    public final Context context;
    public final PushPayload payload;
    public final Service service;
    public final NotificationManager notificationManager;

    public ActivityState(Context context, PushPayload payload, Service service) {
        this.context = context;
        this.payload = payload;
        this.service = service;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void show() {
        NotificationImageTask task = new NotificationImageTask();
        task.helper = this;
        task.imageUrl = payload.url;
        task.execute();
    }

    /** The payload's title, or the app name when it has none. */
    public final String getTitle() {
        String title = payload.title;
        return title != null && title.length() > 0 ? title : LogUtils.getAppName(context);
    }

    /** Icons, title and text of the push, as the push settings in "quataren_push" ask. */
    public final NotificationCompat.Builder createBuilder() throws FileNotFoundException {
        SharedPreferences preferences = context.getSharedPreferences("quataren_push", Context.MODE_PRIVATE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "quataren_default_notification_channel")
                .setSmallIcon(LogUtils.getSmallIcon(context))
                .setContentTitle(getTitle())
                .setContentText(payload.message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(payload.message))
                .setAutoCancel(true);
        if (preferences.getBoolean("large_icon_enabled", false)) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), LogUtils.getLargeIconResId(context)));
        }
        if (preferences.getBoolean("icon_color_enabled", false)) {
            builder.setColor(preferences.getInt("statusbar_icon_color", 0));
        }
        return builder;
    }

    /** Shows the loaded image, with the message under it. */
    public final NotificationCompat.BigPictureStyle createImageStyle(Bitmap bitmap) {
        return new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(payload.message);
    }

    /** Below API 26 the notification sounds, and vibrates when the push asks for it (rich). */
    public final Notification build(NotificationCompat.Builder builder) {
        if (ApiLevel.apiLevel < 26) {
            builder.setDefaults(payload.rich ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE : Notification.DEFAULT_SOUND);
        }
        return builder.build();
    }

    /** Called once the notification is posted. */
    public void onComplete() {
    }
}
