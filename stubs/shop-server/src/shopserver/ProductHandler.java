package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Product detail: the detail (products.json completed by product_details.json), its stock, the review summary and
 * reviews, related, recommended, featured and weekly products, the detail banners, and the user's actions on a
 * product: add to cart and restock notice (the last needs a login, answered with statusCode "2" otherwise; the
 * cart is also kept for a guest). Favourites and the recommend click log are the search part's (SearchHandler);
 * the brand's programme notice is a condition reminder of the programmes' (ProgramHandler).
 * <p>
 * User state: "cart" rows {reqPrNo, reqPrSNo, reqPrSSubNo, quantity, giftInstCd[, cmpstnPatternMngSeq, shipInterval]},
 * "arrivalNotices" {prodNo, prodSNo, prodSSubNo, arrivalReserveKb}.
 */
final class ProductHandler implements ShopServer.Part {

    @Override
    public void register(ShopServer server) {
        server.route("/product/proddetail", this::detail);
        server.route("/sn/review/review.json", this::reviewThreshold);
        server.route("/sn/ProdStockGetAPIExecute.jsn", this::stock);
        server.route("/product/review/list", this::reviews);
        server.route("/product/relatedprod", this::related);
        server.route("/product/recommendset/multiple", this::recommendMultiple);
        server.route("/product/recommendset/sku", this::recommendSku);
        server.route("/sn/bnr/prod_detail_banners.json", this::banners);
        server.route("/json/ssvggvlist/SsvGgvIncPCProdDetail.json", call -> specials(call, "1", "3"));
        server.route("/json/weekly/WeeklyIncProdDetailPC.json", call -> specials(call, "7", "8"));
        server.route("/sn/AddToCartAPIExecute.jsn", this::addToCart);
        server.route("/sn/ArrivalNoticeRegistryAPIExecute.jsn", this::arrivalNotice);
    }

    // --- detail and stock

    private void detail(Call call) throws Exception {
        String prodNo = first(call, "reqPrNo", "reqprno");
        JSONObject product = call.data().product(prodNo);
        if (product == null) {
            call.json(refusal(call, "1", "noProduct"));
            return;
        }
        ShoppingHandler.viewed(call, prodNo);
        JSONObject info = extras(call, prodNo);
        info.put("reqprno", prodNo).put("prodBaseCd", prodNo).put("stockParameter", prodNo)
                .put("prodName", product.optString("prodName")).put("catchCopy", product.optString("catchCopy"))
                .put("prodcaption1", product.optString("prodcaption1")).put("ssvProdType", product.optString("ssvProdType"))
                .put("brandCd", product.optString("brandCd")).put("brandNm", product.optString("brandNm"))
                .put("iconList", product.optJSONArray("iconList"))
                .put("prodCategoryInfoList", product.optJSONArray("prodCategoryInfoList"))
                .put("sendingDiv", call.data().file("shopping").optString("carrSizeNm")).put("imgSubType", 0);
        if (!info.has("saleType")) {
            info.put("saleType", 0);
        }
        JSONArray skus = product.optJSONArray("subProdInfoList");
        info.put("singleFlg", skus != null && skus.length() == 1 ? 1 : 0);
        if (product.has("prodMovieUrl")) {
            // A path: the app puts its site host in front and "_sp.m3u8" after it.
            info.put("prodMovieUrl", product.getString("prodMovieUrl").replace(call.server().baseUrl(), ""));
        }
        JSONObject brand = call.data().brand(product.optString("brandCd"));
        if (brand != null) {
            info.put("prodDetailBrandLogUrl", brand.optString("brandLogoUrl"));
        }
        info.put("price", price(product));
        info.put("subProdInfoList", skuList(skus));
        JSONArray images = new JSONArray();
        List<String> colours = new ArrayList<>();
        for (int i = 0; skus != null && i < skus.length(); i++) {
            JSONObject sku = skus.getJSONObject(i);
            if (!colours.contains(sku.optString("colorDesignCode"))) {
                colours.add(sku.optString("colorDesignCode"));
                images.put(new JSONObject().put("mainImg", sku.optString("mainImg"))
                        .put("colorName", sku.optString("colorName")).put("colorDesignCode", sku.optString("colorDesignCode"))
                        .put("sizeName", "").put("sizeCode", "").put("freeWord", sku.optString("colorName")));
            }
        }
        info.put("prodImgList", images);
        if (info.has("childProdInfo")) {
            info.put("childProdInfo", children(info.getJSONArray("childProdInfo")));
            info.put("setConfigDisplayList", setConfigs(info.getJSONArray("childProdInfo")));
        }
        JSONObject answer = call.status("0").put("prodDetailInfo", info);
        JSONObject programs = relatedPrograms(call, product.optString("brandCd"));
        if (programs != null) {
            answer.put("relatedPrgInfo", programs);
        }
        call.json(answer);
    }

    // The stock of every colour/size (and of a set's children and compositions) of the product named by subno.
    private void stock(Call call) throws Exception {
        String prodNo = first(call, "subno", "reqprno");
        JSONObject product = call.data().product(prodNo);
        if (product == null) {
            call.json(refusal(call, "1", "noProduct"));
            return;
        }
        JSONArray skus = skuList(product.optJSONArray("subProdInfoList"));
        int rest = 0;
        int total = 3;
        for (int i = 0; i < skus.length(); i++) {
            rest += skus.getJSONObject(i).optInt("stockNum");
            total = Math.min(total, skus.getJSONObject(i).optInt("stockStatus"));
        }
        JSONObject answer = call.status("0").put("subProdInfoList", skus).put("iconList", product.optJSONArray("iconList"))
                .put("restNum", String.valueOf(rest)).put("totalStockStatus", String.valueOf(total));
        JSONArray children = extras(call, prodNo).optJSONArray("childProdInfo");
        if (children != null) {
            answer.put("childProdInfo", children(children)).put("setConfigDisplayList", setConfigs(children));
        }
        call.json(answer);
    }

    private static JSONArray skuList(JSONArray skus) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; skus != null && i < skus.length(); i++) {
            JSONObject sku = ShopData.copy(skus.getJSONObject(i));
            sku.put("stockStatus", ShopData.stockStatus(sku)).put("stockNum", String.valueOf(sku.optInt("stockNum")));
            list.put(sku);
        }
        return list;
    }

    private static JSONArray children(JSONArray children) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = ShopData.copy(children.getJSONObject(i));
            child.put("subInfo", skuList(child.optJSONArray("subInfo")));
            list.put(child);
        }
        return list;
    }

    // Every composition of a set: one colour/size of each child; its stock is the lowest of theirs.
    private static JSONArray setConfigs(JSONArray children) throws Exception {
        List<List<JSONObject>> combos = new ArrayList<>();
        combos.add(new ArrayList<>());
        for (int i = 0; i < children.length(); i++) {
            JSONArray subs = children.getJSONObject(i).optJSONArray("subInfo");
            List<List<JSONObject>> next = new ArrayList<>();
            for (List<JSONObject> combo : combos) {
                for (int j = 0; subs != null && j < subs.length(); j++) {
                    List<JSONObject> longer = new ArrayList<>(combo);
                    longer.add(subs.getJSONObject(j));
                    next.add(longer);
                }
            }
            combos = next;
        }
        JSONArray list = new JSONArray();
        for (List<JSONObject> combo : combos) {
            int stock = Integer.MAX_VALUE;
            JSONArray details = new JSONArray();
            StringBuilder seq = new StringBuilder();
            for (JSONObject sub : combo) {
                stock = Math.min(stock, sub.optInt("stockNum"));
                details.put(new JSONObject().put("prodSeriesNo", sub.optString("prodSeriesNo"))
                        .put("prodNoSubCd", sub.optString("prodNoSubCd")));
                seq.append(seq.length() > 0 ? "-" : "").append(sub.optString("prodSeriesNo")).append(sub.optString("prodNoSubCd"));
            }
            list.put(new JSONObject().put("setSalcnfgSeqNum", seq.toString()).put("stockNum", String.valueOf(stock))
                    .put("setConfigDetailList", details));
        }
        return list;
    }

    // The price block of the detail: the price paid, and the usual price when the product is on sale.
    private static JSONObject price(JSONObject product) throws Exception {
        long price = product.optLong("price");
        long usual = product.optLong("usualPrice", price);
        JSONObject block = new JSONObject().put("includingTaxPrice", price)
                .put("includingTax", "￥" + String.format("%,d", price)).put("includingTaxLabel", "(税込)")
                .put("offRate", product.optString("offRate"));
        if (usual > price) {
            block.put("usual", "当社通常価格 → ￥" + String.format("%,d", usual));
        }
        if (!product.optString("saleStartDate").isEmpty()) {
            block.put("saleStartDate", product.getString("saleStartDate"));
        }
        return block;
    }

    // The brand's next broadcast: the programmes presenting one of its products, the nearest start from now.
    private static JSONObject relatedPrograms(Call call, String brandCode) throws Exception {
        JSONArray programs = call.data().list("programs", "programs");
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime nearest = null;
        int count = 0;
        for (int i = 0; i < programs.length(); i++) {
            JSONObject program = programs.getJSONObject(i);
            boolean ofBrand = false;
            for (String list : new String[] {"prodList1", "otherlist"}) {
                JSONArray prodNos = program.optJSONArray(list);
                for (int j = 0; prodNos != null && j < prodNos.length(); j++) {
                    JSONObject product = call.data().product(prodNos.getString(j));
                    ofBrand |= product != null && brandCode.equals(product.optString("brandCd"));
                }
            }
            String hhmm = program.optString("broadcastStartTime");
            if (!ofBrand || hhmm.length() != 4) {
                continue;
            }
            count++;
            LocalDateTime start = now.toLocalDate().atTime(Integer.parseInt(hhmm.substring(0, 2)), Integer.parseInt(hhmm.substring(2)));
            if (start.isBefore(now)) {
                start = start.plusDays(1);
            }
            if (nearest == null || start.isBefore(nearest)) {
                nearest = start;
            }
        }
        return nearest == null ? null : new JSONObject()
                .put("nearestTlcStDttm", nearest.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))).put("prgCount", count);
    }

    // --- reviews

    private void reviewThreshold(Call call) throws Exception {
        call.json(new JSONObject().put("count", call.data().file("product_details").optString("reviewStarsFrom")));
    }

    /**
     * The product's reviews (rating filter 1 five stars to 5 one star, 0 all; sort 1 newest, 2 highest, 3 lowest, 4 most helpful) a page
     * at a time (3 for the detail, displayMode 1; 10 otherwise), the rating summary, and the reviews of the same
     * brand's other products as related reviews.
     */
    private void reviews(Call call) throws Exception {
        String prodNo = call.param("reqprno");
        JSONObject product = call.data().product(prodNo);
        if (product == null) {
            call.json(refusal(call, "1", "noProduct"));
            return;
        }
        int filter = call.intParam("reviewRatingFilter", 0);
        int pageSize = call.intParam("displayMode", 0) == 1 ? 3 : 10;
        List<JSONObject> own = new ArrayList<>();
        List<JSONObject> related = new ArrayList<>();
        int[] counts = new int[6];
        double sum = 0;
        JSONArray all = call.data().list("reviews", "reviewList");
        for (int i = 0; i < all.length(); i++) {
            JSONObject review = all.getJSONObject(i);
            JSONObject reviewed = call.data().product(review.optString("reqprno"));
            if (prodNo.equals(review.optString("reqprno"))) {
                counts[review.optInt("reviewRating")]++;
                sum += review.optInt("reviewRating");
                if (filter == 0 || review.optInt("reviewRating") == 6 - filter) {
                    own.add(review);
                }
            } else if (reviewed != null && reviewed.optString("brandCd").equals(product.optString("brandCd"))) {
                related.add(review);
            }
        }
        Comparator<JSONObject> order;
        switch (call.intParam("sortOrder", 4)) {
            case 1:
                order = Comparator.comparing((JSONObject r) -> r.optString("createdDate")).reversed();
                break;
            case 2:
                order = Comparator.comparingInt((JSONObject r) -> r.optInt("reviewRating")).reversed();
                break;
            case 3:
                order = Comparator.comparingInt((JSONObject r) -> r.optInt("reviewRating"));
                break;
            default:
                order = Comparator.comparingInt((JSONObject r) -> r.optInt("helpful")).reversed();
        }
        own.sort(order);
        related.sort(order);
        int total = counts[1] + counts[2] + counts[3] + counts[4] + counts[5];
        int page = Math.max(1, call.intParam("pageNumber", 1));
        int relatedPage = Math.max(1, call.intParam("pageNumberOfRelatedReview", 1));
        JSONObject answer = call.status("0")
                .put("prodRatingAverage", total == 0 ? "0" : String.format("%.1f", sum / total))
                .put("prodTotalReviewCounts", total).put("currentPage", page)
                .put("lastPage", Math.max(1, (own.size() + pageSize - 1) / pageSize))
                .put("prodTotalRelatedReviewCounts", String.valueOf(related.size()))
                .put("relatedReviewCurrentPage", String.valueOf(relatedPage))
                .put("relatedReviewLastPage", String.valueOf(Math.max(1, (related.size() + pageSize - 1) / pageSize)));
        for (int star = 1; star <= 5; star++) {
            answer.put("prodRating" + star + "Counts", counts[star]).put("rating" + star + "Percentage",
                    total == 0 ? 0 : counts[star] * 100 / total);
        }
        JSONArray list = new JSONArray();
        for (JSONObject review : page(own, page, pageSize)) {
            list.put(reviewRow(review));
        }
        JSONArray relatedList = new JSONArray();
        for (JSONObject review : page(related, relatedPage, pageSize)) {
            JSONObject reviewed = call.data().product(review.optString("reqprno"));
            relatedList.put(reviewRow(review).put("reviewItemId", reviewed.optString("prodNo"))
                    .put("reviewItemName", reviewed.optString("prodName"))
                    .put("reviewItemImageUrl", reviewed.optString("prodImg")).put("reviewItemViewFlag", true));
        }
        JSONObject brand = call.data().brand(product.optString("brandCd"));
        answer.put("reviewList", list).put("relatedReviewList", relatedList).put("prodInfo", new JSONObject()
                .put("reqprno", prodNo).put("prodName", product.optString("prodName"))
                .put("prodImgUrl", product.optString("prodImg")).put("brandCd", product.optString("brandCd"))
                .put("brandName", brand == null ? "" : brand.optString("brandName")).put("shbsCd", prodNo)
                .put("hbHsKb", "0"));
        call.json(answer);
    }

    private static JSONObject reviewRow(JSONObject review) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : new String[] {"reviewID", "reviewerName", "reviewTitle", "reviewComment", "createdDate",
                "openedDate", "updatedDate", "orderedDate"}) {
            row.put(key, review.optString(key));
        }
        return row.put("reviewRating", review.optInt("reviewRating")).put("helpful", review.optInt("helpful"))
                .put("voteTotal", review.optInt("voteTotal")).put("reviewStatus", "1")
                .put("reviewerId", String.valueOf(review.optLong("userId")));
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    // --- related, recommended and specials

    // The other products of the product's first category, their rates labelled ("30%OFF") as the app shows them.
    private void related(Call call) throws Exception {
        String prodNo = call.param("prodNo");
        JSONObject product = call.data().product(prodNo);
        if (product == null) {
            call.json(refusal(call, "1", "noProduct"));
            return;
        }
        JSONArray items = new JSONArray();
        for (JSONObject other : others(call, prodNo, "categoryCd1", category(product, "categoryCd1"), 6)) {
            items.put(new JSONObject().put("relatedProdNo", other.optString("prodNo")).put("prodName", other.optString("prodName"))
                    .put("relatedProdImg", other.optString("prodImg")).put("includingTax", ShopData.yen(other.optLong("price")))
                    .put("includingTaxLabel", "(税込)")
                    .put("offRate", other.optString("offRate").isEmpty() ? "" : other.optString("offRate") + "%OFF")
                    .put("iconList", other.optJSONArray("iconList")).put("prodPriceList", other.optJSONArray("prodPriceList")));
        }
        call.json(call.status("0").put("relatedProdAllList",
                new JSONArray().put(new JSONObject().put("prodNo", prodNo).put("relatedProdList", items))));
    }

    /**
     * Up to three sets for the products of prodNoList (comma separated): the same brands' other products, the same
     * second-level categories' others, and the products on special.
     */
    private void recommendMultiple(Call call) throws Exception {
        List<String> prodNos = List.of(call.param("prodNoList").split(","));
        Map<String, List<JSONObject>> sets = new LinkedHashMap<>();
        sets.put("この商品を見た人はこんな商品も見ています", new ArrayList<>());
        sets.put("同じカテゴリの人気商品", new ArrayList<>());
        sets.put("放送中のおすすめ商品", new ArrayList<>());
        List<List<JSONObject>> lists = new ArrayList<>(sets.values());
        for (String prodNo : prodNos) {
            JSONObject product = call.data().product(prodNo.trim());
            if (product == null) {
                continue;
            }
            addNew(lists.get(0), others(call, prodNo, "brandCd", product.optString("brandCd"), 6), prodNos);
            addNew(lists.get(1), others(call, prodNo, "categoryCd2", category(product, "categoryCd2"), 6), prodNos);
        }
        JSONArray products = call.data().products();
        for (int i = 0; i < products.length(); i++) {
            if (!"0".equals(products.getJSONObject(i).optString("ssvProdType"))) {
                addNew(lists.get(2), List.of(products.getJSONObject(i)), prodNos);
            }
        }
        JSONArray answer = new JSONArray();
        char spec = 'A';
        for (Map.Entry<String, List<JSONObject>> set : sets.entrySet()) {
            if (set.getValue().isEmpty()) {
                continue;
            }
            JSONArray items = new JSONArray();
            for (JSONObject product : set.getValue()) {
                items.put(recommendItem(product, String.valueOf(spec)));
            }
            answer.put(new JSONObject().put("spec", String.valueOf(spec)).put("recommendProdLabel", set.getKey())
                    .put("recommendProdListPerSpec", items));
            spec++;
        }
        call.json(call.status("0").put("recommendProdList", answer));
    }

    // prodNoList "<prodNo>-<colour code or XXXXX>": the same category's products that come in that colour (any, for XXXXX).
    private void recommendSku(Call call) throws Exception {
        String[] key = call.param("prodNoList").split("-", 2);
        JSONObject product = call.data().product(key[0]);
        if (product == null) {
            call.json(refusal(call, "1", "noProduct"));
            return;
        }
        String colour = key.length > 1 ? key[1] : "XXXXX";
        JSONArray items = new JSONArray();
        for (JSONObject other : others(call, key[0], "categoryCd1", category(product, "categoryCd1"), 10)) {
            String match = colour.equals("XXXXX") ? "" : colourOf(other, colour);
            if (match != null) {
                items.put(recommendItem(other, "S").put("colorCd", match));
            }
        }
        call.json(call.status("0").put("recommendProdLabel", "この色に合わせたい商品").put("recommendProdList", items));
    }

    private static JSONObject recommendItem(JSONObject product, String spec) throws Exception {
        String prodNo = product.optString("prodNo");
        return new JSONObject().put("prodNo", prodNo).put("shbsCd", prodNo).put("prodName", product.optString("prodName"))
                .put("price", ShopData.yen(product.optLong("price"))).put("prdImage", product.optString("prodImg"))
                .put("offRate", product.optString("offRate")).put("rqid", "rq" + spec + prodNo).put("spec", spec)
                .put("prodPriceList", product.optJSONArray("prodPriceList"));
    }

    // The products on special of the given kinds (ssvProdType), for the featured and weekly lists.
    private void specials(Call call, String... kinds) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray products = call.data().products();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (List.of(kinds).contains(product.optString("ssvProdType"))) {
                list.put(new JSONObject().put("prodNo", product.optString("prodNo")).put("prodName", product.optString("prodName"))
                        .put("ssvProdType", product.optString("ssvProdType")).put("prodImgFileUrl", product.optString("prodImg"))
                        .put("prodImgPath", product.optString("prodImg")).put("prodNameUrl", "")
                        .put("offRate", product.optString("offRate")).put("limitedPriceLabel", "")
                        .put("saleStartDate", product.optString("saleStartDate"))
                        .put("prodIconList", product.optJSONArray("iconList"))
                        .put("prodPriceList", product.optJSONArray("prodPriceList")));
            }
        }
        call.json(new JSONObject().put("prodList", list));
    }

    // banners.json "prod_detail_banners"; a link banner's address is the banner's url.
    private void banners(Call call) throws Exception {
        JSONObject banners = ShopData.copy(call.data().file("banners").getJSONObject("prod_detail_banners"));
        for (String size : new String[] {"large_banners", "small_banners"}) {
            JSONArray list = banners.optJSONArray(size);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject banner = list.getJSONObject(i);
                JSONObject parameter = banner.optJSONObject("parameter");
                if (!banner.has("url") && parameter != null && parameter.has("url")) {
                    banner.put("url", parameter.getString("url"));
                }
            }
        }
        call.json(banners);
    }

    // --- actions

    /**
     * One cart row per colour/size (a set's are joined by the composition's sequence); adding one already in the
     * cart adds to its quantity. A sold-out colour/size or an unknown one is refused with statusCode "1".
     */
    private void addToCart(Call call) throws Exception {
        String prodNo = call.param("reqProductNo");
        JSONObject product = call.data().product(prodNo);
        String[] seqNos = call.param("reqProductSeqNos").split(",");
        String[] subNos = call.param("reqProductSeqSubNos").split(",");
        if (product == null || seqNos.length != subNos.length) {
            call.json(refusal(call, "1", "cartNoItem"));
            return;
        }
        JSONArray children = extras(call, prodNo).optJSONArray("childProdInfo");
        for (int i = 0; i < seqNos.length; i++) {
            JSONObject sku = findSku(children == null ? product.optJSONArray("subProdInfoList") : allSubs(children), seqNos[i], subNos[i]);
            if (sku == null) {
                call.json(refusal(call, "1", "cartNoItem"));
                return;
            }
            if (ShopData.stockStatus(sku) == 3) {
                call.json(refusal(call, "1", "cartSoldOut"));
                return;
            }
        }
        int quantity = Math.max(1, call.intParam("productQtys", 1));
        JSONArray cart = array(call.state(), "cart");
        String composition = children == null ? "" : String.join("-", call.param("reqProductSeqNos"), call.param("reqProductSeqSubNos"));
        for (int i = 0; i < (children == null ? seqNos.length : 1); i++) {
            String seqNo = children == null ? seqNos[i] : call.param("reqProductSeqNos");
            String subNo = children == null ? subNos[i] : call.param("reqProductSeqSubNos");
            JSONObject row = null;
            for (int j = 0; j < cart.length(); j++) {
                JSONObject candidate = cart.getJSONObject(j);
                if (prodNo.equals(candidate.optString("reqPrNo")) && seqNo.equals(candidate.optString("reqPrSNo"))
                        && subNo.equals(candidate.optString("reqPrSSubNo"))) {
                    row = candidate;
                }
            }
            if (row == null) {
                cart.put(row = new JSONObject().put("reqPrNo", prodNo).put("reqPrSNo", seqNo).put("reqPrSSubNo", subNo)
                        .put("quantity", 0).put("giftInstCd", "").put("cmpstnPatternMngSeq", composition));
            }
            row.put("quantity", row.optInt("quantity") + quantity);
            if (!call.param("shipInterval").isEmpty()) {
                row.put("shipInterval", call.param("shipInterval"));
            }
        }
        call.json(call.status("0"));
    }

    // Only a sold-out colour/size that takes notices (arrivalReserveKb 1 or 2) can be asked for; asked twice is kept once.
    private void arrivalNotice(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONObject product = call.data().product(call.param("prodNo"));
        JSONObject sku = product == null ? null
                : findSku(product.optJSONArray("subProdInfoList"), call.param("prodSNo"), call.param("prodSSubNo"));
        if (sku == null || ShopData.stockStatus(sku) != 3 || sku.optInt("arrivalReserveKb") == 0) {
            call.json(refusal(call, "1", "arrivalNoticeRefused"));
            return;
        }
        JSONArray notices = array(call.state(), "arrivalNotices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            if (notice.optString("prodNo").equals(call.param("prodNo")) && notice.optString("prodSNo").equals(call.param("prodSNo"))
                    && notice.optString("prodSSubNo").equals(call.param("prodSSubNo"))) {
                call.json(call.status("0"));
                return;
            }
        }
        notices.put(new JSONObject().put("prodNo", call.param("prodNo")).put("prodSNo", call.param("prodSNo"))
                .put("prodSSubNo", call.param("prodSSubNo")).put("arrivalReserveKb", String.valueOf(sku.optInt("arrivalReserveKb"))));
        call.json(call.status("0"));
    }

    // --- helpers

    // {"statusCode", "title", "message"} with this part's texts (product_details.json "messages").
    private static JSONObject refusal(Call call, String code, String key) throws Exception {
        JSONObject text = call.data().file("product_details").getJSONObject("messages").getJSONObject(key);
        return call.status(code).put("title", text.optString("title")).put("message", text.optString("message"));
    }

    private static JSONObject extras(Call call, String prodNo) throws Exception {
        JSONObject extra = call.data().file("product_details").getJSONObject("details").optJSONObject(prodNo);
        return extra == null ? new JSONObject() : ShopData.copy(extra);
    }

    private static String first(Call call, String... names) {
        for (String name : names) {
            if (!call.param(name).isEmpty()) {
                return call.param(name);
            }
        }
        return "";
    }

    private static String category(JSONObject product, String level) {
        JSONArray categories = product.optJSONArray("prodCategoryInfoList");
        return categories == null || categories.length() == 0 ? "" : categories.optJSONObject(0).optString(level);
    }

    // Up to max other products whose field (brandCd, or a category level) has the value.
    private static List<JSONObject> others(Call call, String prodNo, String field, String value, int max) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray products = call.data().products();
        for (int i = 0; i < products.length() && list.size() < max; i++) {
            JSONObject other = products.getJSONObject(i);
            String otherValue = field.startsWith("category") ? category(other, field) : other.optString(field);
            if (!value.isEmpty() && value.equals(otherValue) && !prodNo.equals(other.optString("prodNo"))) {
                list.add(other);
            }
        }
        return list;
    }

    private static void addNew(List<JSONObject> into, List<JSONObject> products, List<String> except) {
        for (JSONObject product : products) {
            boolean present = except.contains(product.optString("prodNo"));
            for (JSONObject old : into) {
                present |= old.optString("prodNo").equals(product.optString("prodNo"));
            }
            if (!present) {
                into.add(product);
            }
        }
    }

    // The product's colour code matching colour (by colour code or design code), or null.
    private static String colourOf(JSONObject product, String colour) {
        JSONArray skus = product.optJSONArray("subProdInfoList");
        for (int i = 0; skus != null && i < skus.length(); i++) {
            JSONObject sku = skus.optJSONObject(i);
            if (colour.equals(sku.optString("colorCode")) || colour.equals(sku.optString("colorDesignCode"))) {
                return sku.optString("colorCode");
            }
        }
        return null;
    }

    private static JSONArray allSubs(JSONArray children) throws Exception {
        JSONArray subs = new JSONArray();
        for (int i = 0; i < children.length(); i++) {
            JSONArray list = children.getJSONObject(i).optJSONArray("subInfo");
            for (int j = 0; list != null && j < list.length(); j++) {
                subs.put(list.get(j));
            }
        }
        return subs;
    }

    private static JSONObject findSku(JSONArray skus, String seqNo, String subNo) {
        for (int i = 0; skus != null && i < skus.length(); i++) {
            JSONObject sku = skus.optJSONObject(i);
            if (sku != null && seqNo.trim().equals(sku.optString("prodSeriesNo")) && subNo.trim().equals(sku.optString("prodNoSubCd"))) {
                return sku;
            }
        }
        return null;
    }

    private static JSONArray array(JSONObject state, String key) throws Exception {
        JSONArray array = state.optJSONArray(key);
        if (array == null) {
            state.put(key, array = new JSONArray());
        }
        return array;
    }
}
