package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.network.ApiHost;
import util.LogUtils;

/**
 * The push SDK's worker, on PushManager's thread. Message 1 sends the device's push token to the
 * push-tracking server (once the device is registered there: a device_id is kept); message 3
 * records the id of a notification the user opened, so that it is counted once.
 */
public final class PushHandler extends Handler {
    public final Context context;
    public final String appKey;

    public PushHandler(Context context, String appKey, Looper looper) {
        super(looper);
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public void handleMessage(Message msg) {
        SharedPreferences prefs = context.getSharedPreferences("quataren_push", 0);
        switch (msg.what) {
            case 1: {
                String deviceId = prefs.getString("device_id", "");
                if (deviceId.isEmpty()) {
                    return;
                }
                post("c=user&a=refreshToken&ak=" + encode(appKey) + "&du=" + encode(deviceId)
                        + "&tk=" + encode(prefs.getString("push_token", "")));
                return;
            }
            case 3:
                try {
                    prefs.edit().putInt("push_tracking_id", Integer.parseInt(String.valueOf(msg.obj))).apply();
                } catch (NumberFormatException e) {
                    LogUtils.logError("NumberFormatException", e);
                }
                return;
            default:
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    private static void post(String body) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(ApiHost.url("https://push-tracking.example/")).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setConnectTimeout(100000);
            con.setReadTimeout(100000);
            try (OutputStream os = con.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code completes the exchange; the code itself is not checked.
            con.getResponseCode();
            con.disconnect();
        } catch (Exception e) {
            LogUtils.logError("IOException", e);
        }
    }
}
