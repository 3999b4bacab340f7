/*
 * Sends requests through ApiTask against the ShopServerRule's server, either synchronously with
 * loadData or through AppUtils.execute with ActivityHooks. Each test then checks what the server
 * received, and the status and error left on the request object. A parsed answer leaves status 1
 * and a failure leaves 3. The error codes cover no network (id 101), a maintenance answer (503)
 * and a server that throws (9). The JSON POST test goes through d_2.q instead and waits on the
 * rule until its callback has run.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.common.LoadRequest;
import app.json.JsonParser;
import app.network.ActivityHooks;
import app.network.ApiTask;
import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.models.json.sms.SmsAuthCodeJson;
import util.AppUtils;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.params.ProgramSearchParams;
import jp.bravevel.shopchannel.params.SuggestKeywordParams;
import shopserver.ShopServer;

/** The request layer that every screen sends through (NetworkDataFetcher and ShopApiRequest, and d_2.q's JSON POST), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own rule and server.
     */
    @Rule public final ShopServerRule shop = new ShopServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The result comes back directly from loadData, and no hooks are passed, so nothing is called
     * back.
     */
    private Object send(BaseResponseParser request) {
        return new ApiTask(app, request, null).loadData();
    }

    @Test
    public void aFormPostSendsTheSourcesFieldsAndParsesTheAnswer() {
        ShopApiRequest request = new ShopApiRequest(app, new SuggestKeywordParams("カーディガン"), 17);
        List<?> suggestions = (List<?>) send(request);
        ShopServer.Received got = shop.server().lastRequest("/sn/SuggestAPIExecute.jsn");
        assertEquals("POST", got.method);
        // The Japanese keyword must arrive unchanged after form encoding.
        assertEquals("カーディガン", got.param("keyWord"));
        assertEquals(1, request.status);
        assertTrue(suggestions.contains("Vネックカーディガン"));
    }

    @Test
    public void aGetCarriesTheFieldsInItsQuery() {
        ProgramSearchParams params = new ProgramSearchParams();
        params.setInputKeyword("cast");
        params.setPageNo(2);
        ShopApiRequest request = new ShopApiRequest(app, params);
        send(request);
        ShopServer.Received got = shop.server().lastRequest("/tv/program/search");
        assertEquals("GET", got.method);
        assertEquals("cast", got.param("inputKeyword"));
        // Query values travel as text, so page 2 arrives as "2".
        assertEquals("2", got.param("pageNo"));
    }

    @Test
    public void theMaintenanceAnswerBecomesA503ErrorWithItsMessage() {
        shop.server().setMaintenance(true);
        ShopApiRequest request = new ShopApiRequest(app, new SuggestKeywordParams("a"), 17);
        send(request);
        assertEquals("503", request.error.getStatusCode());
        // Only the presence of a message is checked, not its wording.
        assertTrue(request.error.getMessage().length() > 0);
    }

    @Test
    public void withoutANetworkNothingIsSentAndTheErrorIs101() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A NetworkCapabilities with no capabilities makes the active network look unusable, so
        // the layer fails before it sends anything.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        ShopApiRequest request = new ShopApiRequest(app, new SuggestKeywordParams("a"), 17);
        send(request);
        assertEquals("101", request.error.getId());
        assertEquals(3, request.status);
        // The path must have received no request at all.
        assertTrue(shop.server().requests("/sn/SuggestAPIExecute.jsn").isEmpty());
    }

    @Test
    public void aJsonPostHandsTheAnswerToItsCallbackOnTheMainThread() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("transitionSource", "1");
        params.put("telNo", "070-1234-5678");
        Object[] got = new Object[5];
        // d_2.q returns a handle that the callback later receives as its first argument. The got
        // array holds the request in slot 0, the code in 1, the body in 2 and the main-thread
        // check in 4; slot 3 is not filled.
        LoadRequest handle = d_2.q(app, SmsAuthCodeJson.TYPE, "https://api.store.example/user/smsauth/code", params, null,
                (request, code, body, error) -> {
                    got[1] = code;
                    got[2] = body;
                    got[4] = Looper.myLooper() == Looper.getMainLooper();
                    // The request goes into slot 0 last, and slot 0 is what shop.await watches, so
                    // the other slots are already filled when the wait ends.
                    return got[0] = request;
                });
        shop.await(() -> got[0] != null);
        assertSame(handle, got[0]);
        assertEquals(true, got[4]);
        assertEquals(200, got[1]);
        assertEquals("0", new JsonParser().parse(SmsAuthCodeJson.class, (String) got[2]).statusCode);
        assertEquals("POST", shop.server().lastRequest("/user/smsauth/code").method);
        // The server stores the telephone number with its dashes removed.
        assertEquals("07012345678", shop.server().sms().get(0).telNo);
    }

    @Test
    public void aServerErrorReachesOnResultWithTheAnswersError() {
        // Only the keyword "down" hits this route, and the IOException it throws makes the server
        // answer 500.
        shop.server().route("/sn/SuggestAPIExecute.jsn?keyWord=down", call -> {
            throw new IOException("database down");
        });
        ShopApiRequest request = new ShopApiRequest(app, new SuggestKeywordParams("down"), 17);
        List<String> calls = new ArrayList<>();
        // Each hook records its own name, so the assertion below proves that only onResult ran,
        // once, with a null result.
        AppUtils.execute(new ApiTask(app, request, new ActivityHooks() {
            public void onResult(Object result, BaseResponseParser r) { calls.add("result " + result); }
            public void onRetryResult(BaseResponseParser r) { calls.add("retry"); }
            public void onFinishLoading(BaseResponseParser r) { calls.add("login"); }
        }));
        shop.await(() -> !calls.isEmpty());
        assertEquals(500, shop.server().lastRequest("/sn/SuggestAPIExecute.jsn").status);
        assertEquals("[result null]", calls.toString());
        assertEquals(3, request.status);
        // The request's own error code is 9 with the name "Server error", not the HTTP 500 itself.
        assertEquals("9", request.error.getStatusCode());
        assertEquals("Server error", request.error.getName());
    }
}
