/*
 * Robolectric tests of the reminder list (D04): one reminds a programme from the guide's bell and
 * expects it listed, the other registers a keyword condition and deletes it from the list. Both
 * set up a login and MyApplication.isWebview first, then poll shop.await until the server has seen
 * the expected request and the screen's noticeItems hold the expected entries. The second test
 * reads the deleted item's sequence number from the list and expects exactly that value in the
 * delete request.
 */
package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bumptech.glide.d_2;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.HttpMethod;
import app.core.AppHelpers;
import app.notification.list.ProgramDetailItem;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.NotificationItem;
import jp.bravevel.shopchannel.programmes.ProgramGuideTest;

/** My reminders (D04), as the guide's bell opens it: the programmes reminded from the guide and the conditions. */
@RunWith(RobolectricTestRunner.class)
public class ProgramRemindersTest {
    /**
     * JUnit applies this rule around each test; its server records requests and await polls a
     * condition.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void listsTheProgrammeRemindedFromTheGuide() throws Exception {
        // The tests set PRE_LOGIN_STATUS as well as calling ShoppingLogin.hanako before opening a
        // reminder screen.
        ShoppingLogin.hanako(shop);
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "PRE_LOGIN_STATUS", true);
        // A static flag, set before every screen is built; it stays set for later tests in the
        // same JVM.
        MyApplication.isWebview = true;
        D02ProgramListActivity guide = Robolectric.buildActivity(D02ProgramListActivity.class, new Intent()).setup().get();
        // Waits until the guide's first page has loaded at least one programme.
        shop.await(() -> ProgramGuideTest.page(guide) != null && !ProgramGuideTest.page(guide).detailItems.isEmpty());
        // Tomorrow's page (the next-day arrow) and the bell of its 15:00 programme.
        ProgramGuideTest.page(guide).nextButton.performClick();
        // BASIC_ISO_DATE gives eight digits with no separators, the same form getCurrentDate() is
        // compared against.
        String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // Waits for both the page switch and the special programme, since the next tap needs its
        // row.
        shop.await(() -> tomorrow.equals(ProgramGuideTest.page(guide).getCurrentDate()) && special(guide) != null);
        // Resets the tap throttle so the bell click below is not dropped.
        ProgrammeSearchTest.allowNextTap();
        // getView with no recycled view builds a fresh row; its function area is the bell that
        // sends the reminder request.
        special(guide).getView(null, ProgramGuideTest.page(guide).listView).findViewById(R.id.d02_list_item_function_ll).performClick();
        shop.await(() -> shop.server().lastRequest("/sn/ProgramNoticeRegistryAPIExecute.jsn") != null);
        D04ProgramNotificationActivity screen = Robolectric.buildActivity(D04ProgramNotificationActivity.class,
                new Intent().putExtra("EX_IS_FROM_D02_SCREEN", true)).setup().get();
        // Waits for the list request and for noticeItems to exist before the stream below touches
        // it.
        shop.await(() -> shop.server().lastRequest("/sn/RegisterdNoticeListAPIExecute.jsn") != null && screen.noticeItems != null);
        shop.await(() -> screen.noticeItems.stream().anyMatch(n -> n != null && "ジュエリー特別編".equals(((NotificationItem) n).getPgmName())));
    }

    /**
     * Returns null rather than throwing when the programme is absent, so await can keep polling.
     */
    private static ProgramDetailItem special(D02ProgramListActivity guide) {
        return (ProgramDetailItem) ProgramGuideTest.page(guide).detailItems.stream()
                .filter(item -> "ジュエリー特別編".equals(((ProgramDetailItem) item).programInfo.getProgramName())).findFirst().orElse(null);
    }

    @Test
    public void listsTheConditionsAndDeletesOne() throws Exception {
        ShoppingLogin.hanako(shop);
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "PRE_LOGIN_STATUS", true);
        MyApplication.isWebview = true;
        // mKb 1 is expected to arrive at the server as kb=1.
        Intent intent = new Intent().putExtra("EX_IS_FROM_D02_SCREEN", true).putExtra("mKb", 1);
        // A condition reminder, as D05's register button sends it.
        AtomicReference<Object> body = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("md", "0");
        params.put("keykb", "1");
        params.put("keyword", "ダイヤモンド");
        // The callback stores "" for a missing body, so body becomes non-null even on an empty
        // reply and the wait below always ends once the reply arrives.
        d_2.q(RuntimeEnvironment.getApplication(), HttpMethod.POST, "https://www.tvstore.example/sn/ProgramNoticeRegistryAPIExecute.jsn", params, null,
                (request, code, text, error) -> {
                    body.set(text == null ? "" : text);
                    return null;
                });
        shop.await(() -> body.get() != null);
        D04ProgramNotificationActivity screen = Robolectric.buildActivity(D04ProgramNotificationActivity.class, intent).setup().get();
        // Waits until at least one real entry, not just section headers, has loaded.
        shop.await(() -> screen.noticeItems != null && screen.noticeItems.stream()
                .anyMatch(n -> n != null && !((NotificationItem) n).isSection()));
        assertEquals("1", shop.server().lastRequest("/sn/RegisterdNoticeListAPIExecute.jsn").param("kb"));
        // Skips section headers; the loop stops because the wait above proved a non-section entry
        // exists.
        int position = 0;
        while (((NotificationItem) screen.noticeItems.get(position)).isSection()) {
            position++;
        }
        String seq = ((NotificationItem) screen.noticeItems.get(position)).getRegKeywordProgInfoSeq();
        // Deleting by position is expected to send that entry's sequence number.
        screen.onDeleteClick(position);
        shop.await(() -> shop.server().lastRequest("/sn/DeleteRegisterdNoticeAPIExecute.jsn") != null);
        assertEquals(seq, shop.server().lastRequest("/sn/DeleteRegisterdNoticeAPIExecute.jsn").param("regKeywordProgInfoSeq"));
        // Guards against both sides being empty, which would make the equality above pass
        // trivially.
        assertTrue(seq.length() > 0);
    }
}
