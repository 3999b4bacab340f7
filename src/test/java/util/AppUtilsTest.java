/*
 * Runs under Robolectric so that real Android views exist, and checks three helpers of AppUtils:
 * setText hiding a view on null text, toImageUrl completing image paths, and AppUtils acting as a
 * cookie jar. The cookie test saves through one instance but reads through the static
 * getCookieValue, so the saved cookies are shared state.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens' texts, images and the login session rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void emptyTextHidesItsViewAndTextShowsItAgain() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        AppUtils.setText(view, null);
        // GONE, not INVISIBLE, so the hidden view also gives up its space.
        assertEquals(View.GONE, view.getVisibility());
        AppUtils.setText(view, "3,980円");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("3,980円", view.getText().toString());
    }

    @Test
    public void imagePathsGetTheWebHost() {
        // A path starting with a slash gets the web host's scheme and host, while a full URL is
        // returned unchanged.
        assertEquals("https://www.store.example/img/a.jpg", AppUtils.toImageUrl("/img/a.jpg"));
        assertEquals("https://cdn.example/a.jpg", AppUtils.toImageUrl("https://cdn.example/a.jpg"));
    }

    @Test
    public void loginKeepsItsCookiesForLaterRequests() {
        AppUtils jar = new AppUtils();
        HttpUrl login = HttpUrl.get("http://127.0.0.1:8080/user/login");
        HttpUrl page = HttpUrl.get("http://127.0.0.1:8080/sn/top/menu.json");
        jar.saveFromResponse(page, Collections.singletonList(Cookie.parse(page, "TRACK=1")));
        // Path=/ lets this cookie match the later request to /sn/top/menu.json.
        jar.saveFromResponse(login, Collections.singletonList(Cookie.parse(login, "CC_CUST_CD=C100; Path=/")));

        assertEquals("C100", AppUtils.getCookieValue("CC_CUST_CD"));
        // The earlier TRACK cookie is expected to be gone after the login response, so only the
        // login's cookie is sent on.
        assertNull(AppUtils.getCookieValue("TRACK"));
        assertEquals("CC_CUST_CD", jar.loadForRequest(page).get(0).name());
    }
}
