/* Stand-in for the app's server, which can't be had: the classified-information module (EasyInfo):
 * posts by city, class and search text, likes, comments, one's liked posts, classes. A post is named
 * by its createTim and username. Its status is the string "1", as the EasyInfo beans read it. */
package server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static server.Store.num;
import static server.Store.str;
import static server.StubServer.data;
import static server.StubServer.err;
import static server.UserHandlers.NOT_LOGGED_IN;

class EasyInfoHandlers {

    private static Store st;

    static void register(StubServer s) {
        st = s.store();
        s.on("/action/information/list", r -> {
            String q = r.s("searchWords");
            long cursor = r.l("createTime");
            Comparator<JsonObject> order;
            switch (r.s("sortType")) {
                case "2":
                    order = Comparator.comparingDouble(i -> -num(i, "browseCounts"));
                    break;
                case "3":
                    order = Comparator.comparingDouble(i -> -likes(i));
                    break;
                case "4":
                    order = Comparator.comparingDouble(i -> -comments(i));
                    break;
                default:
                    order = Comparator.comparingDouble(i -> -num(i, "createTim"));
            }
            List<JsonObject> l = st.list("information").stream()
                    .filter(i -> ShopHandlers.sameCity(str(i, "city"), r.s("city")))
                    .filter(i -> r.s("typeCode").isEmpty() || str(i, "typeCode").equals(r.s("typeCode")))
                    .filter(i -> q.isEmpty() || str(i, "title").contains(q) || str(i, "content").contains(q))
                    .filter(i -> cursor <= 0 || num(i, "createTim") < cursor)
                    .sorted(order).limit(r.i("size", 10)).map(i -> view(i, r)).collect(Collectors.toList());
            return status1(data(l));
        });
        s.on("/action/information/like", r -> {
            JsonObject i = post(r);
            if (r.user == null || i == null) {
                return err(r.user == null ? NOT_LOGGED_IN : "信息不存在");
            }
            if (!liked(i, r)) {
                JsonObject like = new JsonObject();
                like.addProperty("username", r.username());
                like.add("createTim", i.get("createTim"));
                like.add("author", i.get("username"));
                like.addProperty("likeTime", System.currentTimeMillis());
                st.list("informationLikes").add(0, like);
            }
            return status1(StubServer.ok());
        });
        s.on("/action/information/like/cancel", r -> {
            JsonObject i = post(r);
            if (r.user == null || i == null) {
                return err(r.user == null ? NOT_LOGGED_IN : "信息不存在");
            }
            st.list("informationLikes").removeIf(l -> isLikeOf(l, i, r.username()));
            return status1(StubServer.ok());
        });
        s.on("/action/information/review", r -> {
            JsonObject i = post(r);
            if (r.user == null || i == null || r.s("content").trim().isEmpty()) {
                return err(r.user == null ? NOT_LOGGED_IN : "请输入评论内容");
            }
            JsonObject c = new JsonObject();
            c.add("createTim", i.get("createTim"));
            c.add("author", i.get("username"));
            c.addProperty("username", r.username());
            c.add("name", r.user.get("name"));
            c.addProperty("content", r.s("content"));
            c.addProperty("reviewTime", System.currentTimeMillis());
            st.list("informationReviews").add(c);
            return status1(StubServer.ok());
        });
        s.on("/action/information/like/list", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            List<JsonObject> l = st.find("informationLikes", x -> r.username().equals(str(x, "username"))).stream()
                    .map(x -> st.first("information", i -> isLikeOf(x, i, r.username())))
                    .filter(i -> i != null).map(i -> view(i, r)).collect(Collectors.toList());
            return status1(data(Store.page(l, r.i("page", 1), r.i("size", 10))));
        });
        s.on("/action/information/class/list", r -> status1(data(st.list("informationClasses"))));
    }

    private static JsonObject status1(JsonObject o) {
        o.addProperty("status", "1");
        return o;
    }

    private static JsonObject post(StubServer.Req r) {
        return st.first("information", i -> str(i, "createTim").equals(r.s("createTime")) && str(i, "username").equals(r.s("username")));
    }

    private static boolean isLikeOf(JsonObject like, JsonObject i, String username) {
        return username.equals(str(like, "username")) && str(like, "createTim").equals(str(i, "createTim"))
                && str(like, "author").equals(str(i, "username"));
    }

    private static boolean liked(JsonObject i, StubServer.Req r) {
        return r.user != null && st.first("informationLikes", l -> isLikeOf(l, i, r.username())) != null;
    }

    private static long likes(JsonObject i) {
        return st.list("informationLikes").stream().filter(l -> str(l, "createTim").equals(str(i, "createTim"))
                && str(l, "author").equals(str(i, "username"))).count();
    }

    private static long comments(JsonObject i) {
        return st.list("informationReviews").stream().filter(l -> str(l, "createTim").equals(str(i, "createTim"))
                && str(l, "author").equals(str(i, "username"))).count();
    }

    /** A post with its counts and whether this user likes it, all as strings. */
    private static JsonObject view(JsonObject i, StubServer.Req r) {
        JsonObject v = i.deepCopy();
        v.addProperty("likeCount", String.valueOf(likes(i)));
        v.addProperty("comtCounts", String.valueOf(comments(i)));
        v.addProperty("isLike", liked(i, r) ? "1" : "0");
        return v;
    }
}
