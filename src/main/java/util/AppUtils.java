package util;

import android.app.ActivityThread;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppHelpers;
import app.network.ApiHost;
import jp.bravevel.shopchannel.R;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.core.AppHelpers;
import click.ClickListener;
import jp.bravevel.shopchannel.models.MenuItem;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app's shared helpers: sizes in pixels, texts that hide their view when empty, running
 * tasks, the keyboard, parsing and joining strings, image URLs, and the cookies the shop's servers
 * set. An instance is the cookie jar of the app's HTTP clients; the cookies are kept for the
 * process.
 */
public class AppUtils implements CookieJar {

    /** Image paths from the server are relative to the shop's web host. */
    private static final String IMAGE_HOST = "https://www.store.example";

    /** The notification channel the app posts its push messages on. */
    private static final String NOTIFICATION_CHANNEL = "quataren_default_notification_channel";

    private static final List<Cookie> cookies = new ArrayList<>();

    /** Keeps the cookies across starts once the app sets it (MyApplication); read at the first use. */
    public static ClickListener cookieStore;
    private static boolean cookiesRead;

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Runs the task on the shared pool, so several requests run side by side. */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /** Shows the text, or hides the view when the text is empty. A null view is skipped. */
    public static void setText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideKeyboard(IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) ActivityThread.currentApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    /** The whole number in the text, or 0 when the text is empty or not a number. */
    public static int toInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A relative image path gets the shop's web host (through the host setting, ApiHost); full URLs
     * and empty paths stay as they are.
     */
    public static String toImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "https:" + path;
        }
        return ApiHost.url(IMAGE_HOST + (path.startsWith("/") ? "" : "/") + path);
    }

    /** Loads the image at the path into the view; an empty path clears the view. */
    public static void loadImage(ImageView view, String path) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view).load(toImageUrl(path)).into(view);
    }

    /**
     * Shows the usual price (price1 of display type 3), struck through, of prices in the view, beside the
     * selling price that the row shows itself; none clears it.
     */
    public static void setPrices(TextView view, List<jp.bravevel.shopchannel.models.ProdPrice> prices) {
        String price = app.product.ProductUtils.getPrice(3, prices);
        view.setText(price == null ? "" : price);
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** True when the user lets the screen turn with the device (auto-rotate is on). */
    public static boolean isRotationAllowed(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * The importance of the push channel: 0 (NotificationManager.IMPORTANCE_NONE) when the user
     * has blocked it. Before the channel exists it is IMPORTANCE_UNSPECIFIED.
     */
    public static int getNotificationSetting(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel =
                manager == null ? null : manager.getNotificationChannel(NOTIFICATION_CHANNEL);
        return channel == null ? NotificationManager.IMPORTANCE_UNSPECIFIED : channel.getImportance();
    }

    /** The parts of the text between the separators, which match literally. */
    public static ArrayList<String> split(String text, String separator) {
        ArrayList<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            Collections.addAll(parts, text.split(Pattern.quote(separator)));
        }
        return parts;
    }

    public static String join(List<String> parts, String separator) {
        return parts == null ? "" : TextUtils.join(separator, parts);
    }

    /** Category paths join ids with commas, e.g. "12" and "34" give "12,34"; an empty parent gives the id. */
    public static String joinIds(String parentId, String id) {
        return TextUtils.isEmpty(parentId) ? id : parentId + "," + id;
    }

    /** The ids of the items joined with commas (the request's list form), e.g. brand codes "001,002". */
    public static String joinIds(List<? extends jp.bravevel.shopchannel.models.RootItem> items) {
        ArrayList<String> ids = new ArrayList<>();
        if (items != null) {
            for (jp.bravevel.shopchannel.models.RootItem item : items) {
                ids.add(item.getId());
            }
        }
        return join(ids, ",");
    }

    /** The names of the items as one label, joined with "、". */
    public static String joinNames(List<? extends jp.bravevel.shopchannel.models.RootItem> items) {
        ArrayList<String> names = new ArrayList<>();
        if (items != null) {
            for (jp.bravevel.shopchannel.models.RootItem item : items) {
                names.add(item.getName());
            }
        }
        return join(names, "、");
    }

    /** The items whose id is one of the comma-separated ids, in the items' order. */
    public static ArrayList filterByName(List<? extends jp.bravevel.shopchannel.models.RootItem> items, String ids) {
        ArrayList result = new ArrayList();
        List<String> wanted = split(ids, ",");
        if (items != null) {
            for (jp.bravevel.shopchannel.models.RootItem item : items) {
                if (wanted.contains(item.getId())) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /** A today's product row's kind badge (getSsvKindDrawable); hidden for a kind without one. */
    public static void setProdTypeImage(ImageView view, String typeCd) {
        android.graphics.drawable.Drawable badge = TextUtils.isDigitsOnly(typeCd == null ? "" : typeCd) && !TextUtils.isEmpty(typeCd)
                ? getSsvKindDrawable(view.getContext(), Integer.parseInt(typeCd)) : null;
        view.setImageDrawable(badge);
        view.setVisibility(badge == null ? View.GONE : View.VISIBLE);
    }

    /** The first named price of the list ("name price"), e.g. the usual price; hidden when there is none. */
    public static void setRegularPrice(TextView view, List<jp.bravevel.shopchannel.models.ProdPrice> prices) {
        jp.bravevel.shopchannel.models.ProdPrice price = findPrice(prices, true);
        setText(view, price == null ? null : price.priceName + " " + price.price1);
    }

    /** The first unnamed price of the list (the price to pay), "月々" before a monthly one; hidden when there is none. */
    public static void setSalePrice(TextView view, List<jp.bravevel.shopchannel.models.ProdPrice> prices) {
        jp.bravevel.shopchannel.models.ProdPrice price = findPrice(prices, false);
        setText(view, price == null ? null : (TextUtils.equals("5", price.saleTypeDiv)
                ? view.getContext().getString(R.string.price_prefix_monthly) : "") + price.price1);
    }

    /** The note after the price to pay (its priceName2, e.g. "（税込）"); hidden when there is none. */
    public static void setPriceNote(TextView view, List<jp.bravevel.shopchannel.models.ProdPrice> prices) {
        jp.bravevel.shopchannel.models.ProdPrice price = findPrice(prices, false);
        setText(view, price == null ? null : price.priceName2);
    }

    /** The discount as "30%OFF"; hidden for none or 0. */
    public static void setOffRate(TextView view, String offRate) {
        setText(view, TextUtils.isEmpty(offRate) || "0".equals(offRate) ? null : offRate + "%OFF");
    }

    private static jp.bravevel.shopchannel.models.ProdPrice findPrice(List<jp.bravevel.shopchannel.models.ProdPrice> prices, boolean named) {
        if (prices != null) {
            for (jp.bravevel.shopchannel.models.ProdPrice price : prices) {
                if (price != null && TextUtils.isEmpty(price.priceName) != named) {
                    return price;
                }
            }
        }
        return null;
    }

    /** The badge of a product's special-sale kind (SSV, GGV, net SSV/GGV, ...); null for a kind without one. */
    public static android.graphics.drawable.Drawable getSsvKindDrawable(Context context, int ssvKind) {
        int res;
        switch (ssvKind) {
            case 0: res = R.drawable.weeklypush_banner; break;
            case 1: res = R.drawable.img_list_ssv; break;
            case 3: res = R.drawable.img_list_ggv; break;
            case 7: res = R.drawable.img_list_netssv; break;
            case 8: res = R.drawable.img_list_netggv; break;
            case 9: res = R.drawable.sdays_banner; break;
            case 11: res = R.drawable.ssv_advance_reservation_banner; break;
            case 50: res = R.drawable.img_list_hpv; break;
            case 51: res = R.drawable.monthlypush_banner; break;
            default: return null;
        }
        return context.getDrawable(res);
    }

    /** A text that may already be one part: itself, or "" for none. */
    public static String join(String text, String separator) {
        return text == null ? "" : text;
    }

    public static String replaceString(String text, String target) {
        return text == null ? null : text.replace(target, "");
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The text of the HTML, with entities decoded and tags dropped. */
    public static String toPlainText(String html, Html.ImageGetter imageGetter) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
                .toString();
    }

    /** A price or price label as the server sends it (HTML entities such as &amp;yen;) in plain text. */
    public static String formatText(Context context, String text) {
        return TextUtils.isEmpty(text) ? "" : toPlainText(text, null);
    }

    /** The live-sale kinds (SSV, GGV and their net, 7-day, and other time-limited sales). */
    public static boolean isSsvKind(int kind) {
        return kind == 1 || kind == 3 || kind == 7 || kind == 8 || kind == 9 || kind == 11 || kind == 50;
    }

    public static String getUrlParameter(String url, String name) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter(name);
    }

    /** Only http and https URLs with a host can be requested. */
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url) && !TextUtils.isEmpty(Uri.parse(url).getHost());
    }

    /** Added to the network error text, so the message tells which file failed to load. */
    public static String getErrorFileSuffix(Context context, String fileName) {
        return TextUtils.isEmpty(fileName) ? "" : "(" + fileName + ")";
    }

    /** The "error" text of an error response body, or "" when it has none. */
    public static String readErrorMessage(JSONObject object) throws JSONException {
        return object.has("error") ? object.getString("error") : "";
    }

    public static String readStream(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    public static String readAsset(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readStream(in);
        }
    }

    /** Cookies for a request to the URL, or all of them for a null URL. Expired ones are dropped. */
    public static synchronized List<Cookie> loadCookies(HttpUrl url) {
        readStoredCookies();
        long now = System.currentTimeMillis();
        List<Cookie> found = new ArrayList<>();
        for (Iterator<Cookie> iterator = cookies.iterator(); iterator.hasNext(); ) {
            Cookie cookie = iterator.next();
            if (cookie.expiresAt() < now) {
                iterator.remove();
            } else if (url == null || cookie.matches(url)) {
                found.add(cookie);
            }
        }
        return found;
    }

    private static void readStoredCookies() {
        if (!cookiesRead && cookieStore != null) {
            cookiesRead = true;
            cookies.addAll(cookieStore.loadCookies());
        }
    }

    /** Each cookie replaces the stored one of the same name, domain and path. */
    public static synchronized void saveCookies(List<Cookie> newCookies) {
        readStoredCookies();
        for (Cookie cookie : newCookies) {
            for (Iterator<Cookie> iterator = cookies.iterator(); iterator.hasNext(); ) {
                Cookie old = iterator.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    iterator.remove();
                }
            }
            cookies.add(cookie);
        }
        if (cookieStore != null) {
            cookieStore.saveCookies(cookies);
        }
    }

    /** The value of the first stored cookie with this name, or null. */
    public static String getCookieValue(String name) {
        for (Cookie cookie : loadCookies(null)) {
            if (cookie.name().equals(name)) {
                return cookie.value();
            }
        }
        return null;
    }

    /**
     * Stores a cookie for the shop's hosts. Without expiresAt it lasts the session; an expiresAt
     * of 0 or less makes it expired at once.
     */
    public static void addCookie(String name, String value, Long expiresAt) {
        Cookie.Builder builder = new Cookie.Builder().name(name).value(value).domain("store.example").path("/");
        if (expiresAt != null) {
            builder.expiresAt(expiresAt);
        }
        saveCookies(Collections.singletonList(builder.build()));
    }

    /** The signed-in customer's code, from the CC_CUST_CD cookie set at login; null when signed out. */
    public static String getUserId() {
        return getCookieValue("CC_CUST_CD");
    }

    /**
     * Logs out on this device: the login flag goes false, the customer code is removed, and the
     * stored cookies (the session and auto-login keys among them) and the WebView's are cleared.
     */
    public static void resetSession(Context context) {
        AppHelpers.putBooleanPref(context, "PRE_LOGIN_STATUS", false);
        AppHelpers.removePref(context, "PRE_CORECUSTCD");
        synchronized (AppUtils.class) {
            cookies.clear();
            if (cookieStore != null) {
                cookieStore.saveCookies(cookies);
            }
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * The account menu (assets/my_account_menu.xml): one MenuItem per row, from its image, title
     * (the name) and class (the id) tags, in file order.
     */
    public static ArrayList<MenuItem> parseMenuItems(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<MenuItem> list = new ArrayList<>();
        MenuItem item = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equalsIgnoreCase("row")) {
                    item = new MenuItem();
                } else if (item != null && name.equalsIgnoreCase("image")) {
                    item.setImage(parser.nextText());
                } else if (item != null && name.equalsIgnoreCase("title")) {
                    item.setName(parser.nextText());
                } else if (item != null && name.equalsIgnoreCase("class")) {
                    item.setId(parser.nextText());
                }
            } else if (event == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("row") && item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Gives the WebView the app's cookies for url before it loads it: SN_FLG and SN_UUID mark the
     * app, the Adjust ids go along when known, then every stored cookie (the login session). The
     * WebView's session cookies are dropped first, even when url is empty.
     */
    public static synchronized void syncCookies(Context context, String url, String adid, String gpsAdid) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        cookieManager.setCookie(url, "SN_FLG=1;domain=.store.example;path=/;version=0");
        cookieManager.setCookie(url, "SN_UUID=" + AppHelpers.getStringPref(context, "uuid", "")
                + ";domain=.store.example;path=/;version=0");
        if (!TextUtils.isEmpty(adid)) {
            cookieManager.setCookie(url, "ADJUST_ADID=" + adid + ";domain=.store.example;path=/");
        }
        if (!TextUtils.isEmpty(gpsAdid)) {
            cookieManager.setCookie(url, "ADJUST_GPS_ADID=" + gpsAdid + ";domain=.store.example;path=/");
        }
        for (Cookie cookie : loadCookies(null)) {
            String line = cookie.name() + "=" + cookie.value() + ";path=" + cookie.path();
            if (!cookie.domain().equals("www.store.example")) {
                line += ";domain=" + cookie.domain();
            }
            if (cookie.persistent()) {
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                line += ";expires=" + format.format(new Date(cookie.expiresAt()));
            }
            cookieManager.setCookie(url, line);
        }
        cookieManager.flush();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return loadCookies(url);
    }

    /**
     * Only the responses that set the session keep their cookies: the .jsn APIs, login, product
     * detail, staff profile and the SMS code and check.
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        String path = url.encodedPath();
        if (path.endsWith(".jsn") || path.endsWith("proddetail") || path.endsWith("login")
                || path.equals("/product/ssprofile/detail") || path.equals("/user/smsauth/code")
                || path.equals("/user/smsauth/auth")) {
            saveCookies(newCookies);
        }
    }
}
