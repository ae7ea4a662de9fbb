/* Stand-in for the app's server, which can't be had: its data. The seed file is loaded once at start;
 * every change (users, tokens, SMS codes, addresses, likes, orders, comments, read notices, wallet)
 * stays in memory. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {

    private final JsonObject root;
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private long lastId = 100000;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();

    Store(String seedPath) {
        try (Reader r = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seedPath, e);
        }
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> l = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(x -> l.add(x.getAsJsonObject()));
                lists.put(e.getKey(), l);
            }
        }
    }

    /** A seed object (settings and the like); the same object every time, so changes stay. */
    JsonObject obj(String key) {
        return root.getAsJsonObject(key);
    }

    /** A seed or state list; an unknown key starts an empty list. */
    List<JsonObject> list(String key) {
        return lists.computeIfAbsent(key, k -> new ArrayList<>());
    }

    List<JsonObject> find(String key, Predicate<JsonObject> p) {
        return list(key).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject first(String key, Predicate<JsonObject> p) {
        return list(key).stream().filter(p).findFirst().orElse(null);
    }

    JsonObject byId(String key, long id) {
        return first(key, o -> num(o, "id") == id);
    }

    /** A shop, or a square (which the app treats as a shop of the square type). */
    JsonObject shop(long id) {
        JsonObject shop = byId("shops", id);
        return shop != null ? shop : byId("squares", id);
    }

    long nextId() {
        return ++lastId;
    }

    // ---- users and tokens ----

    JsonObject user(String username) {
        return first("users", u -> str(u, "username").equals(username));
    }

    JsonObject userByToken(String token) {
        String name = tokens.get(token);
        return name == null ? null : user(name);
    }

    String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "username"));
        return token;
    }

    String newSmsCode(String phone) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(phone, code);
        System.out.println("stub server: SMS code for " + phone + " is " + code);
        return code;
    }

    boolean checkSmsCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    // ---- small helpers over JsonObject ----

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException x) {
            return 0;
        }
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** Page 1 is the first page; page or size below 1 answer the whole list. */
    static <T> List<T> page(List<T> l, int page, int size) {
        if (page < 1 || size < 1) {
            return l;
        }
        int from = Math.min(l.size(), (page - 1) * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** Items older than the cursor (a createTime; empty or 0 = from the newest), newest first, at most size. */
    static List<JsonObject> cursor(List<JsonObject> l, long createTime, int size) {
        return l.stream().filter(o -> createTime <= 0 || num(o, "createTime") < createTime)
                .sorted(Comparator.comparingDouble((JsonObject o) -> num(o, "createTime")).reversed())
                .limit(size < 1 ? Long.MAX_VALUE : size).collect(Collectors.toList());
    }

    /** Distance in km between two points (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
