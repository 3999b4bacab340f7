package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.AppHelpers;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.MenuItem;

/** The account part's settings, notice and registration screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    private void logIn() {
        K01LoginActivity login = Robolectric.buildActivity(K01LoginActivity.class).setup().get();
        login.mEdtTxtUserId.setText("hanako@example.com");
        login.mEdtTxtPassword.setText("hanako1234");
        login.findViewById(R.id.k01_login_bt_login).performClick();
        shop.await(login::isFinishing);
    }

    private static void tapRow(F01MyAccountActivity screen, String title) {
        ListView list = screen.findViewById(R.id.base_lv_result);
        for (int i = 0; i < screen.menuItems.size(); i++) {
            if (title.equals(((MenuItem) screen.menuItems.get(i)).getName())) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void myAccountShowsTheUnreadCountOpensItsPageBehindTheLoginCheckAndLogsOut() {
        logIn();
        F01MyAccountActivity screen = Robolectric.buildActivity(F01MyAccountActivity.class).setup().get();
        shop.await(() -> screen.menuAdapter.unreadCount > 0);
        assertEquals(View.GONE, screen.headerView.findViewById(R.id.f01_my_account_bt_login).getVisibility());

        tapRow(screen, "会員情報");
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(M01WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("EX_URL").endsWith("/sp/user/myaccount/top"));
        assertTrue(shop.server().lastRequest("/user/check/login") != null);

        tapRow(screen, "ログアウト");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shop.await(() -> !AppHelpers.getBooleanPref(app, "PRE_LOGIN_STATUS", false));
        assertEquals("jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePasswordSettingTogglesWhetherTheLoginKeepsThePassword() {
        PasswordSetting screen = Robolectric.buildActivity(PasswordSetting.class).setup().get();
        assertTrue(screen.findViewById(R.id.save_password_setting).isSelected());
        screen.findViewById(R.id.save_password_setting).performClick();
        assertFalse(screen.findViewById(R.id.save_password_setting).isSelected());
        assertFalse(AppHelpers.getBooleanPref(app, "PRE_PASSWORD_SAVE_STATUS", true));
    }

    @Test
    public void aNoticeShowsItsTitleTimeAndTextFromTheServer() {
        J0102NoticeInfoDetailActivity screen = Robolectric.buildActivity(J0102NoticeInfoDetailActivity.class,
                new Intent(app, J0102NoticeInfoDetailActivity.class).putExtra("NoticeInfoNumber", "N002")).setup().get();
        shop.await(() -> screen.titleView.getText().length() > 0);
        assertEquals("アプリをアップデートしました", screen.titleView.getText().toString());
        assertTrue(screen.timeView.getText().toString().contains("2024/12/05(木) 09:00"));
        assertEquals("お気に入りブランドの登録がしやすくなりました。", screen.contentView.getText().toString());
        assertEquals("N002", shop.server().lastRequest("/user/notice/detail").param("noticeRefNo"));
    }

    @Test
    public void theInquiryDialsTheShopAndOpensItsInquiryForm() {
        L0103InquiryActivity screen = Robolectric.buildActivity(L0103InquiryActivity.class).setup().get();
        screen.findViewById(R.id.buttonPhoneNumber).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));

        screen.findViewById(R.id.l0103_tv_url).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(M01WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("EX_URL").endsWith("/sp/InquiryInit.do"));
    }

    @Test
    public void theRegistrationFinishIgnoresBackAndClosesWithOk() {
        K0302RegisterFinishActivity screen = Robolectric.buildActivity(K0302RegisterFinishActivity.class,
                new Intent(app, K0302RegisterFinishActivity.class).putExtra("telNo", "08099998888")).setup().get();
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.k03_02_btn_finish).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
