/* Stand-in for the app's server, which can't be had: home page data, shops, goods, categories,
 * promotions and comments, computed from the seed (filtered, sorted and paged by the request). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.Store.num;
import static server.Store.str;
import static server.StubServer.data;
import static server.StubServer.err;
import static server.StubServer.ok;

class ShopHandlers {

    private static Store st;

    static void register(StubServer s) {
        st = s.store();
        // ---- home: adverts, categories, activity tiles ----
        StubServer.Handler adverts = ShopHandlers::adverts;
        s.on("/action/advert/list", adverts);
        s.on("/action/advert/list/v2", adverts);
        s.on("/action/advert/list", adverts);
        s.on("/action/advert/list", adverts);
        s.on("/action/advert/list", adverts);
        StubServer.Handler types = r -> {
            String pId = r.p.containsKey("pId") && !r.s("pId").isEmpty() ? r.s("pId") : "-1";
            boolean group = "group_buying".equals(r.s("shopType"));
            return data(st.find("shopTypes", t -> str(t, "pId").equals(pId)
                    && "group_buying".equals(str(t, "shopType")) == group));
        };
        s.on("/action/shop/type/list/v2", types);
        s.on("/action/user/shop/type/list", types);
        s.on("/action/daigou/label/list", types);
        s.on("/action/home/recommend/category/list", r -> data(st.find("shopTypes",
                t -> "-1".equals(str(t, "pId")) && str(t, "shopType").isEmpty() && str(t, "code").isEmpty())));
        StubServer.Handler activities = r -> data(st.list("activities"));
        s.on("/action/user/shop/actuivity/list", activities);
        s.on("/action/user/shop/actuivity/list", activities);
        s.on("/action/search/hot/words", r -> data(st.list("hotWords")));

        // ---- shop lists ----
        StubServer.Handler shops = r -> data(shopList(r, s0 -> true));
        s.on("/action/shop/withGame/list", shops);
        s.on("/action/home/recommend/shop/withGame/list", shops);
        s.on("/action/shop/withGame/list/v2", shops);
        s.on("/action/shop/zy/list/v2", r -> data(shopList(r, x -> num(x, "canZhiYou") == 1)));
        s.on("/action/shop/special/list", shops);
        s.on("/action/shop/time/list", r -> {
            JsonObject o = data(shopList(r, x -> !games(num(x, "id")).isEmpty()));
            o.add("info", st.obj("timeShop"));
            return o;
        });
        s.on("/action/shop/sold/list", r -> data(shopList(r, x -> r.user != null && st.first("orders",
                o -> r.username().equals(str(o, "username")) && num(o, "shopId") == num(x, "id")) != null)));
        s.on("/action/agent/shop/list", shops);
        // the platform's picks, squares among them
        s.on("/action/shop/preference/list", r -> data(shopList(r, st.list("squares"), x -> num(x, "isRecommend") == 1)));
        s.on("/action/group/shop/list", r -> data(shopList(r, x -> num(x, "groupBuying") == 1
                && ("1".equals(r.s("isRecommend")) || "1".equals(r.s("isPreference")) ? num(x, "isRecommend") == 1 : true))));
        s.on("/action/home/recommend/category/shop/withGame/list", r -> {
            r.p.put("typeId", r.s("reCategoryId"));
            return data(shopList(r, x -> true));
        });
        s.on("/action/home/recommend/category/shop/goods/list", r -> {
            r.p.put("typeId", r.s("cateId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shop : shopList(r, x -> true)) {
                JsonObject item = new JsonObject();
                item.addProperty("type", 0);
                item.add("shop", shop);
                out.add(item);
                for (JsonObject g : goodsOf(num(shop, "id"), g -> num(g, "isHot") == 1)) {
                    JsonObject gi = new JsonObject();
                    gi.addProperty("type", 1);
                    gi.add("goods", goodsView(g));
                    gi.add("shop", shop);
                    out.add(gi);
                }
            }
            return data(out);
        });
        s.on("/action/square/shop/list", r -> data(shopList(r, x -> num(x, "squareId") == r.l("squareId"))));
        s.on("/action/square/info", r -> {
            JsonObject square = st.first("squares", x -> num(x, "squareId") == r.l("squareId"));
            return square == null ? err("没有这个广场") : ok(shopView(square, r, true));
        });

        // ---- one shop ----
        s.on("/action/shop/info", r -> {
            // A square's page asks for the square as its shop.
            JsonObject shop = st.shop(r.l("shopId"));
            if (shop == null) {
                return err("店铺不存在");
            }
            if (r.user != null && num(shop, "cloudShopType") == 0) {
                footprint(r.username(), shop);
            }
            return ok(shopView(shop, r, true));
        });
        s.on("/action/user/shop/isLike", r -> ok(isLike(r, r.l("shopId")) ? 1 : 0));
        s.on("/action/shop/license/get", r -> {
            JsonObject shop = st.shop(r.l("shopId"));
            return shop == null ? err("店铺不存在") : ok(shop.get("licence"));
        });
        StubServer.Handler banners = r -> {
            JsonObject shop = st.byId("shops", r.l("shopId"));
            List<JsonObject> out = new ArrayList<>();
            if (shop != null) {
                JsonObject b = new JsonObject();
                b.addProperty("id", num(shop, "id"));
                b.addProperty("type", 1);
                b.addProperty("imageUrl", str(shop, "imageUrlB"));
                b.addProperty("isLink", 0);
                b.addProperty("linkType", 0);
                b.addProperty("link", "");
                out.add(b);
            }
            return data(out);
        };
        s.on("/action/shop/banner/get/list", banners);
        s.on("/action/shop/banner/get/list", banners);
        s.on("/action/shop/banner/get/list", banners);
        s.on("/action/shop/game/list", r -> data(games(r.l("shopId"))));
        s.on("/action/platform/game/list", r -> data(st.find("games", g -> num(g, "shopId") == 0)));
        s.on("/action/platform/game/list", r -> data(st.find("games", g -> num(g, "shopId") == 0)));
        s.on("/action/shop/manjian/list", r -> data(st.find("games", g -> num(g, "shopId") == r.l("shopId") && num(g, "gameType") == 1)));
        s.on("/action/shop/specs/type/list", r -> data(new ArrayList<>()));
        s.on("/action/region/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            st.list("shops").stream().map(x -> str(x, "county")).distinct().forEach(c -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", out.size() + 1);
                o.addProperty("name", c);
                out.add(o);
            });
            return data(out);
        });
        s.on("/action/shop/redpacket/list", r -> data(st.find("shopRedPackets", p -> num(p, "shopId") == r.l("shopId"))));
        s.on("/action/user/redpacket/rob", r -> {
            JsonObject p = st.byId("shopRedPackets", r.l("redId"));
            if (r.user == null) {
                return err("请先登录");
            }
            if (p == null || num(p, "leftCount") < 1) {
                return err("红包已抢完");
            }
            if (st.first("redpackets", x -> r.username().equals(str(x, "username")) && num(x, "fromId") == num(p, "id")) != null) {
                return err("您已领取过该红包");
            }
            p.addProperty("leftCount", num(p, "leftCount") - 1);
            UserHandlers.giveRedpacket(r.username(), p, (long) num(p, "shopId"), 2);
            return ok();
        });

        // ---- goods ----
        s.on("/action/goods/category/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.find("categories", c -> num(c, "shopId") == r.l("shopId") && num(c, "pId") == 0)) {
                JsonObject v = c.deepCopy();
                v.add("goodsCategoryVOList", Store.array(st.find("categories", x -> num(x, "pId") == num(c, "id"))));
                v.add("bannerInfos", new JsonArray());
                out.add(v);
            }
            return data(out);
        });
        s.on("/action/goods/list", r -> {
            long cat = r.l("categoryId");
            List<JsonObject> l = goodsOf(r.l("shopId"), g -> "1".equals(r.s("needAllGood")) || cat == 0
                    || num(g, "categoryId") == cat || st.first("categories", c -> num(c, "id") == num(g, "categoryId") && num(c, "pId") == cat) != null);
            return data(sortGoods(l, r.i("sortType", 1)));
        });
        s.on("/action/shop/goods/list", r -> data("8".equals(r.s("goodType")) ? companyGoods(r.l("shopId"))
                : goodsByCategory(r.l("shopId"), -1, "1".equals(r.s("isFreeGood")))));
        s.on("/action/goods/secondCategory/list", r -> data(goodsByCategory(r.l("shopId"), r.l("pId"), false)));
        s.on("/action/goods/recommend/list", r -> data(goodsOf(r.l("shopId"), g -> num(g, "isHot") == 1)));
        StubServer.Handler detail = r -> {
            JsonObject g = st.byId("goods", r.l("goodsId"));
            if (g == null || (r.p.containsKey("shopId") && !r.s("shopId").isEmpty() && num(g, "shopId") != r.l("shopId"))) {
                return err("商品不存在");
            }
            JsonObject v = goodsView(g);
            v.add("shopInfo", shopView(st.byId("shops", (long) num(g, "shopId")), r, false));
            return ok(v);
        };
        s.on("/action/goods/detail/v2", detail);
        s.on("/action/group/goods/detail", detail);
        s.on("/action/goods/search", r -> {
            long cat = r.l("categoryId");
            String q = r.s("content");
            JsonObject info = new JsonObject();
            info.add("goods", Store.array(sortGoods(goodsOf(r.l("shopId"), g -> (cat == 0 || num(g, "categoryId") == cat)
                    && str(g, "name").contains(q)), r.i("sortType", 1))));
            return ok(info);
        });
        // Best-selling goods of the shops in the request's city (and of one shop or agent when it names one).
        StubServer.Handler found = r -> {
            List<JsonObject> l = st.list("goods").stream().filter(g -> num(g, "isSelling") == 1 && num(g, "goodType") != 8)
                    .filter(g -> {
                        JsonObject shop = st.byId("shops", (long) num(g, "shopId"));
                        return sameCity(str(shop, "city"), r.s("city")) && (r.l("shopId") == 0 || num(g, "shopId") == r.l("shopId"))
                                && (r.l("agentId") == 0 || num(shop, "agentId") == r.l("agentId"));
                    })
                    .sorted(Comparator.comparingDouble((JsonObject g) -> -num(g, "sellCount")))
                    .map(g -> {
                        JsonObject v = goodsView(g);
                        v.add("shopInfo", shopView(st.byId("shops", (long) num(g, "shopId")), r, false));
                        return v;
                    }).collect(Collectors.toList());
            return data(Store.page(l, r.i("page", 1), r.i("size", 10)));
        };
        s.on("/action/goods/find/list", found);
        s.on("/action/goods/preference/list", found);

        // ---- comments ----
        s.on("/action/shop/comment/list", r -> {
            List<JsonObject> all = st.find("comments", c -> num(c, "shopId") == r.l("shopId"));
            JsonObject o = data(Store.cursor(all, r.l("createTime"), 10));
            o.addProperty("totalCount", all.size());
            return o;
        });
        s.on("/action/comment/type/list", r -> {
            String key = "1".equals(r.s("commentType")) ? "goodsId" : "shopId";
            return comments(r, c -> num(c, key) == r.l("objId"));
        });
        s.on("/action/user/comment/list", r -> comments(r, c -> str(c, "createUser").equals(r.s("username"))));
        s.on("/action/richText/details", r -> {
            JsonObject t = st.first("richTexts", x -> str(x, "type").equals(r.s("type")) && num(x, "pid") == r.l("pid"));
            return t == null ? err("暂无内容") : ok(t);
        });
    }

    // ---- helpers ----

    private static JsonObject adverts(StubServer.Req r) {
        String type = r.s("type");
        long shopTypeId = r.l("shopTypeId");
        return data(st.list("adverts").stream()
                .filter(a -> type.isEmpty() ? (shopTypeId == 0 || num(a, "shopTypeId") == shopTypeId) : str(a, "type").equals(type))
                .filter(a -> sameCity(str(a, "city"), r.s("city")))
                .map(a -> {
                    JsonObject v = a.deepCopy();
                    JsonObject shop = st.byId("shops", (long) num(a, "shopId"));
                    if (shop != null) {
                        v.add("shopInfo", summary(shop));
                    }
                    return v;
                }).collect(Collectors.toList()));
    }

    static boolean sameCity(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.replace("市", "").equals(b.replace("市", ""));
    }

    static JsonObject summary(JsonObject shop) {
        JsonObject o = new JsonObject();
        for (String k : Arrays.asList("id", "shopName", "imageUrl", "isWork", "cloudShopType", "squareId", "shopCategory")) {
            o.add(k, shop.get(k));
        }
        return o;
    }

    /** Shops of the request's city, type and search text, filtered by filterType, sorted by orderType, paged. */
    static List<JsonObject> shopList(StubServer.Req r, Predicate<JsonObject> extra) {
        return shopList(r, new ArrayList<>(), extra);
    }

    /** As above, over the shops and these squares (shops of the square type). */
    static List<JsonObject> shopList(StubServer.Req r, List<JsonObject> squares, Predicate<JsonObject> extra) {
        long typeId = r.l("typeId");
        String q = r.s("content");
        List<String> filters = Arrays.stream(r.s("filterType").split(",")).filter(f -> !f.isEmpty()).collect(Collectors.toList());
        List<JsonObject> l = java.util.stream.Stream.concat(st.list("shops").stream(), squares.stream()).filter(extra)
                .filter(x -> sameCity(str(x, "city"), r.s("city")))
                .filter(x -> typeId <= 0 || num(x, "typeId") == typeId
                        || st.first("shopTypes", t -> num(t, "id") == num(x, "typeId") && num(t, "pId") == typeId) != null)
                .filter(x -> q.isEmpty() || str(x, "shopName").contains(q)
                        || !goodsOf(num(x, "id"), g -> str(g, "name").contains(q)).isEmpty())
                .filter(x -> filters.stream().allMatch(f -> filter(f, x)))
                .map(x -> shopView(x, r, false)).collect(Collectors.toList());
        Comparator<JsonObject> byLength = Comparator.comparingDouble(x -> num(x, "length"));
        Comparator<JsonObject> c;
        switch (r.s("orderType")) {
            case "2":
                c = byLength;
                break;
            case "3":
                c = Comparator.comparingDouble(x -> -num(x, "monthOrderCount"));
                break;
            case "4":
                c = Comparator.comparingDouble(x -> -num(x, "score"));
                break;
            case "5":
                c = Comparator.comparingDouble(x -> num(x, "startFree"));
                break;
            default:
                c = Comparator.comparingDouble((JsonObject x) -> -num(x, "isWork")).thenComparing(byLength);
        }
        l.sort(c);
        l = Store.page(l, r.i("page", 1), r.i("size", 20));
        if ("1".equals(r.s("needGoods"))) {
            int n = r.i("needGoodsCount", 6);
            l.forEach(x -> x.add("goodsInfoVOList", Store.array(goodsOf(num(x, "id"), g -> true).stream().limit(n)
                    .map(ShopHandlers::goodsView).collect(Collectors.toList()))));
        }
        return l;
    }

    /** The filter ids of the app's filter bars (FlowPopWindow, NearbyShopFragment, GroupFlowPopWindow). */
    private static boolean filter(String id, JsonObject x) {
        List<JsonObject> g = games(num(x, "id"));
        switch (id) {
            case "11": return num(x, "isPeiSong") == 1 && num(x, "isSelfPost") == 0;
            case "12": return num(x, "isDaoDian") == 1;
            case "13": return num(x, "isSelfPost") == 1;
            case "21": case "23": return num(x, "yunfei") == 0 || num(x, "freeYunFei") == 1;
            case "22": return num(x, "freeYunFeiMoney") > 0 || num(x, "yunfei") == 0;
            case "30": return !g.isEmpty();
            case "31": return g.stream().anyMatch(a -> num(a, "gameType") == 1);
            case "32": return g.stream().anyMatch(a -> num(a, "gameType") == 3);
            case "51": return num(x, "isNewOpen") == 1;
            case "52": return num(x, "isBrand") == 1;
            case "61": return num(x, "score") >= 4.5;
            default: return true;
        }
    }

    static List<JsonObject> games(double shopId) {
        return st.find("games", g -> num(g, "shopId") == shopId);
    }

    /** A shop as the app reads it: distance from the request's position (none without one), games, like state, comments. */
    static JsonObject shopView(JsonObject shop, StubServer.Req r, boolean full) {
        JsonObject v = shop.deepCopy();
        if (r.d("lat") != 0 || r.d("lng") != 0) {
            v.addProperty("length", Store.round2(Store.km(r.d("lat"), r.d("lng"), num(shop, "lat"), num(shop, "lng"))));
        }
        v.add("gameList", Store.array(games(num(shop, "id"))));
        v.addProperty("isLike", isLike(r, (long) num(shop, "id")) ? 1 : 0);
        v.remove("licence");
        if (full) {
            List<JsonObject> cs = Store.cursor(st.find("comments", c -> num(c, "shopId") == num(shop, "id")), 0, 1);
            v.add("commentInfos", cs.isEmpty() ? null : cs.get(0));
            v.addProperty("totalCommentCount", st.find("comments", c -> num(c, "shopId") == num(shop, "id")).size());
            JsonObject type = st.byId("shopTypes", (long) num(shop, "typeId"));
            JsonArray types = new JsonArray();
            if (type != null) {
                types.add(type);
            }
            v.add("shopType", types);
        }
        return v;
    }

    static boolean isLike(StubServer.Req r, long shopId) {
        return r.user != null && st.first("likes", l -> r.username().equals(str(l, "username")) && num(l, "shopId") == shopId) != null;
    }

    /** A shop's goods on sale; the company area's goods (goodType 8) are listed only there. */
    static List<JsonObject> goodsOf(double shopId, Predicate<JsonObject> p) {
        return st.find("goods", g -> num(g, "shopId") == shopId && num(g, "isSelling") == 1 && num(g, "goodType") != 8 && p.test(g));
    }

    /** The company area's goods (goodType 8) by category, of one shop or, for shop 0, of every shop. */
    private static List<JsonObject> companyGoods(long shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.find("categories", c -> shopId == 0 || num(c, "shopId") == shopId)) {
            List<JsonObject> goods = st.find("goods", g -> num(g, "categoryId") == num(c, "id") && num(g, "isSelling") == 1
                    && num(g, "goodType") == 8);
            if (!goods.isEmpty()) {
                JsonObject v = c.deepCopy();
                v.add("goodsList", Store.array(goods.stream().map(ShopHandlers::goodsView).collect(Collectors.toList())));
                out.add(v);
            }
        }
        return out;
    }

    private static List<JsonObject> sortGoods(List<JsonObject> l, int sortType) {
        switch (sortType) {
            case 2:
                l.sort(Comparator.comparingDouble(g -> -num(g, "sellCount")));
                break;
            case 3:
                l.sort(Comparator.comparingDouble(g -> num(g, "price")));
                break;
            case 4:
                l.sort(Comparator.comparingDouble(g -> -num(g, "price")));
                break;
            default:
                break;
        }
        return l.stream().map(ShopHandlers::goodsView).collect(Collectors.toList());
    }

    /** A goods item as the app reads it; a goods with specs shows the lowest spec price. */
    static JsonObject goodsView(JsonObject g) {
        JsonObject v = g.deepCopy();
        // A goods row names the spec a one-spec item is sold under: 0, as the cart keys it.
        v.addProperty("specsId", 0);
        if (!v.has("showSellCount")) {
            v.addProperty("showSellCount", 0);
        }
        JsonArray specs = g.getAsJsonArray("goodsSpecsList");
        if (specs != null && specs.size() > 0) {
            double min = Double.MAX_VALUE;
            for (JsonElement e : specs) {
                min = Math.min(min, num(e.getAsJsonObject(), "price"));
            }
            v.addProperty("price", min);
        }
        return v;
    }

    /** Categories of a shop (children of pId, or the top ones when pId is -1), each with its goods. */
    private static List<JsonObject> goodsByCategory(long shopId, long pId, boolean free) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.find("categories", c -> num(c, "shopId") == shopId && (pId < 0 || num(c, "pId") == pId))) {
            JsonObject v = c.deepCopy();
            List<JsonObject> goods = goodsOf(shopId, g -> (num(g, "categoryId") == num(c, "id")) && (!free || num(g, "isFreeGood") == 1));
            v.add("goodsList", Store.array(goods.stream().map(ShopHandlers::goodsView).collect(Collectors.toList())));
            if (goods.size() > 0 || pId >= 0) {
                out.add(v);
            }
        }
        return out;
    }

    private static JsonObject comments(StubServer.Req r, Predicate<JsonObject> p) {
        List<JsonObject> all = Store.cursor(st.find("comments", p), 0, 0);
        List<JsonObject> l = Store.page(all, r.i("page", 1), r.i("size", 10)).stream().map(c -> {
            JsonObject v = c.deepCopy();
            JsonObject shop = st.byId("shops", (long) num(c, "shopId"));
            if (shop != null) {
                v.add("shopInfo", shopView(shop, r, false));
            }
            return v;
        }).collect(Collectors.toList());
        JsonObject o = data(l);
        o.addProperty("totalCount", all.size());
        return o;
    }

    private static void footprint(String username, JsonObject shop) {
        st.list("history").removeIf(h -> username.equals(str(h, "username")) && num(h, "shopId") == num(shop, "id"));
        JsonObject h = new JsonObject();
        h.addProperty("id", st.nextId());
        h.addProperty("username", username);
        h.addProperty("shopId", num(shop, "id"));
        h.addProperty("createTime", System.currentTimeMillis());
        st.list("history").add(0, h);
    }
}
