/*
 * Receives FCM messages and, for those flagged quataren_push=1, turns the data payload into a
 * plain notification, a rich-push hand-off or an app callback; it also reports refreshed tokens to
 * a tracking endpoint. Every setting is read from the quataren_push SharedPreferences file
 * (callback_service, callback_job_service, callback_class, icon options), so the app has to write
 * these beforehand. Below API 26 rich pushes go to RichPushIntentService through startService.
 * From 26 on they are scheduled on JobScheduler for RichPushJobService, with their fields
 * flattened into a PersistableBundle. onNewToken stores the token under push_token before posting
 * it, and the request then reads the token back from that stored value.
 */
package biz.quataren.push.android.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PersistableBundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import util.LogUtils;

import app.push.ApiLevel;
import app.push.NameValuePair;
import app.push.PushPayload;
import app.network.ApiHost;

/**
 * Push通知をOS端末から受信するためのServiceクラス
 */
public class QuataRenPushFirebaseMessagingService extends FirebaseMessagingService {

	/**
	 * A public no-argument constructor is required so the system can instantiate the service
	 * declared in the manifest.
	 */
	public QuataRenPushFirebaseMessagingService() {
		
	}

	/**
	 * Handles an incoming message. Only data with quataren_push equal to "1" is processed;
	 * anything else has no effect. The order is: optional callback forward, then an early stop for
	 * quataren_sn, then either a rich hand-off or a plain notification.
	 */
	@Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        int action = ApiLevel.apiLevel;
        // The payload keys only: String values, without the transport keys (google.*, gcm.*,
        // from, message_type, collapse_key).
        Map<String, String> data = remoteMessage.getData();
        boolean isQuataRenPush = false;

        // A missing key, or any value other than the exact string "1" (for example "true" or "
        // 1"), sends the message to the final else and nothing is done.
        if ((data.get("quataren_push") != null) && (data.get("quataren_push").equals("1"))) {
            isQuataRenPush = true;
        }

        if ( isQuataRenPush ) {

            if (remoteMessage.getNotification() != null) {
                Objects.toString(remoteMessage.getNotification());
                int action1 = ApiLevel.apiLevel;
            }

            // The five tracking values travel together; absent keys are stored as null values, so
            // later get() calls return null instead of failing.
            HashMap<String, String> params = new HashMap<String, String>();
            String w = data.get("w");
            String x = data.get("x");
            String y = data.get("y");
            String z = data.get("z");
            String cs = data.get("cs");
            params.put("w", w);
            params.put("x", x);
            params.put("y", y);
            params.put("z", z);
            params.put("cs", cs);
            // Stays 0 unless the plain-notification branch fills it from getSmallIcon.
            int iconResId = 0;
            // title, message, c, u, content_flg and content_url may each be null here; each later
            // branch tests only the ones it relies on.
            String appTitle = data.get("title");
            String bigtext  = data.get("message");
            String pushIDStr = data.get("c");
            String urlFlag = data.get("u");
            Context context = getApplicationContext();
            String contentFlg = data.get("content_flg");
            String contentUrl = data.get("content_url");
            boolean vibrationOnOff = false;
            // containsKey guards the equals call, so only the exact value "1" turns vibration on
            // and a missing key leaves it off.
            if (data.containsKey("vibration") && data.get("vibration").equals("1")) {
                vibrationOnOff = true;
            }
            //新トラッキング
            boolean isBnFlg  = "1".equals(data.get("quataren_bn"));
            // An quataren_bn message is also forwarded to an app-registered callback, in addition
            // to the handling below. An empty or unknown class name silently skips the forward.
            if (isBnFlg) {

                // Below API 26 the callback is a plain Service started directly. From 26 on,
                // background service starts are restricted, so a JobService is scheduled instead.
                if (ApiLevel.apiLevel < 26) {
                    SharedPreferences sp = context.getSharedPreferences("quataren_push", Context.MODE_PRIVATE);
                    String callbackServiceName = sp.getString("callback_service", "");

                    Class<?> className = null;
                    if ( (callbackServiceName != null) && (!"".equals(callbackServiceName)) ) {
                        try {
                            // Needs a fully qualified class name; a name that cannot be loaded is
                            // swallowed and leaves className null, which skips the forward.
                            className = Class.forName( callbackServiceName );
                        } catch (ClassNotFoundException e) {

                        }
                    }

                    if (className != null) {
                        Intent int1 = new Intent();
                        // Every data entry is copied as a String extra, quataren_bn included.
                        for (String key : data.keySet()) {
                            int1.putExtra(key, data.get(key));
                        }
                        // Replaces any quataren_push string copied from data with a boolean true.
                        int1.putExtra("quataren_push", true);
                        int1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        int1.setClass(context, className);
                        startService(int1);
                    } else {
                        action = ApiLevel.apiLevel;
                    }

                } else {
                    SharedPreferences sp = context.getSharedPreferences("quataren_push", Context.MODE_PRIVATE);
                    String callbackJobServiceName = sp.getString("callback_job_service", "");

                    Class<?> className = null;
                    if ( (callbackJobServiceName != null) && (!"".equals(callbackJobServiceName)) ) {
                        try {
                            className = Class.forName(callbackJobServiceName);
                        } catch (ClassNotFoundException e) {

                        }
                    }

                    if (className != null) {
                        // Every data entry is copied as a string; PersistableBundle holds only
                        // simple types, so the Map cannot be passed as is.
                        PersistableBundle p1 = new PersistableBundle();
                        for (String key : data.keySet()) {
                            p1.putString(key, data.get(key));
                        }
                        // The named class has to be a JobService declared in this app's manifest,
                        // or JobScheduler refuses the job.
                        ComponentName serviceName = new ComponentName(this, className);
                        JobScheduler js = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                        // The job id is fixed at 0, so a newer quataren_bn message replaces a
                        // still-pending callback job instead of queuing another. The job runs
                        // after at least 3 s and by 10 s at the latest, on any network.
                        JobInfo.Builder builder = new JobInfo.Builder(0, serviceName)
                                .setMinimumLatency(3000)
                                .setOverrideDeadline(10000)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                .setExtras(p1);
                        js.schedule(builder.build());
                    } else {
                        action = ApiLevel.apiLevel;
                    }
                }

            }

            // When quataren_sn is "1", processing stops here. The callback forward above may
            // already have run, but no notification is shown.
            boolean isSnFlg  = "1".equals(data.get("quataren_sn"));
            if (isSnFlg) {return;}

            // Defaults to "" when unset; both branches below use this value.
            SharedPreferences sp = context.getSharedPreferences("quataren_push", Context.MODE_PRIVATE);
            String callbackClassName = sp.getString("callback_class", "");

            //
            // 従来のPush
            //
            if (ApiLevel.apiLevel >= 16 && contentFlg != null) {

                    PushPayload pushPayload;
                    if (ApiLevel.apiLevel < 26) {
                        // The payload goes as a Serializable extra, because RichPushIntentService
                        // reads it back with getSerializableExtra and a cast.
                        pushPayload = new PushPayload(appTitle, bigtext, pushIDStr, params, vibrationOnOff, contentFlg, contentUrl, urlFlag);

                        // IntentService handles the intent on its own worker thread, so the rich
                        // work leaves this callback.
                        Intent serviceIntent = new Intent(context, RichPushIntentService.class);
                        serviceIntent.putExtra("richPush", pushPayload);
                        startService(serviceIntent);

                    } else {
                        // The key names written here are what RichPushJobService receives. params
                        // is flattened into params_w to params_z, while cs keeps its own key, and
                        // callback_class travels as className.
                        PersistableBundle extra = new PersistableBundle();
                        extra.putString("title", appTitle);
                        extra.putString("message", bigtext);
                        extra.putString("className", callbackClassName);
                        extra.putString("pushIDStr", pushIDStr);
                        extra.putBoolean("vibrationOnOff", vibrationOnOff);
                        extra.putString("contentFlg", contentFlg);
                        extra.putString("contentURL", contentUrl);
                        extra.putString("urlFlag", urlFlag);
                        extra.putString("params_w", params.get("w"));
                        extra.putString("params_x", params.get("x"));
                        extra.putString("params_y", params.get("y"));
                        extra.putString("params_z", params.get("z"));
                        extra.putString("cs", params.get("cs"));

                        ComponentName serviceName = new ComponentName(context, RichPushJobService.class);
                        JobScheduler js = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
                        // The current time, truncated to int, is the job id, so each rich push gets
                        // its own job. Minimum delay is 1 s, deadline 10 s, any network.
                        JobInfo.Builder builder = new JobInfo.Builder((int) System.currentTimeMillis(), serviceName)
                                .setMinimumLatency(1000)
                                .setOverrideDeadline(10000)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                .setExtras(extra);
                        js.schedule(builder.build());
                    }

            } else {

                    // A callback_class that cannot be loaded leaves className null; the
                    // notification is still built, but its intent names no component.
                    Class<?> className = null;
                        try {
                        className = Class.forName(callbackClassName);
                            } catch (ClassNotFoundException e) {
                        }
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    action = ApiLevel.apiLevel;
                    try {
                        // A FileNotFoundException from getSmallIcon ends processing without any
                        // notification, since a notification needs a small icon.
                        iconResId = LogUtils.getSmallIcon(context);
                    } catch (FileNotFoundException e) {
                        e.getMessage();
                        action = ApiLevel.apiLevel;
                        return;
                    }
                    String defaultTitle = LogUtils.getAppName(context);
                    // With a callback class, the tap opens that activity with the extras below;
                    // CLEAR_TOP brings an existing instance forward instead of stacking a new
                    // copy.
                    Intent notificationIntent = (className != null) ? new Intent(context, className) : new Intent();
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent.putExtra("quataren_push", true);
                    notificationIntent.putExtra("message", bigtext);
                    notificationIntent.putExtra("c", pushIDStr);
                    notificationIntent.putExtra("x", params.get("x"));
                    notificationIntent.putExtra("y", params.get("y"));
                    notificationIntent.putExtra("z", params.get("z"));
                    notificationIntent.putExtra("w", params.get("w"));
                    notificationIntent.putExtra("cs", params.get("cs"));
                    // A u value requires a non-empty c. For example, u="1" with c="" returns here
                    // and nothing is shown.
                    if (urlFlag != null) {
                        if (pushIDStr == null || pushIDStr.equals("")) {
                            return;  // urlSchemeにはID必須.
                        }
                        notificationIntent.putExtra("u", urlFlag);
                    }

                    // A missing or empty title falls back to the app name from getAppName, both in
                    // this extra and in the visible title below.
                    if (appTitle != null && appTitle.length() > 0) {
                        notificationIntent.putExtra("title", appTitle);
                    } else {
                        notificationIntent.putExtra("title", defaultTitle);
                    }

                    // A request code taken from the current time keeps each notification's
                    // PendingIntent distinct. Two intents that differ only in extras would
                    // otherwise match, and the later tap would carry the earlier extras.
                    // FLAG_IMMUTABLE prevents later changes to the wrapped intent.
                    PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                    appTitle = (appTitle != null && appTitle.length() > 0) ? appTitle : defaultTitle;
                    Resources res = context.getResources();
                    Bitmap iconBm = null;
                    // The large icon is opt-in and off when the key is unset.
                    boolean statusBarIconLargeEnabled = context.getSharedPreferences("quataren_push", context.MODE_PRIVATE).getBoolean("large_icon_enabled", false);
                    // Push LargeIcon対応
                    if (statusBarIconLargeEnabled) {
                        try {
                            // A missing large-icon resource drops the whole notification, not just
                            // the large icon.
                            int resID = LogUtils.getLargeIconResId(context);
                            iconBm = BitmapFactory.decodeResource(res, resID);
                        } catch (FileNotFoundException e) {
                            e.getMessage();
                            action = ApiLevel.apiLevel;
                            return;
                        }
                    }

                    // A placeholder only; both branches below replace it with the built
                    // notification.
                    Notification notification = new Notification();

                    // Below 26 no channel is used. From 26 on,
                    // quataren_default_notification_channel must already exist for the
                    // notification to appear.
                    if (ApiLevel.apiLevel < 26) {

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);

                        // icon(小
                        builder.setContentTitle(appTitle);
                        builder.setContentText(bigtext);
                        builder.setSmallIcon(iconResId);
                        // iconLarge対応.
                        if (iconBm != null) {
                            builder.setLargeIcon(iconBm);
                        }
                        
                        boolean iconColorEnabled = context.getSharedPreferences("quataren_push", context.MODE_PRIVATE).getBoolean("icon_color_enabled", false);
                        // ステータスバーのアイコン色対応.
                        if (iconColorEnabled && ApiLevel.apiLevel > 20) {
                            int iconColor = context.getSharedPreferences("quataren_push", context.MODE_PRIVATE).getInt("statusbar_icon_color", 0);
                            builder.setColor(iconColor);
                        }
                        
                        builder.setContentIntent(notificationPendingIntent);

                        // The content text shows one line; the BigTextStyle shows the full message
                        // when the notification is expanded.
                        NotificationCompat.BigTextStyle notibig = new NotificationCompat.BigTextStyle();
                        notibig.bigText(bigtext);
                        builder.setStyle(notibig);

                        notification = builder.build();
                    } else {
                        Notification.Builder builder = new Notification.Builder(context, "quataren_default_notification_channel");

                        // icon(小
                        builder.setContentTitle(appTitle);
                        builder.setContentText(bigtext);

                        builder.setSmallIcon(iconResId);
                        // iconLarge対応.
                        if (iconBm != null) {
                            builder.setLargeIcon(iconBm);
                        }
                        
                        boolean iconColorEnabled = context.getSharedPreferences("quataren_push", context.MODE_PRIVATE).getBoolean("icon_color_enabled", false);
                        // ステータスバーのアイコン色対応.
                        if (iconColorEnabled) {
                            int iconColor = context.getSharedPreferences("quataren_push", context.MODE_PRIVATE).getInt("statusbar_icon_color", 0);
                            builder.setColor(iconColor);
                        }
                        
                        builder.setContentIntent(notificationPendingIntent);

                        Notification.BigTextStyle notibig = new Notification.BigTextStyle();
                        notibig.bigText(bigtext);
                        builder.setStyle(notibig);

                        notification = builder.build();
                    }
                    // バイブレーションとサウンドのデフォルト値.
                    if (ApiLevel.apiLevel < 26) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        String packageName = context.getApplicationInfo().packageName;
                        boolean isVibDefined = (context.getPackageManager().checkPermission("android.permission.VIBRATE", packageName) == PackageManager.PERMISSION_GRANTED);
                        if( isVibDefined && vibrationOnOff) {
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                        }
                    }

                    // Auto-cancel removes the notification from the shade once it is tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;

                    int pushIDInt;
                    try {
                        // c also serves as the notification id, so a repeated c replaces the
                        // earlier notification. A non-numeric or missing c (parseInt(null) throws
                        // NumberFormatException too) falls back to 0, so all such messages share
                        // one slot.
                        pushIDInt = Integer.parseInt(pushIDStr);
                    } catch (NumberFormatException nfe) {
                        LogUtils.logError("NumberFormatException", nfe);
                        pushIDInt = 0;
                    }
                    notificationManager.notify(pushIDInt, notification);
                    action = ApiLevel.apiLevel;
            }
        } else {
            action = ApiLevel.apiLevel;
        }
    }

    /**
     * Saves the refreshed token and, when the tracking key, status and device id allow it, posts a
     * refreshToken call carrying it; the caught failures are logged, not rethrown.
     */
    @Override
    public final void onNewToken(String refreshedToken) {
        int action = ApiLevel.apiLevel;

        HttpURLConnection con = null;
        Context context = getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("quataren_push", MODE_PRIVATE);
        final String accessKey = sp.getString("tracking_key", "");

        if( accessKey == null ) {
            return;
        }

        // ステータスが3の場合、処理しない
        if ( LogUtils.getStatus(context) == 3 ) {
            return;
        }

        // 端末保存にトークン変更した場合.
        SharedPreferences.Editor editor = context.getSharedPreferences("quataren_push", MODE_PRIVATE).edit();
        editor.putString("push_token", refreshedToken);
        editor.apply();

        // deviceIDがない場合は終了する.
        if (context.getSharedPreferences("quataren_push", MODE_PRIVATE).getString("device_id", "").equals("")) {
            return;
        }

        // The three IOException subclasses are caught before IOException itself; Java rejects the
        // catch clauses in any other order.
        try {
            URL url = new URL(ApiHost.url("https://push-tracking.example/"));
            con = (HttpURLConnection)url.openConnection();
            con.setRequestMethod("POST");
            // Redirects are not followed, so a 3xx reply ends the exchange at that status.
            con.setInstanceFollowRedirects(false);
            //リクエストヘッダー　書き込み
            con.setDoOutput(true);
            con.setDoInput(true);
            // Both timeouts are 100 000 ms, that is 100 s each.
            con.setConnectTimeout(100000);
            con.setReadTimeout(100000);

            final String deviceUUID = LogUtils.resolveKey(context, accessKey);

            ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new NameValuePair("c", "user"));
            list.add(new NameValuePair("a", "refreshToken"));
            list.add(new NameValuePair("ak", accessKey));
            list.add(new NameValuePair("du", deviceUUID));
            // apply() updates the in-memory preferences at once, so this reads back the
            // refreshedToken saved above.
            list.add(new NameValuePair("tk", context.getSharedPreferences("quataren_push", MODE_PRIVATE).getString("push_token", "")));

            StringBuilder sb = LogUtils.buildPostBody(list);

            con.connect();

            OutputStream os = con.getOutputStream();
            PrintStream ps = new PrintStream(os);
            ps.print(sb);
            ps.flush();
            ps.close();
            os.close();

            // Asking for the status makes the buffered body actually go out; the status itself is
            // discarded.
            con.getResponseCode();

            con.disconnect();

        } catch (UnsupportedEncodingException e) {
            LogUtils.logError("UnsupportedEncodingException", e);
        } catch (SocketTimeoutException e) {
            LogUtils.logError("SocketTimeoutException", e);
        } catch (UnknownServiceException e) {
            LogUtils.logError("UnknownServiceException", e);
        } catch (IOException e) {
            LogUtils.logError("IOException", e);
        } catch (IllegalArgumentException e) {
            LogUtils.logError("IllegalArgumentException", e);
        } catch (IllegalStateException e) {
            LogUtils.logError("IllegalStateException", e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

}
