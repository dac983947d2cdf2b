/* Part of the farm backend stand-in (FarmServer): small helpers over Gson's JSON tree. */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Json {
    private Json() {
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        if (v.isEmpty()) return 0;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long l(JsonObject o, String key) {
        String v = s(o, key);
        if (v.isEmpty()) return 0;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        String v = s(o, key);
        if (v.isEmpty()) return 0;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject byId(JsonArray table, int id) {
        return find(table, o -> i(o, "id") == id);
    }

    static JsonObject find(JsonArray table, Predicate<JsonObject> test) {
        for (JsonElement e : table) {
            if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonArray filter(JsonArray table, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table) {
            if (test.test(e.getAsJsonObject())) out.add(e.deepCopy());
        }
        return out;
    }

    static List<JsonObject> list(JsonArray table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) out.add(e.getAsJsonObject());
        return out;
    }

    static boolean remove(JsonArray table, Predicate<JsonObject> test) {
        boolean removed = false;
        for (int k = table.size() - 1; k >= 0; k--) {
            if (test.test(table.get(k).getAsJsonObject())) {
                table.remove(k);
                removed = true;
            }
        }
        return removed;
    }

    /** Copies the given keys from the call's parameters onto a row (absent keys are left alone). */
    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) to.add(key, from.get(key).deepCopy());
        }
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < pairs.length; k += 2) {
            Object v = pairs[k + 1];
            String key = (String) pairs[k];
            if (v == null) o.add(key, com.google.gson.JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.add(key, new JsonPrimitive((Number) v));
            else if (v instanceof Boolean) o.add(key, new JsonPrimitive((Boolean) v));
            else o.add(key, new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** A comma-separated id list ("3,7") as ints. */
    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv == null) return out;
        for (String part : csv.split(",")) {
            part = part.trim();
            if (!part.isEmpty()) {
                try {
                    out.add((int) Double.parseDouble(part));
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
        return out;
    }

    /** The page of a list the app asks for (page from 1, page_size or 20). */
    static JsonObject page(JsonArray all, JsonObject params, String domain) {
        int page = Math.max(1, i(params, "page"));
        int size = i(params, "page_size") > 0 ? i(params, "page_size") : 20;
        JsonArray slice = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) slice.add(all.get(k));
        return obj("total", all.size(), "page_size", size, "image_domain", domain, "list", slice);
    }
}
