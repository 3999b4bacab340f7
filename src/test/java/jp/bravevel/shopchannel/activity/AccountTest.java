/*
 * Robolectric tests that drive the account screens (the first-start guide, login and the web view)
 * against the HTTP server that ShopServerRule runs. Each test builds activities, taps their views,
 * then checks the activities they started, their result codes, shared preferences and the requests
 * the rule's server recorded. Login replies arrive asynchronously, so the tests poll with
 * shop.await before asserting. Preferences written by one login, such as the saved id and
 * password, are what the next screen reads, so the order of calls within a test matters.
 */
package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Proxy;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import app.core.AppHelpers;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;

/** The account screens against the stand-in server: the first-start guide, login, the web view. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit applies this rule around each test; server() exposes the recorded requests and
     * await(...) polls a condition until it holds.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * The application context, used for every preference read and write and for naming components
     * in intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstStartShowsTheFiveGuidePagesAndItsExitOpensTheTopThenTheDeepLinkAboveIt() {
        // The deep link names product 100001; on first start the root screen opens the guide
        // instead of the product, and that number reappears later as EX_PROD_NO.
        RootActivity root = Robolectric.buildActivity(RootActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("shopchannel://jp.bravevel.ShopChannel.prodDetail?prod=100001&type=2"))).setup().get();
        // The guide is built from the intent the root started, which is how the pending deep link
        // reaches the guide's exit button.
        Intent guide = shadowOf(root).getNextStartedActivity();
        A00GuideActivity screen = Robolectric.buildActivity(A00GuideActivity.class, guide).setup().get();
        ViewPager pager = screen.findViewById(R.id.guide_slide);
        assertEquals(5, pager.getAdapter().getCount());
        // Index 4 is the last of the five zero-based pages, so only the fifth indicator should be
        // enabled.
        pager.setCurrentItem(4);
        assertTrue(screen.findViewById(R.id.page_5).isEnabled());
        assertFalse(screen.findViewById(R.id.page_1).isEnabled());

        // Exit finishes the guide and starts two screens, which Robolectric hands back newest
        // first.
        screen.findViewById(R.id.exit_screen_image_button).performClick();
        assertTrue(screen.isFinishing());
        // The latest start comes first: the deep link's screen, started after (above) the top screen.
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.C02ProductDetailActivity", product.getComponent().getClassName());
        assertEquals("100001", product.getStringExtra("EX_PROD_NO"));
        assertTrue(product.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false));
        // The second intent taken is the one started first: the top tab screen.
        assertEquals("jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The default is true, so this only passes if the guide actually wrote false for the
        // first-start flag.
        assertFalse(AppHelpers.getBooleanPref(app, "is the first start time", true));
    }

    /** The login screen as a screen's login request opens it. */
    private K01LoginActivity login(String id, String password) {
        // setup() runs create, start and resume, so the fields and buttons exist before they are
        // filled.
        K01LoginActivity screen = Robolectric.buildActivity(K01LoginActivity.class,
                new Intent().setClassName(app, "jp.bravevel.shopchannel.activity.K01LoginActivity")).setup().get();
        screen.mEdtTxtUserId.setText(id);
        screen.mEdtTxtPassword.setText(password);
        // The click only sends the request; callers must await the reply before asserting.
        screen.findViewById(R.id.k01_login_bt_login).performClick();
        return screen;
    }

    @Test
    public void loginKeepsTheSessionAndClosesWithOkAnSmsUserIsSentToTheSmsCheck() throws Exception {
        K01LoginActivity screen = login("hanako@example.com", "hanako1234");
        shop.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AppHelpers.getBooleanPref(app, "PRE_LOGIN_STATUS", false));
        assertEquals("C10000001", AppHelpers.getStringPref(app, "PRE_CORECUSTCD", ""));
        // The login request is expected to carry nextAutoLogin=on.
        assertEquals("on", shop.server().lastRequest("/user/login").param("nextAutoLogin"));

        // A second account on a fresh screen: instead of closing, this login starts the SMS check
        // and hands it the user id.
        K01LoginActivity second = login("taro@example.com", "taro5678");
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        shop.await(() -> shadowOf(second).peekNextStartedActivity() != null);
        Intent sms = shadowOf(second).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.login.LoginSmsSendActivity", sms.getComponent().getClassName());
        assertEquals("taro@example.com", sms.getStringExtra("userId"));

        K01LoginActivity wrong = login("hanako@example.com", "nope");
        // A wrong password is expected to show an alert and keep the screen open.
        shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(wrong.isFinishing());
    }

    @Test
    public void aSavedLoginIsStoredEncryptedAndFillsTheLoginWhenItOpensAgain() {
        K01LoginActivity first = login("hanako@example.com", "hanako1234");
        shop.await(first::isFinishing);
        // The saved password must be non-empty and must not contain the plain text; an empty value
        // fails the first check.
        String stored = AppHelpers.getStringPref(app, "password", "");
        assertFalse(stored.isEmpty() || stored.contains("hanako1234"));
        // No intent this time: the fields are filled only from the preferences the first login
        // wrote.
        K01LoginActivity again = Robolectric.buildActivity(K01LoginActivity.class).setup().get();
        assertEquals("hanako@example.com", again.mEdtTxtUserId.getText().toString());
        assertEquals("hanako1234", again.mEdtTxtPassword.getText().toString());

        // A stored id that does not decrypt leaves the field empty.
        AppHelpers.putStringPref(app, "email", "not-a-saved-id");
        // The id field is read back after "email" was overwritten with a value that cannot be
        // decrypted.
        K01LoginActivity broken = Robolectric.buildActivity(K01LoginActivity.class).setup().get();
        assertEquals("", broken.mEdtTxtUserId.getText().toString());
    }

    @Test
    public void theSameAccountsLoginKeepsTheFavouriteDialogCounterAndAnotherAccountsResetsIt() {
        shop.await(login("hanako@example.com", "hanako1234")::isFinishing);
        // The argument order is context, value, key; the counter is set to 3 between two logins of
        // the same account.
        AppHelpers.putIntPref(app, 3, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
        shop.await(login("hanako@example.com", "hanako1234")::isFinishing);
        assertEquals(3, AppHelpers.getIntPref(app, "PRE_COUNT_DIALOG_FAVORITY_ACTI"));
        // A phone-number login belongs to another account, so the counter drops from 3 to 0.
        shop.await(login("08011112222", "kumiko0000")::isFinishing);
        assertEquals(0, AppHelpers.getIntPref(app, "PRE_COUNT_DIALOG_FAVORITY_ACTI"));
    }

    @Test
    public void theWebViewLoadsThePageFromTheServerWithTheAppsCookies() {
        // The stored uuid is expected to reach the web view as the SN_UUID cookie.
        AppHelpers.putStringPref(app, "uuid", "device-1");
        ActivityController<M01WebViewActivity> c = Robolectric.buildActivity(M01WebViewActivity.class,
                new Intent(app, M01WebViewActivity.class).putExtra("EX_URL", "https://www.store.example/sp/user/myaccount/top"));
        M01WebViewActivity screen = c.setup().get();
        WebView web = (WebView) screen.webViewBinding.view4;
        String url = shadowOf(web).getLastLoadedUrl();
        // The requested host is swapped for the server's base URL and the path is kept:
        // ".../sp/user/myaccount/top" loads as baseUrl + "/sp/user/myaccount/top".
        assertEquals(shop.server().baseUrl() + "/sp/user/myaccount/top", url);
        assertTrue(CookieManager.getInstance().getCookie(url).contains("SN_UUID=device-1"));
    }

    /**
     * Every method of the proxy returns the parsed Uri, so it serves only code that reads
     * getUrl(); a method with another return type would throw ClassCastException.
     */
    private static WebResourceRequest link(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(AccountTest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void theWebViewGoesBackForwardAndReloadsAndAnExternalLinkLeavesTheApp() {
        M01WebViewActivity screen = Robolectric.buildActivity(M01WebViewActivity.class,
                new Intent(app, M01WebViewActivity.class).putExtra("EX_URL", "https://www.store.example/sp/cmn/e/guide/54")).setup().get();
        WebView web = (WebView) screen.webViewBinding.view4;
        ShadowWebView page = shadowOf(web);
        // Two pages visited: the first and a link followed from it.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory(shop.server().baseUrl() + "/sp/cmn/e/guide/33");
        WebViewClient client = page.getWebViewClient();
        // The page-finished callback is invoked by hand; the assertions below rely on it
        // refreshing the buttons' enabled state.
        client.onPageFinished(web, page.getLastLoadedUrl());
        View back = (View) screen.webViewBinding.view1;
        View forward = (View) screen.webViewBinding.view2;
        View reload = (View) screen.webViewBinding.view3;
        assertTrue(back.isEnabled());
        back.performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(forward.isEnabled());
        forward.performClick();
        assertEquals(1, page.getGoForwardInvocations());
        reload.performClick();
        assertEquals(1, page.getReloadInvocations());

        // false lets the web view load an ordinary link itself; with extBrowser=1 the client takes
        // over and starts ACTION_VIEW with the unchanged URL.
        assertFalse(client.shouldOverrideUrlLoading(web, link("https://www.store.example/sp/cmn/e/guide/61")));
        assertTrue(client.shouldOverrideUrlLoading(web, link("https://www.store.example/sp/campaign?extBrowser=1")));
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.store.example/sp/campaign?extBrowser=1", outside.getDataString());
    }
}
