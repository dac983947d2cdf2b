/* Part of the farm backend stand-in (FarmServer): the legacy paths of the RxJava interfaces (api/*Api.java).
 * They answer in the old envelope {status, message, data} (status 1 = success, 40001 = token invalid, see
 * external/retrofit/NBIHttpStatus); harvestRecords carries status, message, data and amount itself. Each
 * answers what its one caller in the app asks of it. */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static farmserver.FarmServer.Refusal;

final class Legacy {
    private Legacy() {
    }

    static final int SUCCESS = 1, TOKEN_UNACCESS = 40001;

    /** Registers a legacy path; data null is sent as {} (the app's Rx map rejects a null). */
    static void on(FarmServer s, String path, FarmServer.Handler handler) {
        s.on(path, c -> {
            JsonObject answer = new JsonObject();
            try {
                Object data = handler.handle(c);
                answer.addProperty("status", SUCCESS);
                answer.addProperty("message", "ok");
                answer.add("data", data == null ? new JsonObject() : s.gson.toJsonTree(data));
            } catch (Refusal r) {
                answer.addProperty("status", r.code == FarmServer.TOKEN_INVALID ? TOKEN_UNACCESS : r.code);
                answer.addProperty("message", r.getMessage());
                answer.add("data", null);
            }
            return new FarmServer.Raw(answer);
        });
    }

    static JsonObject deviceBySn(FarmServer s, FarmServer.Call c, String sn) {
        JsonObject d = Json.find(s.table("devices"), x -> Json.i(x, "farm_id") == c.farmId()
                && (Json.s(x, "sn").equals(sn) || Json.s(x, "id").equals(sn)));
        if (d == null) throw new Refusal(FarmServer.NOT_FOUND, "no such device");
        return d;
    }

    /** The [from, to) seconds a harvest "date" names: "yyyy-MM-dd,yyyy-MM-dd", "yyyy-MM" or "yyyy". */
    static long[] range(String date) {
        if (date.isEmpty()) return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        try {
            String[] parts = date.split(",");
            String pattern = parts[0].length() == 4 ? "yyyy" : parts[0].length() == 7 ? "yyyy-MM" : "yyyy-MM-dd";
            int field = pattern.length() == 4 ? Calendar.YEAR : pattern.length() == 7 ? Calendar.MONTH : Calendar.DAY_OF_MONTH;
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar end = Calendar.getInstance();
            end.setTime(format.parse(parts[parts.length - 1]));
            end.add(field, 1);
            return new long[]{format.parse(parts[0]).getTime() / 1000, end.getTimeInMillis() / 1000};
        } catch (ParseException e) {
            throw new Refusal(FarmServer.FAIL, "bad date " + date);
        }
    }

    static void register(FarmServer s) {
        on(s, "greenhouse/saveRegion", c -> {
            if (c.s("name").isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
            s.table("regions").add(Json.obj("id", s.newId(), "farm_id", c.farmId(), "name", c.s("name")));
            return null;
        });
        on(s, "greenhouse/saveGreenRegion", c -> {
            JsonObject r = Json.byId(s.table("regions"), c.i("id"));
            if (r == null) return s.handlers.get("greenhouse/saveRegion").handle(c);
            r.addProperty("name", c.s("name"));
            return null;
        });
        on(s, "greenhouse/getRegionList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : Json.list(s.table("regions"))) {
                if (Json.i(r, "farm_id") == c.farmId()) out.add(Json.obj("id", Json.s(r, "id"), "name", Json.s(r, "name")));
            }
            return out;
        });
        on(s, "greenhouse/fetchDataBySelf", c -> {
            JsonArray varieties = new JsonArray();
            for (JsonObject v : Json.list(s.table("varieties"))) {
                if (Json.i(v, "crop_id") == c.i("crop_id")) varieties.add(Json.obj("id", Json.s(v, "id"), "name", Json.s(v, "name"), "crop_id", Json.s(v, "crop_id")));
            }
            return Json.obj("crop_id", c.s("crop_id"), "crop_name", Farming.name(s, "crops", c.i("crop_id")), "variety", varieties);
        });
        // Two callers: a crop variety (crop_id, crop_variety_name), or a harvest spec (name alone).
        on(s, "crop/addCropVariety", c -> {
            if (!c.has("crop_id")) return Stock.addSpec(s, c, c.s("name"));
            if (c.s("crop_variety_name").isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
            s.table("varieties").add(Json.obj("id", s.newId(), "crop_id", c.i("crop_id"), "name", c.s("crop_variety_name")));
            return null;
        });
        on(s, "plan/planOverview", c -> {
            JsonArray all = new JsonArray();
            for (JsonObject p : Json.list(s.table("plans"))) {
                if (Json.i(p, "farm_id") != c.farmId() || Json.i(p, "is_record") == 1) continue;
                if (c.has("status") && Farming.status(p) != c.i("status")) continue;
                List<Integer> workers = Json.ids(Json.s(p, "participant_user_ids"));
                if (c.has("user_id") && Json.i(p, "leader_user_id") != c.i("user_id") && !workers.contains(c.i("user_id"))) continue;
                JsonObject item = Farming.listItem(s, p);
                item.addProperty("leader_name", Json.s(item, "leader_farm_nickname"));
                item.addProperty("leader_url", Json.s(item, "leader_image"));
                item.addProperty("pipe_name", Json.s(item, "sub_green_house_name"));
                item.addProperty("farming_name", Json.s(item, "farming_cate_name"));
                all.add(item);
            }
            JsonObject paging = Json.obj("page", c.i("page"), "page_size", c.i("limit") > 0 ? c.i("limit") : 20);
            return Json.page(all, paging, s.baseUrl());
        });
        on(s, "goods/units", c -> {
            if (!c.has("goods_id")) return Stock.ofFarm(s, "units", c.farmId());
            JsonArray out = new JsonArray();
            for (JsonObject u : Json.list(Stock.units(s, Stock.goods(s, c.i("goods_id"))))) {
                u.addProperty("id", Json.i(u, "unit_id"));
                u.addProperty("name", Json.s(u, "unit_name"));
                out.add(u);
            }
            return out;
        });
        // The app's one caller (GoodsPresenter.createGoodsType) adds a goods type through these two paths.
        FarmServer.Handler goodsType = c -> {
            if (c.s("name").isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
            s.table("goods_types").add(Json.obj("id", s.newId(), "farm_id", c.farmId(), "name", c.s("name"),
                    "seedling", c.i("status") == 1 ? 1 : 0, "attr_list", new JsonArray()));
            return null;
        };
        on(s, "device/unlockMode", goodsType);
        on(s, "device/lockMode", goodsType);
        on(s, "device/deviceForm", c -> {
            JsonObject d = deviceBySn(s, c, c.s("physical_sn"));
            return Json.obj("base", Json.obj("device_id", Json.s(d, "id"), "device_name", Json.s(d, "name"),
                    "device_type", Json.s(d, "type"), "physical_sn", Json.s(d, "sn"), "battery", Json.s(d, "battery"),
                    "data", Json.s(d, "remain_data"), "status", Json.s(d, "status")));
        });
        on(s, "device/controlDevices", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : Json.list(Devices.farmDevices(s, c.farmId()))) {
                if (d.getAsJsonArray("nodes").size() == 0) continue;
                JsonArray row = new JsonArray();
                for (JsonObject n : Json.list(d.getAsJsonArray("nodes"))) {
                    row.add(Json.obj("node_num", Json.s(n, "node_id"), "node_type", Json.s(n, "node_type"), "node_name", Json.s(n, "node_name"),
                            "physical_sn", Json.s(n, "node_sn"), "state", Json.s(n, "status")));
                }
                JsonArray rows = new JsonArray();
                rows.add(row);
                out.add(Json.obj("id", Json.s(d, "id"), "device_id", Json.s(d, "id"), "green_house_id", Json.s(d, "green_house_id"),
                        "name", Json.s(d, "name"), "device_type", Json.s(d, "type"), "physical_sn", Json.s(d, "sn"),
                        "farm_id", Json.s(d, "farm_id"), "list", rows, "sensor", new JsonArray()));
            }
            return out;
        });
        on(s, "device/deviceFlow", c -> Json.obj("rest_flow", Json.s(deviceBySn(s, c, c.s("physical_sn")), "remain_data")));
        on(s, "device/deviceAction", c -> {
            if (c.s("name").isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
            deviceBySn(s, c, c.s("device_id")).addProperty("name", c.s("name"));
            return null;
        });
        on(s, "device/deviceCommand", c -> {
            JsonObject d = deviceBySn(s, c, c.s("physical_sn"));
            d.addProperty("farm_id", 0);
            d.addProperty("green_house_id", 0);
            return null;
        });
        on(s, "device/handlerLog", c -> {
            JsonObject d = deviceBySn(s, c, c.s("physical_sn"));
            long since = Farming.now() - Math.max(1, c.i("day")) * 86400L;
            JsonArray all = new JsonArray();
            JsonArray logs = s.table("device_logs");
            for (int k = logs.size() - 1; k >= 0; k--) {
                JsonObject l = logs.get(k).getAsJsonObject();
                if (Json.i(l, "device_id") != Json.i(d, "id") || Json.l(l, "create_at") < since) continue;
                all.add(Json.obj("content", Json.s(l, "content"), "user_name", Json.s(l, "user"),
                        "created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Json.l(l, "create_at") * 1000)));
            }
            JsonObject page = Json.page(all, Json.obj("page", c.i("page"), "page_size", 20), s.baseUrl());
            return Json.obj("log", page.get("list"), "total", all.size());
        });
        // Not in the envelope: the record list carries its own status, message and total amount.
        s.on("harvest/harvestRecords", c -> {
            JsonObject answer = Json.obj("status", SUCCESS, "message", "ok");
            try {
                long[] range = range(c.s("date"));
                JsonArray all = new JsonArray();
                double total = 0;
                for (JsonObject h : Json.list(s.table("harvests"))) {
                    long t = Json.l(h, "recovery_time");
                    if (Json.i(h, "farm_id") != c.farmId() || t < range[0] || t >= range[1]) continue;
                    JsonArray users = new JsonArray();
                    for (int u : Json.ids(Json.s(h, "user_ids"))) users.add(Farming.nickname(s, u, c.farmId()));
                    all.add(Json.obj("id", Json.i(h, "id"), "green_house_name", Farming.name(s, "greenhouses", Json.i(h, "green_house_id")),
                            "pipe_name", Farming.name(s, "sub_greenhouses", Json.i(h, "sub_green_house_id")), "amount", Stock.num(Json.d(h, "amount")),
                            "crop_level", Json.i(h, "crop_level"), "crop_level_string", String.valueOf(Json.i(h, "crop_level")),
                            "specification_name", Farming.name(s, "specs", Json.i(h, "spec_id")),
                            "crop_name", Farming.name(s, "crops", Json.i(h, "crop_id")), "user", users, "recovery_time", t));
                    total += Json.d(h, "amount");
                }
                JsonObject page = Json.page(all, Json.obj("page", c.i("page"), "page_size", c.i("per_page") > 0 ? c.i("per_page") : 10), s.baseUrl());
                answer.add("data", page.get("list"));
                answer.addProperty("amount", Stock.num(total));
            } catch (Refusal r) {
                answer.addProperty("status", r.code == FarmServer.TOKEN_INVALID ? TOKEN_UNACCESS : r.code);
                answer.addProperty("message", r.getMessage());
            }
            return new FarmServer.Raw(answer);
        });
    }
}
