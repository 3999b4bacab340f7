/*
 * Serves the shop's search and catalogue endpoints from the JSON data reached through call.data().
 * register maps each path pattern to a handler, and each handler reads categories, brands,
 * products, reviews, facets or programmes and answers with one JSON object through call.json. A
 * product search runs the whole catalogue through matches, orders the hits with sort, cuts one
 * page from page and viewNumber, and builds its facets from every hit, not just that page. The
 * helpers ssvType, soldOut and categoryCode work out a product's special-value type, whether it is
 * sold out (no size with stockStatus below 3) and its deepest main category code, and several
 * handlers reuse them. wishRegistry is the only handler that writes: for a logged-in user it
 * appends to the wishListProdList array in call.state(), which wishListRefNo reads back when
 * building search results.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Search, categories and brands: the search top (today's special values, menu rows), the category tree and its
 * banners, brands by category, the web-only list, the product search with its filters, sort, pages and facets,
 * keyword suggestions, recommendations and their click log, favourite registration and a product's images.
 * <p>
 * Rules: a product is today's special value when its ssvProdType says so or it carries icon 000003. Category
 * codes nest by prefix (01 &gt; 0101 &gt; 010101 &gt; 01010101). A product is sold out when none of its sizes can
 * be ordered (ShopData.stockStatus 3).
 */
final class SearchHandler implements ShopServer.Part {

    private static final Set<String> SSV_TYPES = Set.of("1", "3", "7", "8", "9", "11", "50");
    private static final String SSV_ICON = "000003";

    @Override
    public void register(ShopServer server) {
        server.route("/sn/json/top/SsvGgvIncSnTop.json", this::ssvTop);
        server.route("/sn/top/menu/findProd_menus.json", call -> menus(call, "findProd_menus", "menus"));
        server.route("/sn/top/menu/netonly.json", call -> menus(call, "netonly", "netonly"));
        server.route("/sn/cate/categories.json", this::categoryTiles);
        server.route("/sn/CommonAPIExecute.jsn?incFilePath=categoryAPI.json", this::categories);
        server.route("/sn/CommonAPIExecute.jsn?incFilePath=categoryListAPI-*", this::subcategories);
        server.route("/sn/CommonAPIExecute.jsn?incFilePath=BrandListAPI-*", this::brandList);
        server.route("/sn/brand/brand.json", this::brandBanners);
        server.route("/sn/bnr/category*_banners.json", this::categoryBanners);
        server.route("/sn/SearchResultAPIExecute.jsn", this::search);
        server.route("/product/prodlist/*", this::search);
        server.route("/sn/SuggestAPIExecute.jsn", this::suggest);
        server.route("/product/recommendset", this::recommend);
        server.route("/product/clickset", call -> call.json(call.status("0")));
        server.route("/sn/WishRegistryAPIExecute.jsn", this::wishRegistry);
        server.route("/sn/ProdImageGetAPIExecute.jsn", this::prodImages);
    }

    // Today's special values, with the fields of the top's product tiles.
    private void ssvTop(Call call) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject product : products(call)) {
            String type = ssvType(product);
            if (SSV_TYPES.contains(type)) {
                list.put(new JSONObject().put("prodNo", product.getString("prodNo")).put("ssvProdType", type)
                        .put("prodImgFileUrl", product.optString("prodImg")).put("prodImgPath", product.optString("prodImg"))
                        .put("prodNameUrl", detailUrl(call, product.getString("prodNo")))
                        .put("prodName", product.optString("prodName"))
                        .put("prodPriceList", product.optJSONArray("prodPriceList"))
                        .put("stockFlg", soldOut(product) ? "0" : "1").put("offRate", product.optString("offRate")));
            }
        }
        call.json(new JSONObject().put("prodList", list).put("ggv", new JSONArray()).put("key", "ssv")
                .put("ssvTitleImgUrlOne", call.server().baseUrl() + "/img/banner/ssv_title.png"));
    }

    // menus.json's list under key, sorted by "order" where the rows have one.
    private void menus(Call call, String key, String answerKey) throws Exception {
        JSONArray data = call.data().list("menus", key);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            rows.add(data.getJSONObject(i));
        }
        rows.sort(Comparator.comparing(row -> row.optString("order")));
        call.json(new JSONObject().put(answerKey, new JSONArray(rows)));
    }

    // The top-level categories as tiles: key (the code), title and image.
    private void categoryTiles(Call call) throws Exception {
        JSONArray tiles = new JSONArray();
        JSONArray categories = call.data().list("categories", "categoryList");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            tiles.put(new JSONObject().put("key", category.getString("categoryCode"))
                    .put("title", category.getString("categoryName")).put("image", category.optString("image")));
        }
        call.json(new JSONObject().put("categories", tiles));
    }

    private void categories(Call call) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray categories = call.data().list("categories", "categoryList");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            list.put(new JSONObject().put("categoryCode", category.getString("categoryCode"))
                    .put("categoryName", category.getString("categoryName")));
        }
        call.json(call.status("0").put("categoryList", list));
    }

    // categoryListAPI-<code>.json: the levels 2 to 4 under one top-level category.
    private void subcategories(Call call) throws Exception {
        String code = fileCode(call, "categoryListAPI-");
        JSONObject category = call.data().find("categories", "categoryList", "categoryCode", code);
        if (category == null) {
            call.json(call.result("1", "notFound"));
            return;
        }
        JSONArray children = category.optJSONArray("categoryList2");
        call.json(call.status("0").put("categoryList2", children == null ? new JSONArray() : children));
    }

    // BrandListAPI-<code>.json: the brands of one top-level category ("00": all), by character line and character.
    private void brandList(Call call) throws Exception {
        String code = fileCode(call, "BrandListAPI-");
        Map<String, Map<String, JSONArray>> lines = new LinkedHashMap<>();
        List<JSONObject> brands = new ArrayList<>();
        JSONArray all = call.data().list("brands", "brand");
        for (int i = 0; i < all.length(); i++) {
            brands.add(all.getJSONObject(i));
        }
        brands.sort(Comparator.comparing((JSONObject brand) -> brand.optString("brandNameKana")));
        for (JSONObject brand : brands) {
            if (code.isEmpty() || code.equals("00") || code.equals(brand.optString("categoryCode"))
                    || brandInCategory(call, brand.getString("brandCode"), code)) {
                lines.computeIfAbsent(brand.optString("characterLineName"), line -> new LinkedHashMap<>())
                        .computeIfAbsent(brand.optString("characterName"), name -> new JSONArray())
                        .put(new JSONObject().put("brandCode", brand.getString("brandCode"))
                                .put("brandName", brand.optString("brandName"))
                                .put("brandNameKana", brand.optString("brandNameKana"))
                                .put("brandUrl", brand.optString("brandUrl")));
            }
        }
        List<String> lineNames = new ArrayList<>(lines.keySet());
        lineNames.sort(null);
        JSONArray answer = new JSONArray();
        for (String line : lineNames) {
            JSONArray characters = new JSONArray();
            for (Map.Entry<String, JSONArray> character : lines.get(line).entrySet()) {
                characters.put(new JSONObject().put("characterName", character.getKey()).put("brand", character.getValue()));
            }
            answer.put(new JSONObject().put("characterLineName", line).put("characterBrand", characters));
        }
        call.json(call.status("0").put("characterLineBrand", answer));
    }

    private void brandBanners(Call call) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray brands = call.data().list("brands", "brand");
        for (int i = 0; i < brands.length(); i++) {
            JSONObject brand = brands.getJSONObject(i);
            list.put(new JSONObject().put("brandcode", brand.getString("brandCode"))
                    .put("brandname", brand.optString("brandName")).put("path", brand.optString("path")));
        }
        call.json(new JSONObject().put("brand", list));
    }

    // /sn/bnr/category<code>_banners.json from banners.json "category_banners" (none for other categories).
    private void categoryBanners(Call call) throws Exception {
        String code = call.path().substring(call.path().lastIndexOf("/category") + "/category".length(),
                call.path().length() - "_banners.json".length());
        JSONObject banners = call.data().file("banners").optJSONObject("category_banners");
        JSONObject mine = banners == null ? null : banners.optJSONObject(code);
        call.json(mine != null ? ShopData.copy(mine)
                : new JSONObject().put("large_banners", new JSONArray()).put("small_banners", new JSONArray()));
    }

    /**
     * The product search: every non-empty parameter narrows the catalogue (keyWord: every word in the name,
     * catch copy, caption or brand; webcondId, brandCode, colorCode, icon: any of a comma list; category1-4: in
     * any chosen category; priceZone; showOutStock "1" keeps sold-out products; reviewFilter 1 only reviewed
     * ones; tlcstdatetime: the programme of that time; /combdiscount and preview 6 as named), then sort and
     * page/viewNumber cut the page. Facets describe all the matches.
     */
    private void search(Call call) throws Exception {
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject product : products(call)) {
            if (matches(call, product)) {
                matches.add(product);
            }
        }
        sort(call, matches);
        int viewNumber = Math.max(1, call.intParam("viewNumber", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * viewNumber; i < matches.size() && i < page * viewNumber; i++) {
            list.put(prodInfo(call, matches.get(i)));
        }
        JSONObject condition = call.param("webcondId").isEmpty() ? null
                : call.data().find("facets", "conditionList", "webcondId", call.param("webcondId").split(",")[0]);
        call.json(call.status("0").put("allCount", matches.size()).put("sortPriorityFlag", 0)
                .put("reviewMaintenanceFlag", 0).put("conditionIdName", condition == null ? "" : condition.optString("conditionIdName"))
                .put("prodInfoList", list).put("facetInfo", facets(call, matches)));
    }

    private boolean matches(Call call, JSONObject product) throws Exception {
        String prodNo = product.getString("prodNo");
        String keyWord = call.param("keyWord").trim();
        if (!keyWord.isEmpty()) {
            String text = (product.optString("prodName") + " " + product.optString("catchCopy") + " "
                    + product.optString("prodcaption1") + " " + product.optString("brandNm")).toLowerCase(Locale.ROOT);
            for (String word : keyWord.toLowerCase(Locale.ROOT).split("[\\s\u3000]+")) {
                if (!text.contains(word)) {
                    return false;
                }
            }
        }
        if (!anyOf(call.param("webcondId"), strings(product.optJSONArray("webcondIdList")))
                || !anyOf(call.param("brandCode"), Set.of(product.optString("brandCd")))
                || !anyOf(call.param("colorCode"), fieldValues(product.optJSONArray("subProdInfoList"), "colorCode"))
                || !anyOf(call.param("icon"), fieldValues(product.optJSONArray("iconList"), "iconRefNo"))
                || !inCategories(call, product)) {
            return false;
        }
        if (!call.param("priceZone").isEmpty()) {
            JSONObject zone = call.data().find("facets", "priceAreaList", "priceAreaCode", call.param("priceZone"));
            long price = product.optLong("price");
            if (zone != null && (price < zone.optLong("min") || price > zone.optLong("max"))) {
                return false;
            }
        }
        if (!call.param("showOutStock").equals("1") && soldOut(product)) {
            return false;
        }
        if (call.param("reviewFilter").equals("1") && reviews(call, prodNo).isEmpty()) {
            return false;
        }
        if (!call.param("tlcstdatetime").isEmpty() && !programProducts(call, call.param("tlcstdatetime")).contains(prodNo)) {
            return false;
        }
        if (call.path().endsWith("/combdiscount")) {
            JSONObject applied = call.data().product(call.param("reqprno"));
            if (applied == null || prodNo.equals(call.param("reqprno"))
                    || !categoryCode(applied).substring(0, 2).equals(categoryCode(product).substring(0, 2))) {
                return false;
            }
        }
        return !call.param("preview").equals("6") || SSV_TYPES.contains(ssvType(product));
    }

    // category1-4 are comma lists; a chosen code whose child is chosen too only narrows the path.
    private boolean inCategories(Call call, JSONObject product) throws Exception {
        Set<String> chosen = new LinkedHashSet<>();
        for (int level = 1; level <= 4; level++) {
            for (String code : call.param("category" + level).split(",")) {
                if (!code.trim().isEmpty()) {
                    chosen.add(code.trim());
                }
            }
        }
        chosen.removeIf(code -> chosen.stream().anyMatch(other -> !other.equals(code) && other.startsWith(code)));
        if (chosen.isEmpty() || chosen.contains("00")) {
            return true;
        }
        JSONArray infos = product.optJSONArray("prodCategoryInfoList");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            String deepest = deepestCode(infos.getJSONObject(i));
            for (String code : chosen) {
                if (deepest.startsWith(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Sort codes of the sort screen: 3 price low to high, 10 most reviewed, 1 newest, 2 price high to low;
    // 0 and 9 (recommended) keep the catalogue's order.
    private void sort(Call call, List<JSONObject> matches) {
        switch (call.param("sort")) {
            case "1":
                matches.sort(Comparator.comparing((JSONObject p) -> p.optString("saleStartDate") + p.optString("prodNo")).reversed());
                break;
            case "2":
                matches.sort(Comparator.comparingLong((JSONObject p) -> p.optLong("price")).reversed());
                break;
            case "3":
                matches.sort(Comparator.comparingLong(p -> p.optLong("price")));
                break;
            case "10":
                matches.sort(Comparator.comparingDouble((JSONObject p) -> reviewAverage(call, p.optString("prodNo")))
                        .thenComparingInt(p -> reviews(call, p.optString("prodNo")).size()).reversed());
                break;
            default:
                break;
        }
    }

    private JSONObject prodInfo(Call call, JSONObject product) throws Exception {
        String prodNo = product.getString("prodNo");
        List<JSONObject> reviews = reviews(call, prodNo);
        JSONArray icons = new JSONArray();
        JSONArray productIcons = product.optJSONArray("iconList");
        for (int i = 0; productIcons != null && i < productIcons.length(); i++) {
            JSONObject icon = productIcons.getJSONObject(i);
            icons.put(new JSONObject().put("iconRefNo", icon.optString("iconRefNo")).put("dispPlcDiv", icon.optInt("dispPlcDiv"))
                    .put("prioritySeq", icon.optInt("priority")).put("iconImg", icon.optString("iconImg")));
        }
        return new JSONObject().put("prodNo", prodNo).put("prodName", product.optString("prodName"))
                .put("prodImg", product.optString("prodImg"))
                .put("prodDetailUrl", detailUrl(call, prodNo))
                .put("nostockName", soldOut(product) ? "在庫切れ" : "").put("offRate", product.optString("offRate"))
                .put("saleStartDate", product.optString("saleStartDate")).put("ssvProdType", ssvType(product))
                .put("reviewCount", reviews.size())
                .put("reviewAverage", reviews.isEmpty() ? "" : String.format(Locale.ROOT, "%.1f", reviewAverage(call, prodNo)))
                .put("wishListRefNo", wishListRefNo(call, prodNo)).put("prodViewFlg", 1)
                .put("prodPriceList", product.optJSONArray("prodPriceList")).put("iconList", icons);
    }

    // The facets over all matches: category tree, price areas, brands by category, colours, icons.
    private JSONObject facets(Call call, List<JSONObject> matches) throws Exception {
        Set<String> codes = new LinkedHashSet<>();
        Set<String> brands = new LinkedHashSet<>();
        Set<String> colors = new LinkedHashSet<>();
        Set<String> icons = new LinkedHashSet<>();
        boolean reviewed = false;
        for (JSONObject product : matches) {
            codes.add(categoryCode(product));
            brands.add(product.optString("brandCd"));
            colors.addAll(fieldValues(product.optJSONArray("subProdInfoList"), "colorCode"));
            icons.addAll(fieldValues(product.optJSONArray("iconList"), "iconRefNo"));
            reviewed |= !reviews(call, product.optString("prodNo")).isEmpty();
        }
        JSONArray categoryList = new JSONArray();
        JSONArray brandCateList = new JSONArray();
        JSONArray top = call.data().list("categories", "categoryList");
        for (int i = 0; i < top.length(); i++) {
            JSONObject category = top.getJSONObject(i);
            JSONObject facet = categoryFacet(category, 1, codes);
            if (facet != null) {
                categoryList.put(facet);
            }
            JSONArray brandList = new JSONArray();
            for (String brandCode : brands) {
                JSONObject brand = call.data().brand(brandCode);
                if (brand != null && brandInMatches(matches, brandCode, category.getString("categoryCode"))) {
                    brandList.put(new JSONObject().put("brandCode", brandCode).put("brandName", brand.optString("brandName"))
                            .put("characterLineName", brand.optString("characterLineName"))
                            .put("characterName", brand.optString("characterName")));
                }
            }
            if (brandList.length() > 0) {
                brandCateList.put(new JSONObject().put("categoryCode", category.getString("categoryCode"))
                        .put("categoryName", category.getString("categoryName")).put("brandList", brandList));
            }
        }
        JSONArray priceAreaList = new JSONArray();
        JSONArray areas = call.data().list("facets", "priceAreaList");
        for (int i = 0; i < areas.length(); i++) {
            JSONObject area = areas.getJSONObject(i);
            if (matches.stream().anyMatch(p -> p.optLong("price") >= area.optLong("min") && p.optLong("price") <= area.optLong("max"))) {
                priceAreaList.put(new JSONObject().put("priceAreaCode", area.getString("priceAreaCode"))
                        .put("priceAreaName", area.getString("priceAreaName")));
            }
        }
        JSONArray colorList = new JSONArray();
        JSONArray allColors = call.data().list("facets", "colorList");
        for (int i = 0; i < allColors.length(); i++) {
            if (colors.contains(allColors.getJSONObject(i).getString("colorCode"))) {
                colorList.put(ShopData.copy(allColors.getJSONObject(i)));
            }
        }
        JSONArray iconList = new JSONArray();
        JSONArray allIcons = call.data().list("facets", "iconList");
        for (int i = 0; i < allIcons.length(); i++) {
            JSONObject icon = allIcons.getJSONObject(i);
            if (icons.contains(icon.getString("iconRefNo"))) {
                iconList.put(new JSONObject().put("iconCode", icon.getString("iconCode")).put("iconName", icon.getString("iconName")));
            }
        }
        return new JSONObject().put("categoryList", categoryList).put("priceAreaList", priceAreaList)
                .put("brandCateList", brandCateList).put("colorList", colorList).put("iconList", iconList)
                .put("showReviewFilter", reviewed ? 1 : 0);
    }

    // One node of the facet tree (cateCode, cateName, categoryList23), or null when no match lies under it.
    private JSONObject categoryFacet(JSONObject category, int level, Set<String> codes) throws Exception {
        String suffix = level == 1 ? "" : String.valueOf(level);
        String code = category.getString("categoryCode" + suffix);
        if (codes.stream().noneMatch(matched -> matched.startsWith(code))) {
            return null;
        }
        JSONObject facet = new JSONObject().put("cateCode", code).put("cateName", category.getString("categoryName" + suffix));
        JSONArray children = category.optJSONArray("categoryList" + (level + 1));
        if (children != null && level < 3) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = categoryFacet(children.getJSONObject(i), level + 1, codes);
                if (child != null) {
                    list.put(child);
                }
            }
            facet.put("categoryList23", list);
        }
        return facet;
    }

    // Words of product names, brands and categories that hold the keyword, at most ten, comma-separated.
    private void suggest(Call call) throws Exception {
        String keyWord = call.param("keyWord").trim().toLowerCase(Locale.ROOT);
        Set<String> words = new LinkedHashSet<>();
        if (!keyWord.isEmpty()) {
            List<String> candidates = new ArrayList<>();
            for (JSONObject product : products(call)) {
                candidates.add(product.optString("brandNm"));
                for (String word : product.optString("prodName").split("[\\s\u3000]+")) {
                    candidates.add(word);
                }
            }
            collectNames(call.data().list("categories", "categoryList"), 1, candidates);
            for (String candidate : candidates) {
                if (words.size() < 10 && !candidate.isEmpty() && candidate.toLowerCase(Locale.ROOT).contains(keyWord)) {
                    words.add(candidate);
                }
            }
        }
        call.json(call.status("0").put("suggest", String.join(",", words)));
    }

    /**
     * Recommendations: products sharing a top-level category with the products of prodNoList, or under
     * categoryCode ("shop_" + code), the listed products left out; other products fill up to ten.
     */
    private void recommend(Call call) throws Exception {
        Set<String> given = new LinkedHashSet<>(List.of(call.param("prodNoList").split(",")));
        Set<String> tops = new LinkedHashSet<>();
        for (String prodNo : given) {
            JSONObject product = call.data().product(prodNo);
            if (product != null) {
                tops.add(categoryCode(product).substring(0, 2));
            }
        }
        String category = call.param("categoryCode").replaceFirst("^shop_", "");
        List<JSONObject> first = new ArrayList<>();
        List<JSONObject> rest = new ArrayList<>();
        for (JSONObject product : products(call)) {
            if (given.contains(product.getString("prodNo")) || soldOut(product)) {
                continue;
            }
            String code = categoryCode(product);
            boolean related = (!category.isEmpty() && code.startsWith(category)) || (code.length() >= 2 && tops.contains(code.substring(0, 2)));
            (related ? first : rest).add(product);
        }
        first.addAll(rest);
        JSONArray list = new JSONArray();
        String rqid = call.server().newKey().substring(0, 12);
        for (int i = 0; i < first.size() && i < 10; i++) {
            JSONObject product = first.get(i);
            list.put(new JSONObject().put("prodNo", product.getString("prodNo")).put("prodName", product.optString("prodName"))
                    .put("price", ShopData.yen(product.optLong("price"))).put("prdImage", product.optString("prodImg"))
                    .put("offRate", product.optString("offRate")).put("spec", "mode" + call.param("displayMode"))
                    .put("rqid", rqid).put("shbsCd", product.getString("prodNo"))
                    .put("prodPriceList", product.optJSONArray("prodPriceList")));
        }
        call.json(call.status("0").put("recommendProdLabel", "おすすめ商品").put("recommendProdList", list));
    }

    // Adds prodNo to the user's wish list (wishListRefNo -1 or absent: the first list); "2" when not logged in.
    private void wishRegistry(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONObject product = call.data().product(call.param("prodNo"));
        if (product == null) {
            call.json(call.result("1", "notFound"));
            return;
        }
        JSONObject state = call.state();
        JSONArray lists = state.optJSONArray("wishListInfoList");
        String refNo = call.param("wishListRefNo");
        if (refNo.isEmpty() || refNo.equals("-1")) {
            refNo = lists != null && lists.length() > 0 ? lists.getJSONObject(0).optString("wishListRefNo") : "1";
        }
        JSONArray wished = state.optJSONArray("wishListProdList");
        if (wished == null) {
            wished = new JSONArray();
            state.put("wishListProdList", wished);
        }
        if (wishListRefNo(call, product.getString("prodNo")) == -1) {
            wished.put(new JSONObject().put("prodNo", product.getString("prodNo")).put("wishListRefNo", refNo));
        }
        call.json(call.status("0"));
    }

    // The product's image and its colours' images, each once, as paths on the shop's host.
    private void prodImages(Call call) throws Exception {
        JSONObject product = call.data().product(call.param("prodNo"));
        if (product == null) {
            call.json(call.result("1", "notFound"));
            return;
        }
        Set<String> paths = new LinkedHashSet<>();
        paths.add(product.optString("prodImg"));
        paths.addAll(fieldValues(product.optJSONArray("subProdInfoList"), "mainImg"));
        paths.remove("");
        JSONArray images = new JSONArray();
        // Paths are relative to the shop's host, which the app puts in front of them.
        for (String path : paths) {
            images.put(new JSONObject().put("prodImgPath", path.replace(call.server().baseUrl(), "")));
        }
        call.json(call.status("0").put("prodImageInfo", new JSONObject().put("prodImageList", images)));
    }

    // ---- catalogue helpers ----

    private static String detailUrl(Call call, String prodNo) {
        return call.server().baseUrl() + "/sp/product/proddetail?prodNo=" + prodNo;
    }

    private static List<JSONObject> products(Call call) throws Exception {
        JSONArray array = call.data().products();
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    static String ssvType(JSONObject product) {
        String type = product.optString("ssvProdType", "0");
        if (SSV_TYPES.contains(type)) {
            return type;
        }
        return fieldValues(product.optJSONArray("iconList"), "iconRefNo").contains(SSV_ICON) ? "1" : type;
    }

    static boolean soldOut(JSONObject product) {
        JSONArray skus = product.optJSONArray("subProdInfoList");
        for (int i = 0; skus != null && i < skus.length(); i++) {
            if (ShopData.stockStatus(skus.optJSONObject(i)) < 3) {
                return false;
            }
        }
        return true;
    }

    // The deepest category code of the product's main (else first) category.
    private static String categoryCode(JSONObject product) {
        JSONArray infos = product.optJSONArray("prodCategoryInfoList");
        JSONObject main = null;
        for (int i = 0; infos != null && i < infos.length(); i++) {
            if (main == null || "1".equals(infos.optJSONObject(i).optString("mainCategoryFlg"))) {
                main = infos.optJSONObject(i);
            }
        }
        return main == null ? "" : deepestCode(main);
    }

    private static String deepestCode(JSONObject info) {
        for (int level = 4; level >= 1; level--) {
            if (!info.optString("categoryCd" + level).isEmpty()) {
                return info.optString("categoryCd" + level);
            }
        }
        return "";
    }

    private static boolean brandInCategory(Call call, String brandCode, String category) throws Exception {
        return brandInMatches(products(call), brandCode, category);
    }

    private static boolean brandInMatches(List<JSONObject> products, String brandCode, String category) {
        for (JSONObject product : products) {
            if (brandCode.equals(product.optString("brandCd")) && categoryCode(product).startsWith(category)) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> reviews(Call call, String prodNo) {
        JSONArray all = call.data().list("reviews", "reviewList");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (prodNo.equals(all.optJSONObject(i).optString("reqprno"))) {
                list.add(all.optJSONObject(i));
            }
        }
        return list;
    }

    private static double reviewAverage(Call call, String prodNo) {
        return reviews(call, prodNo).stream().mapToInt(review -> review.optInt("reviewRating")).average().orElse(0);
    }

    // The wish list holding the product for the logged-in user, or -1.
    private static int wishListRefNo(Call call, String prodNo) {
        if (call.user() == null) {
            return -1;
        }
        JSONArray wished = call.state().optJSONArray("wishListProdList");
        for (int i = 0; wished != null && i < wished.length(); i++) {
            if (prodNo.equals(wished.optJSONObject(i).optString("prodNo"))) {
                return wished.optJSONObject(i).optInt("wishListRefNo", 1);
            }
        }
        return -1;
    }

    // The products of the programme starting at the HHmm of tlcstdatetime (yyyyMMddHHmm).
    private static Set<String> programProducts(Call call, String tlcstdatetime) {
        String time = tlcstdatetime.length() >= 12 ? tlcstdatetime.substring(8, 12) : tlcstdatetime;
        Set<String> prodNos = new LinkedHashSet<>();
        JSONArray programs = call.data().list("programs", "programs");
        for (int i = 0; i < programs.length(); i++) {
            JSONObject program = programs.optJSONObject(i);
            if (time.equals(program.optString("broadcastStartTime"))) {
                prodNos.addAll(strings(program.optJSONArray("prodList1")));
                prodNos.addAll(strings(program.optJSONArray("otherlist")));
            }
        }
        return prodNos;
    }

    private static void collectNames(JSONArray categories, int level, List<String> names) {
        String suffix = level == 1 ? "" : String.valueOf(level);
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            names.add(category.optString("categoryName" + suffix));
            collectNames(category.optJSONArray("categoryList" + (level + 1)), level + 1, names);
        }
    }

    private static String fileCode(Call call, String prefix) {
        String file = call.param("incFilePath");
        return file.substring(prefix.length()).replaceFirst("\\.json$", "");
    }

    // True when list (comma-separated) is empty or names one of values.
    private static boolean anyOf(String list, Set<String> values) {
        if (list.trim().isEmpty()) {
            return true;
        }
        for (String value : list.split(",")) {
            if (values.contains(value.trim())) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> strings(JSONArray array) {
        Set<String> set = new LinkedHashSet<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            set.add(array.optString(i));
        }
        return set;
    }

    private static Set<String> fieldValues(JSONArray array, String field) {
        Set<String> set = new LinkedHashSet<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                set.add(item.optString(field));
            }
        }
        return set;
    }
}
