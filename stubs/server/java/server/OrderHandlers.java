/* Stand-in for the app's server, which can't be had: orders priced from the stored goods (specs,
 * packing, delivery by distance, promotions, red packets), their lists, details and status changes,
 * comments, and payment: the wallet pays; WeChat, Alipay, CPay, cards and the other payment services
 * answer unpaid. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.Store.num;
import static server.Store.str;
import static server.StubServer.data;
import static server.StubServer.err;
import static server.StubServer.ok;
import static server.UserHandlers.NOT_LOGGED_IN;

class OrderHandlers {

    static final String UNPAID = "支付未完成：该支付方式暂不可用";

    private static final Map<Integer, String> STATUS = new HashMap<>();

    // the app's codes (EgglaGetOrderListUtil): 3 cancelled, 9 finished (isComment tells whether it is commented)
    static {
        STATUS.put(1, "待支付");
        STATUS.put(2, "待商家接单");
        STATUS.put(5, "商家已接单");
        STATUS.put(61, "配送中");
        STATUS.put(19, "已送达");
        STATUS.put(29, "待取货");
        STATUS.put(9, "已完成");
        STATUS.put(3, "已取消");
    }

    private static Store st;
    private static int seq;

    static void register(StubServer s) {
        st = s.store();
        for (JsonObject o : st.list("orders")) {
            if (o.has("items")) {
                seedOrder(o);
            }
        }
        StubServer.Handler submit = r -> submit(r, false);
        s.on("/action/order/submit/v2", submit);
        s.on("/action/order/submit/v4", submit);
        s.on("/action/square/order/submit", r -> submit(r, true));

        // ---- lists and details ----
        s.on("/action/order/list", r -> {
            String type = r.s("type");
            // type 1 to comment, 2 to pay, 4 refunds, else all
            Predicate<JsonObject> p = "1".equals(type) ? o -> status(o) == 9 && num(o, "isComment") == 0
                    : "2".equals(type) ? o -> status(o) == 1
                    : "4".equals(type) ? o -> num(o, "isRefundApply") == 1 || num(o, "isPartCancelApply") == 1
                    : o -> true;
            return orders(r, p, r.i("size", 10), false);
        });
        StubServer.Handler current = r -> orders(r, o -> !done(o), r.i("size", 10), true);
        s.on("/action/user/order/ing/list", current);
        s.on("/action/user/order/ing/list", current);
        s.on("/action/user/order/ing/list", current);
        StubServer.Handler finished = r -> orders(r, OrderHandlers::done, r.i("size", 10), false);
        s.on("/action/user/order/finish/list", finished);
        s.on("/action/user/order/finish/list", finished);
        s.on("/action/user/order/search/list", r -> {
            String q = r.s("params");
            return orders(r, o -> str(st.shop((long) num(o, "shopId")), "shopName").contains(q) || str(o, "orderNo").contains(q)
                    || o.getAsJsonArray("goods").toString().contains(q), r.i("size", 10), true);
        });
        StubServer.Handler info = r -> {
            JsonObject o = own(r);
            return o == null ? err("订单不存在") : ok(view(o));
        };
        s.on("/action/user/order/info", info);
        s.on("/action/service/order/info", info);
        s.on("/action/order/status", r -> {
            JsonObject o = own(r);
            return o == null ? err("订单不存在") : data(list(o.getAsJsonArray("statusLog")));
        });
        s.on("/action/order/comment/isComment", r -> {
            JsonObject o = own(r);
            return o == null ? err("订单不存在") : ok(num(o, "isComment") == 1 ? 1 : 0);
        });
        s.on("/action/user/goods/hasBuyCount", r -> {
            long since = 0;
            if ("1".equals(r.s("isToday"))) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                since = c.getTimeInMillis();
            }
            int n = 0;
            for (JsonObject o : st.list("orders")) {
                if (r.user != null && r.username().equals(str(o, "username")) && status(o) != 3 && num(o, "createTime") >= since) {
                    for (JsonElement g : o.getAsJsonArray("goods")) {
                        if (num(g.getAsJsonObject(), "goodsId") == r.l("goodsId")) {
                            n += (int) num(g.getAsJsonObject(), "totalCount");
                        }
                    }
                }
            }
            return ok(n);
        });

        // ---- status changes ----
        StubServer.Handler cancel = r -> {
            JsonObject o = own(r);
            if (o == null) {
                return err("订单不存在");
            }
            if (status(o) != 1 && status(o) != 2) {
                return err("商家已接单，请申请退款");
            }
            if (status(o) == 2 && "wallet".equals(str(o, "payType"))) {
                UserHandlers.walletLog(r.username(), num(o, "mustPayMoney"), "订单取消退款 " + str(o, "orderNo"), "wallet");
            }
            o.addProperty("cancelReason", r.s("cancelReason"));
            releaseRedpacket(o);
            setStatus(o, 3);
            return ok();
        };
        s.on("/action/order/user/cancel", cancel);
        StubServer.Handler apply = r -> {
            JsonObject o = own(r);
            if (o == null) {
                return err("订单不存在");
            }
            if (status(o) == 1) {
                return err("未支付的订单请直接取消");
            }
            if (done(o)) {
                return err("订单已结束");
            }
            o.addProperty("isRefundApply", 1);
            o.addProperty("reBackReason", r.s("cancelReason") + r.s("backReason"));
            return ok();
        };
        s.on("/action/order/user/cancel/apply", apply);
        // a group order not yet paid is cancelled at once; a paid one asks the shop for a refund
        s.on("/action/group/order/cancel", r -> own(r) != null && status(own(r)) == 1 ? cancel.handle(r) : apply.handle(r));
        // A part refund: goodsInfoJson is the array of the order's goods lines the user ticked, as the order
        // beans hold them (the list's lines carry goodsId, the detail's only name and specs).
        s.on("/action/order/user/refund/apply", r -> {
            JsonObject o = own(r);
            if (o == null || status(o) == 1 || done(o)) {
                return err("该订单不能退款");
            }
            JsonArray back = parseList(r.s("goodsInfoJson"));
            if (back.size() == 0 || r.s("backReason").trim().isEmpty()) {
                return err("请选择退款商品并填写原因");
            }
            for (JsonElement e : back) {
                JsonObject b = e.getAsJsonObject();
                boolean inOrder = false;
                for (JsonElement g : o.getAsJsonArray("goods")) {
                    JsonObject item = g.getAsJsonObject();
                    inOrder |= (b.has("goodsId") ? num(item, "goodsId") == num(b, "goodsId") : str(item, "name").equals(str(b, "name")))
                            && (!b.has("specs") || str(item, "specs").equals(str(b, "specs")))
                            && num(b, "totalCount") >= 1 && num(b, "totalCount") <= num(item, "totalCount");
                }
                if (!inOrder) {
                    return err("退款商品不在该订单中");
                }
            }
            o.addProperty("isPartCancelApply", 1);
            o.addProperty("reBackReason", r.s("backReason"));
            o.addProperty("backGoodsJson", r.s("goodsInfoJson"));
            return ok();
        });
        s.on("/action/order/user/finish", r -> {
            JsonObject o = own(r);
            if (o == null) {
                return err("订单不存在");
            }
            if (!Arrays.asList(5, 61, 19, 29).contains(status(o))) {
                return err("订单当前不能确认完成");
            }
            o.addProperty("postmanFinishTime", System.currentTimeMillis());
            setStatus(o, 9);
            return ok();
        });
        s.on("/action/order/user/delete", r -> {
            JsonObject o = own(r);
            if (o == null || !done(o)) {
                return err("只能删除已结束的订单");
            }
            o.addProperty("deleted", 1);
            return ok();
        });
        s.on("/action/order/address/modify", r -> {
            JsonObject o = own(r);
            JsonObject a = st.first("addresses", x -> num(x, "id") == r.l("addressId") && r.username().equals(str(x, "username")));
            if (o == null || a == null || status(o) > 2) {
                return err("该订单不能修改地址");
            }
            setAddress(o, a);
            return ok();
        });

        // ---- comments ----
        StubServer.Handler comment = r -> {
            JsonObject o = own(r);
            if (o == null || status(o) != 9 || num(o, "isComment") == 1) {
                return err("该订单不能评价");
            }
            List<JsonObject> items = new ArrayList<>();
            if (r.p.containsKey("commentJson")) {
                for (JsonElement e : new JsonParser().parse(r.s("commentJson")).getAsJsonArray()) {
                    items.add(e.getAsJsonObject());
                }
            } else {
                JsonObject c = new JsonObject();
                c.addProperty("star", r.d("star"));
                c.addProperty("comment", r.p.containsKey("commnet") ? r.s("commnet") : r.s("comment"));
                items.add(c);
            }
            for (JsonObject i : items) {
                JsonObject c = new JsonObject();
                c.addProperty("id", st.nextId());
                c.addProperty("shopId", num(o, "shopId"));
                c.addProperty("orderNo", str(o, "orderNo"));
                c.add("goodsId", i.get("goodsId"));
                c.addProperty("createUser", r.username());
                c.add("name", r.user.get("name"));
                c.add("signPhoto", r.user.get("signPhoto"));
                c.addProperty("star", num(i, "star"));
                c.addProperty("comment", str(i, "comment"));
                c.addProperty("isUnknownName", r.i("isUnknownName", 0));
                for (int k = 1; k <= 4; k++) {
                    c.addProperty("image" + k + "Url", r.s("image" + k));
                }
                c.addProperty("extra1", "");
                c.addProperty("createTime", System.currentTimeMillis());
                st.list("comments").add(c);
            }
            o.addProperty("isComment", 1);
            return ok();
        };
        s.on("/action/order/comment/add", comment);
        s.on("/action/order/comment/add/v2", comment);

        // ---- pay: the wallet and cash on delivery work; every payment service answers unpaid ----
        StubServer.Handler wallet = r -> {
            JsonObject o = own(r);
            if (o == null) {
                return err("订单不存在");
            }
            if (status(o) != 1) {
                return err("订单已支付");
            }
            if (num(r.user, "money") < num(o, "mustPayMoney")) {
                return err("余额不足");
            }
            UserHandlers.walletLog(r.username(), -num(o, "mustPayMoney"), "订单支付 " + str(o, "orderNo"), "wallet");
            paid(o, "wallet");
            return ok();
        };
        s.on("/action/order/pay/byWallet", wallet);
        s.on("/action/order/pay/byWallet", wallet);
        StubServer.Handler arrive = r -> {
            JsonObject o = own(r);
            if (o == null || status(o) != 1) {
                return err("订单不存在或已支付");
            }
            if (num(st.obj("sysSettings"), "isCashOnDelivery") != 1) {
                return err("未开通货到付款");
            }
            paid(o, "arrive");
            return ok();
        };
        s.on("/action/order/pay/arrive", arrive);
        s.on("/action/order/pay/arrive/v2", arrive);
        StubServer.Handler unpaid = r -> {
            JsonObject o = err(UNPAID);
            o.addProperty("retcode", -1);
            o.addProperty("retmsg", UNPAID);
            return o;
        };
        for (String k : Arrays.asList("/action/order/pay/sign", "/action/order/pay/callback", "/action/information/user/pay/sign",
                "/action/information/user/pay/notify", "/action/order/paypal/pay", "/action/order/transit/pay",
                "/action/order/pay/sign/dianSou", "/action/order/appoint/pay/sign", "/action/order/appoint/pay/sign2", "/action/order/pay/callback/dianSou",
                "/action/order/paypal/pay", "/action/order/stripe/pay", "/action/order/apac/pay", "/action/order/transit/pay", "/action/order/credit/pay/lion",
                "/action/order/credit/pay/check", "/action/information/pay/byWallet", "/action/user/redpacket/pay/byCan")) {
            s.on(k, unpaid);
        }
        s.on("/action/pay/config/get", r -> ok(st.obj("payConfig")));

        // ---- what the checkout asks before submitting ----
        s.on("/action/order/delivery/cost/compute", r -> {
            JsonObject a = st.byId("addresses", r.l("deliveryId"));
            double fee = 0;
            for (String id : Arrays.stream(r.s("shopIds").split(",")).distinct().toArray(String[]::new)) {
                JsonObject shop = id.isEmpty() ? null : st.byId("shops", Long.parseLong(id));
                if (shop != null) {
                    fee += deliveryFee(shop, a, 0);
                }
            }
            return ok(Store.round2(fee));
        });
        s.on("/action/shop/post/rang/check", r -> {
            JsonObject shop = st.byId("shops", r.l("shopId"));
            JsonObject o = ok(shop != null && Store.km(num(shop, "lat"), num(shop, "lng"), r.d("lat"), r.d("lng"))
                    <= num(shop, "maxDistance") ? "1" : "0");
            return o;
        });
        s.on("/action/order/rate/money", r -> {
            JsonObject rate = new JsonObject();
            JsonArray goods = new JsonArray();
            double total = 0;
            for (JsonElement e : new JsonParser().parse(r.s("goodsInfoJson").isEmpty() ? "[]" : r.s("goodsInfoJson")).getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                JsonObject shop = st.byId("shops", (long) num(g, "shopId"));
                double tax = Store.round2(num(g, "totalPrice") * (shop == null ? 0 : num(shop, "shopTaxRate")));
                total += tax;
                JsonObject t = new JsonObject();
                t.addProperty("goodsId", num(g, "goodsId"));
                t.addProperty("goodsTaxMoney2", tax);
                goods.add(t);
            }
            rate.addProperty("totalGoodsTaxMoney2", Store.round2(total));
            rate.addProperty("deliveryTaxMoney2", 0.0);
            rate.add("orderGoods", goods);
            return ok(rate);
        });
        s.on("/action/order/overtime/info", r -> ok(st.obj("cityAgent")));
        s.on("/action/region/pinyin/get", r -> {
            JsonObject a = st.first("areas", x -> ShopHandlers.sameCity(str(x, "name"), r.s("city")) && !r.s("city").isEmpty());
            return a == null ? err("不支持的城市") : ok(a);
        });
        s.on("/action/postman/position/get", r -> {
            JsonObject p = st.first("postmen", x -> str(x, "username").equals(r.s("postmanUsername")));
            return p == null ? err("暂无骑手位置") : ok(p);
        });
    }

    // ---- submit ----

    /** A square's order (square) may hold goods of every shop of the square its shop (or the square itself) belongs to. */
    private static Object submit(StubServer.Req r, boolean square) {
        if (r.user == null) {
            return err(NOT_LOGGED_IN);
        }
        JsonArray lines = new JsonParser().parse(r.s("goodsInfoJson").isEmpty() ? "[]" : r.s("goodsInfoJson")).getAsJsonArray();
        if (lines.size() == 0) {
            return err("请选择商品");
        }
        long shopId = r.l("shopId") != 0 ? r.l("shopId") : (long) num(lines.get(0).getAsJsonObject(), "shopId");
        JsonObject shop = st.shop(shopId);
        if (shop == null) {
            return err("店铺不存在");
        }
        if (num(shop, "isWork") != 1) {
            return err("店铺休息中");
        }
        // goodsInfoJson lines are GoodsInfoBean: shopId, goodsId, specsId, goodsAttrVals, goodsPrice, totalCount,
        // totalPrice, isFreeGoods. Prices come from the stored goods, not from the line; a line marked isFreeGoods
        // is the newcomer's one free item of a free goods.
        boolean newUser = st.first("orders", o -> r.username().equals(str(o, "username")) && status(o) != 3) == null;
        JsonArray goods = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = st.byId("goods", (long) num(line, "goodsId"));
            int count = (int) num(line, "totalCount");
            boolean ofSquare = g != null && square && num(shop, "squareId") != 0
                    && num(st.shop((long) num(g, "shopId")), "squareId") == num(shop, "squareId");
            if (g == null || num(g, "isSelling") != 1 || (num(g, "shopId") != shopId && !ofSquare) || count < 1) {
                return err("商品已下架");
            }
            JsonObject item = price(g, (long) num(line, "specsId"), count);
            if (item == null) {
                return err(str(g, "name") + " 规格不存在");
            }
            if (num(g, "checkStock") == 1 && num(item, "stock") < count) {
                return err(str(g, "name") + " 库存不足");
            }
            if (num(line, "isFreeGoods") == 1) {
                if (num(g, "isFreeGood") != 1 || count != 1 || !newUser) {
                    return err(str(g, "name") + " 仅限新用户免费领取一件");
                }
                item.addProperty("goodsPrice", 0.0);
                item.addProperty("totalPrice", 0.0);
            }
            item.addProperty("goodsAttrVals", str(line, "goodsAttrVals"));
            item.addProperty("isFreeGoods", num(line, "isFreeGoods"));
            goods.add(item);
        }
        // isZiQu: 0 delivery, 1 pick up at the shop, 2 eat at the shop, 3 sent by post (no range limit);
        // a group-buying order (orderType 16) is used at the shop and has no address
        boolean ziQu = "1".equals(r.s("isZiQu")) || "2".equals(r.s("isZiQu")) || r.i("orderType", 0) == 16;
        JsonObject address = st.first("addresses", a -> num(a, "id") == r.l("deliveryId") && r.username().equals(str(a, "username")));
        if (!ziQu && address == null) {
            return err("请选择收货地址");
        }
        if (!ziQu && !"3".equals(r.s("isZiQu"))
                && Store.km(num(shop, "lat"), num(shop, "lng"), num(address, "lat"), num(address, "lng")) > num(shop, "maxDistance")) {
            return err("收货地址超出配送范围");
        }
        double goodsMoney = 0, packing = 0;
        for (JsonElement e : goods) {
            goodsMoney += num(e.getAsJsonObject(), "totalPrice");
            packing += num(e.getAsJsonObject(), "packetPrice") * num(e.getAsJsonObject(), "totalCount");
        }
        if (!ziQu && goodsMoney < num(shop, "startFree")) {
            return err("未达到起送价 " + num(shop, "startFree"));
        }
        double delivery = ziQu ? 0 : deliveryFee(shop, address, goodsMoney);
        // packing (the goods' and the shop's) is charged unless the order is eaten at the shop or is a group buy
        packing = "2".equals(r.s("isZiQu")) || r.i("orderType", 0) == 16 ? 0 : packing + num(shop, "packetPrice");
        // promotions the app chose: each must belong to this shop (or the platform) and be reached
        JsonArray awards = new JsonArray();
        double discount = 0;
        for (JsonElement e : parseList(r.s("gameInfoJson"))) {
            JsonObject gi = e.getAsJsonObject();
            JsonObject game = st.byId("games", (long) num(gi, "gameId"));
            if (game == null || (num(game, "shopId") != 0 && num(game, "shopId") != shopId)) {
                continue;
            }
            for (JsonElement re : game.getAsJsonArray("ruleList")) {
                JsonObject rule = re.getAsJsonObject();
                boolean first = num(game, "gameType") != 3 || newUser;
                if (num(rule, "id") == num(gi, "gameRuleId") && num(rule, "rang") <= goodsMoney && first
                        && (num(game, "gameType") == 1 || num(game, "gameType") == 3)) {
                    discount += num(rule, "award");
                    JsonObject a = new JsonObject();
                    a.addProperty("gameType", num(game, "gameType"));
                    a.addProperty("award", num(rule, "award"));
                    awards.add(a);
                }
            }
        }
        // red packets: the user's own, unused, unexpired, for this shop or the platform, and reached
        double packet = 0;
        JsonArray used = new JsonArray();
        for (JsonElement e : parseList(r.s("redpacketJson"))) {
            long id = (long) num(e.getAsJsonObject(), "gameId");
            JsonObject p = st.first("redpackets", x -> num(x, "id") == id && r.username().equals(str(x, "username")));
            if (p == null || num(p, "isUsed") == 1 || num(p, "endTime") < System.currentTimeMillis()
                    || (num(p, "shopId") != 0 && num(p, "shopId") != shopId) || num(p, "priceRang") > goodsMoney) {
                return err("红包不可用");
            }
            packet += num(p, "price");
            used.add(id);
        }
        double tip = r.d("tipPrice");
        double must = Store.round2(Math.max(0, goodsMoney + packing + delivery + tip - discount - packet));
        for (JsonElement e : goods) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = st.byId("goods", (long) num(item, "goodsId"));
            g.addProperty("sellCount", num(g, "sellCount") + num(item, "totalCount"));
            if (num(g, "checkStock") == 1) {
                JsonObject target = num(item, "specsId") > 0 ? spec(g, (long) num(item, "specsId")) : g;
                target.addProperty("stock", num(target, "stock") - num(item, "totalCount"));
            }
            item.remove("stock");
        }
        for (JsonElement id : used) {
            st.byId("redpackets", id.getAsLong()).addProperty("isUsed", 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", newOrderNo());
        o.addProperty("username", r.username());
        o.addProperty("shopId", shopId);
        o.addProperty("orderType", r.i("orderType", 0));
        o.addProperty("isZiQu", ziQu ? 1 : 0);
        o.addProperty("ziQuTime", r.l("ziQuTime"));
        o.addProperty("note", r.s("note"));
        o.addProperty("canJuCount", r.i("canJuCount", 0));
        o.add("goods", goods);
        o.add("gameAward", awards);
        o.add("redpacketIds", used);
        o.addProperty("goodsMoney", Store.round2(goodsMoney));
        o.addProperty("packetPrice", Store.round2(packing));
        o.addProperty("deliveryPrice", Store.round2(delivery));
        o.addProperty("tipPrice", tip);
        o.addProperty("redPacketPrice", packet);
        o.addProperty("gameMoney", Store.round2(discount));
        o.addProperty("mustPayMoney", must);
        o.addProperty("totalPrice", must);
        o.addProperty("createTime", System.currentTimeMillis());
        o.add("statusLog", new JsonArray());
        if (address != null) {
            setAddress(o, address);
        }
        if (!r.s("buyName").isEmpty()) {
            o.addProperty("buyer", r.s("buyName"));
        }
        if (!r.s("buyPhone").isEmpty()) {
            o.addProperty("telephone", r.s("buyPhone"));
        }
        setStatus(o, 1);
        st.list("orders").add(o);
        return ok(o);
    }

    /** One order line priced from the stored goods (or its spec): unit price, packing, total; null if the spec is unknown. */
    private static JsonObject price(JsonObject g, long specsId, int count) {
        JsonObject src = g;
        if (specsId > 0) {
            src = spec(g, specsId);
            if (src == null) {
                return null;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("goodsId", num(g, "id"));
        item.addProperty("shopId", num(g, "shopId"));
        item.addProperty("categoryId", num(g, "categoryId"));
        item.addProperty("specsId", specsId);
        item.add("name", g.get("name"));
        item.add("imageUrl", g.get("imageUrl"));
        item.addProperty("specs", specsId > 0 ? str(src, "name") : "");
        item.addProperty("goodsAttrVals", "");
        item.addProperty("goodsPrice", num(src, "price"));
        item.addProperty("packetPrice", num(g, "packetPrice"));
        item.addProperty("totalCount", count);
        item.addProperty("totalPrice", Store.round2(num(src, "price") * count));
        item.addProperty("goodsTaxMoney2", 0.0);
        item.addProperty("backTotalCount", 0);
        item.addProperty("stock", num(src, "stock"));
        return item;
    }

    private static JsonObject spec(JsonObject g, long specsId) {
        for (JsonElement e : g.getAsJsonArray("goodsSpecsList")) {
            if (num(e.getAsJsonObject(), "id") == specsId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Delivery fee: fixed cost within the shop's distance, plus its cost per further km; free when the shop says so. */
    static double deliveryFee(JsonObject shop, JsonObject address, double goodsMoney) {
        if (num(shop, "freeYunFei") == 1 || (num(shop, "freeYunFeiMoney") > 0 && goodsMoney >= num(shop, "freeYunFeiMoney"))) {
            return 0;
        }
        double km = address == null ? 0 : Store.km(num(shop, "lat"), num(shop, "lng"), num(address, "lat"), num(address, "lng"));
        double extra = Math.max(0, Math.ceil(km - num(shop, "withinDistance")));
        return Store.round2(num(shop, "fixedCost") + extra * num(shop, "oneKmCost"));
    }

    private static JsonArray parseList(String s) {
        JsonElement e = s == null || s.trim().isEmpty() ? null : new JsonParser().parse(s);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static void seedOrder(JsonObject o) {
        JsonArray goods = new JsonArray();
        double money = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = price(st.byId("goods", e.getAsJsonArray().get(0).getAsLong()), 0, e.getAsJsonArray().get(1).getAsInt());
            item.remove("stock");
            money += num(item, "totalPrice");
            goods.add(item);
        }
        o.remove("items");
        o.add("goods", goods);
        o.addProperty("ziQuTime", num(o, "createTime"));
        JsonObject shop = st.shop((long) num(o, "shopId"));
        JsonObject address = st.byId("addresses", (long) num(o, "deliveryId"));
        double delivery = deliveryFee(shop, address, money);
        o.addProperty("goodsMoney", money);
        o.addProperty("packetPrice", num(shop, "packetPrice"));
        o.addProperty("deliveryPrice", delivery);
        o.addProperty("mustPayMoney", Store.round2(money + delivery + num(shop, "packetPrice")));
        o.addProperty("totalPrice", num(o, "mustPayMoney"));
        o.add("gameAward", new JsonArray());
        setAddress(o, address);
        int status = (int) num(o, "orderStatus");
        o.add("statusLog", new JsonArray());
        setStatus(o, 1);
        o.getAsJsonArray("statusLog").get(0).getAsJsonObject().addProperty("createTime", num(o, "createTime"));
        if (status != 1) {
            setStatus(o, status);
        }
    }

    // ---- views and helpers ----

    private static Object orders(StubServer.Req r, Predicate<JsonObject> p, int size, boolean paged) {
        if (r.user == null) {
            return err(NOT_LOGGED_IN);
        }
        List<JsonObject> mine = st.find("orders", o -> r.username().equals(str(o, "username")) && num(o, "deleted") != 1 && p.test(o));
        List<JsonObject> l = paged ? Store.page(Store.cursor(mine, 0, 0), r.i("page", 1), size) : Store.cursor(mine, r.l("createTime"), size);
        return data(l.stream().map(OrderHandlers::view).collect(Collectors.toList()));
    }

    /** An order as the app reads it, with the shop's fields it shows. */
    static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject shop = st.shop((long) num(o, "shopId"));
        v.add("shopName", shop.get("shopName"));
        v.add("shopImageUrl", shop.get("imageUrl"));
        v.add("shopPhone", shop.get("telephone"));
        v.add("shopLat", shop.get("lat"));
        v.add("shopLng", shop.get("lng"));
        v.add("shopSelfPost", shop.get("isSelfPost"));
        for (String k : Arrays.asList("freeYunFei", "freeYunFeiMoney", "fixedCost", "withinDistance", "oneKmCost", "isAppointment",
                "appointAfterDate", "appointAfterTime")) {
            v.add(k, shop.get(k));
        }
        v.addProperty("orderStatusName", STATUS.get(status(o)));
        int count = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            count += (int) num(e.getAsJsonObject(), "totalCount");
        }
        v.addProperty("totalCount", count);
        for (String k : Arrays.asList("isComment", "isRefundApply", "isPartCancelApply", "isFreeGoodOrder", "integral", "deliveryTaxMoney2",
                "orderType", "canJuCount")) {
            if (!v.has(k)) {
                v.addProperty(k, 0);
            }
        }
        JsonObject hx = new JsonObject();
        hx.addProperty("shopUsername", str(shop, "ownUsername"));
        hx.add("shopName", shop.get("shopName"));
        // the rider who delivers the order, if one took it
        JsonObject postman = st.first("postmen", x -> str(x, "username").equals(str(o, "postManUsername")));
        hx.addProperty("postmanUsername", postman == null ? "" : str(postman, "username"));
        hx.addProperty("postmanName", postman == null ? "" : str(postman, "name"));
        v.add("hxAccountInfoVO", hx);
        v.add("orderInfoList", new JsonArray());
        v.addProperty("postManUsername", postman == null ? "" : str(postman, "username"));
        v.addProperty("postmanPhone", postman == null ? "" : str(postman, "telephone"));
        v.addProperty("postmanImageUrl", postman == null ? "" : str(postman, "imageUrl"));
        v.addProperty("verifyCode", str(o, "orderNo").substring(str(o, "orderNo").length() - 4));
        v.remove("statusLog");
        return v;
    }

    private static JsonObject own(StubServer.Req r) {
        return r.user == null ? null : st.first("orders", o -> str(o, "orderNo").equals(r.s("orderNo"))
                && r.username().equals(str(o, "username")) && num(o, "deleted") != 1);
    }

    static int status(JsonObject o) {
        return (int) num(o, "orderStatus");
    }

    private static boolean done(JsonObject o) {
        return Arrays.asList(3, 9).contains(status(o));
    }

    static void setStatus(JsonObject o, int status) {
        o.addProperty("orderStatus", status);
        // on its way: the rider nearest the shop takes the order
        if (status == 61 && str(o, "postManUsername").isEmpty() && !st.list("postmen").isEmpty()) {
            JsonObject shop = st.shop((long) num(o, "shopId"));
            JsonObject rider = st.list("postmen").stream().min(java.util.Comparator.comparingDouble(p -> shop == null ? 0
                    : Store.km(num(shop, "lat"), num(shop, "lng"), num(p, "lat"), num(p, "lng")))).get();
            o.addProperty("postManUsername", str(rider, "username"));
        }
        JsonObject log = new JsonObject();
        log.addProperty("orderStatus", status);
        log.addProperty("orderStatusName", STATUS.get(status));
        log.addProperty("createTime", System.currentTimeMillis());
        o.getAsJsonArray("statusLog").add(log);
    }

    private static void paid(JsonObject o, String payType) {
        o.addProperty("payType", payType);
        o.addProperty("payTime", System.currentTimeMillis());
        setStatus(o, 2);
    }

    private static void releaseRedpacket(JsonObject o) {
        if (o.has("redpacketIds")) {
            for (JsonElement id : o.getAsJsonArray("redpacketIds")) {
                JsonObject p = st.byId("redpackets", id.getAsLong());
                if (p != null) {
                    p.addProperty("isUsed", 0);
                }
            }
        }
    }

    private static void setAddress(JsonObject o, JsonObject a) {
        o.addProperty("deliveryId", num(a, "id"));
        for (String k : Arrays.asList("buyer", "telephone", "province", "city", "county", "lat", "lng")) {
            o.add(k, a.get(k));
        }
        o.addProperty("address", str(a, "address") + str(a, "address2"));
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static String newOrderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++seq % 1000);
    }
}
