package shopserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One client's session, found by the JSESSIONID cookie. It holds the logged-in user (0 = none), values that
 * last as long as the session (the account part keeps "smsPending", "smsLoginUser", "smsVerifiedUser" and
 * "smsVerifiedTelNo" here), and the state of a guest who has not logged in.
 */
public final class Session {

    public final String id;
    public volatile long userId;
    /** Cart and the like of a guest, in the same form as a user's state. */
    public final JSONObject guestState = new JSONObject();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    Session(String id) {
        this.id = id;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public void put(String name, Object value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }
}
