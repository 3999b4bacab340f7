package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The top screen: its privacy policy version, the banners of its tabs (those whose period has ended or not begun
 * are left out), the category tiles, the product on air now and the products of its programme, important notices,
 * weekly and monthly pushed products, the feature tab's event of the day and its title image, and the notice
 * tab's news of the user's favourite brands and products and reminded programmes (top.json, with products.json,
 * programs.json and notices.json).
 */
final class TopHandler implements ShopServer.Part {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter NOTICE_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

    @Override
    public void register(ShopServer server) {
        server.route("/sn/json/top/topInfo.json",
                call -> call.json(new JSONObject().put("version", top(call).getString("privacyPolicyVersion"))));
        server.route("/sn/bnr/top_*.json", this::banners);
        server.route("/sn/bnr/notice_campaign_banners.json", this::banners);
        server.route("/sn/bnr/feature_pickup_banners.json", this::banners);
        server.route("/json/banner/bigEventSign.json",
                call -> call.json(ShopData.copy(call.data().file("banners").getJSONObject("bigEventSign"))));
        server.route("/sn/cate/top_categories.json", this::categories);
        server.route("/sn/json/top/nowOnAir.json", this::nowOnAir);
        server.route("/sn/json/top/onAirDetail.json", this::onAirDetail);
        server.route("/sn/json/top/importantNotice.json", this::importantNotices);
        server.route("/sn/json/top/weeklyMonthly.json", this::weeklyMonthly);
        server.route("/sn/json/feature/eventTitle.json", call -> {
            JSONObject event = event(call);
            call.json(new JSONObject().put("texts", event == null ? "" : event.getString("title")));
        });
        server.route("/product/event/prodlist", this::eventProducts);
        server.route("/user/wishlistbrand/notice/list", this::brandNews);
        server.route("/user/wishlist/notice/list", this::productNews);
        server.route("/user/programnotice/list", this::programNews);
        // Paths under /images/tk/ get WebHandler's generated one-colour PNG rather than the shop's
        // real picture files.
        server.route("/images/tk/*", call -> WebHandler.image(call));
        // The feature tab's title image of a day (yyyyMMdd_title.png) exists while an event runs that day.
        server.route("/images/tk/feature/*", call -> {
            if (event(call, call.path().replaceAll(".*/(\\d+)_title\\.png$", "$1")) == null) {
                call.json(404, call.result("9", "notFound"));
            } else {
                WebHandler.image(call);
            }
        });
    }

    private static JSONObject top(Call call) {
        return call.data().file("top");
    }

    // The banner list named by the file name, less the banners out of their period.
    private void banners(Call call) throws Exception {
        String name = call.path().substring(call.path().lastIndexOf('/') + 1).replace(".json", "");
        JSONObject file = ShopData.copy(top(call).getJSONObject("banners").getJSONObject(name));
        String key = file.has("bannerList") ? "bannerList" : "small_banners";
        String now = LocalDateTime.now().format(STAMP);
        JSONArray all = file.getJSONArray(key);
        JSONArray shown = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject banner = all.getJSONObject(i);
            if (now.compareTo(banner.optString("startDttm", "")) >= 0
                    && now.compareTo(banner.optString("endDttm", "99999999999999")) <= 0) {
                banner.remove("startDttm");
                banner.remove("endDttm");
                shown.put(banner);
            }
        }
        call.json(file.put(key, shown));
    }

    // The top-level categories as image tiles that search their category.
    private void categories(Call call) throws Exception {
        JSONArray list = call.data().list("categories", "categoryList");
        JSONArray tiles = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject category = list.getJSONObject(i);
            String code = category.getString("categoryCode");
            tiles.put(new JSONObject().put("title", category.optString("categoryName")).put("image", category.optString("image"))
                    .put("key", "Search").put("url", "").put("weight", i + 1)
                    .put("parameter", new JSONObject().put("preview", 1).put("category1", code)));
        }
        call.json(new JSONObject().put("categories", tiles));
    }

    // Today's programme broadcasting now, or null.
    private static JSONObject programOnAir(Call call) throws Exception {
        LocalTime now = LocalTime.now();
        JSONArray programs = call.data().list("programs", "programs");
        for (int i = 0; i < programs.length(); i++) {
            JSONObject program = programs.getJSONObject(i);
            if (program.optInt("dayOffset") != 0) {
                continue;
            }
            LocalTime start = LocalTime.parse(program.getString("broadcastStartTime"), DateTimeFormatter.ofPattern("HHmm"));
            LocalTime end = start.plusMinutes(program.optInt("minutes"));
            if (!now.isBefore(start) && (now.isBefore(end) || end.isBefore(start))) {
                return program;
            }
        }
        return null;
    }

    private void nowOnAir(Call call) throws Exception {
        JSONObject program = programOnAir(call);
        JSONArray list = new JSONArray();
        JSONArray main = program == null ? null : program.optJSONArray("prodList1");
        JSONObject product = main == null || main.length() == 0 ? null : call.data().product(main.getString(0));
        if (product != null) {
            list.put(new JSONObject().put("prodNo", product.getString("prodNo")).put("prodName", product.optString("prodName"))
                    .put("prodImgPath", product.optString("prodImg")).put("offRate", product.optString("offRate"))
                    .put("ssvProdType", product.optString("ssvProdType")).put("prodPriceList", product.optJSONArray("prodPriceList")));
        }
        call.json(new JSONObject().put("prodList", list));
    }

    // The products of the programme on air: its main products, then the others it shows.
    private void onAirDetail(Call call) throws Exception {
        JSONObject program = programOnAir(call);
        JSONArray list = new JSONArray();
        if (program != null) {
            for (String key : new String[] {"prodList1", "otherlist"}) {
                JSONArray numbers = program.optJSONArray(key);
                for (int i = 0; numbers != null && i < numbers.length(); i++) {
                    JSONObject product = call.data().product(numbers.getString(i));
                    if (product != null) {
                        list.put(productItem(product));
                    }
                }
            }
        }
        call.json(new JSONObject().put("prodInfoList", list));
    }

    // The fields of a product tile of the top (ProductItem).
    private static JSONObject productItem(JSONObject product) throws Exception {
        return new JSONObject().put("prodNo", product.getString("prodNo")).put("prodImg", product.optString("prodImg"))
                .put("prodName", product.optString("prodName")).put("ssvProdType", product.optString("ssvProdType"))
                .put("offRate", product.optString("offRate")).put("prodPriceList", product.optJSONArray("prodPriceList"))
                .put("saleStartDate", product.optString("saleStartDate")).put("nostockName", soldOut(product) ? "完売" : "");
    }

    private static boolean soldOut(JSONObject product) {
        JSONArray skus = product.optJSONArray("subProdInfoList");
        for (int i = 0; skus != null && i < skus.length(); i++) {
            if (ShopData.stockStatus(skus.optJSONObject(i)) < 3) {
                return false;
            }
        }
        return skus != null && skus.length() > 0;
    }

    // The notices of top.json's list that are public now, with the path of their page.
    private void importantNotices(Call call) throws Exception {
        JSONArray picked = top(call).getJSONArray("importantNotices");
        LocalDateTime now = LocalDateTime.now();
        JSONArray list = new JSONArray();
        for (int i = 0; i < picked.length(); i++) {
            JSONObject entry = picked.getJSONObject(i);
            JSONObject notice = call.data().find("notices", "noticeInfoPageList", "noticeRefNo", entry.getString("noticeRefNo"));
            if (notice == null || now.isBefore(noticeTime(notice.getString("noticePublicStDttm")))
                    || now.isAfter(noticeTime(notice.getString("noticePublicEndDttm")))) {
                continue;
            }
            String url = notice.optString("url");
            String path = url.replaceFirst("^https?://[^/]+", "");
            list.put(new JSONObject().put("title", notice.optString("titleDisp")).put("apLink", path).put("ic", entry.optString("ic")));
        }
        call.json(new JSONObject().put("noticeList", list));
    }

    // "2024/12/10(火) 10:00"
    private static LocalDateTime noticeTime(String text) {
        return LocalDateTime.parse(text.replaceAll("\\(.*\\)", ""), NOTICE_TIME);
    }

    private void weeklyMonthly(Call call) throws Exception {
        JSONArray picked = top(call).getJSONArray("weeklyMonthly");
        JSONArray list = new JSONArray();
        for (int i = 0; i < picked.length(); i++) {
            JSONObject entry = picked.getJSONObject(i);
            JSONObject product = call.data().product(entry.getString("prodNo"));
            if (product == null || soldOut(product)) {
                continue;
            }
            list.put(new JSONObject().put("prodNo", product.getString("prodNo")).put("prodName", product.optString("prodName"))
                    .put("prodImgFileUrl", product.optString("prodImg")).put("prodImgPath", product.optString("prodImg"))
                    .put("offRate", product.optString("offRate")).put("ssvProdType", entry.getString("ssvProdType"))
                    .put("stockFlg", "1").put("prodPriceList", product.optJSONArray("prodPriceList")));
        }
        call.json(new JSONObject().put("prodList", list));
    }

    // The feature event whose period holds the date parameter (today when absent), or null.
    private static JSONObject event(Call call) throws Exception {
        return event(call, call.param("date").isEmpty() ? LocalDate.now().format(DAY) : call.param("date"));
    }

    private static JSONObject event(Call call, String date) throws Exception {
        JSONArray events = top(call).getJSONArray("featureEvents");
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (date.compareTo(event.getString("fromDate")) >= 0 && date.compareTo(event.getString("toDate")) <= 0) {
                return event;
            }
        }
        return null;
    }

    // The products of the day's event, in stock first.
    private void eventProducts(Call call) throws Exception {
        JSONObject event = event(call);
        List<JSONObject> products = new ArrayList<>();
        JSONArray all = call.data().products();
        for (int i = 0; event != null && i < all.length(); i++) {
            JSONObject product = all.getJSONObject(i);
            JSONArray conditions = product.optJSONArray("webcondIdList");
            if (conditions != null && conditions.toString().contains("\"" + event.getString("webcondId") + "\"")) {
                products.add(product);
            }
        }
        products.sort((a, b) -> Boolean.compare(soldOut(a), soldOut(b)));
        JSONArray list = new JSONArray();
        for (JSONObject product : products) {
            JSONArray icons = new JSONArray();
            JSONArray iconList = product.optJSONArray("iconList");
            for (int i = 0; iconList != null && i < iconList.length(); i++) {
                JSONObject icon = iconList.getJSONObject(i);
                icons.put(new JSONObject().put("iconRefNo", icon.optString("iconRefNo")).put("dispPlcDiv", icon.optString("dispPlcDiv"))
                        .put("prioritySeq", icon.optString("priority")).put("iconImg", icon.optString("iconImg")));
            }
            // The event list takes the image's path, and puts it after the image host itself.
            String path = product.optString("prodImg").replaceFirst("^https?://[^/]+", "");
            list.put(productItem(product).put("prodImg", path).put("iconList", icons));
        }
        call.json(call.status("0").put("allCount", String.valueOf(list.length())).put("prodInfoList", list));
    }

    // For each favourite brand, its newest product (the latest sale start).
    private void brandNews(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray brands = call.state().optJSONArray("wishBrands");
        JSONArray list = new JSONArray();
        String today = LocalDate.now().format(DAY) + "000000";
        for (int i = 0; brands != null && i < brands.length(); i++) {
            String brandCode = brands.getString(i);
            JSONObject brand = call.data().brand(brandCode);
            JSONObject newest = null;
            JSONArray all = call.data().products();
            for (int j = 0; j < all.length(); j++) {
                JSONObject product = all.getJSONObject(j);
                if (brandCode.equals(product.optString("brandCd"))
                        && (newest == null || product.optString("saleStartDate").compareTo(newest.optString("saleStartDate")) > 0)) {
                    newest = product;
                }
            }
            if (brand != null && newest != null) {
                String start = newest.optString("saleStartDate").replaceAll("[^0-9]", "");
                list.put(new JSONObject().put("brandCd", brandCode).put("brandName", brand.optString("brandName"))
                        .put("maxNoticeStartDttm", start.length() >= 8 ? (start + "000000").substring(0, 14) : today)
                        .put("prodImgUrl", newest.optString("prodImg")));
            }
        }
        call.json(call.status("0").put("allNum", list.length()).put("getNum", list.length()).put("wishListBrandNoticeList", list));
    }

    // The favourite products now sold below their usual price.
    private void productNews(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray wished = call.state().optJSONArray("wishListProdList");
        JSONArray list = new JSONArray();
        String today = LocalDate.now().format(DAY) + "000000";
        for (int i = 0; wished != null && i < wished.length(); i++) {
            JSONObject product = call.data().product(wished.getJSONObject(i).optString("prodNo"));
            if (product == null || product.optLong("usualPrice") <= product.optLong("price")) {
                continue;
            }
            list.put(new JSONObject().put("noticeStartDttm", today).put("elapsedDays", 0).put("noticeIconId", "1")
                    .put("priority", i + 1).put("noticeIconLabel", "値下げ")
                    .put("wishlistProdInfo", new JSONObject().put("reqPrNo", product.getString("prodNo"))
                            .put("prodName", product.optString("prodName")).put("includingTaxPrice", ShopData.yen(product.optLong("price")))
                            .put("includingTaxLabel", "(税込)").put("prodImgPath", product.optString("prodImg"))));
        }
        call.json(call.status("0").put("getListNum", list.length()).put("sumListNum", list.length()).put("wishListInfoList", list));
    }

    // Today's programmes between fromDttm and toDttm that a reminder keyword of the user names (cast, guest or
    // programme name).
    private void programNews(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray reminders = call.state().optJSONArray("programNotices");
        String from = call.param("fromDttm");
        String to = call.param("toDttm").isEmpty() ? LocalDateTime.now().format(STAMP) : call.param("toDttm");
        String day = LocalDate.now().format(DAY);
        JSONArray programs = call.data().list("programs", "programs");
        JSONArray list = new JSONArray();
        for (int i = 0; i < programs.length(); i++) {
            JSONObject program = programs.getJSONObject(i);
            String start = day + program.getString("broadcastStartTime") + "00";
            if (program.optInt("dayOffset") != 0 || start.compareTo(from) < 0 || start.compareTo(to) > 0
                    || !reminded(program, reminders)) {
                continue;
            }
            JSONArray main = program.optJSONArray("prodList1");
            JSONObject product = main == null || main.length() == 0 ? null : call.data().product(main.getString(0));
            String time = program.getString("broadcastStartTime");
            list.put(new JSONObject().put("broadcastDay", day).put("broadcastDayDisp", LocalDate.now().format(DateTimeFormatter.ofPattern("M/d")))
                    .put("broadcastStartTime", time + "00").put("broadcastStartTimeDisp", time.substring(0, 2) + ":" + time.substring(2))
                    .put("programName", program.optString("programName"))
                    .put("dispItemImageUrl", product == null ? "" : product.optString("prodImg")));
        }
        call.json(call.status("0").put("allNum", list.length()).put("getNum", list.length()).put("programList", list));
    }

    private static boolean reminded(JSONObject program, JSONArray reminders) throws Exception {
        for (int i = 0; reminders != null && i < reminders.length(); i++) {
            String keyword = reminders.getJSONObject(i).optString("keyword");
            if (keyword.isEmpty()) {
                continue;
            }
            if (program.optString("programName").contains(keyword)) {
                return true;
            }
            for (String key : new String[] {"programCastList", "programGuestList"}) {
                JSONArray people = program.optJSONArray(key);
                for (int j = 0; people != null && j < people.length(); j++) {
                    if (keyword.equals(people.getJSONObject(j).optString("rsrcSeq"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
