package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Stand-in of the shop's server (www. and api. hosts alike), for the tests and the start command, which
 * run it in-process: {@code ShopServer server = ShopServer.start();} listens on a free port of 127.0.0.1,
 * {@link #baseUrl()} is the address to point the app at, {@link #stop()} ends it.
 * <p>
 * Each part of the app has one handler class ({@link Part}) that adds its paths in {@link #registerParts()}.
 * Answers are computed from the request, the per-user state and the data in stubs/shop-server/data
 * ({@link ShopData}). Requests are answered one at a time on the server's own thread; every request is
 * recorded ({@link #requests()}), whatever its Host header.
 */
public final class ShopServer {

    /** Answers one request. */
    public interface Route {
        void answer(Call call) throws Exception;
    }

    /** One part of the app: adds its routes to the server. */
    public interface Part {
        void register(ShopServer server);
    }

    /** Session cookie, set by the first call that needs a session (login, SMS). */
    public static final String SESSION_COOKIE = "JSESSIONID";
    /** Kept by the app to fill the login form; while it holds a known key the user stays logged in. */
    public static final String AUTO_LOGIN_COOKIE = "AUTO_LOGIN_KEY";

    /** One request as received. */
    public static final class Received {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        /** Query, form and top-level JSON body fields together. */
        public final Map<String, String> params;
        public final Map<String, String> cookies;
        public final String body;
        public volatile int status;

        Received(Call call) {
            method = call.method();
            host = call.host();
            path = call.path();
            query = call.query();
            params = Collections.unmodifiableMap(call.params());
            cookies = Collections.unmodifiableMap(call.cookies());
            body = call.body();
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + " -> " + status;
        }
    }

    /** One SMS "sent" by the server. */
    public static final class Sms {
        public final String telNo;
        public final String code;
        public final String transitionSource;

        Sms(String telNo, String code, String transitionSource) {
            this.telNo = telNo;
            this.code = code;
            this.transitionSource = transitionSource;
        }
    }

    private static final class Entry {
        final String pattern;
        final Pattern path;
        final List<String[]> conditions = new ArrayList<>();
        final Pattern[] values;
        final int weight;
        final Route route;

        Entry(String pattern, Route route) {
            this.pattern = pattern;
            this.route = route;
            int q = pattern.indexOf('?');
            path = glob(q < 0 ? pattern : pattern.substring(0, q));
            if (q >= 0) {
                for (String pair : pattern.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    conditions.add(new String[] {pair.substring(0, eq), pair.substring(eq + 1)});
                }
            }
            values = new Pattern[conditions.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = glob(conditions.get(i)[1]);
            }
            weight = pattern.replace("*", "").length();
        }

        boolean matches(Call call) {
            if (!path.matcher(call.path()).matches()) {
                return false;
            }
            for (int i = 0; i < values.length; i++) {
                if (!values[i].matcher(call.param(conditions.get(i)[0])).matches()) {
                    return false;
                }
            }
            return true;
        }

        private static Pattern glob(String glob) {
            String[] literals = glob.split("\\*", -1);
            StringBuilder regex = new StringBuilder(Pattern.quote(literals[0]));
            for (int i = 1; i < literals.length; i++) {
                regex.append(".*").append(Pattern.quote(literals[i]));
            }
            return Pattern.compile(regex.toString());
        }
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Long> autoLoginKeys = new ConcurrentHashMap<>();
    private final Map<Long, JSONObject> userStates = new ConcurrentHashMap<>();
    private final List<Entry> routes = new CopyOnWriteArrayList<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final List<Sms> sms = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final ShopData data;
    private volatile boolean maintenance;

    private ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new ShopData(baseUrl);
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "shop-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        registerParts();
    }

    /** Adds each part's routes; a new part is one more line here. */
    private void registerParts() {
        new WebHandler().register(this);
        new StartupHandler().register(this);
        new AccountHandler().register(this);
        new ProductHandler().register(this);
        new ProgramHandler().register(this);
        new StaffHandler().register(this);
        new SearchHandler().register(this);
        new PushServerHandler().register(this);
        new ShoppingHandler().register(this);
        new TopHandler().register(this);
        new ReviewHandler().register(this);
    }

    /** Starts a server with fresh data and state on a free port of 127.0.0.1. */
    public static ShopServer start() {
        try {
            ShopServer server = new ShopServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("shop server did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** "http://127.0.0.1:PORT", with no slash at the end. */
    public String baseUrl() {
        return baseUrl;
    }

    /** "127.0.0.1:PORT". */
    public String host() {
        return baseUrl.substring("http://".length());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public ShopData data() {
        return data;
    }

    /**
     * Sends requests matching pattern to route. The pattern is a path, where * stands for any text, optionally
     * followed by ?name=value&... conditions on the request's parameters (values may hold * too), e.g.
     * "/sn/CommonAPIExecute.jsn?incFilePath=categoryListAPI-*". When several patterns match, the one with the
     * most literal characters wins.
     */
    public void route(String pattern, Route route) {
        routes.add(new Entry(pattern, route));
    }

    /** Every request received so far, oldest first. */
    public List<Received> requests() {
        return new ArrayList<>(received);
    }

    /** The requests received for one path (no query), oldest first. */
    public List<Received> requests(String path) {
        List<Received> list = new ArrayList<>();
        for (Received request : received) {
            if (request.path.equals(path)) {
                list.add(request);
            }
        }
        return list;
    }

    /** The latest request for path, or null. */
    public Received lastRequest(String path) {
        List<Received> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void clearRequests() {
        received.clear();
    }

    /** While on, every request is answered with the maintenance notice the app looks for. */
    public void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** The SMS sent so far, oldest first. */
    public List<Sms> sms() {
        return new ArrayList<>(sms);
    }

    /** The code of the latest SMS, or null. */
    public String lastSmsCode() {
        return sms.isEmpty() ? null : sms.get(sms.size() - 1).code;
    }

    /**
     * The state kept for one user: a copy of the user's "state" in users.json (cart, wishListInfoList,
     * wishListProdList, wishBrands, browseHistory, orders, programNotices, follows, pushSettings, noticeRead,
     * arrivalNotices), changed by the handlers as the user acts. Tests may read and change it.
     */
    public JSONObject userState(long userId) {
        return userStates.computeIfAbsent(userId, id -> {
            JSONObject user = data.user(id);
            JSONObject seed = user == null ? null : user.optJSONObject("state");
            return seed == null ? new JSONObject() : ShopData.copy(seed);
        });
    }

    void sendSms(String telNo, String code, String transitionSource) {
        sms.add(new Sms(telNo, code, transitionSource));
        System.out.println("[shop-server] SMS to " + telNo + ": authentication code " + code);
    }

    /** A random key of hex digits, for sessions and auto-login. */
    String newKey() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call;
        try {
            call = new Call(this, exchange);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        Received record = new Received(call);
        received.add(record);
        try {
            if (maintenance) {
                JSONObject notice = new JSONObject().put("message", data.message("maintenance").optString("message"));
                call.send(503, "text/plain; charset=UTF-8", "Status: 503 Server Maintenance\n" + notice);
            } else {
                Entry best = null;
                for (Entry entry : routes) {
                    if ((best == null || entry.weight > best.weight) && entry.matches(call)) {
                        best = entry;
                    }
                }
                if (best == null) {
                    System.out.println("[shop-server] no handler for " + call.method() + " " + call.path());
                    call.json(404, call.result("9", "notFound"));
                } else {
                    best.route.answer(call);
                    if (!call.answered()) {
                        throw new IllegalStateException(best.pattern + " gave no answer");
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[shop-server] " + call.method() + " " + call.path() + " failed: " + e);
            e.printStackTrace();
            if (!call.answered()) {
                try {
                    call.json(500, new JSONObject().put("statusCode", "9").put("title", "Server error")
                            .put("message", String.valueOf(e)));
                } catch (Exception ignored) {
                    // the connection is gone
                }
            }
        } finally {
            record.status = call.status();
            exchange.close();
        }
    }
}
