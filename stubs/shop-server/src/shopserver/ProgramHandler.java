/*
 * Answers the programme-guide routes that register wires up, by expanding the programs data into
 * dated broadcasts with schedule: each programme repeats on every day of the asked range unless
 * its dayOffset pins it to one date, and the broadcasts are then sorted by start time. Other
 * handlers find a single broadcast through slot, whose yyyyMMddHHmm key is also the name used in
 * product and video paths, and judge it against the current time with viewDiv. Reminders live in
 * the caller's state object under programNotices, which is created on first use; register numbers
 * each new reminder one above the highest number present, and deleteNotice removes the first
 * reminder whose number matches. The video bytes are read from the class path on the first video
 * request and then kept in the video field, guarded by the handler's own lock.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Programmes: the guide by day, programme search, a programme's products, recommended programmes, the
 * programme reminders of each user (md 1 a programme, md 0 a condition), the cast, guest and category lists,
 * the product on air now, and the video a programme plays (data/program_video.mp4, one short file for every
 * recording and for the live stream).
 * <p>
 * programs.json holds a day's programmes; each is broadcast every day at broadcastStartTime (HHmm), or once,
 * dayOffset days from today. The guide spans today -30 to +30 days; a programme that has ended offers its
 * recording (programViewDiv 1, when videoLinkDispFlg is 1), the one on air the live stream (2), a later one a
 * reminder (3).
 */
final class ProgramHandler implements ShopServer.Part {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter DAY_DISP = DateTimeFormatter.ofPattern("M/d(E)", Locale.JAPAN);
    private static final DateTimeFormatter SLASH_DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmmss");
    private static final DateTimeFormatter TIME_DISP = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    /** Days around today that programme search (other than by date) looks through. */
    private static final int SEARCH_DAYS = 7;
    private static final String[] CONDITION_NAMES = {"", "キーワード", "出演者", "ブランド", "カテゴリ", "ゲスト"};

    private byte[] video;

    @Override
    public void register(ShopServer server) {
        server.route("/tv/program/search", this::search);
        server.route("/tv/program/recommend", this::recommend);
        server.route("/tv/cast", this::cast);
        server.route("/tv/guest", this::guest);
        server.route("/sn/CommonAPIExecute.jsn?incFilePath=pgmCategoryAPI.json", this::categories);
        server.route("/json/programprodlist2/*", this::products);
        server.route("/json/programStyle/TopProgramGuide.json", this::styles);
        server.route("/json/top/NowOnAirIncSNTop.json", this::nowOnAir);
        server.route("/sn/ProgramNoticeRegistryAPIExecute.jsn", this::register);
        server.route("/sn/RegisterdNoticeListAPIExecute.jsn", this::notices);
        server.route("/sn/DeleteRegisterdNoticeAPIExecute.jsn", this::deleteNotice);
        server.route("/video/*", this::video);
    }

    /** One broadcast of a programme. */
    static final class Slot {
        final JSONObject program;
        final LocalDateTime start;
        final LocalDateTime end;

        Slot(JSONObject program, LocalDateTime start) {
            this.program = program;
            this.start = start;
            this.end = start.plusMinutes(program.optInt("minutes", 60));
        }

        String key() {
            return start.format(SLOT);
        }
    }

    // The broadcasts of the days from..to (inclusive), in time order.
    static List<Slot> schedule(Call call, LocalDate from, LocalDate to) {
        JSONArray programs = call.data().list("programs", "programs");
        LocalDate today = LocalDate.now();
        List<Slot> slots = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            for (int i = 0; i < programs.length(); i++) {
                JSONObject program = programs.optJSONObject(i);
                if (program.has("dayOffset") && !day.equals(today.plusDays(program.optInt("dayOffset")))) {
                    continue;
                }
                String hhmm = program.optString("broadcastStartTime");
                slots.add(new Slot(program, day.atTime(LocalTime.of(Integer.parseInt(hhmm.substring(0, 2)),
                        Integer.parseInt(hhmm.substring(2, 4))))));
            }
        }
        slots.sort((a, b) -> a.start.compareTo(b.start));
        return slots;
    }

    // The broadcast starting at yyyyMMddHHmm[ss], or null.
    static Slot slot(Call call, String startDateTime) {
        if (startDateTime == null || startDateTime.length() < 12 || !startDateTime.substring(0, 12).matches("\\d{12}")) {
            return null;
        }
        LocalDate day = LocalDate.parse(startDateTime.substring(0, 8), DAY);
        for (Slot slot : schedule(call, day, day)) {
            if (slot.key().equals(startDateTime.substring(0, 12))) {
                return slot;
            }
        }
        return null;
    }

    private static JSONObject person(Call call, String list, String rsrcSeq) {
        return call.data().find("programs", list, "rsrcSeq", rsrcSeq);
    }

    // The programme's cast or guests with their names and staff ids.
    private static JSONArray people(Call call, JSONObject program, String programList, String list) throws Exception {
        JSONArray people = new JSONArray();
        JSONArray refs = program.optJSONArray(programList);
        for (int i = 0; refs != null && i < refs.length(); i++) {
            JSONObject ref = refs.getJSONObject(i);
            JSONObject person = person(call, list, ref.optString("rsrcSeq"));
            if (person != null) {
                people.put(new JSONObject().put("rsrcSeq", person.optString("rsrcSeq")).put("name", person.optString("name"))
                        .put("chargeDiv", ref.optString("chargeDiv")).put("staffId", person.optString("staffId")));
            }
        }
        return people;
    }

    private static String names(JSONArray people) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < people.length(); i++) {
            names.append(i > 0 ? "," : "").append(people.optJSONObject(i).optString("name"));
        }
        return names.toString();
    }

    // 0 no video, 1 recording, 2 on air (live), 3 upcoming (reminder).
    static int viewDiv(Slot slot, LocalDateTime now) {
        if (slot.start.isAfter(now)) {
            return 3;
        }
        if (slot.end.isAfter(now)) {
            return 2;
        }
        return "1".equals(slot.program.optString("videoLinkDispFlg")) ? 1 : 0;
    }

    private JSONObject programInfo(Call call, Slot slot, LocalDateTime now) throws Exception {
        JSONObject program = slot.program;
        int viewDiv = viewDiv(slot, now);
        String base = call.server().baseUrl();
        return new JSONObject()
                .put("broadcastDay", slot.start.format(DAY))
                .put("broadcastDayDisp", slot.start.format(DAY_DISP))
                .put("broadcastStartTime", slot.start.format(TIME))
                .put("broadcastStartTimeDisp", slot.start.format(TIME_DISP) + "～" + slot.end.format(TIME_DISP))
                .put("programName", program.optString("programName"))
                .put("eventDtl", program.optString("eventDtl"))
                .put("programCategory", program.optString("programCategory"))
                .put("videoLinkDispFlg", program.optString("videoLinkDispFlg"))
                .put("programViewDiv", String.valueOf(viewDiv))
                .put("programCastList", people(call, program, "programCastList", "castList"))
                .put("programGuestList", people(call, program, "programGuestList", "guestList"))
                .put("ssvFlg", program.optString("ssvFlg"))
                .put("ggvFlg", program.optString("ggvFlg"))
                .put("prodImg", program.optString("prodImg"))
                .put("videoUrl", viewDiv == 2 ? base + "/video/live.mp4"
                        : viewDiv == 1 ? base + "/video/program/" + slot.key() + ".mp4" : "");
    }

    private static boolean contains(JSONObject program, String key, String rsrcSeq) {
        JSONArray refs = program.optJSONArray(key);
        for (int i = 0; refs != null && i < refs.length(); i++) {
            if (rsrcSeq.equals(refs.optJSONObject(i).optString("rsrcSeq"))) {
                return true;
            }
        }
        return false;
    }

    // procDiv 0 by day (onAirDay), 1 category, 2 cast, 4 guest, 6 keyword; pageNo and viewCount page it.
    private void search(Call call) throws Exception {
        String procDiv = call.param("procDiv");
        LocalDate today = LocalDate.now();
        List<Slot> slots;
        if ("0".equals(procDiv)) {
            LocalDate day;
            try {
                day = LocalDate.parse(call.param("onAirDay"), DAY);
            } catch (RuntimeException e) {
                call.json(call.status("1").put("title", "番組検索").put("message", "放送日を正しく指定してください。"));
                return;
            }
            slots = schedule(call, day, day);
        } else {
            slots = new ArrayList<>();
            for (Slot slot : schedule(call, today.minusDays(SEARCH_DAYS), today.plusDays(SEARCH_DAYS))) {
                if (matches(call, slot, procDiv)) {
                    slots.add(slot);
                }
            }
        }
        int count = Math.max(1, call.intParam("viewCount", 40));
        int page = Math.max(1, call.intParam("pageNo", 1));
        LocalDateTime now = LocalDateTime.now();
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * count; i < slots.size() && i < page * count; i++) {
            list.put(programInfo(call, slots.get(i), now));
        }
        call.json(call.status("0").put("totalCount", slots.size()).put("programInfoList", list));
    }

    private boolean matches(Call call, Slot slot, String procDiv) throws Exception {
        JSONObject program = slot.program;
        switch (procDiv) {
            case "1":
                return program.optString("categoryCode").equals(call.param("categoryCode"));
            case "2":
                return contains(program, "programCastList", call.param("rsrcSeqCast"));
            case "4":
                return contains(program, "programGuestList", call.param("rsrcSeqGuest"));
            case "6":
                String keyword = call.param("inputKeyword").trim();
                if (keyword.isEmpty()) {
                    return false;
                }
                String text = program.optString("programName") + " " + program.optString("eventDtl") + " "
                        + program.optString("programCategory") + " "
                        + names(people(call, program, "programCastList", "castList")) + " "
                        + names(people(call, program, "programGuestList", "guestList"));
                return text.contains(keyword);
            default:
                return false;
        }
    }

    // The programmes to come, those matching the user's condition reminders first; num of them.
    private void recommend(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray notices = notices(call.state());
        LocalDateTime now = LocalDateTime.now();
        List<Slot> first = new ArrayList<>();
        List<Slot> rest = new ArrayList<>();
        for (Slot slot : schedule(call, now.toLocalDate(), now.toLocalDate().plusDays(SEARCH_DAYS))) {
            if (slot.start.isAfter(now)) {
                (matchesCondition(call, slot, notices) ? first : rest).add(slot);
            }
        }
        first.addAll(rest);
        int num = Math.max(1, call.intParam("num", 10));
        JSONArray list = new JSONArray();
        for (int i = 0; i < first.size() && i < num; i++) {
            Slot slot = first.get(i);
            list.put(new JSONObject().put("tlcdate", slot.start.format(DAY)).put("tlcsttime", slot.start.format(TIME))
                    .put("dispDate", slot.start.format(DAY_DISP)).put("dispTime", slot.start.format(TIME_DISP))
                    .put("pgmname", slot.program.optString("programName"))
                    .put("pgmImageUrl", slot.program.optString("prodImg"))
                    .put("pgmImageAlt", slot.program.optString("programName"))
                    .put("pgmSsvKind", slot.program.optString("ssvFlg")));
        }
        call.json(call.status("0").put("programList", list));
    }

    private boolean matchesCondition(Call call, Slot slot, JSONArray notices) {
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.optJSONObject(i);
            String keyword = notice.optString("keyword");
            if (!"0".equals(notice.optString("md"))) {
                continue;
            }
            switch (notice.optString("keykb")) {
                case "2":
                    if (contains(slot.program, "programCastList", keyword)) {
                        return true;
                    }
                    break;
                case "4":
                    if (slot.program.optString("categoryCode").equals(keyword)) {
                        return true;
                    }
                    break;
                case "5":
                    if (contains(slot.program, "programGuestList", keyword)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    private void cast(Call call) throws Exception {
        JSONArray cast = new JSONArray();
        JSONArray people = call.data().list("programs", "castList");
        for (int i = 0; i < people.length(); i++) {
            JSONObject person = people.getJSONObject(i);
            cast.put(new JSONObject().put("rsrcSeq", person.optString("rsrcSeq")).put("name", person.optString("name")));
        }
        call.json(call.status("0").put("castList", cast));
    }

    // Guests grouped by the kana row of their reading (ア, カ, サ, ...), rows in order.
    private void guest(Call call) throws Exception {
        String rows = "アイウエオ カキクケコガギグゲゴ サシスセソザジズゼゾ タチツテトダヂヅデド ナニヌネノ ハヒフヘホバビブベボパピプペポ マミムメモ ヤユヨ ラリルレロ ワヲン";
        JSONArray guests = call.data().list("programs", "guestList");
        JSONArray groups = new JSONArray();
        for (String row : rows.split(" ")) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < guests.length(); i++) {
                JSONObject guest = guests.getJSONObject(i);
                String kana = guest.optString("kana");
                if (!kana.isEmpty() && row.indexOf(kana.charAt(0)) >= 0) {
                    list.put(new JSONObject().put("rsrcSeq", guest.optString("rsrcSeq")).put("name", guest.optString("name")));
                }
            }
            if (list.length() > 0) {
                groups.put(new JSONObject().put("kana", row.substring(0, 1)).put("guestList", list));
            }
        }
        call.json(call.status("0").put("guestInfo", groups));
    }

    private void categories(Call call) throws Exception {
        call.json(call.status("0").put("categoryList", call.data().list("programs", "programCategoryList")));
    }

    // /json/programprodlist2/yyyyMMddHHmmss.json: the products introduced in the programme (prodList1) and
    // related ones (otherlist).
    private void products(Call call) throws Exception {
        String name = call.path().substring(call.path().lastIndexOf('/') + 1).replace(".json", "");
        Slot slot = slot(call, name);
        if (slot == null) {
            call.json(call.status("1").put("title", "番組").put("message", "番組の商品が見つかりません。"));
            return;
        }
        JSONArray introduced = new JSONArray();
        for (String prodNo : strings(slot.program.optJSONArray("prodList1"))) {
            JSONObject product = call.data().product(prodNo);
            if (product != null) {
                introduced.put(productRow(product).put("prodViewFlg", "1").put("wishListRefNo", "0"));
            }
        }
        JSONArray related = new JSONArray();
        for (String prodNo : strings(slot.program.optJSONArray("otherlist"))) {
            JSONObject product = call.data().product(prodNo);
            if (product != null) {
                JSONArray icons = new JSONArray();
                JSONArray iconList = product.optJSONArray("iconList");
                for (int i = 0; iconList != null && i < iconList.length(); i++) {
                    JSONObject icon = iconList.getJSONObject(i);
                    icons.put(new JSONObject().put("iconRefNo", icon.optString("iconRefNo"))
                            .put("iconImg", path(icon.optString("iconImg"))).put("altName", icon.optString("iconName")));
                }
                related.put(productRow(product).put("iconList", icons));
            }
        }
        call.json(call.status("0").put("prodList1", introduced).put("otherlist", related));
    }

    private static JSONObject productRow(JSONObject product) throws Exception {
        long price = product.optLong("price");
        long usual = product.optLong("usualPrice", price);
        return new JSONObject().put("reqPrNo", product.optString("prodNo")).put("prodName", product.optString("prodName"))
                .put("prodImg", path(product.optString("prodImg")))
                .put("genzaiPrice", ShopData.yen(price)).put("comperPrice", usual > price ? ShopData.yen(usual) : "")
                .put("texStr", "(税込)").put("saleStr", "").put("offRate", product.optString("offRate"))
                .put("ssvKind", "-1");
    }

    // The path of an image URL of the data ("http://host/img/x.jpg" -> "/img/x.jpg"): the app puts its image
    // host in front.
    private static String path(String url) {
        int start = url.indexOf("://");
        int slash = start < 0 ? -1 : url.indexOf('/', start + 3);
        return slash < 0 ? url : url.substring(slash);
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    // The style of each special (one-off) programme of the guide's days.
    private void styles(Call call) throws Exception {
        LocalDate today = LocalDate.now();
        JSONArray styles = new JSONArray();
        for (Slot slot : schedule(call, today.minusDays(30), today.plusDays(30))) {
            if (slot.program.has("dayOffset")) {
                styles.put(new JSONObject().put("start_datetime", slot.key()).put("valuecode", "special"));
            }
        }
        call.send(200, "application/json; charset=UTF-8", styles.toString());
    }

    // The products of the programme on air now (none between programmes).
    private void nowOnAir(Call call) throws Exception {
        LocalDateTime now = LocalDateTime.now();
        JSONArray list = new JSONArray();
        for (Slot slot : schedule(call, now.toLocalDate(), now.toLocalDate())) {
            if (viewDiv(slot, now) != 2) {
                continue;
            }
            for (String prodNo : strings(slot.program.optJSONArray("prodList1"))) {
                JSONObject product = call.data().product(prodNo);
                if (product != null) {
                    list.put(new JSONObject().put("prodNo", prodNo).put("prodName", product.optString("prodName"))
                            .put("prodImgFileUrl", product.optString("prodImg"))
                            .put("prodImgPath", path(product.optString("prodImg")))
                            .put("prodNameUrl", "/sp/prod/" + prodNo)
                            .put("prodPriceList", product.optJSONArray("prodPriceList")));
                }
            }
        }
        call.json(new JSONObject().put("prodList", list).put("blockTitleImg", call.server().baseUrl() + "/img/onair/title.png"));
    }

    private static JSONArray notices(JSONObject state) throws Exception {
        JSONArray notices = state.optJSONArray("programNotices");
        if (notices == null) {
            notices = new JSONArray();
            state.put("programNotices", notices);
        }
        return notices;
    }

    // md 1: the programme at pgmDate + pgmStartTime (keyword its name); md 0: a condition, keykb 1 keyword,
    // 2 cast, 3 brand, 4 category, 5 guest (keyword the text or code).
    private void register(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        String md = call.param("md");
        String keykb = call.param("keykb");
        String keyword = call.param("keyword").trim();
        JSONObject notice = new JSONObject().put("md", md).put("keykb", keykb).put("keyword", keyword);
        if ("1".equals(md)) {
            Slot slot = slot(call, call.param("pgmDate") + call.param("pgmStartTime"));
            if (slot == null || !slot.start.isAfter(LocalDateTime.now())) {
                call.json(call.status("1").put("title", "番組のお知らせ").put("message", "この番組はお知らせを登録できません。"));
                return;
            }
            notice.put("pgmDate", slot.start.format(DAY)).put("pgmStartTime", slot.start.format(TIME))
                    .put("keyword", slot.program.optString("programName"));
        } else if (!"0".equals(md) || !keykb.matches("[1-5]") || keyword.isEmpty()) {
            call.json(call.status("9").put("title", "番組のお知らせ").put("message", "登録する条件が正しくありません。"));
            return;
        }
        JSONArray notices = notices(call.state());
        int seq = 0;
        for (int i = 0; i < notices.length(); i++) {
            JSONObject old = notices.getJSONObject(i);
            seq = Math.max(seq, old.optInt("regKeywordProgInfoSeq"));
            if (old.optString("md").equals(md) && old.optString("keykb").equals(keykb)
                    && old.optString("keyword").equals(notice.optString("keyword"))
                    && old.optString("pgmDate").equals(notice.optString("pgmDate"))
                    && old.optString("pgmStartTime").equals(notice.optString("pgmStartTime"))) {
                call.json(call.status("1").put("title", "番組のお知らせ").put("message", "すでに登録されています。"));
                return;
            }
        }
        notices.put(notice.put("regKeywordProgInfoSeq", String.valueOf(seq + 1)));
        call.json(call.status("0"));
    }

    // kb 2: the registered programmes (prgmNoticeList), kb 1: the registered conditions (conditionNoticeList).
    private void notices(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        boolean programs = !"1".equals(call.param("kb"));
        JSONArray list = new JSONArray();
        JSONArray notices = notices(call.state());
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            String seq = notice.optString("regKeywordProgInfoSeq");
            if (programs && "1".equals(notice.optString("md"))) {
                Slot slot = slot(call, notice.optString("pgmDate") + notice.optString("pgmStartTime"));
                if (slot == null) {
                    continue;
                }
                list.put(new JSONObject().put("regKeywordProgInfoSeq", seq)
                        .put("pgmDateMMDD", slot.start.format(SLASH_DAY)).put("pgmStartTimeHHMM", slot.start.format(TIME_DISP))
                        .put("pgmName", slot.program.optString("programName"))
                        .put("categoryName", slot.program.optString("programCategory"))
                        .put("castName", names(people(call, slot.program, "programCastList", "castList")))
                        .put("transitionEnableFlg", "1"));
            } else if (!programs && "0".equals(notice.optString("md"))) {
                list.put(new JSONObject().put("regKeywordProgInfoSeq", seq).put("regCondition", condition(call, notice)));
            }
        }
        call.json(call.status("0").put(programs ? "prgmNoticeList" : "conditionNoticeList", list));
    }

    // "出演者：佐藤 美咲": the kind of condition and what it names.
    private String condition(Call call, JSONObject notice) {
        int keykb = notice.optInt("keykb");
        String keyword = notice.optString("keyword");
        String value = keyword;
        if (keykb == 2 || keykb == 5) {
            JSONObject person = person(call, keykb == 2 ? "castList" : "guestList", keyword);
            value = person == null ? keyword : person.optString("name");
        } else if (keykb == 3) {
            JSONObject brand = call.data().brand(keyword);
            value = brand == null ? keyword : brand.optString("brandName");
        } else if (keykb == 4) {
            JSONObject category = call.data().find("programs", "programCategoryList", "categoryCode", keyword);
            value = category == null ? keyword : category.optString("categoryName");
        }
        return (keykb >= 1 && keykb < CONDITION_NAMES.length ? CONDITION_NAMES[keykb] : "") + "：" + value;
    }

    private void deleteNotice(Call call) throws Exception {
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray notices = notices(call.state());
        for (int i = 0; i < notices.length(); i++) {
            if (notices.getJSONObject(i).optString("regKeywordProgInfoSeq").equals(call.param("regKeywordProgInfoSeq"))) {
                notices.remove(i);
                call.json(call.status("0"));
                return;
            }
        }
        call.json(call.status("1").put("title", "番組のお知らせ").put("message", "削除するお知らせが見つかりません。"));
    }

    // /video/live.mp4 and /video/program/<slot>.mp4 (a programme that has been broadcast) play the server's
    // short video file.
    private void video(Call call) throws IOException {
        String path = call.path();
        boolean known = path.equals("/video/live.mp4");
        if (path.startsWith("/video/program/") && path.endsWith(".mp4")) {
            Slot slot = slot(call, path.substring("/video/program/".length(), path.length() - 4));
            known = slot != null && !slot.start.isAfter(LocalDateTime.now());
        }
        if (!known) {
            call.send(404, "text/plain; charset=UTF-8", "no such video");
            return;
        }
        synchronized (this) {
            if (video == null) {
                try (InputStream in = ProgramHandler.class.getClassLoader().getResourceAsStream("shop-server/program_video.mp4")) {
                    video = in.readAllBytes();
                }
            }
        }
        call.send(200, "video/mp4", video);
    }
}
