package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Start-up and frame: the side menu, the cart badge and the two version checks. */
final class StartupHandler implements ShopServer.Part {

    @Override
    public void register(ShopServer server) {
        server.route("/sn/top/menu/common_menus.json", this::menus);
        server.route("/sn/CountToCartItemAPIExecute.jsn", this::cartCount);
        server.route("/sn/version/Android_update.json", call -> version(call, "Android_update"));
        server.route("/sn/update/Android.json", call -> version(call, "Android"));
    }

    // menus.json "common_menus", in menu order.
    private void menus(Call call) throws Exception {
        JSONArray data = call.data().list("menus", "common_menus");
        List<JSONObject> menus = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            menus.add(data.getJSONObject(i));
        }
        menus.sort(Comparator.comparing(menu -> menu.optString("order")));
        call.json(new JSONObject().put("menus", new JSONArray(menus)));
    }

    // The number of items in the cart of the user (or guest).
    private void cartCount(Call call) throws Exception {
        JSONArray cart = call.state().optJSONArray("cart");
        int quantity = 0;
        for (int i = 0; cart != null && i < cart.length(); i++) {
            quantity += cart.getJSONObject(i).optInt("quantity");
        }
        call.json(call.status("0").put("quantity", quantity));
    }

    // version.json: "Android_update" is the forced update, "Android" the optional one.
    private void version(Call call, String key) throws Exception {
        call.json(ShopData.copy(call.data().file("version").getJSONObject(key)));
    }
}
