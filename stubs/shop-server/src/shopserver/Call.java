package shopserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request and its answer. Parameters come from the query string, a form body
 * (application/x-www-form-urlencoded) or a JSON body (its top-level fields; the whole object is
 * {@link #jsonBody()}), later ones winning.
 */
public final class Call {

    private final ShopServer server;
    private final HttpExchange exchange;
    private final String path;
    private final String query;
    private final String body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> cookies = new LinkedHashMap<>();
    private JSONObject jsonBody;
    private Session session;
    private int status;

    Call(ShopServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        path = exchange.getRequestURI().getPath();
        query = exchange.getRequestURI().getRawQuery();
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        parseForm(query);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") || body.trim().startsWith("{")) {
            try {
                jsonBody = new JSONObject(body);
                for (Iterator<String> keys = jsonBody.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!jsonBody.isNull(key)) {
                        params.put(key, String.valueOf(jsonBody.get(key)));
                    }
                }
            } catch (JSONException e) {
                jsonBody = null;
            }
        } else {
            parseForm(body);
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
        String sessionId = cookies.get(ShopServer.SESSION_COOKIE);
        session = sessionId == null ? null : server.sessions.get(sessionId);
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    // The app's GET requests put values into the query unencoded, so a stray % is kept as it is.
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    public ShopServer server() {
        return server;
    }

    public ShopData data() {
        return server.data();
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String host() {
        return String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
    }

    public String path() {
        return path;
    }

    /** The raw query string, or null. */
    public String query() {
        return query;
    }

    public String body() {
        return body;
    }

    public JSONObject jsonBody() {
        return jsonBody;
    }

    public Map<String, String> params() {
        return new LinkedHashMap<>(params);
    }

    /** The parameter, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, String> cookies() {
        return new LinkedHashMap<>(cookies);
    }

    /** The cookie's value, or null. */
    public String cookie(String name) {
        return cookies.get(name);
    }

    /** The request's session, or null when it brought none. */
    public Session existingSession() {
        return session;
    }

    /** The request's session, made (and its cookie set) when it brought none. */
    public Session session() {
        if (session == null) {
            session = new Session(server.newKey());
            server.sessions.put(session.id, session);
            setCookie(ShopServer.SESSION_COOKIE, session.id, -1);
        }
        return session;
    }

    /**
     * The logged-in user (from users.json), or null. A request without a logged-in session but with a known
     * AUTO_LOGIN_KEY cookie logs its user in again.
     */
    public JSONObject user() {
        if (session == null || session.userId == 0) {
            Long autoUser = server.autoLoginKeys.get(String.valueOf(cookie(ShopServer.AUTO_LOGIN_COOKIE)));
            if (autoUser == null) {
                return null;
            }
            session().userId = autoUser;
        }
        return data().user(session.userId);
    }

    public long userId() {
        JSONObject user = user();
        return user == null ? 0 : user.optLong("userId");
    }

    /** The state kept for the logged-in user, or for the guest's session. */
    public JSONObject state() {
        long userId = userId();
        return userId != 0 ? server.userState(userId) : session().guestState;
    }

    /** {"statusCode": code} */
    public JSONObject status(String code) throws JSONException {
        return new JSONObject().put("statusCode", code);
    }

    /** {"statusCode": code, "title", "message"} with the texts under key in messages.json. */
    public JSONObject result(String code, String key) throws JSONException {
        JSONObject text = data().message(key);
        return status(code).put("title", text.optString("title")).put("message", text.optString("message"));
    }

    /** Sets a cookie on the answer: maxAge -1 lasts the app's session, 0 deletes it. */
    public void setCookie(String name, String value, int maxAge) {
        exchange.getResponseHeaders().add("Set-Cookie",
                name + "=" + value + "; Path=/" + (maxAge >= 0 ? "; Max-Age=" + maxAge : ""));
    }

    public void json(JSONObject json) throws IOException {
        json(200, json);
    }

    public void json(int code, JSONObject json) throws IOException {
        send(code, "application/json; charset=UTF-8", json.toString());
    }

    /** A plain HTML page; body is HTML already escaped where needed. */
    public void html(String title, String bodyHtml) throws IOException {
        send(200, "text/html; charset=UTF-8", "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>"
                + escape(title) + "</title></head>\n<body>\n" + bodyHtml + "\n</body></html>\n");
    }

    public void send(int code, String contentType, String text) throws IOException {
        send(code, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public void send(int code, String contentType, byte[] bytes) throws IOException {
        if (status != 0) {
            throw new IllegalStateException("answered twice: " + path);
        }
        status = code;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public boolean answered() {
        return status != 0;
    }

    public int status() {
        return status;
    }

    public static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
