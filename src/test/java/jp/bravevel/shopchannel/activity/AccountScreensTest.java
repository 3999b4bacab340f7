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

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.AppHelpers;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.login.LoginSmsAuthActivity;
import jp.bravevel.shopchannel.activity.login.LoginSmsSendActivity;
import jp.bravevel.shopchannel.models.MenuItem;

/** The account part's settings, notice and registration screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /** A tap that the app's 2-second double-tap guard (ViewFinder) lets through. */
    private static void tap(View view) {
        try {
            Field last = ViewFinder.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private K01LoginActivity logIn(String id, String password) {
        K01LoginActivity login = Robolectric.buildActivity(K01LoginActivity.class).setup().get();
        login.mEdtTxtUserId.setText(id);
        login.mEdtTxtPassword.setText(password);
        login.findViewById(R.id.k01_login_bt_login).performClick();
        return login;
    }

    private void logIn() {
        K01LoginActivity login = logIn("hanako@example.com", "hanako1234");
        shop.await(login::isFinishing);
    }

    @Test
    public void aLoginThatAsksForSmsSendsACodeAndLogsInWithIt() {
        K01LoginActivity login = logIn("taro@example.com", "taro5678");
        shop.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        LoginSmsSendActivity send = Robolectric.buildActivity(LoginSmsSendActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        tap(send.findViewById(R.id.buttonSendSms));
        shop.await(() -> shadowOf(send).peekNextStartedActivity() != null);
        LoginSmsAuthActivity auth = Robolectric.buildActivity(LoginSmsAuthActivity.class,
                shadowOf(send).getNextStartedActivity()).setup().get();
        String code = shop.server().lastSmsCode();
        for (int i = 0; i < 6; i++) {
            auth.codeFields.get(i).setText(code.substring(i, i + 1));
        }
        tap(auth.binding.button);
        shop.await(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertTrue(AppHelpers.getBooleanPref(app, "PRE_LOGIN_STATUS", false));
        assertEquals(code, shop.server().lastRequest("/user/smsauth/auth").param("authCd"));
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
    public void registrationLooksUpTheZipConfirmsAndRegistersTheMember() {
        K02RegisterActivity form = Robolectric.buildActivity(K02RegisterActivity.class).setup().get();
        form.views.inputL.setText("1500001");
        shop.await(() -> form.addressList != null && form.views.spinner.isEnabled());
        assertEquals("1500001", shop.server().lastRequest("/sn/AddressInfoGetAPIZipSearch.jsn").param("zip"));
        form.views.spinner.setSelection(1);
        form.views.inputB.setText("new@example.com");
        form.views.inputA.setText("new@example.com");
        form.views.inputC.setText("newpass123");
        form.views.inputJ.setText("佐藤");
        form.views.inputI.setText("一郎");
        form.views.inputF.setText("サトウ");
        form.views.inputE.setText("イチロウ");
        form.views.inputG.setText("1-2-3");
        form.views.inputK.setText("0312345678");
        form.views.inputD.setText("19900101");
        form.views.checkB.setChecked(true);
        tap(form.views.buttonA);
        shop.await(() -> shadowOf(form).peekNextStartedActivity() != null);

        K0301RegisterConfirmActivity confirm = Robolectric.buildActivity(K0301RegisterConfirmActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        tap(confirm.binding7.dividerK);
        shop.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent finish = shadowOf(confirm).getNextStartedActivity();
        assertEquals(K0302RegisterFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(AppHelpers.getBooleanPref(app, "PRE_LOGIN_STATUS", false));
        assertTrue(shop.server().data().userByLogin("new@example.com") != null);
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
