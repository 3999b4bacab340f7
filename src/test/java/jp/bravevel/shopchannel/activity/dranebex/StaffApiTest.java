/*
 * Sends the staff styling, follow and posts requests the way the screens build them, and parses
 * each reply with the app's JsonParser into the model the screen uses. Each test gets a ShopServer
 * that setUp starts and tearDown stops. Before any request, setUp stores that server's base URL
 * under the API_ONPRE_HOST preference. The call helper blocks until one reply has arrived, so
 * requests within a test go out strictly in order. The follow test depends on this, because its
 * login has to finish before the second registration is sent. The last test checks filter model
 * logic and sends nothing to the server.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.common.HttpMethod;
import app.json.JsonParser;
import app.galsaza.SearchConditionMapper;
import app.brandlist.BrandInfo;
import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFilterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;
import shopserver.ShopServer;

/**
 * The staff start and posts calls as the screens send them (the app's request layer, its URLs and
 * parameters, its JSON models) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffApiTest {

    /**
     * Assigned in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
    private ShopServer server;
    private Application app;

    @Before
    public void setUp() {
        server = ShopServer.start();
        app = RuntimeEnvironment.getApplication();
        // The file name is the package name plus "_preferences", which is the name Android gives
        // the default shared preferences. commit writes synchronously, so the host is stored
        // before the first request reads it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("API_ONPRE_HOST", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Sends one request through d_2.q and waits for its body on the main looper.
    private <T> T call(Class<T> type, HttpMethod method, String url, HashMap params) throws Exception {
        // Holds null until the callback runs. A null text is stored as an empty string, so null
        // here only ever means that no reply has come yet.
        AtomicReference<String> body = new AtomicReference<>();
        d_2.q(app, method, url, params, null, (request, code, text, error) -> {
            body.set(text == null ? "" : (String) text);
            return null;
        });
        // Ten-second deadline. Each pass idles the main looper so work queued on it can run, then
        // sleeps 10 ms. A reply that arrives after 300 ms is therefore picked up within about 30
        // passes.
        long end = System.currentTimeMillis() + 10000;
        while (body.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // On timeout the body is still null and the assertion fails with the URL in its message.
        // An empty reply passes this check and reaches the parser as "".
        assertNotNull("no answer from " + url, body.get());
        return new JsonParser().parse(type, body.get());
    }

    @Test
    public void stylingListIsFilteredSortedAndPaged() throws Exception {
        // The filter is genre 1 with sort 2, at two items per page. A totalCount of 3 splits into
        // a page of 2 and a page of 1, and the second call checks the page of 1.
        HashMap params = new HashMap();
        params.put("genre", "1");
        params.put("sort", "2");
        params.put("viewNumber", 2);
        params.put("page", 1);
        DraneBexStylingListJson first = call(DraneBexStylingListJson.class, DraneBexStylingListJson.TYPE,
                "https://api.retail.example/product/ssstyling/list", params);
        assertEquals("0", first.statusCode);
        assertEquals(3, first.totalCount);
        // ST002 has to be first on the page, which checks the order the server returns for sort 2.
        assertEquals("ST002", first.stylingInfoList.get(0).stylingId);
        assertEquals(2, first.stylingInfoList.size());
        // The same map is reused and only the page changes, so genre, sort and page size stay
        // identical between the two calls.
        params.put("page", 2);
        DraneBexStylingListJson second = call(DraneBexStylingListJson.class, DraneBexStylingListJson.TYPE,
                "https://api.retail.example/product/ssstyling/list", params);
        assertEquals(1, second.stylingInfoList.size());
        // The chip of the genre condition names the parameter it came from.
        BrandInfo chip = new SearchConditionMapper(null, 2).apply(first.searchConditionList.get(0));
        assertEquals("genre", chip.brandCode);
        assertEquals("スタイリング", chip.brandName);
    }

    @Test
    public void followNeedsLoginThenShowsInTheFollowList() throws Exception {
        HashMap follow = new HashMap();
        follow.put("profileId", "S002");
        // The model's TYPE is passed as the HTTP method. While logged out, registration answers
        // with statusCode "2" and does not fail the call.
        DraneBexFollowRegisterJson loggedOut = call(DraneBexFollowRegisterJson.class, DraneBexFollowRegisterJson.TYPE,
                "https://api.tvstore.example/user/ssfollow/reg", follow);
        assertEquals("2", loggedOut.statusCode);
        HashMap login = new HashMap();
        login.put("emailAddress", "hanako@example.com");
        login.put("password", "hanako1234");
        // The reply is parsed into the follow model only to finish the call; its content is not
        // checked. Waiting for it makes sure the login is complete before the next registration.
        call(DraneBexFollowRegisterJson.class, HttpMethod.POST, "https://api.retail.example/user/login", login);
        // This registration goes to a different host name than the login, yet the test expects the
        // login to apply to it.
        assertEquals("0", call(DraneBexFollowRegisterJson.class, DraneBexFollowRegisterJson.TYPE,
                "https://api.tvstore.example/user/ssfollow/reg", follow).statusCode);
        DraneBexFollowListJson list = call(DraneBexFollowListJson.class, DraneBexFollowListJson.TYPE,
                "https://api.retailer.example/user/ssfollow/list", null);
        assertEquals("0", list.statusCode);
        // The last entry is checked, so the newly followed S002 is expected after any follows that
        // already exist.
        assertEquals("S002", list.followList.get(list.followList.size() - 1).profileId);
    }

    @Test
    public void postsByTagComeAPageAtATime() throws Exception {
        HashMap params = new HashMap();
        // With an empty tag no tag filter applies: totalCount is 10 and page 2 returns 2 of those
        // posts.
        params.put("tag", "");
        params.put("page", 2);
        FenbetroListJson all = call(FenbetroListJson.class, FenbetroListJson.TYPE,
                "https://api.store.example/product/vsmcontents/list", params);
        assertEquals(10, all.totalCount);
        assertEquals(2, all.contentsInfoList.size());
        // With the fashion tag, page 1 holds all 3 matches. This shows totalCount counts only the
        // filtered posts.
        params.put("tag", FenbetroListJson.TAG_FASHION);
        params.put("page", 1);
        FenbetroListJson fashion = call(FenbetroListJson.class, FenbetroListJson.TYPE,
                "https://api.store.example/product/vsmcontents/list", params);
        assertEquals(fashion.totalCount, fashion.contentsInfoList.size());
        assertEquals(3, fashion.totalCount);
    }

    @Test
    public void filterClearValueFallsBackToTheFirstCondition() {
        // No request is sent here. The condition with shortcutDispOrder 1 is expected first in the
        // shortcut list even though it was added second. The clear value falls back to the first
        // condition's value until clearValue is set.
        DraneBexFilterJson.Filter filter = new DraneBexFilterJson.Filter();
        DraneBexFilterJson.Condition first = new DraneBexFilterJson.Condition();
        first.value = "all";
        first.shortcutDispOrder = 2;
        DraneBexFilterJson.Condition second = new DraneBexFilterJson.Condition();
        second.value = "1";
        second.shortcutDispOrder = 1;
        filter.conditionList.add(first);
        filter.conditionList.add(second);
        assertEquals("all", filter.getClearValue());
        filter.clearValue = "x";
        assertEquals("x", filter.getClearValue());
        assertEquals("1", filter.getShortcutAvailableConditionList().get(0).value);
    }
}
