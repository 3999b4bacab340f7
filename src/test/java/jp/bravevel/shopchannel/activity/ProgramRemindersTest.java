package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bumptech.glide.d_2;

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
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.NotificationItem;

/** My reminders (D04), as the guide's bell opens it, for a user with one condition reminder. */
@RunWith(RobolectricTestRunner.class)
public class ProgramRemindersTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void listsTheConditionsAndDeletesOne() throws Exception {
        ShoppingLogin.hanako(shop);
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "PRE_LOGIN_STATUS", true);
        MyApplication.isWebview = true;
        Intent intent = new Intent().putExtra("EX_IS_FROM_D02_SCREEN", true).putExtra("mKb", 1);
        // A condition reminder, as D05's register button sends it.
        AtomicReference<Object> body = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("md", "0");
        params.put("keykb", "1");
        params.put("keyword", "ダイヤモンド");
        d_2.q(RuntimeEnvironment.getApplication(), HttpMethod.POST, "https://www.tvstore.example/sn/ProgramNoticeRegistryAPIExecute.jsn", params, null,
                (request, code, text, error) -> {
                    body.set(text == null ? "" : text);
                    return null;
                });
        shop.await(() -> body.get() != null);
        D04ProgramNotificationActivity screen = Robolectric.buildActivity(D04ProgramNotificationActivity.class, intent).setup().get();
        shop.await(() -> screen.noticeItems != null && screen.noticeItems.stream()
                .anyMatch(n -> n != null && !((NotificationItem) n).isSection()));
        assertEquals("1", shop.server().lastRequest("/sn/RegisterdNoticeListAPIExecute.jsn").param("kb"));
        int position = 0;
        while (((NotificationItem) screen.noticeItems.get(position)).isSection()) {
            position++;
        }
        String seq = ((NotificationItem) screen.noticeItems.get(position)).getRegKeywordProgInfoSeq();
        screen.onDeleteClick(position);
        shop.await(() -> shop.server().lastRequest("/sn/DeleteRegisterdNoticeAPIExecute.jsn") != null);
        assertEquals(seq, shop.server().lastRequest("/sn/DeleteRegisterdNoticeAPIExecute.jsn").param("regKeywordProgInfoSeq"));
        assertTrue(seq.length() > 0);
    }
}
