package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.AppHelpers;
import app.text.span.UrlLinkMovementMethod;
import app.text.span.ViewFinder;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import shopserver.ShopServer;
import jp.bravevel.shopchannel.activity.login.LoginSmsAuthActivity;
import jp.bravevel.shopchannel.activity.login.LoginSmsSendActivity;
import jp.bravevel.shopchannel.activity.register.RegisterSmsAuthActivity;
import jp.bravevel.shopchannel.activity.register.RegisterSmsSendActivity;
import jp.bravevel.shopchannel.models.MenuItem;
import app.notification.list.DateListRow;
import app.notification.list.NoticeRow;

/** The account part's settings, notice and registration screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * A new server per test, so users, registrations and SMS codes created in one test do not
     * reach another.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * The application context through which both the screens and the assertions read the same
     * preference files.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A tap that the app's 2-second double-tap guard (ViewFinder) lets through. */
    private static void tap(View view) {
        // ViewFinder keeps the last accepted click time in a static field; setting it to 0 puts
        // the next click far outside the interval, so several taps in one test are never refused.
        // A renamed field fails here as an AssertionError wrapping the reflection error.
        try {
            Field last = ViewFinder.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /**
     * Returns without waiting, since callers await different things: the login finishing, or an
     * SMS screen starting.
     */
    private K01LoginActivity logIn(String id, String password) {
        K01LoginActivity login = Robolectric.buildActivity(K01LoginActivity.class).setup().get();
        login.mEdtTxtUserId.setText(id);
        login.mEdtTxtPassword.setText(password);
        login.findViewById(R.id.k01_login_bt_login).performClick();
        return login;
    }

    /**
     * Logs in an account the server lets in without an SMS step, which is why waiting for the
     * login screen to finish is enough.
     */
    private void logIn() {
        K01LoginActivity login = logIn("hanako@example.com", "hanako1234");
        shop.await(login::isFinishing);
    }

    @Test
    public void aLoginThatAsksForSmsSendsACodeAndLogsInWithIt() {
        // This account's login starts an SMS step instead of finishing, so the wait is for a
        // started activity.
        K01LoginActivity login = logIn("taro@example.com", "taro5678");
        shop.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        LoginSmsSendActivity send = Robolectric.buildActivity(LoginSmsSendActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        tap(send.findViewById(R.id.buttonSendSms));
        shop.await(() -> shadowOf(send).peekNextStartedActivity() != null);
        LoginSmsAuthActivity auth = Robolectric.buildActivity(LoginSmsAuthActivity.class,
                shadowOf(send).getNextStartedActivity()).setup().get();
        // The code the server generated for the send is typed one digit per field, so it must have
        // at least six characters or substring throws.
        String code = shop.server().lastSmsCode();
        for (int i = 0; i < 6; i++) {
            auth.codeFields.get(i).setText(code.substring(i, i + 1));
        }
        tap(auth.binding.button);
        shop.await(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertTrue(AppHelpers.getBooleanPref(app, "PRE_LOGIN_STATUS", false));
        // The auth request must carry the typed code as authCd.
        assertEquals(code, shop.server().lastRequest("/user/smsauth/auth").param("authCd"));
    }

    /**
     * Finds the row by its shown name in menuItems and clicks its list position, which is shifted
     * by the header views: with one header, menu index 0 is position 1. A missing title fails the
     * test instead of clicking nothing.
     */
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
        // A positive unread count shows the logged-in menu has loaded; by then the header's login
        // button must be GONE.
        shop.await(() -> screen.menuAdapter.unreadCount > 0);
        assertEquals(View.GONE, screen.headerView.findViewById(R.id.f01_my_account_bt_login).getVisibility());

        // The row's page opens only after a login check, so the test waits for the started intent
        // and then confirms the check request reached the server.
        tapRow(screen, "会員情報");
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(M01WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("EX_URL").endsWith("/sp/user/myaccount/top"));
        assertTrue(shop.server().lastRequest("/user/check/login") != null);

        tapRow(screen, "ログアウト");
        // Confirming the logout dialog clears PRE_LOGIN_STATUS in the background and then starts
        // the top screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shop.await(() -> !AppHelpers.getBooleanPref(app, "PRE_LOGIN_STATUS", false));
        assertEquals("jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationLooksUpTheZipConfirmsAndRegistersTheMember() {
        K02RegisterActivity form = Robolectric.buildActivity(K02RegisterActivity.class).setup().get();
        // Typing the zip code sends the address lookup; the wait holds until addressList is set
        // and the spinner is enabled, and setSelection(1) needs at least two entries.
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
        // Tapping dividerK on the confirmation binding sends the registration; it must start the
        // finish screen, set the login flag and leave a user with the new login in the server's
        // data.
        tap(confirm.binding7.dividerK);
        shop.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent finish = shadowOf(confirm).getNextStartedActivity();
        assertEquals(K0302RegisterFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(AppHelpers.getBooleanPref(app, "PRE_LOGIN_STATUS", false));
        assertTrue(shop.server().data().userByLogin("new@example.com") != null);
    }

    @Test
    public void anSmsCodeProvesThePhoneNumberThatTheRegistrationThenUses() {
        RegisterSmsSendActivity send = Robolectric.buildActivity(RegisterSmsSendActivity.class).setup().get();
        ((TextView) send.findViewById(R.id.editTextPhoneNumber)).setText("08055556666");
        // The phone number entered here must reach the auth screen as the phoneNumber extra.
        tap(send.findViewById(R.id.buttonSendSms));
        shop.await(() -> shadowOf(send).peekNextStartedActivity() != null);
        Intent authIntent = shadowOf(send).getNextStartedActivity();
        assertEquals("08055556666", authIntent.getStringExtra("phoneNumber"));
        RegisterSmsAuthActivity auth = Robolectric.buildActivity(RegisterSmsAuthActivity.class, authIntent).setup().get();
        String code = shop.server().lastSmsCode();
        for (int i = 0; i < 6; i++) {
            auth.codeFields.get(i).setText(code.substring(i, i + 1));
        }
        tap(auth.binding.button);
        shop.await(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // The code request from this registration path carries transitionSource 1.
        assertEquals("1", shop.server().lastRequest("/user/smsauth/code").param("transitionSource"));
        // The proved number goes back to the registration form.
        shadowOf(send).receiveResult(authIntent, Activity.RESULT_OK, null);
        assertTrue(send.isFinishing());
        assertEquals("08055556666", shadowOf(send).getResultIntent().getStringExtra("phoneNumber"));
    }

    @Test
    public void thePasswordSettingTogglesWhetherTheLoginKeepsThePassword() {
        // With nothing stored the switch starts selected; one click deselects it, and the false
        // read back despite a true default proves the value was written.
        PasswordSetting screen = Robolectric.buildActivity(PasswordSetting.class).setup().get();
        assertTrue(screen.findViewById(R.id.save_password_setting).isSelected());
        screen.findViewById(R.id.save_password_setting).performClick();
        assertFalse(screen.findViewById(R.id.save_password_setting).isSelected());
        assertFalse(AppHelpers.getBooleanPref(app, "PRE_PASSWORD_SAVE_STATUS", true));
    }

    @Test
    public void theNoticesAreListedUnderTheirDatesAndATapOpensTheNotice() {
        logIn();
        J0101NoticeInfoListActivity screen = Robolectric.buildActivity(J0101NoticeInfoListActivity.class).setup().get();
        shop.await(() -> !screen.noticeData.isEmpty());
        // The list starts with a date row and notices follow; the loop stops at the first
        // NoticeRow, because its condition ends once first is set.
        assertTrue(screen.noticeData.get(0) instanceof DateListRow);
        int first = -1;
        for (int i = 0; i < screen.noticeData.size() && first < 0; i++) {
            if (screen.noticeData.get(i) instanceof NoticeRow) {
                first = i;
            }
        }
        NoticeRow row = (NoticeRow) screen.noticeData.get(first);
        // The noticeData index is passed straight as the list position.
        screen.listView.performItemClick(null, first, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(J0102NoticeInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped notice's registration number as the
        // NoticeInfoNumber extra.
        assertEquals(row.noticeInfo.getNoticeRegNo(), detail.getStringExtra("NoticeInfoNumber"));
    }

    @Test
    public void aNoticeShowsItsTitleTimeAndTextFromTheServer() {
        // Only the NoticeInfoNumber extra is given; title, time and text all come from the server,
        // which must hold N002.
        J0102NoticeInfoDetailActivity screen = Robolectric.buildActivity(J0102NoticeInfoDetailActivity.class,
                new Intent(app, J0102NoticeInfoDetailActivity.class).putExtra("NoticeInfoNumber", "N002")).setup().get();
        shop.await(() -> screen.titleView.getText().length() > 0);
        assertEquals("アプリをアップデートしました", screen.titleView.getText().toString());
        // Only the formatted date and time must appear somewhere in the time view's text.
        assertTrue(screen.timeView.getText().toString().contains("2024/12/05(木) 09:00"));
        assertEquals("お気に入りブランドの登録がしやすくなりました。", screen.contentView.getText().toString());
        // The extra travels to the server as noticeRefNo.
        assertEquals("N002", shop.server().lastRequest("/user/notice/detail").param("noticeRefNo"));
    }

    @Test
    public void theInquiryDialsTheShopAndOpensItsInquiryForm() {
        L0103InquiryActivity screen = Robolectric.buildActivity(L0103InquiryActivity.class).setup().get();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        tap(screen.findViewById(R.id.buttonPhoneNumber));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));

        // The inquiry form opens in the app's own web view rather than an outside browser.
        tap(screen.findViewById(R.id.l0103_tv_url));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(M01WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("EX_URL").endsWith("/sp/InquiryInit.do"));
    }

    @Test
    public void theRegistrationFinishIgnoresBackAndClosesWithOk() {
        K0302RegisterFinishActivity screen = Robolectric.buildActivity(K0302RegisterFinishActivity.class,
                new Intent(app, K0302RegisterFinishActivity.class).putExtra("telNo", "08099998888")).setup().get();
        // Back sent through the dispatcher is consumed and the screen stays; only the finish
        // button closes it, with RESULT_OK.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.k03_02_btn_finish).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aPushCategoryToggleIsSentToTheServerAndAServerErrorKeepsTheStoredChoice() {
        // A device uuid is stored in the preferences before the settings screen is built.
        AppHelpers.putStringPref(app, "uuid", "device-1");
        L0201SettingActivity screen = Robolectric.buildActivity(L0201SettingActivity.class).setup().get();
        View recommend = screen.findViewById(R.id.l02_01_setting_recommend_btn_iv);
        // The recommend category starts on; pushRequestInFlight turning false marks that the
        // request has answered, which is what each await waits for.
        assertTrue(recommend.isSelected());
        tap(recommend);
        shop.await(() -> !screen.pushRequestInFlight);
        ShopServer.Received sent = shop.server().lastRequest("/user/pushnoticeinfo/mod");
        assertEquals("1", sent.param("pushDiv"));
        assertEquals("0", sent.param("pushRaw"));
        assertFalse(recommend.isSelected());
        assertFalse(AppHelpers.getBooleanPref(app, "PRE_NOTIFICATION_SETTING_RECOMMEND_STATUS", true));

        // With the server in maintenance the second request fails, so both the switch and the
        // stored flag must stay off and a dialog must show a message containing メンテナンス.
        shop.server().setMaintenance(true);
        tap(recommend);
        shop.await(() -> !screen.pushRequestInFlight);
        assertFalse(recommend.isSelected());
        assertFalse(AppHelpers.getBooleanPref(app, "PRE_NOTIFICATION_SETTING_RECOMMEND_STATUS", true));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("メンテナンス"));
    }

    @Test
    public void turningACategoryOnWhilePushIsOffTurnsPushOnAndTheOtherCategoriesOff() {
        AppHelpers.putStringPref(app, "uuid", "device-2");
        // With push_status 0 stored, the favorite category starts unselected.
        app.getSharedPreferences("quataren_push", Context.MODE_PRIVATE).edit().putInt("push_status", 0).commit();
        L0201SettingActivity screen = Robolectric.buildActivity(L0201SettingActivity.class).setup().get();
        View favorite = screen.findViewById(R.id.l02_01_setting_favorite_btn_iv);
        assertFalse(favorite.isSelected());
        tap(favorite);
        shop.await(() -> !screen.pushRequestInFlight);
        assertTrue(favorite.isSelected());
        assertFalse(screen.findViewById(R.id.l02_01_setting_other_btn_iv).isSelected());
        List<ShopServer.Received> sent = shop.server().requests("/user/pushnoticeinfo/mod");
        // One tap sends three requests in order: the favorite category on (pushDiv 2, pushRaw 1),
        // then two more with pushRaw 0. push_status becomes 1 only later, so it is awaited rather
        // than asserted.
        assertEquals(3, sent.size());
        assertEquals("2", sent.get(0).param("pushDiv"));
        assertEquals("1", sent.get(0).param("pushRaw"));
        assertEquals("0", sent.get(1).param("pushRaw"));
        assertEquals("0", sent.get(2).param("pushRaw"));
        shop.await(() -> app.getSharedPreferences("quataren_push", Context.MODE_PRIVATE).getInt("push_status", 0) == 1);
    }

    @Test
    public void theSettingsGuideLinksOpenTheirPagesInTheWebView() {
        L0201SettingActivity screen = Robolectric.buildActivity(L0201SettingActivity.class).setup().get();
        // Each guide link opens a fixed guide page in the web view; the favorite brand one also
        // passes the L02_01_PushSettingFavoriteBrandLink string as the title bar.
        tap(screen.findViewById(R.id.favorite_brand_link));
        Intent brand = shadowOf(screen).getNextStartedActivity();
        assertEquals(M01WebViewActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("https://www.store.example/sp/cmn/e/guide/54", brand.getStringExtra("EX_URL"));
        assertEquals(app.getString(R.string.L02_01_PushSettingFavoriteBrandLink), brand.getStringExtra("EX_TITLE_BAR"));
        tap(screen.findViewById(R.id.linearLayoutDraneBexFollowNewArrivalLink));
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("EX_URL").endsWith("/sp/cmn/e/guide/65"));
    }

    @Test
    public void withTheOsNotificationsOffTheSettingsAskToOpenTheAppsSystemSettings() {
        // With the OS blocking notifications, the categories start disabled and a dialog opens as
        // the screen starts.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        L0201SettingActivity screen = Robolectric.buildActivity(L0201SettingActivity.class).setup().get();
        assertFalse(screen.findViewById(R.id.l02_01_setting_other_btn_iv).isEnabled());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settings intent is started via the main looper, so it is idled first; the intent
        // targets this app's details page through a package: URI.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void theCopyrightScreenShowsTheAssetsText() {
        L0203CopyrightActivity screen = Robolectric.buildActivity(L0203CopyrightActivity.class).setup().get();
        String text = ((TextView) screen.findViewById(R.id.copyrightTextView)).getText().toString();
        // The text comes from the app's assets, so this only checks that one known license entry
        // is in it.
        assertTrue(text.contains("OkHttp / Okio\nCopyright Square, Inc."));
    }

    /** A new start of the app: its cookie jar holds only what it stored, so the session cookie is gone. */
    private static void restartCookieJar() throws ReflectiveOperationException {
        // Emptying the static cookie list and resetting cookiesRead leaves only what the app
        // stored; the test below shows that this holds AUTO_LOGIN_KEY but not JSESSIONID.
        Field cookies = AppUtils.class.getDeclaredField("cookies");
        cookies.setAccessible(true);
        ((List<?>) cookies.get(null)).clear();
        Field read = AppUtils.class.getDeclaredField("cookiesRead");
        read.setAccessible(true);
        read.setBoolean(null, false);
    }

    @Test
    public void autoLoginKeepsTheUserLoggedInAfterARestartAndWithoutItTheLoginIsAskedAgain() throws Exception {
        logIn();
        // A login with the default switches records a nonzero password save time.
        assertTrue(AppHelpers.getLongPref(app, "PRE_PASSWORD_SAVE_TIME") > 0);
        restartCookieJar();
        F01MyAccountActivity screen = Robolectric.buildActivity(F01MyAccountActivity.class).setup().get();
        shop.await(() -> screen.menuAdapter.unreadCount > 0);
        ShopServer.Received count = shop.server().lastRequest("/user/notice/count/new");
        // The request carries the auto-login cookie without a session cookie, and the unread count
        // still arrives, so AUTO_LOGIN_KEY alone keeps the user logged in.
        assertTrue(count.cookies.containsKey("AUTO_LOGIN_KEY"));
        assertFalse(count.cookies.containsKey("JSESSIONID"));

        K01LoginActivity login = Robolectric.buildActivity(K01LoginActivity.class).setup().get();
        // Each click flips a switch, so this login runs with auto-login and password saving off:
        // the server gets nextAutoLogin off, and the save time resets to 0.
        login.findViewById(R.id.k01_btn_auto_login_iv).performClick();
        login.findViewById(R.id.k01_btn_save_password_iv).performClick();
        login.mEdtTxtUserId.setText("hanako@example.com");
        login.mEdtTxtPassword.setText("hanako1234");
        login.findViewById(R.id.k01_login_bt_login).performClick();
        shop.await(login::isFinishing);
        assertEquals("off", shop.server().lastRequest("/user/login").param("nextAutoLogin"));
        assertFalse(AppHelpers.getBooleanPref(app, "PRE_PASSWORD_SAVE_STATUS", true));
        assertEquals(0L, AppHelpers.getLongPref(app, "PRE_PASSWORD_SAVE_TIME"));
        restartCookieJar();
        // With no auto-login cookie after this restart, the member row sends the user to the login
        // screen instead of the web page.
        F01MyAccountActivity again = Robolectric.buildActivity(F01MyAccountActivity.class).setup().get();
        tapRow(again, "会員情報");
        shop.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(K01LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPasswordSavedMoreThanSixMonthsAgoIsForgottenWhenTheLoginOpens() {
        // Seven months back is past the six-month limit, so merely opening the login screen must
        // empty the stored password.
        Calendar saved = Calendar.getInstance();
        saved.add(Calendar.MONTH, -7);
        AppHelpers.putStringPref(app, "password", "stored");
        AppHelpers.putLongPref("PRE_PASSWORD_SAVE_TIME", saved.getTimeInMillis(), app);
        Robolectric.buildActivity(K01LoginActivity.class).setup();
        assertEquals("", AppHelpers.getStringPref(app, "password", null));
    }

    @Test
    public void theLoginsLinksOpenTheirPagesAndARegistrationClosesTheLoginAsLoggedIn() {
        K01LoginActivity login = Robolectric.buildActivity(K01LoginActivity.class).setup().get();
        login.findViewById(R.id.k01_login_tv_forgotpass).performClick();
        assertTrue(shadowOf(login).getNextStartedActivity().getStringExtra("EX_URL").endsWith("/sp/LoginPasswordLost.do"));
        login.findViewById(R.id.k01_auto_login_detail).performClick();
        assertTrue(shadowOf(login).getNextStartedActivity().getStringExtra("EX_URL").endsWith("AUTOLOGIN-renew"));
        // The forgotID text starts registration; a RESULT_OK coming back from it closes the login
        // with RESULT_OK too.
        login.findViewById(R.id.k01_login_tv_forgotID).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(K02RegisterActivity.class.getName(), register.getComponent().getClassName());
        shadowOf(login).receiveResult(register, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void eachMyAccountRowOpensItsScreen() {
        logIn();
        F01MyAccountActivity screen = Robolectric.buildActivity(F01MyAccountActivity.class).setup().get();
        // Iterates over a copy, so the loop is unaffected if the screen replaces menuItems while
        // rows are tapped. A row whose id holds a class name must start exactly that class, and
        // the package manager must resolve it, so the activity has to be declared.
        for (Object row : new ArrayList<Object>(screen.menuItems)) {
            String className = ((MenuItem) row).getId();
            if (className != null && !className.isEmpty()) {
                tapRow(screen, ((MenuItem) row).getName());
                shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
                Intent opened = shadowOf(screen).getNextStartedActivity();
                assertEquals(className, opened.getComponent().getClassName());
                assertTrue(className, app.getPackageManager().resolveActivity(opened, 0) != null);
            }
        }
        // The brand favorites row opens the wishlist brand page in the web view.
        tapRow(screen, "お気に入りブランド");
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("EX_URL").contains("/sp/user/wishlistbrand/list"));
    }

    @Test
    public void aLinkInANoticeOpensItsPageInTheWebView() {
        J0102NoticeInfoDetailActivity screen = Robolectric.buildActivity(J0102NoticeInfoDetailActivity.class,
                new Intent(app, J0102NoticeInfoDetailActivity.class).putExtra("NoticeInfoNumber", "N001")).setup().get();
        // Waits for a layout as well, because the touch point below is computed from it.
        shop.await(() -> screen.contentView.getText().length() > 0 && screen.contentView.getLayout() != null);
        TextView content = screen.contentView;
        Spannable text = (Spannable) content.getText();
        // Aims at the first link's end offset on its line, one pixel below the line top, adding
        // the view's total padding because layout coordinates leave it out.
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        int at = text.getSpanEnd(link);
        Layout layout = content.getLayout();
        float x = layout.getPrimaryHorizontal(at) + content.getTotalPaddingLeft();
        float y = layout.getLineTop(layout.getLineForOffset(at)) + content.getTotalPaddingTop() + 1;
        // Only an ACTION_UP is sent straight to the movement method; it must find the link under
        // the point and open its URL in the app's web view.
        content.getMovementMethod().onTouchEvent(content, text, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(M01WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link.getURL(), web.getStringExtra("EX_URL"));
        assertTrue(link.getURL().endsWith("/sp/cmn/e/guide/22"));
    }
}
