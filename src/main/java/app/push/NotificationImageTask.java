/*
 * Downloads a notification image off the main thread, then posts the notification through the
 * ActivityState helper. imageUrl and helper must be set before execute, and doInBackground ignores
 * its arguments and reads imageUrl. onPostExecute takes the context, payload and
 * NotificationManager from the helper. It builds a content intent aimed at the callback class
 * stored in the "quataren_push" preferences and posts either a plain notification or, when a
 * bitmap arrived, one with the helper's image style. The helper's onComplete runs after the
 * notification is posted.
 */
package app.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import notification.ActivityState;

import androidx.core.app.NotificationCompat;

import info.guardianproject.netcipher.NetCipher;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class NotificationImageTask extends AsyncTask<String, Integer, Bitmap> {
    /**
     * Supplies the context, payload, notification manager and builders, and its onComplete is
     * called once the notification is posted.
     */
    public ActivityState helper;
    public String imageUrl;

    public final void onPreExecute() {
        super.onPreExecute();
        this.helper.getClass();
    }

    /**
     * Runs on the background thread; the varargs are never read, and the URL comes from imageUrl.
     */
    public final Bitmap doInBackground(String... str) {
        return loadBitmap();
    }

    /**
     * Returns null for a malformed URL or any I/O failure, and BitmapFactory.decodeStream also
     * yields null for data it cannot decode; onPostExecute treats null as no image.
     */
    public final Bitmap loadBitmap() {
        try {
            URL url = new URL(this.imageUrl);
            // Older API levels load HTTPS images through NetCipher
            if (ApiLevel.apiLevel < 20 && url.getProtocol().equals("https")) {
                InputStream in = NetCipher.getHttpsURLConnection(url).getInputStream();
                // The finally block closes the stream whether decoding succeeds or throws.
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            InputStream in = url.openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void onProgressUpdate(Integer... numArr) {
        super.onProgressUpdate(numArr);
        ActivityState helper = this.helper;
        numArr[0].intValue();
        helper.getClass();
    }

    public final void onCancelled() {
        super.onCancelled();
        this.helper.getClass();
    }

    public final void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        ActivityState helper = this.helper;
        final PushPayload pushPayload = (PushPayload) helper.payload;
        final PushPayload intentPayload = (PushPayload) helper.payload;
        final Context context = (Context) helper.context;
        final NotificationManager notificationManager = (NotificationManager) helper.notificationManager;
        try {
            if (bitmap == null) {
                NotificationCompat.Builder builder = helper.createBuilder();
                // The millisecond clock, truncated to int, is the PendingIntent request code, so
                // notifications created at different moments usually get distinct PendingIntents.
                int currentTimeMillis = (int) System.currentTimeMillis();
                Class callbackClass;
                try {
                    // If callback_class is unset or names no loadable class, the intent ends up
                    // with no target component.
                    callbackClass = Class.forName(context.getSharedPreferences("quataren_push", 0).getString("callback_class", ""));
                } catch (ClassNotFoundException e) {
                    e.getMessage();
                    int level = ApiLevel.apiLevel;
                    callbackClass = null;
                }
                Intent intent;
                if (callbackClass == null) {
                    intent = new Intent();
                } else {
                    intent = new Intent(context, callbackClass);
                }
                intent.setFlags(67108864);
                intent.putExtra("quataren_push", true);
                // These extras mirror the keys RichPushClickListener puts on its launch intent, so
                // the callback activity reads the same keys on either path.
                intent.putExtra("title", helper.getTitle());
                String message = intentPayload.message;
                String link = intentPayload.link;
                String id = intentPayload.id;
                // data must be non-null; a missing key just stores a null extra.
                HashMap data = intentPayload.data;
                intent.putExtra("message", message);
                intent.putExtra("c", id);
                intent.putExtra("x", (String) data.get("x"));
                intent.putExtra("y", (String) data.get("y"));
                intent.putExtra("z", (String) data.get("z"));
                intent.putExtra("w", (String) data.get("w"));
                intent.putExtra("cs", (String) data.get("cs"));
                // The link is added as extra u only when the payload also carries a non-empty id.
                if (link != null) {
                    if (id != null && !id.equals("")) {
                        intent.putExtra("u", link);
                    } else {
                        int level = ApiLevel.apiLevel;
                    }
                }
                builder.setContentIntent(PendingIntent.getActivity(context, currentTimeMillis, intent, 67108864));
                // Notifications with the same parsed id replace each other, and every payload
                // whose id is not numeric posts under id 0.
                notificationManager.notify(pushPayload.getNotificationId(), helper.build(builder));
            } else {
                // Builds the same intent as the branch above; the only difference is the image
                // style added below.
                NotificationCompat.Builder builder2 = helper.createBuilder();
                int currentTimeMillis2 = (int) System.currentTimeMillis();
                Class callbackClass2;
                try {
                    callbackClass2 = Class.forName(context.getSharedPreferences("quataren_push", 0).getString("callback_class", ""));
                } catch (ClassNotFoundException e) {
                    e.getMessage();
                    int level = ApiLevel.apiLevel;
                    callbackClass2 = null;
                }
                Intent intent2;
                if (callbackClass2 == null) {
                    intent2 = new Intent();
                } else {
                    intent2 = new Intent(context, callbackClass2);
                }
                intent2.setFlags(67108864);
                intent2.putExtra("quataren_push", true);
                intent2.putExtra("title", helper.getTitle());
                String message2 = intentPayload.message;
                String link2 = intentPayload.link;
                String id2 = intentPayload.id;
                HashMap data2 = intentPayload.data;
                intent2.putExtra("message", message2);
                intent2.putExtra("c", id2);
                intent2.putExtra("x", (String) data2.get("x"));
                intent2.putExtra("y", (String) data2.get("y"));
                intent2.putExtra("z", (String) data2.get("z"));
                intent2.putExtra("w", (String) data2.get("w"));
                intent2.putExtra("cs", (String) data2.get("cs"));
                if (link2 != null) {
                    if (id2 != null && !id2.equals("")) {
                        intent2.putExtra("u", link2);
                    } else {
                        int level = ApiLevel.apiLevel;
                    }
                }
                builder2.setContentIntent(PendingIntent.getActivity(context, currentTimeMillis2, intent2, 67108864));
                // The helper turns the downloaded bitmap into the notification's expanded image
                // style.
                builder2.setStyle(helper.createImageStyle(bitmap));
                notificationManager.notify(pushPayload.getNotificationId(), helper.build(builder2));
            }
        } catch (FileNotFoundException e) {
            // If FileNotFoundException escapes the helper's builder calls, the method returns
            // here, so notify and helper.onComplete are both skipped.
            e.getMessage();
            int level = ApiLevel.apiLevel;
            return;
        }
        // Reached only after notify, so completion always follows a posted notification.
        helper.onComplete();
    }
}
