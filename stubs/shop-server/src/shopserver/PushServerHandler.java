package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Push: the push tracking server that the app's push SDK calls (form POSTs to its root, told apart by c and
 * a). Every call carries the app's tracking key (ak, one of push.json "trackingKeys") and the device id (du).
 * register (tk) adds or updates the device with its token, status 1; refreshToken (tk) and changeStatus
 * (st 0 off, 1 on) change a registered device; push/open (pi, the push id) counts an open of that push.
 * Devices are kept per server.
 */
final class PushServerHandler implements ShopServer.Part {

    // du -> {ak, tk, status, opens {push id: count}}
    private final Map<String, JSONObject> devices = new ConcurrentHashMap<>();

    @Override
    public void register(ShopServer server) {
        server.route("/?c=user&a=register", this::register);
        server.route("/?c=user&a=refreshToken", this::refreshToken);
        server.route("/?c=user&a=changeStatus", this::changeStatus);
        server.route("/?c=push&a=open", this::open);
    }

    private void register(Call call) throws Exception {
        if (!knownKey(call) || call.param("du").isEmpty() || call.param("tk").isEmpty()) {
            call.json(400, result("1"));
            return;
        }
        JSONObject device = devices.get(call.param("du"));
        if (device == null) {
            device = new JSONObject().put("opens", new JSONObject());
            devices.put(call.param("du"), device);
        }
        device.put("ak", call.param("ak")).put("tk", call.param("tk")).put("status", 1);
        call.json(result("0").put("status", 1));
    }

    private void refreshToken(Call call) throws Exception {
        JSONObject device = registered(call);
        if (device == null || call.param("tk").isEmpty()) {
            call.json(device == null ? 404 : 400, result("1"));
            return;
        }
        device.put("tk", call.param("tk"));
        call.json(result("0"));
    }

    private void changeStatus(Call call) throws Exception {
        JSONObject device = registered(call);
        String status = call.param("st");
        if (device == null || !(status.equals("0") || status.equals("1"))) {
            call.json(device == null ? 404 : 400, result("1"));
            return;
        }
        device.put("status", Integer.parseInt(status));
        call.json(result("0").put("status", device.getInt("status")));
    }

    private void open(Call call) throws Exception {
        JSONObject device = registered(call);
        String pushId = call.param("pi");
        if (device == null || !pushId.matches("[0-9]+")) {
            call.json(device == null ? 404 : 400, result("1"));
            return;
        }
        JSONObject opens = device.getJSONObject("opens");
        opens.put(pushId, opens.optInt(pushId) + 1);
        call.json(result("0").put("opens", opens.getInt(pushId)));
    }

    private static boolean knownKey(Call call) throws Exception {
        JSONArray keys = call.data().file("push").getJSONArray("trackingKeys");
        for (int i = 0; i < keys.length(); i++) {
            if (keys.getString(i).equals(call.param("ak"))) {
                return true;
            }
        }
        return false;
    }

    // The device du, when it is registered under the call's tracking key.
    private JSONObject registered(Call call) {
        JSONObject device = devices.get(call.param("du"));
        return device != null && device.optString("ak").equals(call.param("ak")) ? device : null;
    }

    private static JSONObject result(String code) throws Exception {
        return new JSONObject().put("result", code);
    }
}
