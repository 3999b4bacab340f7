package jp.bravevel.shopchannel.reviews;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.core.AppHelpers;
import okhttp3.Cookie;
import shopserver.ShopServer;
import util.AppUtils;

/** Helpers of the review tests. */
final class Reviews {
    private Reviews() {
    }

    /** Logs a user in at the server and hands the app the auto-login cookie, as a login on the device leaves it. */
    static void logIn(ShopServer server, String mail, String password) throws Exception {
        // Opening the connection sends nothing yet; the body written below goes out as a POST
        // because output is enabled.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/user/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("emailAddress=" + URLEncoder.encode(mail, "UTF-8") + "&password=" + password + "&nextAutoLogin=on")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and makes the response headers available.
        connection.getResponseCode();
        // Header index 0 holds the status line, which has no key, so the scan starts at 1 and
        // stops at the first missing key.
        for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
            if (!connection.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                continue;
            }
            String header = connection.getHeaderField(i);
            // Keeps only the cookie's name=value part before the first ";", and splits at the
            // first "=" only, so an "=" inside the value stays intact.
            String[] pair = header.split(";")[0].split("=", 2);
            if (pair[0].equals(ShopServer.AUTO_LOGIN_COOKIE)) {
                AppUtils.saveCookies(Collections.singletonList(new Cookie.Builder().name(pair[0]).value(pair[1])
                        .hostOnlyDomain("127.0.0.1").path("/").expiresAt(Long.MAX_VALUE).build()));
            }
        }
        Context app = RuntimeEnvironment.getApplication();
        // Along with the cookie, this flag is what a login on the device leaves behind.
        AppHelpers.putBooleanPref(app, "PRE_LOGIN_STATUS", true);
    }
}
