/*
 * Serves the account routes of a test shop server. Each handler reads request parameters through
 * Call, answers with JSON built from call.result or call.status, and keeps a client's progress in
 * its Session. The multi-step flows depend on call order, which only session values enforce:
 * smsCode before smsAuth, a proved number before registerConfirm, and registerConfirm before
 * registerUpdate. Notice read marks and push settings go into the per-user object from
 * call.state(), and device push settings also go into this instance's pushSettings map.
 * registerUpdate adds a new member to the users array that call.data().file("users") returns.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Account and session: login (password from users.json; users with "smsAuth" "1" pass an SMS check once per
 * session first), the login check, and the SMS codes for login (transitionSource 3) and registration (1);
 * notices (notices.json, per user: "target" all or a userId, read marks in the user's "noticeRead"); the
 * zip-code lookup (addresses.json); member registration (the confirm step checks the form and keeps it in the
 * session, the update step adds the user, or joins an existing member with the same name and birthday once
 * that member's password is given, and logs in); push settings per device (uuid) and category.
 * <p>
 * Session values: "smsLoginUser" (Long, the user a login asked the SMS check for), "smsPending" (JSONObject:
 * code, telNo, transitionSource, userId, expires), "smsVerifiedUser" (Long), "smsVerifiedTelNo" (String,
 * the number a registration proved), "registration" (JSONObject, the confirmed form; "nayoseUser" when it
 * matches a member) and "nayoseMisses" (Integer, wrong member passwords given).
 */
final class AccountHandler implements ShopServer.Part {

    /**
     * Seconds in 365 days (31,536,000), the lifetime given to setCookie for the login cookies; a
     * lifetime of 0 is used below to drop a cookie.
     */
    private static final int YEAR = 365 * 24 * 60 * 60;

    @Override
    public void register(ShopServer server) {
        // Each path must match the one the app requests exactly; a handler answers only the path
        // it is bound to here.
        server.route("/user/login", this::login);
        server.route("/user/check/login", this::checkLogin);
        server.route("/user/smsauth/code", this::smsCode);
        server.route("/user/smsauth/auth", this::smsAuth);
        server.route("/user/notice/count/new", this::noticeCount);
        server.route("/user/notice/list", this::noticeList);
        server.route("/user/notice/detail", this::noticeDetail);
        server.route("/sn/AddressInfoGetAPIZipSearch.jsn", this::zipSearch);
        server.route("/sn/MemberRegUpdConfirmAPIConfirm.jsn", this::registerConfirm);
        server.route("/sn/MemberRegUpdAPIRegUpd.jsn", this::registerUpdate);
        server.route("/user/pushnoticeinfo/mod", this::pushSetting);
    }

    /** Push settings by device: uuid -> category ("1" recommend, "2" favourite, "3" other) -> "1" on / "0" off. */
    final Map<String, Map<String, String>> pushSettings = new ConcurrentHashMap<>();

    /**
     * Checks run in a fixed order: empty fields, then credentials, then the SMS gate, and only
     * then is the session logged in. The email is trimmed and the password is not. smsAuthStatus
     * "1" on the smsRequired answer is what asks for the SMS step.
     */
    private void login(Call call) throws Exception {
        String login = call.param("emailAddress").trim();
        String password = call.param("password");
        if (login.isEmpty() || password.isEmpty()) {
            call.json(call.result("1", "loginEmpty").put("smsAuthStatus", "0"));
            return;
        }
        JSONObject user = call.data().userByLogin(login);
        if (user == null || !password.equals(user.optString("password"))) {
            call.json(call.result("1", "loginFailed").put("smsAuthStatus", "0"));
            return;
        }
        long userId = user.getLong("userId");
        Session session = call.session();
        // A user flagged for SMS is turned away until smsAuth has stored this userId as
        // smsVerifiedUser. For example, the first login gives smsRequired; after smsCode with
        // source 3 and a good smsAuth, the same login succeeds.
        if ("1".equals(user.optString("smsAuth")) && !Long.valueOf(userId).equals(session.get("smsVerifiedUser"))) {
            session.put("smsLoginUser", userId);
            call.json(call.result("1", "smsRequired").put("smsAuthStatus", "1"));
            return;
        }
        session.userId = userId;
        // Clearing smsLoginUser means a later smsCode with source 3 finds no target until another
        // login asks for it again.
        session.put("smsLoginUser", null);
        String oldKey = call.cookie(ShopServer.AUTO_LOGIN_COOKIE);
        // Any presented auto-login key is removed from the server's map whatever the new choice
        // is, so a replaced or dropped cookie no longer maps to a user.
        if (oldKey != null) {
            call.server().autoLoginKeys.remove(oldKey);
        }
        if ("on".equals(call.param("nextAutoLogin"))) {
            String key = call.server().newKey();
            call.server().autoLoginKeys.put(key, userId);
            call.setCookie(ShopServer.AUTO_LOGIN_COOKIE, key, YEAR);
        } else if (oldKey != null) {
            call.setCookie(ShopServer.AUTO_LOGIN_COOKIE, "", 0);
        }
        call.setCookie("CC_CUST_CD", user.optString("coreCustCd"), YEAR);
        call.setCookie("LOGIN_BIRTHDAY", user.optString("birthday"), YEAR);
        // Ties the device uuid to the user in the server's per-user state; an absent uuid leaves
        // any stored one as it was.
        if (!call.param("uuid").isEmpty()) {
            call.server().userState(userId).put("uuid", call.param("uuid"));
        }
        call.json(call.status("0").put("userId", userId).put("coreCustCd", user.optString("coreCustCd")));
    }

    private void checkLogin(Call call) throws Exception {
        // Status "2" is the not-logged-in answer that noticeCount also gives.
        call.json(call.user() != null ? call.result("0", "loggedIn") : call.result("2", "notLoggedIn"));
    }

    private void smsCode(Call call) throws Exception {
        String source = call.param("transitionSource");
        Session session = call.session();
        JSONObject pending = new JSONObject().put("transitionSource", source);
        String telNo;
        // For a login (source 3) the number comes from the member's record, not the request, and
        // the userId goes into the pending entry so smsAuth can tell a login proof from a number
        // proof.
        if ("3".equals(source)) {
            Object userId = session.get("smsLoginUser");
            JSONObject user = userId == null ? null : call.data().user((Long) userId);
            if (user == null) {
                call.json(call.result("9", "smsNoTarget"));
                return;
            }
            telNo = user.optString("telNo");
            pending.put("userId", userId);
        } else {
            // Hyphens and whitespace are removed, then the number must be 0 followed by 9 or 10
            // digits, e.g. "090-1234-5678" becomes "09012345678" and passes.
            telNo = call.param("telNo").replaceAll("[-\\s]", "");
            if (!telNo.matches("0\\d{9,10}")) {
                call.json(call.result("1", "smsBadTelNo"));
                return;
            }
            // Only registration (source 1) rejects a number that already logs someone in; any
            // other source skips this check.
            if ("1".equals(source) && call.data().userByLogin(telNo) != null) {
                call.json(call.result("1", "smsTelNoInUse"));
                return;
            }
        }
        // nextInt(1000000) gives 0 to 999999, padded to six digits, so 4821 becomes "004821".
        String code = String.format("%06d", call.server().random.nextInt(1000000));
        long minutes = call.data().file("messages").optLong("smsCodeMinutes", 10);
        // The lifetime defaults to 10 minutes, so expires is now plus 600,000 ms. A new request
        // replaces any earlier pending code in the session.
        session.put("smsPending", pending.put("code", code).put("telNo", telNo)
                .put("expires", System.currentTimeMillis() + minutes * 60000));
        call.server().sendSms(telNo, code, source);
        call.json(call.result("0", "smsSent"));
    }

    private void smsAuth(Call call) throws Exception {
        Session session = call.session();
        JSONObject pending = (JSONObject) session.get("smsPending");
        if (pending == null) {
            call.json(call.result("1", "smsNoTarget"));
        } else if (System.currentTimeMillis() > pending.getLong("expires")) {
            session.put("smsPending", null);
            call.json(call.result("1", "smsCodeExpired"));
        } else if (!pending.getString("code").equals(call.param("authCd").trim())) {
            call.json(call.result("1", "smsCodeWrong"));
        } else {
            session.put("smsPending", null);
            // Only a login's pending entry has userId; a registration's entry instead records the
            // proved number, which registrationError compares against.
            if (pending.has("userId")) {
                session.put("smsVerifiedUser", pending.getLong("userId"));
            } else {
                session.put("smsVerifiedTelNo", pending.getString("telNo"));
            }
            call.json(call.result("0", "smsAuthOk"));
        }
    }

    // The notices a user (0: a guest) may see now, newest first.
    private List<JSONObject> notices(Call call, long userId) throws Exception {
        JSONArray all = call.data().list("notices", "noticeInfoPageList");
        long now = System.currentTimeMillis();
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject notice = all.getJSONObject(i);
            // A notice without target counts as "all"; a guest (userId 0) sees only notices for
            // all unless one is targeted at "0".
            String target = notice.optString("target", "all");
            // Both ends of the window are inclusive. An unreadable start parses to 0 and has
            // begun, but an unreadable end also parses to 0, which is before now, so such a notice
            // is left out.
            if ((target.equals("all") || target.equals(String.valueOf(userId)))
                    && time(notice.optString("noticePublicStDttm")) <= now
                    && now <= time(notice.optString("noticePublicEndDttm"))) {
                list.add(notice);
            }
        }
        // Sorts by start time, newest first; List.sort is stable, so notices with equal starts
        // keep their file order.
        list.sort((a, b) -> Long.compare(time(b.optString("noticePublicStDttm")), time(a.optString("noticePublicStDttm"))));
        return list;
    }

    // "2024/12/10(火) 10:00" -> epoch ms (the weekday is ignored); unreadable text counts as always.
    private static long time(String text) {
        // The weekday in parentheses becomes a space and runs of spaces collapse, so
        // "yyyy/MM/dd(曜) HH:mm" turns into "yyyy/MM/dd HH:mm". It is parsed in the JVM's default
        // time zone.
        String plain = text.replaceAll("\\(.*?\\)", " ").replaceAll("\\s+", " ").trim();
        try {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT).parse(plain).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JSONArray readMarks(Call call) throws Exception {
        JSONObject state = call.state();
        JSONArray read = state.optJSONArray("noticeRead");
        // The new array is stored in the state before it is returned, so marks that callers put
        // into it stay in the user's state.
        if (read == null) {
            read = new JSONArray();
            state.put("noticeRead", read);
        }
        return read;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    // The number of unread notices of the logged-in user.
    private void noticeCount(Call call) throws Exception {
        // Counting needs a logged-in user, unlike the list and detail routes, which also serve
        // guests.
        if (call.user() == null) {
            call.json(call.result("2", "notLoggedIn"));
            return;
        }
        JSONArray read = readMarks(call);
        int count = 0;
        for (JSONObject notice : notices(call, call.userId())) {
            if (!contains(read, notice.getString("noticeRefNo"))) {
                count++;
            }
        }
        call.json(call.status("0").put("count", count));
    }

    // The notices of the user (or guest), with their read marks; the message says when there are none.
    private void noticeList(Call call) throws Exception {
        JSONArray read = readMarks(call);
        JSONArray page = new JSONArray();
        for (JSONObject notice : notices(call, call.userId())) {
            JSONObject row = ShopData.copy(notice);
            // The list leaves out target, url and noticeKb; url and noticeKb come only from
            // noticeDetail.
            row.remove("target");
            row.remove("url");
            row.remove("noticeKb");
            // 1 marks a notice already read and 0 an unread one, judged by refNo in the user's
            // read marks.
            row.put("noticeAlrdyRdFlg", contains(read, notice.getString("noticeRefNo")) ? 1 : 0);
            page.put(row);
        }
        JSONObject answer = call.status("0").put("noticeInfoPageList", page);
        // The empty-list text from messages.json is added only when no notice is visible.
        if (page.length() == 0) {
            answer.put("message", call.data().message("noticeEmpty").optString("message"));
        }
        call.json(answer);
    }

    // One notice, which becomes read.
    private void noticeDetail(Call call) throws Exception {
        String refNo = call.param("noticeRefNo");
        // Only a notice visible to this user right now can be found; any other refNo gives
        // noticeNotFound even if it is in the file.
        for (JSONObject notice : notices(call, call.userId())) {
            if (notice.getString("noticeRefNo").equals(refNo)) {
                JSONArray read = readMarks(call);
                // Each refNo is marked read once, however often it is opened.
                if (!contains(read, refNo)) {
                    read.put(refNo);
                }
                JSONObject detail = new JSONObject();
                for (String key : new String[] {"noticePublicStDttm", "noticePublicEndDttm", "noticeKb", "titleDisp", "content", "url"}) {
                    // Missing keys come back as empty strings, and the single detail is wrapped in
                    // a one-element array.
                    detail.put(key, notice.optString(key));
                }
                call.json(call.status("0").put("noticeDetail", new JSONArray().put(detail)));
                return;
            }
        }
        call.json(call.result("1", "noticeNotFound"));
    }

    // The addresses of a 7-digit zip code.
    private void zipSearch(Call call) throws Exception {
        // "123-4567" becomes "1234567". A malformed code answers zipBad, and a well-formed code
        // with no entry answers zipNotFound.
        String zip = call.param("zip").replace("-", "").trim();
        JSONObject entry = zip.matches("\\d{7}") ? call.data().find("addresses", "zipList", "zip", zip) : null;
        if (entry == null) {
            call.json(call.result("1", zip.matches("\\d{7}") ? "zipNotFound" : "zipBad"));
            return;
        }
        call.json(call.status("0").put("addressInfoList", entry.getJSONArray("addressInfoList")));
    }

    /**
     * The fields kept in the session's form; regAddressCfm is only checked, and uuid is read again
     * at the update step.
     */
    private static final String[] REG_FIELDS = {"telNo", "regAddress", "password", "kanjiSei", "kanjiNm", "kanaSei",
            "kanaNm", "zip", "addressCd", "kanjiHouse", "kanjiMansion", "telephone", "birthday", "gender", "regMailMag"};

    // Checks the registration form; a good one is kept in the session for the update step.
    private void registerConfirm(Call call) throws Exception {
        String error = registrationError(call);
        if (error != null) {
            call.json(call.result("1", error));
            return;
        }
        JSONObject form = new JSONObject();
        for (String field : REG_FIELDS) {
            form.put(field, call.param(field).trim());
        }
        JSONObject member = sameMember(call, form);
        JSONObject answer = call.status("0").put("title", "").put("message", "").put("nayoseMessage", "");
        JSONObject inputPassword = new JSONObject().put("dispFlg", "0").put("message", "");
        // A member with the same name and birthday makes the answer ask for that member's password
        // (dispFlg "1"), and nayoseUser tells registerUpdate to join that member.
        if (member != null) {
            form.put("nayoseUser", member.getLong("userId"));
            JSONObject text = call.data().message("nayose");
            answer.put("nayoseMessage", text.optString("title"));
            inputPassword.put("dispFlg", "1").put("message", text.optString("message"));
        }
        Session session = call.session();
        session.put("registration", form);
        // Each confirm restarts the count of wrong member passwords.
        session.put("nayoseMisses", null);
        call.json(answer.put("inputPassword", inputPassword));
    }

    // The key in messages.json of the form's first fault, or null.
    private static String registrationError(Call call) throws Exception {
        String telNo = call.param("telNo").trim();
        // Checks run in order and the first fault wins. A phone number, with hyphens and spaces
        // removed, must equal the one smsAuth proved in an existing session; the email checks
        // apply only when no phone number is given.
        if (!telNo.isEmpty()) {
            Object proved = call.existingSession() == null ? null : call.existingSession().get("smsVerifiedTelNo");
            if (!telNo.replaceAll("[-\\s]", "").equals(proved)) {
                return "regTelNotVerified";
            }
        } else {
            String mail = call.param("regAddress").trim();
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return "regMailBad";
            }
            if (!mail.equals(call.param("regAddressCfm").trim())) {
                return "regMailMismatch";
            }
            if (call.data().userByLogin(mail) != null) {
                return "regMailInUse";
            }
        }
        // The password is not trimmed and must be 8 to 16 ASCII letters or digits; kanjiMansion is
        // the only name or address field that may be empty.
        if (!call.param("password").matches("[0-9A-Za-z]{8,16}")) {
            return "regPasswordBad";
        }
        for (String field : new String[] {"kanjiSei", "kanjiNm", "kanaSei", "kanaNm", "kanjiHouse"}) {
            if (call.param(field).trim().isEmpty()) {
                return "regMissing";
            }
        }
        // Unlike zipSearch, the zip is matched as typed (trimmed, hyphens kept), and addressCd
        // must equal one of that entry's addressCode values.
        JSONObject zip = call.data().find("addresses", "zipList", "zip", call.param("zip").trim());
        if (zip == null || !containsCode(zip.getJSONArray("addressInfoList"), call.param("addressCd"))) {
            return "regAddressBad";
        }
        if (!call.param("telephone").replace("-", "").matches("0\\d{9,10}")) {
            return "regTelephoneBad";
        }
        String birthday = call.param("birthday").trim();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects impossible dates such as month 13 by throwing
        // ParseException; a date after now is rejected too.
        format.setLenient(false);
        try {
            if (!birthday.matches("\\d{8}") || format.parse(birthday).getTime() > System.currentTimeMillis()) {
                return "regBirthdayBad";
            }
        } catch (ParseException e) {
            return "regBirthdayBad";
        }
        return null;
    }

    private static boolean containsCode(JSONArray addresses, String code) {
        for (int i = 0; i < addresses.length(); i++) {
            if (addresses.optJSONObject(i) != null && addresses.optJSONObject(i).optString("addressCode").equals(code)) {
                return true;
            }
        }
        return false;
    }

    // The member with the form's name and birthday, or null.
    private static JSONObject sameMember(Call call, JSONObject form) throws Exception {
        JSONArray users = call.data().list("users", "users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            // Exact string match on surname, given name and birthday; the first such user in the
            // file wins.
            if (user.optString("kanjiSei").equals(form.getString("kanjiSei"))
                    && user.optString("kanjiNm").equals(form.getString("kanjiNm"))
                    && user.optString("birthday").equals(form.getString("birthday"))) {
                return user;
            }
        }
        return null;
    }

    // Registers the confirmed form: a new member, or the matching member once its password is given.
    private void registerUpdate(Call call) throws Exception {
        // existingSession is used so no session is created; without a confirmed form the answer is
        // status 9.
        Session session = call.existingSession();
        JSONObject form = session == null ? null : (JSONObject) session.get("registration");
        if (form == null) {
            call.json(call.result("9", "regNoPending"));
            return;
        }
        JSONObject user;
        boolean merged = form.has("nayoseUser");
        if (merged) {
            user = call.data().user(form.getLong("nayoseUser"));
            if (!call.param("password").equals(user.optString("password"))) {
                // Misses count 1, 2, 3 within the session; the third drops the registration, so
                // confirm must run again, and passwordChk.result is "1" for a wrong password, "2"
                // when locked and "0" on success.
                int misses = session.get("nayoseMisses") == null ? 1 : (Integer) session.get("nayoseMisses") + 1;
                session.put("nayoseMisses", misses);
                String key = misses >= 3 ? "nayoseLocked" : "nayosePasswordWrong";
                if (misses >= 3) {
                    session.put("registration", null);
                }
                JSONObject text = call.data().message(key);
                call.json(call.status("1").put("passwordChk", new JSONObject()
                        .put("result", misses >= 3 ? "2" : "1").put("message", text.optString("message"))));
                return;
            }
            // Joining updates the member's login: the proved number (hyphens removed) if one was
            // given, else the email.
            if (!form.getString("telNo").isEmpty()) {
                user.put("telNo", form.getString("telNo").replaceAll("[-\\s]", ""));
            } else {
                user.put("emailAddress", form.getString("regAddress"));
            }
        } else {
            JSONArray users = call.data().file("users").getJSONArray("users");
            // New ids are one above the largest in the file and never below 10000001; for ids
            // 10000001 and 10000005 the new one is 10000006.
            long userId = 10000001;
            for (int i = 0; i < users.length(); i++) {
                userId = Math.max(userId, users.getJSONObject(i).getLong("userId") + 1);
            }
            user = new JSONObject().put("userId", userId).put("coreCustCd", "C" + userId)
                    .put("emailAddress", form.getString("regAddress"))
                    .put("telNo", form.getString("telNo").replaceAll("[-\\s]", ""))
                    .put("password", form.getString("password")).put("smsAuth", "0");
            for (String field : new String[] {"kanjiSei", "kanjiNm", "kanaSei", "kanaNm", "birthday", "gender", "zip",
                    "addressCd", "kanjiHouse", "kanjiMansion", "telephone", "regMailMag"}) {
                user.put(field, form.getString(field));
            }
            users.put(user);
        }
        long userId = user.getLong("userId");
        // The form and the proved number are cleared, so the same proof cannot register twice;
        // setting session.userId logs the member in as login does.
        session.put("registration", null);
        session.put("smsVerifiedTelNo", null);
        session.userId = userId;
        if (!call.param("uuid").isEmpty()) {
            call.server().userState(userId).put("uuid", call.param("uuid"));
        }
        call.setCookie("CC_CUST_CD", user.optString("coreCustCd"), YEAR);
        call.setCookie("LOGIN_BIRTHDAY", user.optString("birthday"), YEAR);
        JSONObject answer = call.status("0").put("userId", userId).put("coreCustCd", user.optString("coreCustCd"));
        if (merged) {
            answer.put("passwordChk", new JSONObject().put("result", "0").put("message", ""));
        }
        call.json(answer);
    }

    // Turns one push category of a device on ("1") or off ("0"); the logged-in user's settings follow.
    private void pushSetting(Call call) throws Exception {
        String uuid = call.param("uuid");
        String div = call.param("pushDiv");
        String raw = call.param("pushRaw");
        // pushDiv must be 1, 2 or 3 and pushRaw 0 or 1; the rejected pushDiv is echoed back.
        if (uuid.isEmpty() || !div.matches("[123]") || !raw.matches("[01]")) {
            call.json(call.result("1", "pushBad").put("pushDiv", div));
            return;
        }
        // The latest value per device and category wins, e.g. uuid "u", div "2", raw "0" gives {u:
        // {2: "0"}}; a logged-in user's state also stores the category value.
        pushSettings.computeIfAbsent(uuid, key -> new ConcurrentHashMap<>()).put(div, raw);
        if (call.user() != null) {
            JSONObject state = call.state();
            JSONObject settings = state.optJSONObject("pushSettings");
            if (settings == null) {
                settings = new JSONObject();
                state.put("pushSettings", settings);
            }
            settings.put(div, raw);
        }
        call.json(call.status("0").put("pushDiv", div).put("title", "").put("message", ""));
    }
}
