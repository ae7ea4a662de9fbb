/* Stand-in for the app's server, which can't be had: accounts (SMS codes kept by the server, register,
 * login by password or code, tokens), user info, addresses, favourites, footprints, wallet, red packets,
 * saved cards and the forms a user sends. */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static server.Store.num;
import static server.Store.str;
import static server.StubServer.data;
import static server.StubServer.err;
import static server.StubServer.ok;

/**
 * Registers the account, profile, address, favourite, footprint, wallet, red packet, VIP, card and
 * form routes on the StubServer given to register, each as a lambda that reads and changes JSON
 * objects in that server's Store and answers through ok, data or err. register must run before
 * loginInfo, addresses, giveRedpacket or walletLog are called, because they all read the static st
 * that register sets. Calling register again points every handler and helper at the newer server's
 * store. Many routes check r.user first and answer with NOT_LOGGED_IN when it is null.
 */
class UserHandlers {

    private static Store st;

    static final String NOT_LOGGED_IN = "请先登录";

    static void register(StubServer s) {
        st = s.store();
        // ---- SMS codes: kept by the server, printed to stdout, read by tests via StubServer.lastSmsCode ----
        s.on("/action/user/register/getTelCode", r -> {
            if (st.user(r.s("username")) != null) {
                return err("该手机号已注册");
            }
            st.newSmsCode(r.s("username"));
            return ok();
        });
        StubServer.Handler codeForUser = r -> {
            if (st.user(r.s("username")) == null) {
                return err("该用户不存在");
            }
            st.newSmsCode(r.s("username"));
            return ok();
        };
        s.on("/action/user/password/getTelCode", codeForUser);
        s.on("/action/user/login/getTelCode", codeForUser);
        s.on("/action/user/cancel/getTelCode", codeForUser);

        // ---- register, log in, password, cancel ----
        s.on("/action/user/register/byTelCode", r -> {
            String name = r.s("username");
            if (st.user(name) != null) {
                return err("该手机号已注册");
            }
            if (!st.checkSmsCode(name, r.s("telCode"))) {
                return err("验证码错误");
            }
            if (r.s("password").length() < 6) {
                return err("密码至少6位");
            }
            st.smsCodes.remove(name);
            JsonObject u = new JsonObject();
            u.addProperty("username", name);
            u.addProperty("password", r.s("password"));
            u.addProperty("name", r.s("name").isEmpty() ? name : r.s("name"));
            u.addProperty("telPhone", r.s("phone").isEmpty() ? name : r.s("phone"));
            for (String k : Arrays.asList("province", "city", "county", "email")) {
                u.addProperty(k, r.s(k));
            }
            u.addProperty("signPhoto", "");
            u.addProperty("userType", 1);
            u.addProperty("money", 0.0);
            u.addProperty("awardMoney", 0.0);
            u.addProperty("integral", 0);
            u.addProperty("companyUserState", 0);
            u.addProperty("createTime", System.currentTimeMillis());
            st.list("users").add(u);
            return ok();
        });
        s.on("/action/user/login/byPassword", r -> {
            JsonObject u = st.user(r.s("username"));
            if (u == null || !str(u, "password").equals(r.s("password"))) {
                return err("用户名或密码错误");
            }
            return ok(loginInfo(u, st.login(u)));
        });
        s.on("/action/user/login/byTelCode", r -> {
            JsonObject u = st.user(r.s("username"));
            if (u == null) {
                return err("该用户不存在");
            }
            if (!st.checkSmsCode(r.s("username"), r.s("telCode"))) {
                return err("验证码错误");
            }
            st.smsCodes.remove(r.s("username"));
            return ok(loginInfo(u, st.login(u)));
        });
        s.on("/action/user/password/modify", r -> {
            JsonObject u = st.user(r.s("username"));
            if (u == null || !st.checkSmsCode(r.s("username"), r.s("telCode"))) {
                return err("验证码错误");
            }
            st.smsCodes.remove(r.s("username"));
            u.addProperty("password", r.s("password"));
            return ok();
        });
        s.on("/action/user/account/cancel", r -> {
            JsonObject u = st.user(r.s("username"));
            if (u == null || !st.checkSmsCode(r.s("username"), r.s("telCode"))) {
                return err("验证码错误");
            }
            st.list("users").remove(u);
            st.tokens.values().removeIf(n -> n.equals(r.s("username")));
            return ok();
        });
        s.on("/action/user/username/check", r -> st.user(r.s("username")) != null ? ok() : err("该用户不存在"));
        // One-tap number login, WeChat login and the chat signature belong to services this server can't be.
        s.on("/action/user/login/oneKey", r -> err("一键登录不可用，请使用验证码登录"));
        s.on("/action/user/login/byWxOpenId", r -> err("微信登录不可用"));
        s.on("/action/user/wxOpenId/bind", r -> err("微信登录不可用"));
        s.on("/action/user/sign/get/v2", r -> err("聊天服务不可用"));
        s.on("/action/user/hx/list", r -> err("聊天服务不可用"));

        // ---- user info ----
        s.on("/action/user/info/get", r -> r.user == null ? err(NOT_LOGGED_IN) : ok(loginInfo(r.user, r.s("token"))));
        s.on("/action/user/info/modify", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            for (String k : Arrays.asList("name", "signature", "telPhone", "phone2", "sex", "province", "city", "county", "address")) {
                if (r.p.containsKey(k)) {
                    r.user.addProperty(k, r.s(k));
                }
            }
            if (r.p.containsKey("image")) {
                r.user.addProperty("signPhoto", r.s("image"));
            }
            return ok();
        });
        // state "1": a personal user; "2": a company, which waits for the platform's review (companyUserState 1;
        // only a reviewed company, state 9, buys in the company area, and no review happens here).
        s.on("/action/user/type/submit", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            if ("1".equals(r.s("state"))) {
                r.user.addProperty("companyUserState", 0);
                return ok();
            }
            if (!"2".equals(r.s("state")) || r.s("companyName").trim().isEmpty() || r.s("companyAddress").trim().isEmpty()) {
                return err("请填写企业名称和地址");
            }
            r.user.addProperty("companyUserState", 1);
            r.user.addProperty("companyName", r.s("companyName"));
            r.user.addProperty("companyAddress", r.s("companyAddress"));
            return ok();
        });

        // ---- addresses ----
        s.on("/action/user/address/list", r -> r.user == null ? err(NOT_LOGGED_IN) : data(addresses(r.username())));
        s.on("/action/user/address/add", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", st.nextId());
            a.addProperty("username", r.username());
            a.addProperty("isDefault", addresses(r.username()).isEmpty() ? 1 : 0);
            fillAddress(a, r);
            st.list("addresses").add(a);
            return ok();
        });
        s.on("/action/user/address/modify", r -> {
            JsonObject a = address(r, r.l("id"));
            if (a == null) {
                return err("地址不存在");
            }
            fillAddress(a, r);
            return ok();
        });
        s.on("/action/user/address/delete", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            List<String> ids = new ArrayList<>(Arrays.asList(r.s("ids").split(",")));
            ids.add(r.s("id"));
            st.list("addresses").removeIf(a -> r.username().equals(str(a, "username")) && ids.contains(str(a, "id")));
            List<JsonObject> left = addresses(r.username());
            if (!left.isEmpty() && left.stream().noneMatch(a -> num(a, "isDefault") == 1)) {
                left.get(0).addProperty("isDefault", 1);
            }
            return ok();
        });
        s.on("/action/user/address/setDefault", r -> {
            JsonObject a = address(r, r.l("id"));
            if (a == null) {
                return err("地址不存在");
            }
            addresses(r.username()).forEach(x -> x.addProperty("isDefault", x == a ? 1 : 0));
            return ok();
        });
        // The buildings a shop delivers to (a delivery address picks one), of one county when it is given.
        s.on("/action/agent/address/list", r -> data(st.find("agentAddresses", a -> str(a, "shopId").equals(r.s("shopId"))
                && (r.s("county").isEmpty() || str(a, "county").equals(r.s("county"))))));

        // ---- favourite shops, riders, goods; footprints ----
        StubServer.Handler likeList = r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            List<JsonObject> l = st.find("likes", x -> r.username().equals(str(x, "username"))).stream().map(x -> {
                JsonObject v = x.deepCopy();
                JsonObject shop = st.byId("shops", (long) num(x, "shopId"));
                v.add("shopInfo", shop == null ? null : ShopHandlers.shopView(shop, r, false));
                return v;
            }).collect(Collectors.toList());
            return data(Store.page(l, r.i("page", 1), r.i("size", 20)));
        };
        s.on("/action/user/shop/like/list", likeList);
        s.on("/action/user/shop/like/add", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            if (st.byId("shops", r.l("shopId")) == null) {
                return err("店铺不存在");
            }
            if (!ShopHandlers.isLike(r, r.l("shopId"))) {
                JsonObject l = new JsonObject();
                l.addProperty("id", st.nextId());
                l.addProperty("username", r.username());
                l.addProperty("shopId", r.l("shopId"));
                l.addProperty("createTime", System.currentTimeMillis());
                st.list("likes").add(0, l);
            }
            return ok();
        });
        s.on("/action/user/shop/like/delete", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            st.list("likes").removeIf(l -> r.username().equals(str(l, "username")) && num(l, "shopId") == r.l("shopId"));
            return ok();
        });
        s.on("/action/user/postman/like/list", r -> data(new ArrayList<>()));
        s.on("/action/user/postman/like/list", r -> data(new ArrayList<>()));
        s.on("/action/user/postman/like/add", r -> err("骑手不存在"));
        s.on("/action/user/postman/like/cancel", r -> err("骑手不存在"));
        s.on("/action/user/goods/isLike", r -> {
            List<String> ids = Arrays.asList(r.s("goodIds").split(","));
            return data(st.find("goodsLikes", l -> r.user != null && r.username().equals(str(l, "username")) && ids.contains(str(l, "goodsId"))));
        });
        s.on("/action/user/goods/like/add", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            for (String id : r.s("goodIds").split(",")) {
                if (!id.isEmpty()) {
                    JsonObject l = new JsonObject();
                    l.addProperty("username", r.username());
                    l.addProperty("goodsId", Long.parseLong(id));
                    l.addProperty("shopId", r.l("shopId"));
                    l.addProperty("categoryId", r.l("categoryId"));
                    st.list("goodsLikes").add(l);
                }
            }
            return ok();
        });
        s.on("/action/user/goods/like/delete", r -> {
            List<String> ids = Arrays.asList(r.s("goodIds").split(","));
            st.list("goodsLikes").removeIf(l -> r.user != null && r.username().equals(str(l, "username")) && ids.contains(str(l, "goodsId")));
            return ok();
        });
        s.on("/action/user/history/list", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            List<JsonObject> l = st.find("history", h -> r.username().equals(str(h, "username"))).stream().map(h -> {
                JsonObject v = h.deepCopy();
                JsonObject shop = ShopHandlers.shopView(st.byId("shops", (long) num(h, "shopId")), r, false);
                v.add("shopInfoAndGameVO", shop);
                v.add("length", shop.get("length"));
                return v;
            }).collect(Collectors.toList());
            return data(Store.page(l, r.i("page", 1), r.i("size", 20)));
        });
        s.on("/action/user/history/delete", r -> {
            List<String> ids = Arrays.asList(r.s("ids").split(","));
            st.list("history").removeIf(h -> r.user != null && r.username().equals(str(h, "username")) && ids.contains(str(h, "id")));
            return ok();
        });

        // ---- wallet ----
        StubServer.Handler balance = r -> r.user == null ? err(NOT_LOGGED_IN) : ok(loginInfo(r.user, r.s("token")));
        s.on("/action/user/wallet", balance);
        s.on("/action/user/wallet", balance);
        StubServer.Handler bind = r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            for (String k : Arrays.asList("alipay", "alipayRealName", "tenpay", "tenpayopenId", "tenpayRealName")) {
                r.user.addProperty(k, r.s(k));
            }
            return ok();
        };
        s.on("/action/user/wallet/bind", bind);
        s.on("/action/user/wallet/bind", bind);
        StubServer.Handler pop = r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            double money = r.d("money");
            if (money <= 0 || money > num(r.user, "money")) {
                return err("余额不足");
            }
            walletLog(r.username(), -money, "提现", r.s("channel"));
            return ok();
        };
        s.on("/action/user/wallet/pop", pop);
        s.on("/action/user/wallet/pop", pop);
        // Recharging needs a payment, which this server can't take: the recharge order waits unpaid.
        StubServer.Handler recharge = r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            if (r.d("money") <= 0) {
                return err("请输入充值金额");
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", "R" + System.currentTimeMillis());
            o.addProperty("mustPayMoney", r.d("money"));
            o.addProperty("username", r.username());
            o.addProperty("isPaid", 0);
            st.list("recharges").add(o);
            return ok(o);
        };
        s.on("/action/user/wallet/in/submit", recharge);
        s.on("/action/user/wallet/in/submit", recharge);
        StubServer.Handler history = r -> r.user == null ? err(NOT_LOGGED_IN)
                : data(Store.page(Store.cursor(st.find("walletLog", w -> r.username().equals(str(w, "username"))), 0, 0),
                r.i("page", 1), r.i("size", 20)));
        s.on("/action/user/wallet/in/history", history);
        s.on("/action/user/wallet/in/history", history);
        s.on("/action/user/wallet/game/list", r -> data(new ArrayList<>()));
        s.on("/action/integral/city", r -> ok(st.obj("integral")));
        s.on("/action/integral/records", r -> {
            JsonObject u = st.user(r.s("username"));
            JsonObject info = st.obj("integral").deepCopy();
            info.addProperty("integral", u == null ? 0 : (long) num(u, "integral"));
            return ok(info);
        });
        StubServer.Handler noFenxiao = r -> err("分销未开通");
        for (String k : Arrays.asList("/action/user/cash/bank/bind", "/action/user/cash/alipay/bind", "/action/user/commission/get", "/action/user/cash/add",
                "/action/user/cash/add/alipay", "/action/user/cash/add/balance")) {
            s.on(k, noFenxiao);
        }

        // ---- red packets ----
        s.on("/action/user/redpacket/all/list", r -> r.user == null ? err(NOT_LOGGED_IN)
                : data(Store.page(st.find("redpackets", p -> r.username().equals(str(p, "username"))
                && num(p, "endTime") > System.currentTimeMillis()), r.i("page", 1), r.i("size", 20))));
        StubServer.Handler newerInfo = r -> ok(st.obj("newUserRedPacket"));
        s.on("/action/user/newer/redpacket/info", newerInfo);
        StubServer.Handler newerGet = r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            JsonObject p = st.obj("newUserRedPacket");
            if (st.first("redpackets", x -> r.username().equals(str(x, "username")) && num(x, "fromId") == num(p, "id")) != null) {
                return err("您已领取过新人红包");
            }
            return ok(giveRedpacket(r.username(), p, 0, 1));
        };
        s.on("/action/user/newer/redpacket/get", newerGet);
        s.on("/action/user/newer/redpacket/get", newerGet);
        StubServer.Handler none = r -> err("暂无红包活动");
        for (String k : Arrays.asList("/action/user/share/redpacket/info", "/action/user/share/redpacket/info", "/action/user/redpacket/info",
                "/action/user/redpacket/get", "/action/user/pay/redpacket/info", "/action/user/share/redpacket/pay/info")) {
            s.on(k, none);
        }
        s.on("/action/user/redpacket/convert", r -> err("兑换码无效"));

        // ---- VIP: bought. Opening or renewing makes an order that waits for payment, and every payment of it
        // answers unpaid, so no one becomes a member here (tests make one through StubServer.setVipExpireTime). ----
        s.on("/action/user/vip/info", r -> ok(st.obj("vip")));
        s.on("/action/user/vip/open/submit", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            JsonObject vip = st.obj("vip");
            if (!str(vip, "id").equals(r.s("packetGameId"))) {
                return err("会员套餐不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", "V" + st.nextId());
            o.addProperty("mustPayMoney", num(vip, "vipOpenPrice"));
            o.addProperty("username", r.username());
            o.addProperty("isPaid", 0);
            st.list("vipOrders").add(o);
            return ok(o);
        });

        // ---- saved cards ----
        s.on("/action/user/card/list", r -> r.user == null ? err(NOT_LOGGED_IN)
                : data(st.find("cards", c -> r.username().equals(str(c, "username")))));
        StubServer.Handler saveCard = r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            JsonObject c = r.p.containsKey("id") ? st.first("cards", x -> num(x, "id") == r.l("id")
                    && r.username().equals(str(x, "username"))) : new JsonObject();
            if (c == null) {
                return err("卡不存在");
            }
            if (!c.has("id")) {
                c.addProperty("id", st.nextId());
                c.addProperty("username", r.username());
                st.list("cards").add(c);
            }
            for (String k : Arrays.asList("cardNumber", "expirationDate", "cvv")) {
                c.addProperty(k, r.s(k));
            }
            c.addProperty("isDefault", r.i("isDefault", 0));
            return ok();
        };
        s.on("/action/user/card/add", saveCard);
        s.on("/action/user/card/modify", saveCard);
        s.on("/action/user/card/delete", r -> {
            st.list("cards").removeIf(c -> r.user != null && r.username().equals(str(c, "username")) && num(c, "id") == r.l("id"));
            return ok();
        });

        // ---- forms ----
        s.on("/action/suggest/add", r -> keep("suggestions", r));
        s.on("/action/user/cityAgent/submit", r -> keep("agentApplications", r));
    }

    /** The user as the login answer carries it: token, profile, addresses, balance (never the password). */
    static JsonObject loginInfo(JsonObject u, String token) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.addProperty("token", token);
        v.add("userAddress", Store.array(addresses(str(u, "username"))));
        return v;
    }

    static List<JsonObject> addresses(String username) {
        return st.find("addresses", a -> username.equals(str(a, "username")));
    }

    private static JsonObject address(StubServer.Req r, long id) {
        return r.user == null ? null : st.first("addresses", a -> num(a, "id") == id && r.username().equals(str(a, "username")));
    }

    private static void fillAddress(JsonObject a, StubServer.Req r) {
        for (String k : Arrays.asList("buyer", "telephone", "address", "address2", "address3", "province", "city", "county",
                "country", "deputy", "email", "extra1", "extra2", "agentAddressId")) {
            a.addProperty(k, r.s(k));
        }
        a.addProperty("lat", r.d("lat"));
        a.addProperty("lng", r.d("lng"));
        a.addProperty("shopId", r.l("shopId"));
    }

    /** Gives a user a red packet made from a template (a shop's, the newcomer one); returns it. */
    static JsonObject giveRedpacket(String username, JsonObject from, long shopId, int packetType) {
        JsonObject p = new JsonObject();
        p.addProperty("id", st.nextId());
        p.addProperty("fromId", num(from, "id"));
        p.addProperty("username", username);
        p.addProperty("shopId", shopId);
        p.addProperty("shopUsername", shopId == 0 ? "" : "shop" + shopId);
        p.addProperty("packetType", packetType);
        p.add("name", from.get("name"));
        p.addProperty("price", num(from, "price"));
        p.addProperty("priceRang", num(from, "priceRang"));
        p.addProperty("startTime", System.currentTimeMillis());
        p.addProperty("endTime", System.currentTimeMillis() + (long) num(from, "days") * 86400000L);
        p.addProperty("isUsed", 0);
        st.list("redpackets").add(p);
        return p;
    }

    /** Changes a user's balance and writes the change to the wallet history. */
    static void walletLog(String username, double money, String note, String channel) {
        JsonObject u = st.user(username);
        u.addProperty("money", Store.round2(num(u, "money") + money));
        JsonObject w = new JsonObject();
        w.addProperty("id", st.nextId());
        w.addProperty("username", username);
        w.addProperty("money", money);
        w.addProperty("note", note);
        w.addProperty("channel", channel);
        w.addProperty("balance", num(u, "money"));
        w.addProperty("createTime", System.currentTimeMillis());
        st.list("walletLog").add(w);
    }

    private static JsonObject keep(String key, StubServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", st.nextId());
        o.addProperty("username", r.user == null ? "" : r.username());
        r.p.forEach((k, v) -> {
            if (!k.equals("token")) {
                o.addProperty(k, v);
            }
        });
        o.addProperty("createTime", System.currentTimeMillis());
        st.list(key).add(o);
        return ok();
    }
}
