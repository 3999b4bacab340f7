package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The server's data: the JSON files of stubs/shop-server/data, read from the class path (shop-server/NAME.json)
 * on first use, with "{base}" in them replaced by the server's base URL. Each server has its own copy, which
 * handlers and tests may change. Field names are the ones the app reads.
 * <p>
 * Files: products, categories, brands, facets (icons, colours, price areas, search conditions), menus,
 * banners, programs, staff, posts, notices, reviews, users, version, messages, pages, addresses.
 */
public final class ShopData {

    private final String baseUrl;
    private final Map<String, JSONObject> files = new HashMap<>();

    ShopData(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The whole file NAME.json (without the extension), loaded once. */
    public synchronized JSONObject file(String name) {
        JSONObject json = files.get(name);
        if (json == null) {
            json = load(name);
            files.put(name, json);
        }
        return json;
    }

    private JSONObject load(String name) {
        String resource = "shop-server/" + name + ".json";
        try (InputStream in = ShopData.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalArgumentException("no data file " + resource);
            }
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{base}", baseUrl));
            if (name.equals("products")) {
                completeProducts(json.getJSONArray("products"));
            }
            return json;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad data file " + resource, e);
        }
    }

    /** The array under key in file, never null. */
    public JSONArray list(String file, String key) {
        JSONArray array = file(file).optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    /** The first object of the array under key in file whose field equals value, or null. */
    public JSONObject find(String file, String key, String field, String value) {
        JSONArray array = list(file, key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.optString(field).equals(value)) {
                return item;
            }
        }
        return null;
    }

    public JSONArray products() {
        return list("products", "products");
    }

    public JSONObject product(String prodNo) {
        return find("products", "products", "prodNo", prodNo);
    }

    public JSONObject brand(String brandCode) {
        return find("brands", "brand", "brandCode", brandCode);
    }

    public JSONObject icon(String iconRefNo) {
        return find("facets", "iconList", "iconRefNo", iconRefNo);
    }

    public JSONObject user(long userId) {
        return find("users", "users", "userId", String.valueOf(userId));
    }

    /** The user whose e-mail address or telephone number is login, or null. */
    public JSONObject userByLogin(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        JSONObject user = find("users", "users", "emailAddress", login);
        return user != null ? user : find("users", "users", "telNo", login.replace("-", ""));
    }

    /** {"title", "message"} under key in messages.json (empty when absent). */
    public JSONObject message(String key) {
        JSONObject text = file("messages").optJSONObject(key);
        return text == null ? new JSONObject() : text;
    }

    /** Stock status the app shows for one colour/size: 0 in stock, 1 few left, 2 on back order, 3 sold out. */
    public static int stockStatus(JSONObject sku) {
        int stock = sku.optInt("stockNum");
        if (stock > 5) {
            return 0;
        }
        if (stock > 0) {
            return 1;
        }
        return sku.optInt("arrivalReserveKb") == 2 ? 2 : 3;
    }

    /** "12,800円" */
    public static String yen(long amount) {
        return String.format(Locale.ROOT, "%,d円", amount);
    }

    public static JSONObject copy(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // Fills what follows from other data: the brand name, the icons' names and images, the price lines and
    // the discount rate.
    private void completeProducts(JSONArray products) throws JSONException {
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            JSONObject brand = brand(product.optString("brandCd"));
            if (brand != null && !product.has("brandNm")) {
                product.put("brandNm", brand.optString("brandName"));
            }
            JSONArray icons = product.optJSONArray("iconList");
            for (int j = 0; icons != null && j < icons.length(); j++) {
                JSONObject icon = icons.getJSONObject(j);
                JSONObject master = icon(icon.optString("iconRefNo"));
                for (String key : new String[] {"iconName", "iconImg", "dispPlcDiv", "priority"}) {
                    if (master != null && !icon.has(key)) {
                        icon.put(key, master.get(key));
                    }
                }
            }
            long price = product.optLong("price");
            long usual = product.optLong("usualPrice", price);
            if (!product.has("prodPriceList")) {
                JSONArray prices = new JSONArray().put(new JSONObject().put("dispPriceDiv", 0)
                        .put("priceName", "販売価格").put("price1", yen(price)).put("priceName2", "(税込)"));
                if (usual > price) {
                    prices.put(new JSONObject().put("dispPriceDiv", 3).put("priceName", "通常価格")
                            .put("price1", yen(usual)).put("priceName2", "(税込)"));
                }
                product.put("prodPriceList", prices);
            }
            if (!product.has("offRate")) {
                product.put("offRate", usual > price ? String.valueOf((usual - price) * 100 / usual) : "");
            }
        }
    }
}
