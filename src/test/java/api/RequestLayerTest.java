package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.network.ApiTask;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.params.ProgramSearchParams;
import jp.bravevel.shopchannel.params.SuggestKeywordParams;
import shopserver.ShopServer;

/** The request layer that every screen sends through (NetworkDataFetcher and ShopApiRequest), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    private Object send(BaseResponseParser request) {
        return new ApiTask(app, request, null).loadData();
    }

    @Test
    public void aFormPostSendsTheSourcesFieldsAndParsesTheAnswer() {
        ShopApiRequest request = new ShopApiRequest(app, new SuggestKeywordParams("カーディガン"), 17);
        List<?> suggestions = (List<?>) send(request);
        ShopServer.Received got = shop.server().lastRequest("/sn/SuggestAPIExecute.jsn");
        assertEquals("POST", got.method);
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
        assertEquals("2", got.param("pageNo"));
    }

    @Test
    public void theMaintenanceAnswerBecomesA503ErrorWithItsMessage() {
        shop.server().setMaintenance(true);
        ShopApiRequest request = new ShopApiRequest(app, new SuggestKeywordParams("a"), 17);
        send(request);
        assertEquals("503", request.error.getStatusCode());
        assertTrue(request.error.getMessage().length() > 0);
    }

    @Test
    public void withoutANetworkNothingIsSentAndTheErrorIs101() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        ShopApiRequest request = new ShopApiRequest(app, new SuggestKeywordParams("a"), 17);
        send(request);
        assertEquals("101", request.error.getId());
        assertEquals(3, request.status);
        assertTrue(shop.server().requests("/sn/SuggestAPIExecute.jsn").isEmpty());
    }
}
