/* Stand-in for the app's server, which can't be had: settings (system, mobile, style, pay, icons,
 * version), texts (agreements, about), notices with their read state, and the small calls around them. */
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
import static server.UserHandlers.NOT_LOGGED_IN;

class MiscHandlers {

    private static Store st;

    static void register(StubServer s) {
        st = s.store();
        // hasOrder: whether the asking user has ever ordered (a new user's red packet waits for the first order)
        s.on("/action/sys/settings", r -> {
            JsonObject settings = st.obj("sysSettings").deepCopy();
            settings.addProperty("hasOrder", r.user != null && st.first("orders", o -> r.username().equals(str(o, "username"))) != null ? 1 : 0);
            return ok(settings);
        });
        s.on("/action/sys/mobile/settings/list", r -> data(st.list("mobileSettings")));
        s.on("/action/sys/api/version", r -> ok(str(st.obj("version"), "apiVersion")));
        s.on("/action/sys/url/get", r -> ok(st.obj("sysUrl")));
        // Style management: all settings, or one module's; the app looks them up by "moduleId-styleNameId".
        s.on("/action/sys/style/setting", r -> data(st.find("styles", x -> r.s("moduleId").isEmpty()
                || str(x, "moduleId").equals(r.s("moduleId")))));
        s.on("/action/sys/icon/list", r -> data(st.find("icons", x -> str(x, "iconType").equals(r.s("iconType")))));
        s.on("/action/version/get", r -> ok(st.obj("version")));
        s.on("/action/sys/variable/paotui/list", r -> data(st.list("paotuiSettings")));
        s.on("/action/sys/tip/list", r -> data(st.find("tips", x -> str(x, "tipType").equals(r.s("tipType")))));
        s.on("/action/sys/about/get", r -> data(st.list("about")));
        s.on("/action/agent/servicePhone/get", r -> ok(str(st.list("about").get(0), "serviceTel")));
        s.on("/action/richText/list", r -> data(st.find("richTexts", x -> str(x, "type").equals(r.s("type")))));
        s.on("/action/richText/get", r -> {
            JsonObject t = st.first("richTexts", x -> str(x, "id").equals(r.s("richId")));
            return t == null ? err("暂无内容") : ok(t);
        });
        s.on("/weather/queryByCity", r -> err("天气服务不可用"));
        s.on("/action/operating/info/upload", r -> ok());
        s.on("/action/sys/ali/auth/key", r -> err("一键登录不可用"));
        s.on("/action/postman/list", r -> data(new ArrayList<>()));
        s.on("/action/user/agent/list", r -> data(st.find("agents", a -> ShopHandlers.sameCity(str(a, "city"), r.s("city"))
                && str(a, "name").contains(r.s("content")))));
        s.on("/action/shop/image/upload", r -> ok(r.s("image")));

        // ---- notices: the platform's (no username) and the user's own, newest first, paged by createTim ----
        s.on("/action/notice/list", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            long cursor = r.l("timestamped");
            List<JsonObject> l = notices(r).stream().filter(n -> cursor <= 0 || num(n, "createTim") < cursor)
                    .limit(10).collect(Collectors.toList());
            return data(l);
        });
        s.on("/action/notice/read", r -> {
            if (r.user == null) {
                return err(NOT_LOGGED_IN);
            }
            List<String> ids = Arrays.asList(r.s("msgIds").split(","));
            for (String id : ids) {
                if (!id.isEmpty() && st.first("noticeRead", x -> str(x, "id").equals(id) && r.username().equals(str(x, "username"))) == null) {
                    JsonObject read = new JsonObject();
                    read.addProperty("id", id);
                    read.addProperty("username", r.username());
                    st.list("noticeRead").add(read);
                }
            }
            return ok();
        });
        s.on("/action/notice/noRead/count", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("count", r.user == null ? 0 : notices(r).stream().filter(n -> num(n, "isRead") == 0).count());
            return ok(info);
        });
    }

    private static List<JsonObject> notices(StubServer.Req r) {
        return st.list("notices").stream()
                .filter(n -> str(n, "username").isEmpty() || r.username().equals(str(n, "username")))
                .sorted((a, b) -> Double.compare(num(b, "createTim"), num(a, "createTim")))
                .map(n -> {
                    JsonObject v = n.deepCopy();
                    v.addProperty("isRead", st.first("noticeRead", x -> str(x, "id").equals(str(n, "_id"))
                            && r.username().equals(str(x, "username"))) == null ? 0 : 1);
                    return v;
                }).collect(Collectors.toList());
    }
}
