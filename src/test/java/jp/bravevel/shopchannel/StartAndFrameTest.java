/*
 * Drives the launcher, the frame every screen shares and its version check against a ShopServer
 * that ShopServerRule starts fresh before each test, together with reset process-wide flags. Each
 * test builds activities with Robolectric, then calls shop.await to idle the main looper until a
 * background request's effect shows. Results are read from three places: the server's recorded
 * requests and data, the dialogs shown, and FrameTestActivity's loads and retryLoads counters.
 * daysPass shifts stored long preferences back so the tracking test can act as if days passed
 * without touching the clock.
 */
package jp.bravevel.shopchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.adobe.marketing.mobile.MobileCore;

import app.core.AppHelpers;
import jp.bravevel.shopchannel.activity.RootActivity;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import shopserver.ShopServer;

/** The app's start (launcher, version check) and the frame every screen shares, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartAndFrameTest {
    /**
     * JUnit runs the rule's before() and after() around each test, so every test gets its own
     * server data and a reset frame state.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theLauncherOpensTheTopScreenAndTheSideMenuComesFromTheServer() throws Exception {
        // Stored as false before the launcher is built; the assertions below then expect
        // RootActivity to start TopTabViewPagerActivity and finish itself.
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "is the first start time", false);
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity", next.getComponent().getClassName());
        assertTrue(root.isFinishing());

        // The top screen is built from the very intent the launcher started, so it sees the same
        // component and extras.
        TopTabViewPagerActivity screen = Robolectric.buildActivity(TopTabViewPagerActivity.class, next).setup().get();
        // The menu arrives from a background request, so await keeps idling the main looper until
        // menuItems has been filled.
        shop.await(() -> !screen.topMenuView.menuItems.isEmpty());
        List<String> shown = new ArrayList<>();
        for (MenuItem item : screen.topMenuView.menuItems) {
            shown.add(item.getName());
        }
        // In menu order; a guest has no password-saving item.
        JSONArray served = shop.server().data().list("menus", "common_menus");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < served.length(); i++) {
            if (!served.getJSONObject(i).getString("key").equals("PassSave")) {
                titles.add(served.getJSONObject(i).getString("title"));
            }
        }
        // List equality also compares order, so a menu shown in a different order fails here.
        assertEquals(titles, shown);
    }

    @Test
    public void theTitleBarsTitleStandsOutFromTheBar() {
        FrameTestActivity screen = Robolectric.buildActivity(FrameTestActivity.class).setup().get();
        android.widget.TextView title = screen.titleBarView.findViewById(R.id.title_bar_tv_title);
        // Checked first so that a background of another drawable kind fails as an assertion rather
        // than as a ClassCastException in the cast below.
        assertTrue(screen.titleBarView.getBackground() instanceof android.graphics.drawable.ColorDrawable);
        int bar = ((android.graphics.drawable.ColorDrawable) screen.titleBarView.getBackground()).getColor();
        // calculateContrast returns a ratio from 1 (identical colors) to 21 (black on white); the
        // title's text color must exceed 4.5 against the bar color.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), bar) > 4.5);
    }

    @Test
    public void anOlderAppIsHeldAtTheUpdateDialogACurrentOneLoads() throws Exception {
        FrameTestActivity current = Robolectric.buildActivity(FrameTestActivity.class).setup().get();
        // With the served version data unchanged, the check passes, loadDataScreen runs exactly
        // once, and no dialog may be left showing.
        shop.await(() -> current.loads == 1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Changes the served Android_update version before a second screen is built; that screen
        // must stop at a non-cancelable dialog whose positive button is BUTTON_VERSION, and never
        // call loadDataScreen.
        shop.server().data().file("version").getJSONObject("Android_update").put("version", "2.86.0");
        FrameTestActivity older = Robolectric.buildActivity(FrameTestActivity.class).setup().get();
        shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(older.getString(R.string.BUTTON_VERSION), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(0, older.loads);
    }

    @Test
    public void aNetworkErrorOffersARetryThatLoadsAgainOnceTheServerAnswers() {
        // Stopping the server before the screen exists makes its version check fail with a network
        // error, which must show a non-cancelable dialog titled ERROR_NETWORK_TITLE.
        shop.server().stop();
        FrameTestActivity screen = Robolectric.buildActivity(FrameTestActivity.class).setup().get();
        shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.ERROR_NETWORK_TITLE), shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(0, screen.loads);

        // The retry is aimed at a second server through the same host preference; the finally
        // block stops it, because the rule stops only the server it started.
        ShopServer again = ShopServer.start();
        try {
            shop.pointAt(again);
            // The negative button is the retry here; it must repeat the version check and then
            // call loadDataScreenRetry.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shop.await(() -> screen.retryLoads == 1);
            // Exactly one version request reaches the new server, so a single tap checks once.
            assertEquals(1, again.requests("/sn/version/Android_update.json").size());
        } finally {
            again.stop();
        }
    }

    /** Moves every time kept in the preferences back by the given days, as if they had passed. */
    private static void daysPass(int days) {
        // Only Long values are shifted; one day is 86400000 ms, so daysPass(5) subtracts 432000000
        // from each stored time, and the L suffix keeps days * 86400000L in long arithmetic.
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> kept : prefs.getAll().entrySet()) {
            if (kept.getValue() instanceof Long) {
                prefs.edit().putLong(kept.getKey(), (Long) kept.getValue() - days * 86400000L).commit();
            }
        }
    }

    @Test
    public void aPageViewCountsTheDaysSinceTheFirstVisitAndSinceThePreviousOne() {
        // The first view stores the visit times; five days later a second view, two more days
        // later a third. The events list is cleared just before the third, so the last event is
        // that view's.
        FrameTestActivity screen = Robolectric.buildActivity(FrameTestActivity.class).setup().get();
        screen.trackPageWithName("top", "top");
        daysPass(5);
        screen.trackPageWithName("top", "top");
        daysPass(2);
        MobileCore.events.clear();
        screen.trackPageWithName("top", "top");
        Map<?, ?> data = (Map<?, ?>) MobileCore.events.get(MobileCore.events.size() - 1).getEventData().get("contextdata");
        // prop18 counts days from the first visit (5 + 2 = 7), prop19 from the previous visit (2),
        // both sent as strings.
        assertEquals("7", data.get("prop18"));
        assertEquals("2", data.get("prop19"));
    }
}
