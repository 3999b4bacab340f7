package click;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Where the app's cookie jar (util.AppUtils) keeps its cookies across starts: the cookies with an
 * expiry (the auto-login key among them) in the preferences file "cookies". Session cookies are
 * not kept.
 */
public final class ClickListener {
    private final SharedPreferences prefs;

    public ClickListener(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    /** The kept cookies that have not expired. */
    public List<Cookie> loadCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            String text = String.valueOf(value);
            int at = text.indexOf('\n');
            HttpUrl url = at < 0 ? null : HttpUrl.parse(text.substring(0, at));
            Cookie cookie = url == null ? null : Cookie.parse(url, text.substring(at + 1));
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /** Keeps these cookies in place of the ones kept before. */
    public void saveCookies(List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                String url = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
                editor.putString(cookie.name() + "|" + cookie.domain() + "|" + cookie.path(), url + "\n" + cookie);
            }
        }
        editor.apply();
    }
}
