package jp.bravevel.shopchannel.activity;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

import app.common.HttpMethod;
import app.text.span.ViewFinder;
import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.ShopServerRule;

/** Logs a user of the stand-in server in through the app's request layer, so that the screens' requests carry the session. */
public final class ShoppingLogin {

    private ShoppingLogin() {
    }

    public static void hanako(ShopServerRule shop) {
        // Each test's clock starts afresh, but the app's 2-second double-tap guard keeps the last tap time of the
        // tests run before in this JVM: clear it, as a new process would have it.
        try {
            java.lang.reflect.Field last = ViewFinder.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AtomicReference<Object> body = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("emailAddress", "hanako@example.com");
        params.put("password", "hanako1234");
        d_2.q(RuntimeEnvironment.getApplication(), HttpMethod.POST, "https://api.tvmall.example/user/login", params, null,
                (request, code, text, error) -> {
                    body.set(text == null ? "" : text);
                    return null;
                });
        shop.await(() -> body.get() != null);
    }
}
