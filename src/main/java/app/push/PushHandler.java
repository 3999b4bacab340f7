package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.network.ApiHost;
import util.LogUtils;

/**
 * The push SDK's calls to the push server, run on PushManager's thread. Message 1 registers the
 * stored push_token, message 2 sets the push status (obj: 1 on, 0 off), message 3 records that the
 * push whose id is obj (the message's "c") was opened. Each is a form POST to the server's root
 * with the tracking key (ak) and the device id (du).
 */
public final class PushHandler extends Handler {

    public final Context context;
    public final String trackingKey;

    public PushHandler(Context context, String trackingKey, Looper looper) {
        super(looper);
        this.context = context;
        this.trackingKey = trackingKey;
    }

    @Override
    public void handleMessage(Message msg) {
        SharedPreferences preferences = context.getSharedPreferences("quataren_push", Context.MODE_PRIVATE);
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        switch (msg.what) {
            case 1:
                list.add(new NameValuePair("c", "user"));
                list.add(new NameValuePair("a", "register"));
                list.add(new NameValuePair("tk", preferences.getString("push_token", "")));
                break;
            case 2:
                int status = (Integer) msg.obj;
                preferences.edit().putInt("push_status", status).apply();
                list.add(new NameValuePair("c", "user"));
                list.add(new NameValuePair("a", "changeStatus"));
                list.add(new NameValuePair("st", String.valueOf(status)));
                break;
            case 3:
                list.add(new NameValuePair("c", "push"));
                list.add(new NameValuePair("a", "open"));
                list.add(new NameValuePair("pi", (String) msg.obj));
                break;
            default:
                return;
        }
        list.add(new NameValuePair("ak", trackingKey));
        list.add(new NameValuePair("du", LogUtils.resolveKey(context, trackingKey)));
        try {
            int code = post(list);
            // An open is counted once: PushManager.handleIntent skips the id kept here.
            if (msg.what == 3 && code == HttpURLConnection.HTTP_OK) {
                preferences.edit().putInt("push_tracking_id", Integer.parseInt((String) msg.obj)).apply();
            }
        } catch (IOException | NumberFormatException e) {
            LogUtils.logError(e.getClass().getSimpleName(), e);
        }
    }

    /** Posts the fields to the push server and gives its response code. */
    static int post(List<NameValuePair> list) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiHost.url("https://push-tracking.example/")).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(100000);
            connection.setReadTimeout(100000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(LogUtils.buildPostBody(list).toString().getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
