/*
 * Serves the cart, wish-list, browsing-history and purchase-history routes that register adds. It
 * reads catalogue data through call.data() and takes texts and messages from the shopping file. It
 * reads and changes the session's JSON state from call.state() in place, so a change made by one
 * route shows in the next.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Shopping: the cart (list with totals, quantity change, delete), the favourites of each wish list (list,
 * delete), the browsing history (kept from the product details a logged-in user asks for; the zeta host's view
 * log is answered only) and the purchase history with its periods. Texts and order states are in
 * shopping.json.
 * <p>
 * User state: "cart" rows {reqPrNo, reqPrSNo, reqPrSSubNo, quantity, giftInstCd[, cmpstnPatternMngSeq]} (kept for
 * a guest too), "wishListInfoList" {wishListRefNo, wishListName}, "wishListProdList" {prodNo, wishListRefNo}
 * (oldest first), "browseHistory" (prodNos, latest first), "orders" {rcptNo, dispRcptNo, orderDate yyyy/MM/dd,
 * itemList[{orderDetailSeq, dispOrderDetailSeq, reqPrNo, reqPrSNo, reqPrSSubNo, quantity, orderStatusCode1
 * [, purchaseLinkDiv, ovsCancelDiv]}]}. All but the cart need a login (statusCode "2" otherwise).
 */
final class ShoppingHandler implements ShopServer.Part {

    private static final DateTimeFormatter ORDER_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter PARAM_DATE = DateTimeFormatter.BASIC_ISO_DATE;

    @Override
    public void register(ShopServer server) {
        server.route("/sn/CartItemListAPIExecute.jsn", this::cart);
        server.route("/sn/CartQuantityChangeAPIExecute.jsn", this::cartQuantity);
        server.route("/sn/CartProdDeleteAPIExecute.jsn", this::cartDelete);
        server.route("/sn/WishProductListGetAPIExecute.jsn", this::wishList);
        server.route("/sn/WishDeleteAPIExecute.jsn", this::wishDelete);
        server.route("/product/browsehistory", this::browseHistory);
        server.route("/log/view", this::viewLog);
        server.route("/sn/PurchaseHistoryGetAPIExecute.jsn", this::purchaseHistory);
    }

    // --- cart

    // The cart's rows with their product, colour/size, prices and stock notes, and the totals.
    private void cart(Call call) throws Exception {
        JSONObject texts = call.data().file("shopping");
        JSONArray cart = array(call.state(), "cart");
        JSONArray items = new JSONArray();
        long total = 0;
        for (int i = 0; i < cart.length(); i++) {
            JSONObject row = cart.getJSONObject(i);
            JSONObject product = call.data().product(row.optString("reqPrNo"));
            if (product == null) {
                continue;
            }
            JSONObject sku = sku(product, row.optString("reqPrSNo"), row.optString("reqPrSSubNo"));
            int quantity = row.optInt("quantity", 1);
            long price = product.optLong("price");
            total += price * quantity;
            int stock = sku == null ? 0 : sku.optInt("stockNum");
            String image = sku == null ? product.optString("prodImg") : sku.optString("mainImg", product.optString("prodImg"));
            JSONObject category = first(product.optJSONArray("prodCategoryInfoList"));
            boolean noWrap = strings(texts.optJSONArray("noWrapBrands")).contains(product.optString("brandCd"));
            items.put(new JSONObject().put("reqPrNo", row.optString("reqPrNo")).put("reqPrSNo", row.optString("reqPrSNo"))
                    .put("reqPrSSubNo", row.optString("reqPrSSubNo"))
                    .put("cmpstnPatternMngSeq", row.optString("cmpstnPatternMngSeq"))
                    .put("rowDispDiv", "0").put("rowDispRslt", "0").put("hbHsKb", "0").put("ovsCnt", "0")
                    .put("prdNm", product.optString("prodName")).put("prdDtlImg", image)
                    .put("colorName", sku == null ? "" : sku.optString("colorName"))
                    .put("sizeName", sku == null ? "" : sku.optString("sizeName"))
                    .put("dispAmtFlg", "1").put("priceTaxIn", ShopData.yen(price)).put("quantity", String.valueOf(quantity))
                    .put("noCnt", String.valueOf(Math.max(0, quantity - stock))).put("nmlCnt", String.valueOf(Math.min(quantity, stock)))
                    .put("reqPrNoMsg1", quantity > stock ? texts.optString("stockShort") : "")
                    .put("amtTaxIn", ShopData.yen(price * quantity)).put("estDeliveryDate", texts.optString("deliveryDate"))
                    .put("carrSizeNm", texts.optString("carrSizeNm")).put("packFailFlg", noWrap ? "1" : "0")
                    .put("brandCd", product.optString("brandCd")).put("shBsCd", product.optString("prodNo"))
                    .put("cstCategoryCd1", category == null ? "" : category.optString("categoryCd1"))
                    .put("cstCategoryCd2", category == null ? "" : category.optString("categoryCd2")));
        }
        call.json(call.status("0").put("prdTtlAmtTaxIn", items.length() == 0 ? "" : ShopData.yen(total))
                .put("ovsInclPrdTtlAmtTaxIn", items.length() == 0 ? "" : ShopData.yen(total)).put("errMsg1", "").put("errMsg2", "")
                .put("dispOrderBtnFlg", items.length() == 0 ? "0" : "1").put("itemList", items));
    }

    // A new quantity from 1 up to the colour/size's stock; the gift flag ("1"/"0") is kept with the row.
    private void cartQuantity(Call call) throws Exception {
        JSONObject row = cartRow(call);
        if (row == null) {
            call.json(refusal(call, "1", "cartNoItem"));
            return;
        }
        int quantity = call.intParam("quantity", 0);
        JSONObject product = call.data().product(row.optString("reqPrNo"));
        JSONObject sku = product == null ? null : sku(product, row.optString("reqPrSNo"), row.optString("reqPrSSubNo"));
        if (quantity < 1) {
            call.json(refusal(call, "1", "cartQuantityMin"));
        } else if (quantity > row.optInt("quantity") && (sku == null || quantity > sku.optInt("stockNum"))) {
            call.json(refusal(call, "1", "cartStockShort"));
        } else {
            row.put("quantity", quantity).put("giftInstCd", "1".equals(call.param("giftInstCd")) ? "01" : "");
            call.json(call.status("0"));
        }
    }

    private void cartDelete(Call call) throws Exception {
        JSONObject row = cartRow(call);
        if (row == null) {
            call.json(refusal(call, "1", "cartNoItem"));
            return;
        }
        JSONArray cart = array(call.state(), "cart");
        for (int i = 0; i < cart.length(); i++) {
            if (cart.get(i) == row) {
                cart.remove(i);
                break;
            }
        }
        call.json(call.status("0"));
    }

    // The cart row named by reqprno, reqPrSNo, reqPrSSubNo and cmpstnPatternMngSeq, or null.
    private static JSONObject cartRow(Call call) throws Exception {
        JSONArray cart = array(call.state(), "cart");
        for (int i = 0; i < cart.length(); i++) {
            JSONObject row = cart.getJSONObject(i);
            if (row.optString("reqPrNo").equals(call.param("reqprno")) && row.optString("reqPrSNo").equals(call.param("reqPrSNo"))
                    && row.optString("reqPrSSubNo").equals(call.param("reqPrSSubNo"))
                    && row.optString("cmpstnPatternMngSeq").equals(call.param("cmpstnPatternMngSeq"))) {
                return row;
            }
        }
        return null;
    }

    // --- favourites and history

    // The favourites of the wish lists in wishListRefNo (ids joined by commas; empty = all), newest first, a page
    // of viewCount from pageNo; with all the user's wish lists.
    private void wishList(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONObject state = call.state();
        List<String> lists = call.param("wishListRefNo").isEmpty() ? null : Arrays.asList(call.param("wishListRefNo").split(","));
        JSONArray wished = array(state, "wishListProdList");
        List<JSONObject> products = new ArrayList<>();
        for (int i = wished.length() - 1; i >= 0; i--) {
            JSONObject entry = wished.getJSONObject(i);
            JSONObject product = call.data().product(entry.optString("prodNo"));
            if (product != null && (lists == null || lists.contains(entry.optString("wishListRefNo")))) {
                products.add(prodInfo(call, product).put("wishListRefNo", entry.optString("wishListRefNo")));
            }
        }
        call.json(call.status("0").put("wishListInfo", new JSONObject().put("wishListInfoList", array(state, "wishListInfoList")))
                .put("wishListProdInfo", new JSONObject().put("wishListProdList", page(call, products))));
    }

    private void wishDelete(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray wished = array(call.state(), "wishListProdList");
        for (int i = 0; i < wished.length(); i++) {
            JSONObject entry = wished.getJSONObject(i);
            if (entry.optString("prodNo").equals(call.param("prodNo"))
                    && (entry.optString("wishListRefNo").equals(call.param("wishListRefNo")) || "-1".equals(call.param("wishListRefNo")))) {
                wished.remove(i);
                call.json(call.status("0"));
                return;
            }
        }
        call.json(refusal(call, "1", "wishNotFound"));
    }

    // The products the user viewed, latest first, a page of viewCount from pageNo; the message says when there are none.
    private void browseHistory(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray history = array(call.state(), "browseHistory");
        List<JSONObject> products = new ArrayList<>();
        for (int i = 0; i < history.length(); i++) {
            JSONObject product = call.data().product(history.optString(i));
            if (product != null) {
                products.add(prodInfo(call, product));
            }
        }
        call.json(call.status("0").put("message", products.isEmpty() ? call.data().file("shopping").optString("historyEmpty") : "")
                .put("browseHistory", new JSONObject().put("prodList", page(call, products))));
    }

    // A product detail asked for with a logged-in session puts the product first in the user's history, once.
    static void viewed(Call call, String prodNo) throws Exception {
        if (call.user() != null) {
            JSONArray old = array(call.state(), "browseHistory");
            JSONArray history = new JSONArray().put(prodNo);
            for (int i = 0; i < old.length(); i++) {
                if (!prodNo.equals(old.optString(i))) {
                    history.put(old.optString(i));
                }
            }
            call.state().put("browseHistory", history);
        }
    }

    // The recommendation engine's view log (zeta host, user = coreCustCd, item = prodNo); the app reads no answer.
    private void viewLog(Call call) throws Exception {
        boolean known = call.data().find("users", "users", "coreCustCd", call.param("user")) != null
                && call.data().product(call.param("item")) != null;
        call.json(call.status(known ? "0" : "1"));
    }

    private static JSONArray page(Call call, List<JSONObject> all) {
        int size = Math.max(1, call.intParam("viewCount", 20));
        int from = (Math.max(1, call.intParam("pageNo", 1)) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            page.put(all.get(i));
        }
        return page;
    }

    // The fields of a product row (ProdInfo) as the search part's lists send them.
    private static JSONObject prodInfo(Call call, JSONObject product) throws Exception {
        String prodNo = product.getString("prodNo");
        JSONArray reviews = call.data().list("reviews", "reviewList");
        int count = 0;
        int stars = 0;
        for (int i = 0; i < reviews.length(); i++) {
            if (prodNo.equals(reviews.getJSONObject(i).optString("reqprno"))) {
                count++;
                stars += reviews.getJSONObject(i).optInt("reviewRating");
            }
        }
        return new JSONObject().put("prodNo", prodNo).put("prodName", product.optString("prodName"))
                .put("prodImg", product.optString("prodImg"))
                .put("prodDetailUrl", call.server().baseUrl() + "/sp/product/proddetail?prodNo=" + prodNo)
                .put("nostockName", SearchHandler.soldOut(product) ? "在庫切れ" : "").put("offRate", product.optString("offRate"))
                .put("saleStartDate", product.optString("saleStartDate")).put("ssvProdType", SearchHandler.ssvType(product))
                .put("reviewCount", count).put("reviewAverage", count == 0 ? "" : String.format(Locale.ROOT, "%.1f", (double) stars / count))
                .put("prodViewFlg", 1).put("prodPriceList", product.optJSONArray("prodPriceList"))
                .put("iconList", product.optJSONArray("iconList"));
    }

    // --- purchase history

    /**
     * The user's orders between fromDate and toDate (yyyyMMdd; none = the first display term, all orders), latest
     * first, pageSize orders a page; today's orders apart from the past ones. The display terms are all orders and
     * each year that has orders.
     */
    private void purchaseHistory(Call call) throws Exception {
        JSONObject user = call.user();
        if (user == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONObject texts = call.data().file("shopping");
        JSONArray orders = array(call.state(), "orders");
        LocalDate today = LocalDate.now();
        TreeSet<Integer> years = new TreeSet<>();
        LocalDate earliest = today;
        for (int i = 0; i < orders.length(); i++) {
            LocalDate date = LocalDate.parse(orders.getJSONObject(i).optString("orderDate"), ORDER_DATE);
            years.add(date.getYear());
            earliest = date.isBefore(earliest) ? date : earliest;
        }
        JSONArray terms = new JSONArray().put(term(earliest, today, texts.optString("allTermsLabel")));
        for (int year : years.descendingSet()) {
            terms.put(term(LocalDate.of(year, 1, 1), LocalDate.of(year, 12, 31), year + "年"));
        }
        String from = call.param("fromDate").isEmpty() ? terms.getJSONObject(0).getString("fromDate") : call.param("fromDate");
        String to = call.param("toDate").isEmpty() ? terms.getJSONObject(0).getString("toDate") : call.param("toDate");
        List<JSONObject> shown = new ArrayList<>();
        for (int i = 0; i < orders.length(); i++) {
            String date = LocalDate.parse(orders.getJSONObject(i).optString("orderDate"), ORDER_DATE).format(PARAM_DATE);
            if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                shown.add(orders.getJSONObject(i));
            }
        }
        shown.sort((a, b) -> b.optString("orderDate").compareTo(a.optString("orderDate")));
        int size = texts.optInt("pageSize", 10);
        int totalPage = Math.max(1, (shown.size() + size - 1) / size);
        int page = Math.min(Math.max(1, call.intParam("page", 1)), totalPage);
        JSONArray todayList = new JSONArray();
        JSONArray pastList = new JSONArray();
        for (int i = (page - 1) * size; i < shown.size() && i < page * size; i++) {
            JSONObject order = shown.get(i);
            boolean isToday = today.format(ORDER_DATE).equals(order.optString("orderDate"));
            (isToday ? todayList : pastList).put(order(call, order));
        }
        call.json(call.status("0").put("displayFrom", shown.isEmpty() ? 0 : (page - 1) * size + 1)
                .put("displayTo", Math.min(page * size, shown.size())).put("totalCount", shown.size())
                .put("currentPage", page).put("totalPage", totalPage).put("fromDate", from).put("toDate", to)
                .put("customerId", user.optString("coreCustCd")).put("todayOrderList", todayList).put("pastOrderList", pastList)
                .put("displayTermList", terms));
    }

    private static JSONObject term(LocalDate from, LocalDate to, String label) throws Exception {
        return new JSONObject().put("fromDate", from.format(PARAM_DATE)).put("toDate", to.format(PARAM_DATE)).put("termLabel", label);
    }

    // One order with its items: product, price, state, and what the user may do (review, change, payment link).
    private static JSONObject order(Call call, JSONObject order) throws Exception {
        JSONObject texts = call.data().file("shopping");
        JSONArray reviews = call.data().list("reviews", "reviewList");
        LocalDate date = LocalDate.parse(order.optString("orderDate"), ORDER_DATE);
        JSONArray items = new JSONArray();
        long total = 0;
        JSONArray rows = array(order, "itemList");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONObject product = call.data().product(row.optString("reqPrNo"));
            if (product == null) {
                continue;
            }
            JSONObject brand = call.data().brand(product.optString("brandCd"));
            JSONObject sku = sku(product, row.optString("reqPrSNo"), row.optString("reqPrSSubNo"));
            String status = row.optString("orderStatusCode1");
            long amount = product.optLong("price") * row.optInt("quantity", 1);
            total += amount;
            String reviewId = "";
            for (int j = 0; j < reviews.length(); j++) {
                JSONObject review = reviews.getJSONObject(j);
                if (review.optString("rcptNo").equals(order.optString("rcptNo"))
                        && review.optString("orderDetailSeq").equals(row.optString("orderDetailSeq"))) {
                    reviewId = review.optString("reviewID");
                }
            }
            boolean onSale = !SearchHandler.soldOut(product);
            items.put(new JSONObject().put("orderDetailSeq", row.optString("orderDetailSeq"))
                    .put("dispOrderDetailSeq", row.optString("dispOrderDetailSeq")).put("reqProductNo", row.optString("reqPrNo"))
                    .put("reqProductSeqNos", row.optString("reqPrSNo")).put("reqProductSeqSubNos", row.optString("reqPrSSubNo"))
                    .put("shBsCd", product.optString("prodNo")).put("hbhsKbn", 0).put("prodName", product.optString("prodName"))
                    .put("imgURL", sku == null ? product.optString("prodImg") : sku.optString("mainImg", product.optString("prodImg")))
                    .put("brandCd", product.optString("brandCd")).put("brandName", brand == null ? "" : brand.optString("brandName"))
                    .put("dispStates", texts.getJSONObject("orderStatus").optString(status))
                    .put("dispTaxIncludedSellPrice", String.format(Locale.ROOT, "%,d", amount)).put("quantity", row.optInt("quantity", 1))
                    .put("interchangeOrderDivision", 0).put("netOnlyFlg", 0)
                    .put("reviewFlg", "5".equals(status) && reviewId.isEmpty() ? 1 : 0).put("reviewID", reviewId)
                    .put("orderStatusCode1", status).put("orderStatusCode3", "")
                    .put("repurchaseFlg", onSale ? "1" : "0").put("prodDetailViewFlg", "1")
                    .put("prodDetailViewURL", "/sp/product/proddetail?prodNo=" + product.optString("prodNo"))
                    .put("purchaseLinkDiv", row.optInt("purchaseLinkDiv")).put("ovsCancelDiv", row.optInt("ovsCancelDiv")));
        }
        return new JSONObject().put("orderDate", order.optString("orderDate"))
                .put("dispOrderYMD", date.getYear() + "年" + date.getMonthValue() + "月" + date.getDayOfMonth() + "日")
                .put("rcptNo", order.optString("rcptNo")).put("dispRcptNo", order.optString("dispRcptNo"))
                .put("totalAmount", String.format(Locale.ROOT, "%,d", total)).put("itemList", items);
    }

    // --- helpers

    private static JSONObject refusal(Call call, String code, String key) throws Exception {
        JSONObject text = call.data().file("shopping").getJSONObject("messages").getJSONObject(key);
        return call.status(code).put("title", text.optString("title")).put("message", text.optString("message"));
    }

    // The array under key in object, made when absent.
    private static JSONArray array(JSONObject object, String key) throws Exception {
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            object.put(key, array);
        }
        return array;
    }

    private static JSONObject sku(JSONObject product, String seqNo, String subNo) {
        JSONArray skus = product.optJSONArray("subProdInfoList");
        for (int i = 0; skus != null && i < skus.length(); i++) {
            JSONObject sku = skus.optJSONObject(i);
            if (seqNo.equals(sku.optString("prodSeriesNo")) && subNo.equals(sku.optString("prodNoSubCd"))) {
                return sku;
            }
        }
        return null;
    }

    private static JSONObject first(JSONArray array) {
        return array == null || array.length() == 0 ? null : array.optJSONObject(0);
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
