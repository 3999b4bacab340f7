/*
 * Serves the staff-start and customer-post routes from the staff, programs, posts and reviews
 * data, filtering, sorting and paging each list by the request's parameters. It keeps the follows,
 * the opened-profile history and the notice-mail requests and appeal counts in the session's state
 * from call.state(), changing that state in place.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Staff start (staff.json: profiles, stylings, movies, their filters and sorts) and the customers' posts
 * (posts.json): lists filtered, sorted and paged from the request, details, recommendations, the follows kept
 * per user ("follows"), the profiles a user looked at ("ssProfileHistory") and the notice-mail appeal
 * ("noticeMailHope": the mail kinds a user asked for, "noticeMailShown": appeals shown per kind).
 */
final class StaffHandler implements ShopServer.Part {

    private static final int APPEAL_LIMIT = 3;

    @Override
    public void register(ShopServer server) {
        server.route("/product/ssstyling/list", call -> list(call, "stylings", "stylingInfoList"));
        server.route("/product/ssmovie/list", call -> list(call, "movies", "movieInfoList"));
        server.route("/product/ssprofile/list", this::profileList);
        server.route("/product/ssprofilebrowsehistory", this::browseHistory);
        server.route("/product/ssprofile/detail", this::profileDetail);
        server.route("/product/ssstyling/detail", this::stylingDetail);
        server.route("/product/ssmovie/detail", this::movieDetail);
        server.route("/product/recommendsetssstyling", call -> recommend(call, "stylings", "stylingInfoList"));
        server.route("/product/recommendsetssmovie", call -> recommend(call, "movies", "movieInfoList"));
        server.route("/product/clicksetssscpeople", call -> call.json(call.status("0")));
        server.route("/product/sstodayscastguest", this::todaysCastGuest);
        server.route("/product/sstagsranking", this::tagsRanking);
        server.route("/user/ssfollow/reg", call -> follow(call, true));
        server.route("/user/ssfollow/del", call -> follow(call, false));
        server.route("/user/ssfollow/list", this::followList);
        server.route("/user/ssfollow/newarrivalinfo", this::newArrivalInfo);
        server.route("/user/ssfollow/latestnewarrivalinfo", this::latestNewArrivalInfo);
        server.route("/user/noticemail/appealfloatdisplayflg", this::appealDisplayFlag);
        server.route("/user/noticemail/hopeflg", this::noticeMailHope);
        server.route("/sn/ss/*Filter.json", call -> call.json(ShopData.copy(staff(call).getJSONObject("filters")
                .getJSONObject(kind(call.path(), "Filter.json")))));
        server.route("/sn/ss/*Sort.json", call -> call.json(ShopData.copy(staff(call).getJSONObject("sorts")
                .getJSONObject(kind(call.path(), "Sort.json")))));
        server.route("/sn/ss/*_caution.json", call -> call.json(new JSONObject().put("message",
                staff(call).getJSONObject("cautions").optString(kind(call.path(), "_caution.json")))));
        server.route("/sn/ss/followList_introduction.json", call -> call.json(new JSONObject().put("message",
                staff(call).getJSONObject("cautions").optString("followListIntroduction"))));
        server.route("/sn/ss/topIntroduction.json", call -> call.json(new JSONObject().put("introduction",
                staff(call).optString("introduction"))));
        server.route("/sn/ss/topProfileList.json", call -> call.json(new JSONObject().put("profileList",
                staff(call).getJSONArray("topProfileList"))));
        server.route("/product/vsmcontents/list", this::postList);
        server.route("/product/vsmcontents/detaillist", this::postDetailList);
    }

    private static JSONObject staff(Call call) {
        return call.data().file("staff");
    }

    // "/sn/ss/stylingFilter.json" -> "styling"
    private static String kind(String path, String suffix) {
        return path.substring(path.lastIndexOf('/') + 1, path.length() - suffix.length());
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    private static JSONObject profile(Call call, String profileId) {
        return call.data().find("staff", "profiles", "profileId", profileId);
    }

    // The height bucket of the height filter: 1 below 150 cm, 2 150-159, 3 160-169, 4 170 and above.
    private static String heightBucket(JSONObject profile) {
        int cm = profile == null ? 0 : profile.optInt("height");
        return cm < 150 ? "1" : cm < 160 ? "2" : cm < 170 ? "3" : "4";
    }

    private static boolean any(JSONArray items, String field, String value) {
        for (JSONObject item : objects(items)) {
            if (item.optString(field).equals(value)) {
                return true;
            }
        }
        return false;
    }

    // The label of a filter's value in the list's filter file, or "" when the value is not one of them.
    private static String filterLabel(Call call, String kind, String key, String value) throws JSONException {
        for (JSONObject filter : objects(staff(call).getJSONObject("filters").getJSONObject(kind).optJSONArray("filterList"))) {
            if (filter.optString("key").equals(key)) {
                for (JSONObject condition : objects(filter.optJSONArray("conditionList"))) {
                    if (condition.optString("value").equals(value)) {
                        return condition.optString("label");
                    }
                }
            }
        }
        return "";
    }

    /** The conditions in force, for the chips above a list: one {type, value, label} per non-empty parameter. */
    private static JSONArray conditions(Call call, String kind, String... keys) throws JSONException {
        JSONArray list = new JSONArray();
        for (String key : keys) {
            String value = call.param(key).trim();
            if (value.isEmpty()) {
                continue;
            }
            String label;
            if (key.equals("tag")) {
                label = "#" + value;
            } else if (key.equals("profileId")) {
                JSONObject profile = profile(call, value);
                label = profile == null ? value : profile.optString("profileName");
            } else if (key.equals("profileName")) {
                label = value;
            } else {
                label = filterLabel(call, kind, key, value);
                if (label.isEmpty()) {
                    continue;
                }
            }
            list.put(new JSONObject().put("type", key).put("value", value).put("label", label));
        }
        return list;
    }

    /** The products of a post's items, with the fields the detail screens show, each with its colour and size. */
    private static JSONArray items(Call call, JSONArray itemList) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject item : objects(itemList)) {
            JSONObject product = call.data().product(item.optString("prodNo"));
            if (product == null) {
                continue;
            }
            JSONObject row = new JSONObject().put("prodNo", product.optString("prodNo"))
                    .put("prodImg", product.optString("prodImg")).put("prodName", product.optString("prodName"))
                    .put("saleStartDate", product.optString("saleStartDate")).put("offRate", product.optString("offRate"))
                    .put("prodPriceList", product.optJSONArray("prodPriceList"))
                    .put("prodColor", item.optString("prodColor")).put("prodSize", item.optString("prodSize"));
            items.put(row);
        }
        return items;
    }

    private static String categoryOf(JSONObject product) {
        JSONArray categories = product == null ? null : product.optJSONArray("prodCategoryInfoList");
        JSONObject first = categories == null ? null : categories.optJSONObject(0);
        return first == null ? "" : first.optString("categoryCd1");
    }

    // The brands of a post's items, each once: {brandCd, brandName, brandLogoUrl}.
    private static void addBrands(Call call, JSONArray itemList, Map<String, JSONObject> brands) throws JSONException {
        for (JSONObject item : objects(itemList)) {
            JSONObject product = call.data().product(item.optString("prodNo"));
            JSONObject brand = product == null ? null : call.data().brand(product.optString("brandCd"));
            if (brand != null && !brands.containsKey(brand.optString("brandCode"))) {
                brands.put(brand.optString("brandCode"), new JSONObject().put("brandCd", brand.optString("brandCode"))
                        .put("brandName", brand.optString("brandName")).put("brandLogoUrl", brand.optString("brandLogoUrl")));
            }
        }
    }

    private static boolean matches(Call call, JSONObject post) {
        JSONObject profile = profile(call, post.optString("profileId"));
        String genre = call.param("genre");
        if (!genre.isEmpty() && post.has("genre") && !genre.equals(post.optString("genre"))) {
            return false;
        }
        String profileId = call.param("profileId");
        if (!profileId.isEmpty() && !profileId.equals(post.optString("profileId"))) {
            return false;
        }
        String tag = call.param("tag");
        if (!tag.isEmpty() && !any(post.optJSONArray("tagList"), "tag", tag)) {
            return false;
        }
        String height = call.param("height");
        if (!height.isEmpty() && !height.equals(heightBucket(profile))) {
            return false;
        }
        String reqprno = call.param("reqprno");
        String brandCd = call.param("brandCd");
        String categoryCd = call.param("categoryCd");
        boolean product = reqprno.isEmpty();
        boolean brand = brandCd.isEmpty();
        boolean category = categoryCd.isEmpty();
        List<String> prodNos = Arrays.asList(reqprno.split(","));
        for (JSONObject item : objects(post.optJSONArray("itemList"))) {
            JSONObject prod = call.data().product(item.optString("prodNo"));
            product |= prodNos.contains(item.optString("prodNo"));
            brand |= prod != null && brandCd.equals(prod.optString("brandCd"));
            category |= categoryOf(prod).startsWith(categoryCd);
        }
        return product && brand && category;
    }

    // A list's row: the post's own fields with its poster's image, name and height.
    private static JSONObject row(Call call, JSONObject post, String... fields) throws JSONException {
        JSONObject row = new JSONObject();
        for (String field : fields) {
            row.put(field, post.opt(field));
        }
        JSONObject profile = profile(call, post.optString("profileId"));
        if (profile != null) {
            row.put("profileImgM", profile.optString("profileImgM")).put("profileName", profile.optString("profileName"))
                    .put("profileHeight", profile.optString("height"));
        }
        return row;
    }

    private static boolean isStyling(String file) {
        return file.equals("stylings");
    }

    private static JSONObject listRow(Call call, String file, JSONObject post) throws JSONException {
        return isStyling(file) ? row(call, post, "stylingId", "imgM", "hasVideoFlg")
                : row(call, post, "movieId", "movieImg", "movieTitle");
    }

    /** One page (viewNumber rows, page from 1) of the list, and {statusCode, totalCount} with it. */
    private static JSONObject page(Call call, List<JSONObject> rows, String key, int fallbackSize) throws JSONException {
        int size = Math.max(1, call.intParam("viewNumber", fallbackSize));
        int page = Math.max(1, call.intParam("page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.put(rows.get(i));
        }
        return call.status("0").put("totalCount", rows.size()).put(key, list);
    }

    // ssstyling/list and ssmovie/list: filtered, sorted ("1" newest, "2" most viewed) and paged.
    private void list(Call call, String file, String key) throws Exception {
        String dateField = isStyling(file) ? "acceptAt" : "publishedAt";
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : objects(call.data().list("staff", file))) {
            if (matches(call, post)) {
                posts.add(post);
            }
        }
        Comparator<JSONObject> order = "2".equals(call.param("sort"))
                ? Comparator.comparingInt((JSONObject post) -> post.optInt("viewCount")).reversed()
                : Comparator.comparing((JSONObject post) -> post.optString(dateField)).reversed();
        posts.sort(order);
        List<JSONObject> rows = new ArrayList<>();
        Map<String, JSONObject> brands = new LinkedHashMap<>();
        for (JSONObject post : posts) {
            rows.add(listRow(call, file, post));
            addBrands(call, post.optJSONArray("itemList"), brands);
        }
        String kind = isStyling(file) ? "styling" : "movie";
        call.json(page(call, rows, key, 20).put("brandInfoList", new JSONArray(brands.values()))
                .put("searchConditionList", conditions(call, kind, "genre", "profileId", "tag", "brandCd", "categoryCd", "height")));
    }

    private static JSONObject profileRow(JSONObject profile) throws JSONException {
        return new JSONObject().put("profileId", profile.optString("profileId"))
                .put("profileName", profile.optString("profileName")).put("castguest", profile.optString("castguest"))
                .put("height", profile.optString("height")).put("profileImgM", profile.optString("profileImgM"));
    }

    private static int postedCount(Call call, String profileId) {
        int count = 0;
        for (String file : new String[] {"stylings", "movies"}) {
            for (JSONObject post : objects(call.data().list("staff", file))) {
                if (post.optString("profileId").equals(profileId)) {
                    count++;
                }
            }
        }
        return count;
    }

    // ssprofile/list: by name (part of it), cast/guest/staff and height; sort "2" by number of posts.
    private void profileList(Call call) throws Exception {
        List<JSONObject> profiles = new ArrayList<>();
        for (JSONObject profile : objects(call.data().list("staff", "profiles"))) {
            String name = call.param("profileName").trim();
            String type = call.param("castguest");
            String height = call.param("height");
            if ((name.isEmpty() || profile.optString("profileName").contains(name))
                    && (type.isEmpty() || type.equals(profile.optString("profileType")))
                    && (height.isEmpty() || height.equals(heightBucket(profile)))) {
                profiles.add(profile);
            }
        }
        if ("2".equals(call.param("sort"))) {
            profiles.sort(Comparator.comparingInt((JSONObject profile) -> postedCount(call, profile.optString("profileId"))).reversed());
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject profile : profiles) {
            rows.add(profileRow(profile));
        }
        call.json(page(call, rows, "profileInfoList", 20)
                .put("searchConditionList", conditions(call, "profile", "profileName", "castguest", "height")));
    }

    // The profiles the user (or guest) opened, latest first.
    private void browseHistory(Call call) throws Exception {
        JSONArray history = call.state().optJSONArray("ssProfileHistory");
        JSONArray rows = new JSONArray();
        for (int i = 0; history != null && i < history.length(); i++) {
            JSONObject profile = profile(call, history.optString(i));
            if (profile != null) {
                rows.put(profileRow(profile));
            }
        }
        call.json(call.status("0").put("totalCount", rows.length()).put("profileInfoList", rows));
    }

    private static boolean follows(Call call, String profileId) {
        JSONArray follows = call.user() == null ? null : call.state().optJSONArray("follows");
        for (int i = 0; follows != null && i < follows.length(); i++) {
            if (follows.optString(i).equals(profileId)) {
                return true;
            }
        }
        return false;
    }

    // The programmes (of programs.json, broadcast daily) whose cast or guests include the profile.
    private static List<JSONObject> programs(Call call, String profileId) {
        List<String> seqs = new ArrayList<>();
        for (String list : new String[] {"castList", "guestList"}) {
            for (JSONObject person : objects(call.data().list("programs", list))) {
                if (!profileId.isEmpty() && profileId.equals(person.optString("staffId"))) {
                    seqs.add(person.optString("rsrcSeq"));
                }
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject program : objects(call.data().list("programs", "programs"))) {
            for (String list : new String[] {"programCastList", "programGuestList"}) {
                for (JSONObject person : objects(program.optJSONArray(list))) {
                    if (seqs.contains(person.optString("rsrcSeq")) && !found.contains(program)) {
                        found.add(program);
                    }
                }
            }
        }
        found.sort(Comparator.comparing(program -> program.optString("broadcastStartTime")));
        return found;
    }

    private void profileDetail(Call call) throws Exception {
        String profileId = call.param("profileId");
        JSONObject profile = profile(call, profileId);
        if (profile == null) {
            call.json(call.result("1", "notFound"));
            return;
        }
        JSONObject state = call.state();
        JSONArray history = new JSONArray().put(profileId);
        JSONArray old = state.optJSONArray("ssProfileHistory");
        for (int i = 0; old != null && i < old.length() && history.length() < 10; i++) {
            if (!old.optString(i).equals(profileId)) {
                history.put(old.optString(i));
            }
        }
        state.put("ssProfileHistory", history);
        JSONObject detail = ShopData.copy(profile);
        JSONArray brands = new JSONArray();
        JSONArray codes = profile.optJSONArray("brandList");
        for (int i = 0; codes != null && i < codes.length(); i++) {
            JSONObject brand = call.data().brand(codes.optString(i));
            if (brand != null) {
                brands.put(new JSONObject().put("brandCd", brand.optString("brandCode"))
                        .put("brandName", brand.optString("brandName")).put("brandLogoUrl", brand.optString("brandLogoUrl")));
            }
        }
        JSONArray stylings = new JSONArray();
        JSONArray lifestyles = new JSONArray();
        for (JSONObject styling : objects(call.data().list("staff", "stylings"))) {
            if (styling.optString("profileId").equals(profileId)) {
                ("2".equals(styling.optString("genre")) ? lifestyles : stylings).put(new JSONObject()
                        .put("stylingId", styling.optString("stylingId")).put("stylingImgM", styling.optString("imgM"))
                        .put("hasVideoFlg", styling.optString("hasVideoFlg")));
            }
        }
        JSONArray movies = new JSONArray();
        for (JSONObject movie : objects(call.data().list("staff", "movies"))) {
            if (movie.optString("profileId").equals(profileId)) {
                movies.put(row(call, movie, "movieId", "movieImg", "movieTitle"));
            }
        }
        LocalDate today = LocalDate.now();
        JSONArray programList = new JSONArray();
        for (JSONObject program : programs(call, profileId)) {
            programList.put(new JSONObject().put("programImg", call.server().baseUrl() + "/img/program/"
                    + program.optString("programId") + ".jpg")
                    .put("programName", program.optString("programName"))
                    .put("programDispOATime", program.optString("broadcastStartTime"))
                    .put("programOADate", today.format(DateTimeFormatter.BASIC_ISO_DATE))
                    .put("programOAMonth", String.valueOf(today.getMonthValue()))
                    .put("programOADay", String.valueOf(today.getDayOfMonth()))
                    .put("programOAWeekDay", "日月火水木金土".substring(today.getDayOfWeek().getValue() % 7,
                            today.getDayOfWeek().getValue() % 7 + 1))
                    .put("programDispFlg", "1").put("ssvFlg", program.optString("ssvFlg")).put("ggvFlg", program.optString("ggvFlg")));
        }
        call.json(detail.put("statusCode", "0").put("brandList", brands).put("stylingImgList", stylings)
                .put("lifestyleImgList", lifestyles).put("movieImgList", movies).put("programList", programList)
                .put("postedCount", String.valueOf(postedCount(call, profileId)))
                .put("profileFollowFlg", follows(call, profileId) ? "1" : "0"));
    }

    // The fields both detail screens share: items, poster, tags, the poster's other posts, brands, follow state.
    private static JSONObject detail(Call call, JSONObject post, String ownId) throws JSONException {
        String profileId = post.optString("profileId");
        JSONObject profile = profile(call, profileId);
        JSONObject detail = new JSONObject().put("statusCode", "0").put("comment", post.optString("comment"))
                .put("itemList", items(call, post.optJSONArray("itemList"))).put("profileId", profileId)
                .put("tagList", post.optJSONArray("tagList"))
                .put("profileFollowFlg", follows(call, profileId) ? "1" : "0");
        if (profile != null) {
            detail.put("profileImgM", profile.optString("profileImgM")).put("profileName", profile.optString("profileName"))
                    .put("profileCastguestName", profile.optString("castguest")).put("profileHeight", profile.optString("height"));
        }
        JSONArray stylings = new JSONArray();
        JSONArray lifestyles = new JSONArray();
        for (JSONObject styling : objects(call.data().list("staff", "stylings"))) {
            if (styling.optString("profileId").equals(profileId) && !styling.optString("stylingId").equals(ownId)) {
                ("2".equals(styling.optString("genre")) ? lifestyles : stylings)
                        .put(row(call, styling, "stylingId", "imgM", "hasVideoFlg"));
            }
        }
        JSONArray movies = new JSONArray();
        for (JSONObject movie : objects(call.data().list("staff", "movies"))) {
            if (movie.optString("profileId").equals(profileId) && !movie.optString("movieId").equals(ownId)) {
                movies.put(row(call, movie, "movieId", "movieImg", "movieTitle"));
            }
        }
        Map<String, JSONObject> brands = new LinkedHashMap<>();
        addBrands(call, post.optJSONArray("itemList"), brands);
        return detail.put("stylingList", stylings).put("lifestyleList", lifestyles).put("movieList", movies)
                .put("brandInfoList", new JSONArray(brands.values()));
    }

    private void stylingDetail(Call call) throws Exception {
        JSONObject styling = call.data().find("staff", "stylings", "stylingId", call.param("stylingId"));
        if (styling == null) {
            call.json(call.result("1", "notFound"));
            return;
        }
        call.json(detail(call, styling, styling.optString("stylingId")).put("imageVideoList", styling.optJSONArray("imageVideoList"))
                .put("acceptAt", styling.optString("acceptAt")).put("genre", styling.optString("genre")));
    }

    private void movieDetail(Call call) throws Exception {
        JSONObject movie = call.data().find("staff", "movies", "movieId", call.param("movieId"));
        if (movie == null) {
            call.json(call.result("1", "notFound"));
            return;
        }
        JSONObject detail = detail(call, movie, movie.optString("movieId"));
        for (String field : new String[] {"movieId", "movieTitle", "videoBody", "videoWidth", "videoHeight", "publishedAt"}) {
            detail.put(field, movie.opt(field));
        }
        call.json(detail.put("videoImg", movie.optString("movieImg")));
    }

    // Up to four other posts (of the genre asked for) by other people than the ones in idList, most viewed first.
    private void recommend(Call call, String file, String key) throws Exception {
        String idField = isStyling(file) ? "stylingId" : "movieId";
        List<String> ids = Arrays.asList(call.param("idList").split(","));
        List<String> posters = new ArrayList<>();
        for (String id : ids) {
            JSONObject own = call.data().find("staff", file, idField, id);
            if (own != null) {
                posters.add(own.optString("profileId"));
            }
        }
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : objects(call.data().list("staff", file))) {
            String genre = call.param("genre");
            if (!ids.contains(post.optString(idField)) && !posters.contains(post.optString("profileId"))
                    && (genre.isEmpty() || !post.has("genre") || genre.equals(post.optString("genre")))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingInt((JSONObject post) -> post.optInt("viewCount")).reversed());
        String rqid = call.server().newKey().substring(0, 12);
        JSONArray rows = new JSONArray();
        for (JSONObject post : posts.subList(0, Math.min(4, posts.size()))) {
            rows.put(listRow(call, file, post).put("spec", "ss_" + idField).put("rqid", rqid));
        }
        call.json(call.status("0").put("recommendLabel", "こちらもおすすめ").put(key, rows));
    }

    // The cast and guests of today's programmes (every programme airs daily here) who have a staff profile.
    private void todaysCastGuest(Call call) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject profile : objects(call.data().list("staff", "profiles"))) {
            if (!programs(call, profile.optString("profileId")).isEmpty()) {
                rows.put(profileRow(profile));
            }
        }
        call.json(call.status("0").put("profileInfoList", rows));
    }

    // The tags of the stylings (contentType 1) or movies, the most used first.
    private void tagsRanking(Call call) throws Exception {
        Map<String, Integer> counts = new LinkedHashMap<>();
        String file = "2".equals(call.param("contentType")) ? "movies" : "stylings";
        for (JSONObject post : objects(call.data().list("staff", file))) {
            for (JSONObject tag : objects(post.optJSONArray("tagList"))) {
                counts.merge(tag.optString("tag"), 1, Integer::sum);
            }
        }
        List<String> tags = new ArrayList<>(counts.keySet());
        tags.sort(Comparator.comparingInt((String tag) -> counts.get(tag)).reversed());
        JSONArray rows = new JSONArray();
        for (String tag : tags) {
            rows.put(new JSONObject().put("tag", tag));
        }
        call.json(call.status("0").put("tagList", rows));
    }

    // Follow and unfollow need a logged-in user: status "2" sends the app to the login screen.
    private void follow(Call call, boolean on) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        String profileId = call.param("profileId");
        if (profile(call, profileId) == null) {
            call.json(call.result("1", "notFound"));
            return;
        }
        JSONObject state = call.state();
        JSONArray old = state.optJSONArray("follows");
        JSONArray follows = new JSONArray();
        for (int i = 0; old != null && i < old.length(); i++) {
            if (!old.optString(i).equals(profileId)) {
                follows.put(old.optString(i));
            }
        }
        if (on) {
            follows.put(profileId);
        }
        state.put("follows", follows);
        call.json(call.status("0").put("message", on ? "フォローしました。" : "フォローを解除しました。"));
    }

    // "0" with the followed profiles, "1" when there are none, "2" when not logged in.
    private void followList(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray follows = call.state().optJSONArray("follows");
        JSONArray rows = new JSONArray();
        for (int i = 0; follows != null && i < follows.length(); i++) {
            JSONObject profile = profile(call, follows.optString(i));
            if (profile != null) {
                rows.put(new JSONObject().put("profileId", profile.optString("profileId"))
                        .put("profileName", profile.optString("profileName")).put("profileImgM", profile.optString("profileImgM"))
                        .put("profileHeight", profile.optString("height")).put("profileTypeName", profile.optString("castguest")));
            }
        }
        call.json(call.status(rows.length() == 0 ? "1" : "0").put("followList", rows));
    }

    // The latest post date ("yyyy/MM/dd HH:mm") of a profile, or "".
    private static String latestPost(Call call, String profileId) {
        String latest = "";
        for (String[] file : new String[][] {{"stylings", "acceptAt"}, {"movies", "publishedAt"}}) {
            for (JSONObject post : objects(call.data().list("staff", file[0]))) {
                if (post.optString("profileId").equals(profileId) && post.optString(file[1]).compareTo(latest) > 0) {
                    latest = post.optString(file[1]);
                }
            }
        }
        return latest;
    }

    // The followed profiles with posts (newest first, the day of their latest post) and those on today's programmes.
    private void newArrivalInfo(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray follows = call.state().optJSONArray("follows");
        List<JSONObject> posted = new ArrayList<>();
        JSONArray onAir = new JSONArray();
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd"));
        for (int i = 0; follows != null && i < follows.length(); i++) {
            JSONObject profile = profile(call, follows.optString(i));
            if (profile == null) {
                continue;
            }
            String latest = latestPost(call, profile.optString("profileId"));
            if (!latest.isEmpty()) {
                posted.add(arrival(profile, latest.substring(5, 10)).put("latest", latest));
            }
            if (!programs(call, profile.optString("profileId")).isEmpty()) {
                onAir.put(arrival(profile, today));
            }
        }
        posted.sort(Comparator.comparing((JSONObject row) -> row.optString("latest")).reversed());
        for (JSONObject row : posted) {
            row.remove("latest");
        }
        call.json(call.status("0").put("newPostingNewArrivalList", new JSONArray(posted))
                .put("recentProgramNewArrivalList", onAir));
    }

    private static JSONObject arrival(JSONObject profile, String day) throws JSONException {
        return new JSONObject().put("profileId", profile.optString("profileId"))
                .put("profileName", profile.optString("profileName")).put("profileImgM", profile.optString("profileImgM"))
                .put("displayDay", day);
    }

    // The newest post among the followed profiles, for the notices tab.
    private void latestNewArrivalInfo(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray follows = call.state().optJSONArray("follows");
        JSONObject newest = null;
        String latest = "";
        for (int i = 0; follows != null && i < follows.length(); i++) {
            JSONObject profile = profile(call, follows.optString(i));
            String date = profile == null ? "" : latestPost(call, profile.optString("profileId"));
            if (date.compareTo(latest) > 0) {
                latest = date;
                newest = profile;
            }
        }
        if (newest == null) {
            call.json(call.status("1"));
            return;
        }
        call.json(call.status("0").put("displayImg", newest.optString("profileImgM"))
                .put("displayMessage", newest.optString("profileName") + "さんが新しく投稿しました")
                .put("displayDay", latest.replaceAll("[^0-9]", "") + "00"));
    }

    // Offered to a logged-in user who has not asked for this kind of mail, at most APPEAL_LIMIT times a kind.
    private void appealDisplayFlag(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        String div = call.param("mailNoticeDiv");
        JSONObject state = call.state();
        JSONObject shown = state.optJSONObject("noticeMailShown");
        if (shown == null) {
            shown = new JSONObject();
            state.put("noticeMailShown", shown);
        }
        JSONArray hope = state.optJSONArray("noticeMailHope");
        boolean asked = false;
        for (int i = 0; hope != null && i < hope.length(); i++) {
            asked |= hope.optString(i).equals(div);
        }
        boolean offer = !asked && shown.optInt(div) < APPEAL_LIMIT;
        if (offer) {
            shown.put(div, shown.optInt(div) + 1);
        }
        call.json(call.status("0").put("displayFlg", offer ? "1" : "0").put("displayLimit", APPEAL_LIMIT)
                .put("displayInterval", 0));
    }

    private void noticeMailHope(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONObject state = call.state();
        JSONArray hope = state.optJSONArray("noticeMailHope");
        if (hope == null) {
            hope = new JSONArray();
            state.put("noticeMailHope", hope);
        }
        hope.put(call.param("mailNoticeDiv"));
        call.json(call.status("0").put("message", "メールの受け取りを設定しました。"));
    }

    // vsmcontents/list: the customers' posts with the tag asked for (all when empty) and about the product
    // reqprno (any when empty), newest first, 8 a page.
    private void postList(Call call) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject post : posts(call, call.param("tag"))) {
            if (!about(post, call.param("reqprno"))) {
                continue;
            }
            JSONObject row = new JSONObject();
            for (String field : new String[] {"clogicId", "mediaId", "userId", "userName", "videoUrl", "imgM"}) {
                row.put(field, post.optString(field));
            }
            rows.add(row);
        }
        call.json(page(call, rows, "contentsInfoList", staff(call).getJSONObject("pageSize").optInt("fenbetro")));
    }

    private static List<JSONObject> posts(Call call, String tag) {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : objects(call.data().list("posts", "contentsInfoList"))) {
            if (tag.isEmpty() || tag.equals(post.optString("tag"))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing((JSONObject post) -> post.optString("mediaId")).reversed());
        return posts;
    }

    // Whether a post is about the product reqprno (every post is when it is empty).
    private static boolean about(JSONObject post, String reqprno) {
        JSONArray prods = post.optJSONArray("prodList");
        return reqprno.isEmpty() || (prods != null && prods.toString().contains("\"" + reqprno + "\""));
    }

    // vsmcontents/detaillist: the post tapped first, then the others with its tag (or about the product
    // reqprno), 8 a page, each with its products.
    private void postDetailList(Call call) throws Exception {
        String mediaId = call.param("mediaId");
        String reqprno = call.param("reqprno");
        List<JSONObject> feed = new ArrayList<>();
        for (JSONObject post : posts(call, call.param("tag"))) {
            if (post.optString("mediaId").equals(mediaId)) {
                feed.add(0, post);
            } else if (about(post, reqprno)) {
                feed.add(post);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject post : feed) {
            JSONObject row = new JSONObject();
            for (String field : new String[] {"mediaId", "userName", "userUrl", "videoUrl", "imgL", "caption"}) {
                row.put(field, post.optString(field));
            }
            JSONArray itemList = new JSONArray();
            JSONArray prods = post.optJSONArray("prodList");
            for (int i = 0; prods != null && i < prods.length(); i++) {
                itemList.put(new JSONObject().put("prodNo", prods.optString(i)));
            }
            JSONArray prodList = items(call, itemList);
            for (JSONObject prod : objects(prodList)) {
                int count = 0;
                double sum = 0;
                for (JSONObject review : objects(call.data().list("reviews", "reviewList"))) {
                    if (review.optString("reqprno").equals(prod.optString("prodNo"))) {
                        count++;
                        sum += review.optDouble("reviewRating", 0);
                    }
                }
                prod.put("reviewCount", String.valueOf(count))
                        .put("reviewAverage", count == 0 ? "0" : String.format(java.util.Locale.ROOT, "%.1f", sum / count));
            }
            rows.add(row.put("prodList", prodList));
        }
        call.json(page(call, rows, "contentsDetailInfoList", staff(call).getJSONObject("pageSize").optInt("fenbetro")));
    }
}
