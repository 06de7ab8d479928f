// Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 (the JDK's
// com.sun.net.httpserver and Gson) that answers the endpoints the app calls, new API under /api/v1/
// (NewApiInterface) and old API under / (ApiInterface paths start with api/), state in memory,
// seeded from stubs/server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    static final String NEW = "/api/v1/", OLD = "/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Api.Handler> routes = new HashMap<>();

    private StubServer(int port, String dataFile) throws IOException {
        store = new Store(dataFile);
        Play play = new Play(store); Money money = new Money(store); Account account = new Account(store);
        new Auth(store).routes(this);
        play.routes(this);
        money.routes(this);
        account.routes(this);
        new Legacy(store, play, money, account).routes(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free port) with the data file's seed. */
    public static StubServer start(int port, String dataFile) throws IOException { return new StubServer(port, dataFile); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The last OTP sent to a mobile number or e-mail address (tests can't read an SMS). */
    public String lastOtp(String to) { synchronized (store) { return store.lastOtp.get(to.trim().toLowerCase(Locale.ROOT)); } }

    /** An administrator's review of a user's "pan" or "bank" request: 1 verified, 2 rejected for the reason given. */
    public void review(String user, String kyc, int status, String reason) {
        synchronized (store) {
            Store.Kyc k = kyc.equals("pan") ? store.findUser(user).pan : store.findUser(user).bank;
            k.status = status; k.comment = reason;
        }
    }

    /** Changes a setting of the data file while running (e.g. accessTokenMinutes 0: new tokens expire at once). */
    public void setting(String key, int value) { synchronized (store) { store.settings.addProperty(key, value); } }

    /** Adds a route: verbs as "GET" or "GET|POST", path relative to the prefix (NEW or OLD). */
    void route(String verbs, String prefix, String path, Api.Handler h) {
        for (String v : verbs.split("\\|")) routes.put(v + " " + prefix + path, h);
    }

    private void handle(HttpExchange x) throws IOException {
        int code = 200; Object body; String type = "application/json; charset=utf-8"; byte[] raw = null;
        try {
            String path = x.getRequestURI().getPath();
            if (path.startsWith("/uploads/") && x.getRequestMethod().equals("GET")) {
                synchronized (store) { raw = store.uploads.get(path.substring(9)); }
                if (raw == null) throw new Api.Fail(404, Api.map("error", "Not found"));
                type = "image/jpeg"; body = null;
            } else {
                Api.Handler h = routes.get(x.getRequestMethod() + " " + path);
                if (h == null) throw new Api.Fail(404, Api.map("error", "Not found", "message", "No endpoint " + x.getRequestMethod() + " " + path));
                Api.Req r = new Api.Req(store, x);
                synchronized (store) {
                    store.settle();
                    body = h.handle(r);
                }
            }
        } catch (Api.Fail f) {
            code = f.code; body = f.body;
            if (body instanceof String) { raw = ((String) body).getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8"; }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500; body = Api.map("error", "Server error", "message", String.valueOf(e));
        }
        if (raw == null) raw = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, raw.length);
        try (OutputStream o = x.getResponseBody()) { o.write(raw); }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("server.port", "8080"));
        String data = System.getProperty("server.data", "stubs/server/seed.json");
        StubServer s = start(port, data);
        String root = "http://127.0.0.1:" + s.port() + "/";
        System.out.println("Stand-in backend listening on " + root + " (data: " + data + ")");
        System.out.println("Point the app at it with the system properties:");
        System.out.println("  -Dapi.base_url=" + root + "api/v1/");
        System.out.println("  -Dremoteconfig.base_url=" + root);
        System.out.println("Demo user: demo@example.com / 9000000001, password demo1234");
    }
}
