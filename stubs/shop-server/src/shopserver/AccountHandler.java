package shopserver;

import org.json.JSONObject;

/**
 * Account and session: login (password from users.json; users with "smsAuth" "1" pass an SMS check once per
 * session first), the login check, and the SMS codes for login (transitionSource 3) and registration (1).
 * <p>
 * Session values: "smsLoginUser" (Long, the user a login asked the SMS check for), "smsPending" (JSONObject:
 * code, telNo, transitionSource, userId, expires), "smsVerifiedUser" (Long) and "smsVerifiedTelNo" (String,
 * the number a registration proved).
 */
final class AccountHandler implements ShopServer.Part {

    private static final int YEAR = 365 * 24 * 60 * 60;

    @Override
    public void register(ShopServer server) {
        server.route("/user/login", this::login);
        server.route("/user/check/login", this::checkLogin);
        server.route("/user/smsauth/code", this::smsCode);
        server.route("/user/smsauth/auth", this::smsAuth);
    }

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
        if ("1".equals(user.optString("smsAuth")) && !Long.valueOf(userId).equals(session.get("smsVerifiedUser"))) {
            session.put("smsLoginUser", userId);
            call.json(call.result("1", "smsRequired").put("smsAuthStatus", "1"));
            return;
        }
        session.userId = userId;
        session.put("smsLoginUser", null);
        String oldKey = call.cookie(ShopServer.AUTO_LOGIN_COOKIE);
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
        if (!call.param("uuid").isEmpty()) {
            call.server().userState(userId).put("uuid", call.param("uuid"));
        }
        call.json(call.status("0").put("userId", userId).put("coreCustCd", user.optString("coreCustCd")));
    }

    private void checkLogin(Call call) throws Exception {
        call.json(call.user() != null ? call.result("0", "loggedIn") : call.result("2", "notLoggedIn"));
    }

    private void smsCode(Call call) throws Exception {
        String source = call.param("transitionSource");
        Session session = call.session();
        JSONObject pending = new JSONObject().put("transitionSource", source);
        String telNo;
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
            telNo = call.param("telNo").replaceAll("[-\\s]", "");
            if (!telNo.matches("0\\d{9,10}")) {
                call.json(call.result("1", "smsBadTelNo"));
                return;
            }
            if ("1".equals(source) && call.data().userByLogin(telNo) != null) {
                call.json(call.result("1", "smsTelNoInUse"));
                return;
            }
        }
        String code = String.format("%06d", call.server().random.nextInt(1000000));
        long minutes = call.data().file("messages").optLong("smsCodeMinutes", 10);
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
            if (pending.has("userId")) {
                session.put("smsVerifiedUser", pending.getLong("userId"));
            } else {
                session.put("smsVerifiedTelNo", pending.getString("telNo"));
            }
            call.json(call.result("0", "smsAuthOk"));
        }
    }
}
