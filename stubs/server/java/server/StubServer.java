/* Stand-in for the app's server, which can't be had: a small HTTP server on loopback that answers the
 * paths of ApiConstants, ApiMain and EasyInfoApiConstans with JSON computed from the seed file and the
 * state it keeps in memory. This file: start/stop, routing, request parsing and answer helpers. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One handler answers one path: a JsonElement (sent as JSON) or a String (sent as it is). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger();
    private final java.util.concurrent.atomic.AtomicLong answered = new java.util.concurrent.atomic.AtomicLong();
    private final Store store;
    private HttpServer http;

    public StubServer() {
        this(System.getProperty("kujiang.seed", "stubs/server/seed.json"));
    }

    public StubServer(String seedPath) {
        store = new Store(seedPath);
        ShopHandlers.register(this);
        UserHandlers.register(this);
        OrderHandlers.register(this);
        MiscHandlers.register(this);
        EasyInfoHandlers.register(this);
        MapHandlers.register(this);
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    Store store() {
        return store;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code the server made for this phone number (no SMS can be sent, so tests read it here). */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** A copy of one list of the server's state (e.g. "agentApplications", "suggestions"), for tests to read. */
    public List<JsonObject> records(String key) {
        synchronized (store) {
            List<JsonObject> copy = new java.util.ArrayList<>();
            store.list(key).forEach(o -> copy.add(o.deepCopy()));
            return copy;
        }
    }

    /** Sets a user's balance, as the platform's back office would (no payment can top it up here). */
    public void setBalance(String username, double money) {
        synchronized (store) {
            store.user(username).addProperty("money", money);
        }
    }

    /** Makes a user a VIP member until this time (buying answers unpaid, so only a test makes one). */
    public void setVipExpireTime(String username, long time) {
        synchronized (store) {
            store.user(username).addProperty("vipExpireTime", time);
        }
    }

    /** Sets the value of one style setting (module, sub), the way the platform's style management would. */
    public void setStyle(int moduleId, int styleNameId, int styleValueId) {
        synchronized (store) {
            for (JsonObject s : store.list("styles")) {
                if (s.get("moduleId").getAsInt() == moduleId && s.get("styleNameId").getAsInt() == styleNameId) {
                    s.addProperty("styleValueId", styleValueId);
                    return;
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", store.nextId());
            s.addProperty("moduleId", moduleId);
            s.addProperty("styleNameId", styleNameId);
            s.addProperty("styleValueId", styleValueId);
            store.list("styles").add(s);
        }
    }

    /** Moves an order on to a status, the way the shop's and the rider's apps would (accept, deliver). */
    public void setOrderStatus(String orderNo, int status) {
        synchronized (store) {
            OrderHandlers.setStatus(store.first("orders", o -> orderNo.equals(Store.str(o, "orderNo"))), status);
        }
    }

    /** Sets one field of a shop, the way the platform's shop management would. */
    public void setShopField(long shopId, String key, int value) {
        synchronized (store) {
            store.byId("shops", shopId).addProperty(key, value);
        }
    }

    /** Sets one text field of a shop (null clears it), the way the platform's shop management would. */
    public void setShopField(long shopId, String key, String value) {
        synchronized (store) {
            store.byId("shops", shopId).addProperty(key, value);
        }
    }

    /** Sets one mobile setting (code, val), the way the platform's settings page would. */
    public void setMobileSetting(String code, String val) {
        synchronized (store) {
            for (JsonObject s : store.list("mobileSettings")) {
                if (code.equals(s.get("code").getAsString())) {
                    s.addProperty("val", val);
                    return;
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("code", code);
            s.addProperty("val", val);
            store.list("mobileSettings").add(s);
        }
    }

    /** Sets one system setting (code, val), the way the platform's settings page would. */
    public void setSysSetting(String code, String val) {
        synchronized (store) {
            store.obj("sysSettings").addProperty(code, val);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on http://127.0.0.1:" + s.port() + "/app/");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        active.incrementAndGet();
        try {
            answer(ex);
        } finally {
            active.decrementAndGet();
            answered.incrementAndGet();
        }
    }

    /** How many requests it is answering now, and has answered in all (tests wait for the app's calls). */
    public int active() {
        return active.get();
    }

    public long answered() {
        return answered.get();
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        path = path == null ? "/" : path.replaceAll("/{2,}", "/");
        if (path.matches("/(img|upload)/.+")) {
            send(ex, "image/png", placeholder(path));
            return;
        }
        if (path.matches("/h5/.+")) {
            // a stand-in for the platform's web pages (e.g. 推荐有奖): a plain page naming what was asked for
            send(ex, "text/html;charset=UTF-8", ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req r = new Req(path);
        parse(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), r.p);
        } else {
            parse(new String(body, StandardCharsets.UTF_8), r.p);
        }
        Handler h = routes.get(path);
        for (int k = path.indexOf('/', 1); h == null && k > 0; k = path.indexOf('/', k + 1)) {
            h = routes.get(path.substring(k));
        }
        Object answer;
        if (h == null) {
            System.err.println("stub server: no handler for " + path + " " + r.p.keySet());
            answer = err("unknown path " + path);
        } else {
            try {
                synchronized (store) {
                    r.user = store.userByToken(r.s("token"));
                    answer = h.handle(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                answer = err(String.valueOf(e));
            }
        }
        // pictures are named by paths under the server; an image loader needs their full address
        String self = "http://" + ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort() + "/";
        byte[] out = (answer instanceof String ? (String) answer : GSON.toJson(tidy((JsonElement) answer, self)))
                .getBytes(StandardCharsets.UTF_8);
        send(ex, answer instanceof String ? "text/plain;charset=UTF-8" : "application/json;charset=UTF-8", out);
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** A plain placeholder for every picture: a PNG of one solid colour, which differs from picture to picture. */
    private static byte[] placeholder(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        java.util.Arrays.fill(pixels, java.awt.Color.HSBtoRGB(((path.hashCode() * 0x9E3779B9) >>> 8) / (float) (1 << 24), 0.45f, 0.9f));
        img.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * A copy in which whole numbers are written without ".0", so that ids and counts read as integers, and a
     * picture's or web page's path (img/..., /upload/..., h5/...) becomes its address at this server.
     */
    private static JsonElement tidy(JsonElement e, String self) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), tidy(x.getValue(), self)));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(tidy(x, self)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? new JsonPrimitive((long) d) : e;
        }
        if (e.isJsonPrimitive() && e.getAsString().matches("/?(img|upload|h5)/.+")) {
            return new JsonPrimitive(self + e.getAsString().replaceFirst("^/", ""));
        }
        return e;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Text parts become params; a file part becomes a param holding an image path under /upload/. */
    private static void multipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (head < 0 || n < 0) {
                continue;
            }
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            int f = part.indexOf("filename=\"");
            String value = f >= 0 && f < head ? "/upload/" + part.substring(f + 10, part.indexOf('"', f + 10))
                    : new String(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }

    // ---- answers ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        return o;
    }

    static JsonObject ok(Object info) {
        JsonObject o = ok();
        o.add("info", GSON.toJsonTree(info));
        return o;
    }

    static JsonObject data(List<JsonObject> list) {
        JsonObject o = ok();
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        o.add("data", a);
        o.addProperty("size", list.size());
        return o;
    }

    static JsonObject err(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("error", msg);
        return o;
    }

    /** One request: its normalised path, its params and the user its token names (null when none). */
    static class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        JsonObject user;

        Req(String path) {
            this.path = path;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long l(String k) {
            try {
                return Long.parseLong(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String username() {
            return user == null ? null : user.get("username").getAsString();
        }
    }
}
