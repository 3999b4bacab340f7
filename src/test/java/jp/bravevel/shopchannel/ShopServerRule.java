package jp.bravevel.shopchannel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import app.push.PushManager;
import search.TopLoader;
import shopserver.ShopServer;

/**
 * Runs a test against the stand-in shop server: starts it (fresh data and state) before each test,
 * points the app at it through the request layer's host setting (the API_ONPRE_HOST preference),
 * puts the device online, and stops it afterwards.
 * <pre>
 * &#64;Rule public final ShopServerRule shop = new ShopServerRule();
 * ... shop.server().lastRequest("/sn/top/menu/common_menus.json") ...
 * </pre>
 * The app's requests run on background threads: {@link #await} runs the main looper until what the
 * test waits for has happened.
 */
public final class ShopServerRule extends ExternalResource {
    private ShopServer server;

    public ShopServer server() {
        return server;
    }

    @Override
    protected void before() {
        server = ShopServer.start();
        pointAt(server);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        // The process-wide state of the frame starts as in a fresh process: no menu loaded yet,
        // and the first screen counts as entered from outside the app; no push server handler yet.
        TopLoader.instance = null;
        PushManager.worker = null;
        MyApplication.isWebview = false;
        MyApplication.isActive = false;
        MyApplication.isDebugMode = false;
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Points the app at another server (e.g. one started after this one was stopped). */
    public void pointAt(ShopServer other) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("API_ONPRE_HOST", other.baseUrl()).commit();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; server saw " + server.requests());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
