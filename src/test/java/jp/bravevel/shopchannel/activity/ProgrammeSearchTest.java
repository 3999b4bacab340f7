/*
 * Robolectric tests of keyword programme search (D05) and what its result rows lead to: the
 * programme detail, favourites queued while logged out, a reminder, playback and a keyword
 * condition reminder. Each test opens the search through search(), which waits for the server's
 * reply and clears the tap throttle, then taps views built by getView and checks the next started
 * activity or the requests the server recorded. allowNextTap resets a static timestamp and is also
 * called from other tests in this package.
 */
package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.text.span.ViewFinder;

import app.core.AppHelpers;
import app.notification.list.ProgramInfoRow;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.RootItem;

/** Programme search (D05) by keyword, as the guide's keyword field opens it, and its condition reminder. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeSearchTest {
    /**
     * JUnit applies this rule around each test; its server records requests and await polls a
     * condition.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private D05ProgramListActivity search(String keyword) {
        // Opened from another screen of the app, so no version check runs first.
        MyApplication.isWebview = true;
        // Search type 6 is expected to reach the server as procDiv=6, with the keyword as
        // inputKeyword.
        Intent intent = new Intent().putExtra("EX_SEARCH_TYPE", 6).putExtra("EX_SELECTED_PROGRAM_FILTER_OBJECT", new RootItem(null, keyword));
        D05ProgramListActivity screen = Robolectric.buildActivity(D05ProgramListActivity.class, intent).setup().get();
        // resultItems also holds rows of other types, so the wait is for at least one
        // ProgramInfoRow.
        shop.await(() -> shop.server().lastRequest("/tv/program/search") != null && screen.resultItems.stream().anyMatch(r -> r instanceof ProgramInfoRow));
        // Clearing the throttle after loading lets the caller's first tap through.
        allowNextTap();
        return screen;
    }

    @Test
    public void listsTheProgrammesThatMatchTheKeyword() {
        D05ProgramListActivity screen = search("ダイヤモンド");
        assertEquals("6", shop.server().lastRequest("/tv/program/search").param("procDiv"));
        assertEquals("ダイヤモンド", shop.server().lastRequest("/tv/program/search").param("inputKeyword"));
        // allMatch is also true on an empty stream; the wait in search() ensures at least one row.
        assertTrue(screen.resultItems.stream().filter(r -> r instanceof ProgramInfoRow)
                .allMatch(r -> ((ProgramInfoRow) r).program.getEventDtl().contains("ダイヤモンド")));
    }

    @Test
    public void theResultsShowWithTheKeywordSuggestionsClosed() {
        D05ProgramListActivity screen = search("ダイヤモンド");
        assertEquals(View.GONE, screen.findViewById(R.id.d02_d05_search_suggestion_layout).getVisibility());
    }

    @Test
    public void aResultOpensTheProgrammeDetailWithItsIntroducedProducts() {
        D05ProgramListActivity screen = search("ダイヤモンド");
        ProgramInfoRow row = (ProgramInfoRow) screen.resultItems.stream().filter(r -> r instanceof ProgramInfoRow).findFirst().get();
        row.getView(null, screen.resultListView).findViewById(R.id.linearLayoutProgramRow).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(D03ProgramDetailActivity.class.getName(), detail.getComponent().getClassName());
        D03ProgramDetailActivity screen2 = Robolectric.buildActivity(D03ProgramDetailActivity.class, detail).setup().get();
        shop.await(() -> !screen2.infoList.isEmpty());
        // The product-list request path begins with broadcast day plus start time joined with no
        // separator.
        String slot = row.program.getBroadcastDay() + row.program.getBroadcastStartTime();
        assertTrue(shop.server().requests().stream().anyMatch(r -> r.path.startsWith("/json/programprodlist2/" + slot)));
        assertEquals(row.program.getProgramName(), ((TextView) screen2.findViewById(R.id.d03_program_tv_program_name)).getText().toString());
    }

    @Test
    public void twoProductsFavouritedLoggedOutAreBothRegisteredAfterTheLogin() {
        // This keyword is expected to lead to a programme with exactly two products.
        D05ProgramListActivity screen = search("ニット");
        ((ProgramInfoRow) screen.resultItems.stream().filter(r -> r instanceof ProgramInfoRow).findFirst().get())
                .getView(null, screen.resultListView).findViewById(R.id.linearLayoutProgramRow).performClick();
        ActivityController<D03ProgramDetailActivity> controller = Robolectric.buildActivity(D03ProgramDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        D03ProgramDetailActivity detail = controller.get();
        shop.await(() -> detail.infoList.size() == 2);
        // Both favourite taps happen while logged out, so they are queued instead of sent.
        for (int i = 0; i < 2; i++) {
            detail.resultAdapter.getView(i, null, detail.resultListView).findViewById(R.id.b0601_item_fr_favorite).performClick();
        }
        shop.await(() -> detail.pendingFavorites.size() == 2);
        // A favourite tap while logged out is expected to have started login for a result.
        Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
        ShoppingLogin.hanako(shop);
        // Pausing before delivering the result and resuming after follows how an activity receives
        // a result.
        controller.pause();
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent());
        controller.resume();
        // The queued favourites are sent with the version check when the app is next left and reopened.
        controller.pause().userLeaving().stop().restart().start().resume();
        shop.await(() -> detail.seenIds.contains("100001") && detail.seenIds.contains("100002"));
        assertTrue(detail.resultAdapter.getView(1, null, detail.resultListView).findViewById(R.id.b0601_item_iv_favorite).isEnabled());
    }

    /** Taps are throttled by the time of the last one, which an earlier test may have left set. */
    static void allowNextTap() {
        try {
            Field last = ViewFinder.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first programme row with the given view division; get() throws if none matches.
     */
    private static ProgramInfoRow row(D05ProgramListActivity screen, int viewDiv) {
        return (ProgramInfoRow) screen.resultItems.stream()
                .filter(r -> r instanceof ProgramInfoRow && ((ProgramInfoRow) r).program.getProgramViewDiv() == viewDiv).findFirst().get();
    }

    @Test
    public void anUpcomingProgrammeGetsAReminder() {
        ShoppingLogin.hanako(shop);
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "PRE_LOGIN_STATUS", true);
        D05ProgramListActivity screen = search("ダイヤモンド");
        ProgramInfoRow upcoming = row(screen, 3);
        upcoming.getView(null, screen.resultListView).findViewById(R.id.d02_list_item_function_ib).performClick();
        shop.await(() -> shop.server().lastRequest("/sn/ProgramNoticeRegistryAPIExecute.jsn") != null);
        // A programme reminder is expected with md=1, unlike the keyword condition's md=0.
        assertEquals("1", shop.server().lastRequest("/sn/ProgramNoticeRegistryAPIExecute.jsn").param("md"));
        assertEquals(upcoming.program.getBroadcastDay(), shop.server().lastRequest("/sn/ProgramNoticeRegistryAPIExecute.jsn").param("pgmDate"));
    }

    @Test
    public void aRecordedProgrammePlaysFullSize() {
        D05ProgramListActivity screen = search("ダイヤモンド");
        ProgramInfoRow recorded = row(screen, 1);
        recorded.getView(null, screen.resultListView).findViewById(R.id.d02_list_item_function_ib).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(D0102VideoFullSizeActivity.class.getName(), player.getComponent().getClassName());
        Robolectric.buildActivity(D0102VideoFullSizeActivity.class, player).setup();
        // The video path uses the broadcast day plus the first four characters of the start time,
        // so a start of 150000 gives 1500.
        String slot = recorded.program.getBroadcastDay() + recorded.program.getBroadcastStartTime().substring(0, 4);
        shop.await(() -> shop.server().lastRequest("/video/program/" + slot + ".mp4") != null);
    }

    @Test
    public void registersTheKeywordAsAConditionReminder() {
        ShoppingLogin.hanako(shop);
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "PRE_LOGIN_STATUS", true);
        D05ProgramListActivity screen = search("ダイヤモンド");
        // The keyword condition is expected with md=0, keykb=1 and the searched keyword.
        screen.registerKeywordButton.performClick();
        shop.await(() -> shop.server().lastRequest("/sn/ProgramNoticeRegistryAPIExecute.jsn") != null);
        assertEquals("0", shop.server().lastRequest("/sn/ProgramNoticeRegistryAPIExecute.jsn").param("md"));
        assertEquals("1", shop.server().lastRequest("/sn/ProgramNoticeRegistryAPIExecute.jsn").param("keykb"));
        assertEquals("ダイヤモンド", shop.server().lastRequest("/sn/ProgramNoticeRegistryAPIExecute.jsn").param("keyword"));
    }
}
