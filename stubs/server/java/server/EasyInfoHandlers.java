/* Stand-in for the app's server, which can't be had: the classified-information module (EasyInfo):
 * posts by city, class and search text, one post, one's own posts, publishing, likes, comments, one's
 * liked posts, classes. A post is named by its createTim and username. Its status is the string "1", as
 * the EasyInfo beans read it. */
package server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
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
        // sortType: 1 overall (sticky, then likes and comments), 2 latest (the app's default), 3 most likes,
        // 4 latest comment. Latest pages by the createTime cursor (posts older than the last one shown);
        // the other orders page by page and size, since a createTime cursor would skip rows there.
        s.on("/action/information/list", r -> {
            String q = r.s("searchWords");
            String sort = r.s("sortType").isEmpty() ? "2" : r.s("sortType");
            long cursor = "2".equals(sort) ? r.l("createTime") : 0;
            Comparator<JsonObject> newest = Comparator.comparingDouble(i -> -num(i, "createTim"));
            Comparator<JsonObject> order;
            switch (sort) {
                case "1":
                    order = Comparator.comparingDouble((JsonObject i) -> -num(i, "isSticky"))
                            .thenComparingDouble(i -> -(likes(i) + comments(i))).thenComparing(newest);
                    break;
                case "3":
                    order = Comparator.comparingDouble((JsonObject i) -> -likes(i)).thenComparing(newest);
                    break;
                case "4":
                    order = Comparator.comparingDouble((JsonObject i) -> -lastReview(i)).thenComparing(newest);
                    break;
                default:
                    order = newest;
            }
            List<JsonObject> l = st.list("information").stream()
                    .filter(i -> ShopHandlers.sameCity(str(i, "city"), r.s("city")))
                    .filter(i -> r.s("typeCode").isEmpty() || str(i, "typeCode").equals(r.s("typeCode")))
                    .filter(i -> q.isEmpty() || str(i, "title").contains(q) || str(i, "content").contains(q))
                    .filter(i -> cursor <= 0 || num(i, "createTim") < cursor)
                    .sorted(order).collect(Collectors.toList());
            l = Store.page(l, "2".equals(sort) ? 1 : r.i("page", 1), r.i("size", 10));
            return status1(data(l.stream().map(i -> view(i, r)).collect(Collectors.toList())));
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
        // One post by its createTim, as a one-row list; each look counts as a view.
        s.on("/action/information/info", r -> {
            JsonObject i = st.first("information", x -> str(x, "createTim").equals(r.s("createTime")));
            if (i == null) {
                return err("信息不存在");
            }
            i.addProperty("browseCounts", String.valueOf((long) num(i, "browseCounts") + 1));
            return status1(data(Collections.singletonList(view(i, r))));
        });
        s.on("/action/information/user/list", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            List<JsonObject> l = st.find("information", i -> r.username().equals(str(i, "username"))).stream()
                    .sorted(Comparator.comparingDouble(i -> -num(i, "createTim"))).map(i -> view(i, r)).collect(Collectors.toList());
            return status1(data(Store.page(l, r.i("page", 1), r.i("size", 10))));
        });
        // A new post of one class, by the user, in the place the app has chosen.
        s.on("/action/information/add", r -> {
            JsonObject c = st.first("informationClasses", x -> str(x, "id").equals(r.s("classId")));
            if (r.user == null || c == null || r.s("content").trim().isEmpty()) {
                return err(r.user == null ? NOT_LOGGED_IN : c == null ? "请选择分类" : "请输入内容");
            }
            // createTim names the post and is the paging cursor, so no two posts share one
            long time = Math.max(System.currentTimeMillis(),
                    (long) st.list("information").stream().mapToDouble(x -> num(x, "createTim")).max().orElse(0) + 1);
            JsonObject i = new JsonObject();
            i.addProperty("createTim", String.valueOf(time));
            i.addProperty("username", r.username());
            i.addProperty("name", str(r.user, "name"));
            i.addProperty("signPhoto", str(r.user, "signPhoto"));
            i.addProperty("isSticky", "0");
            i.addProperty("top_type_name", str(c, "name"));
            i.addProperty("type_name", str(c, "name"));
            i.addProperty("typeCode", str(c, "code"));
            for (String k : Arrays.asList("title", "content", "phone", "address", "province", "city", "county")) {
                i.addProperty(k, r.s(k));
            }
            i.addProperty("browseCounts", "0");
            st.list("information").add(i);
            return status1(StubServer.ok());
        });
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

    private static double lastReview(JsonObject i) {
        return st.list("informationReviews").stream().filter(l -> str(l, "createTim").equals(str(i, "createTim"))
                && str(l, "author").equals(str(i, "username"))).mapToDouble(l -> num(l, "reviewTime")).max().orElse(0);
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
