/* Stand-in for Google's place search and geocoding web services, which can't be had here (the address search
 * screen calls them by https, which the host hands to this server): both answer from the places in the seed
 * file, in the shape of Google's answers. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static server.Store.num;
import static server.Store.str;

class MapHandlers {

    /** How far from a point the reverse geocoding still names a place. */
    private static final double GEOCODE_KM = 5;

    static void register(StubServer s) {
        Store st = s.store();
        // Text search: the places whose name or address holds the words, nearest to the given location first.
        s.on("/maps/api/place/textsearch/json", r -> {
            String q = r.s("query").trim();
            double[] at = latLng(r.s("location"));
            List<JsonObject> found = st.find("places", p -> !q.isEmpty() && (str(p, "name").contains(q) || str(p, "address").contains(q)));
            if (at != null) {
                found.sort(Comparator.comparingDouble(p -> Store.km(at[0], at[1], num(p, "lat"), num(p, "lng"))));
            }
            return answer(found.stream().map(MapHandlers::result).collect(Collectors.toList()));
        });
        // Reverse geocoding: the nearest place to the point, if one is near enough.
        s.on("/maps/api/geocode/json", r -> {
            double[] at = latLng(r.s("latlng"));
            List<JsonObject> near = st.find("places", p -> at != null && Store.km(at[0], at[1], num(p, "lat"), num(p, "lng")) <= GEOCODE_KM);
            near.sort(Comparator.comparingDouble(p -> Store.km(at[0], at[1], num(p, "lat"), num(p, "lng"))));
            return answer(near.stream().limit(1).map(p -> {
                JsonObject v = result(p);
                JsonArray parts = new JsonArray();
                parts.add(part(str(p, "county"), "sublocality"));
                parts.add(part(str(p, "city"), "locality"));
                parts.add(part(str(p, "province"), "administrative_area_level_1"));
                v.add("address_components", parts);
                return v;
            }).collect(Collectors.toList()));
        });
    }

    private static double[] latLng(String s) {
        String[] a = s.split(",");
        try {
            return a.length == 2 ? new double[]{Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject result(JsonObject p) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", num(p, "lat"));
        location.addProperty("lng", num(p, "lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        JsonObject v = new JsonObject();
        v.addProperty("name", str(p, "name"));
        v.addProperty("formatted_address", str(p, "address"));
        v.add("geometry", geometry);
        return v;
    }

    private static JsonObject part(String name, String type) {
        JsonObject v = new JsonObject();
        v.addProperty("long_name", name);
        v.addProperty("short_name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        v.add("types", types);
        return v;
    }

    private static JsonObject answer(List<JsonObject> results) {
        JsonObject o = new JsonObject();
        o.add("results", Store.array(results));
        o.addProperty("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        return o;
    }
}
