/* Part of the farm backend stand-in (FarmServer): zones (regions), plots (greenhouses) and sub-plots, crops and
 * varieties, photos, reports, day/night thresholds, current alarms and the region lists of the weather charts. */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static farmserver.FarmServer.Refusal;

final class Places {
    private Places() {
    }

    static JsonObject house(FarmServer s, int id) {
        JsonObject g = Json.byId(s.table("greenhouses"), id);
        if (g == null) throw new Refusal(FarmServer.NOT_FOUND, "no such plot");
        return g;
    }

    static JsonArray houses(FarmServer s, int farmId) {
        return Json.filter(s.table("greenhouses"), g -> Json.i(g, "farm_id") == farmId);
    }

    static JsonArray subs(FarmServer s, int houseId) {
        return Json.filter(s.table("sub_greenhouses"), g -> Json.i(g, "green_house_id") == houseId);
    }

    static JsonArray devicesOf(FarmServer s, int houseId) {
        return Json.filter(s.table("devices"), d -> Json.i(d, "green_house_id") == houseId);
    }

    static JsonArray crops(FarmServer s, int houseId) {
        JsonArray out = new JsonArray();
        for (JsonObject sub : Json.list(subs(s, houseId))) {
            if (Json.i(sub, "crop_id") == 0) continue;
            JsonObject crop = Json.byId(s.table("crops"), Json.i(sub, "crop_id"));
            out.add(Json.obj("crop_id", Json.i(sub, "crop_id"), "crop_name", crop == null ? "" : Json.s(crop, "name"),
                    "image", crop == null ? "" : Json.s(crop, "image"), "name", crop == null ? "" : Json.s(crop, "name"),
                    "created", Json.l(sub, "created"), "finished", Json.l(sub, "finished"), "green_house_id", houseId,
                    "plant_id", Json.i(sub, "id"), "sub_green_house_id", Json.i(sub, "id"), "sub_green_house_name", Json.s(sub, "name")));
        }
        return out;
    }

    /** data.Plot, one plot of the monitor list. */
    static JsonObject plot(FarmServer s, JsonObject g) {
        JsonArray devices = devicesOf(s, Json.i(g, "id"));
        int alarm = 0;
        for (JsonObject d : Json.list(devices)) alarm += Devices.alarms(s, d).size() > 0 ? 1 : 0;
        return Json.obj("id", Json.i(g, "id"), "area", Json.s(g, "area"), "category", Json.i(g, "category"), "device_alarm", alarm,
                "device_count", devices.size(), "farm_id", Json.i(g, "farm_id"), "name", Json.s(g, "name"),
                "pid", Json.i(g, "region_id"), "crop_list", crops(s, Json.i(g, "id")));
    }

    /** data.SubGreenHouse / SubGreenhouseInfo */
    static JsonObject sub(FarmServer s, JsonObject sub) {
        JsonObject v = sub.deepCopy();
        v.addProperty("leader_name", Farming.nickname(s, Json.i(sub, "leader_id"), Json.i(house(s, Json.i(sub, "green_house_id")), "farm_id")));
        v.addProperty("leader_url", Farming.image(s, Json.i(sub, "leader_id")));
        v.addProperty("crop_name", Farming.name(s, "crops", Json.i(sub, "crop_id")));
        v.addProperty("variety_name", Farming.name(s, "varieties", Json.i(sub, "variety_id")));
        v.addProperty("plant_id", Json.i(sub, "id"));
        return v;
    }

    static JsonObject houseWithSubs(FarmServer s, JsonObject g) {
        JsonArray list = new JsonArray();
        for (JsonObject sub : Json.list(subs(s, Json.i(g, "id")))) list.add(sub(s, sub));
        return Json.obj("id", Json.i(g, "id"), "name", Json.s(g, "name"), "list", list);
    }

    static JsonObject houseItem(FarmServer s, JsonObject g) {
        return Json.obj("area", Json.s(g, "area"), "category", Json.i(g, "category"), "device_count", devicesOf(s, Json.i(g, "id")).size(),
                "domain", s.baseUrl(), "farm_id", Json.i(g, "farm_id"), "id", Json.i(g, "id"),
                "images", Json.obj("domain", "", "list", g.has("images") ? g.get("images").deepCopy() : new JsonArray()),
                "is_default", 0, "land_crop_list", crops(s, Json.i(g, "id")), "name", Json.s(g, "name"),
                "pid", Json.i(g, "region_id"), "region_id", Json.i(g, "region_id"), "sub_greenhouse_count", subs(s, Json.i(g, "id")).size());
    }

    static void register(FarmServer s) {
        s.on("getNaviList", c -> {
            JsonArray regions = new JsonArray();
            for (JsonObject r : Json.list(s.table("regions"))) {
                if (Json.i(r, "farm_id") != c.farmId()) continue;
                JsonArray plots = new JsonArray();
                for (JsonObject g : Json.list(houses(s, c.farmId()))) {
                    if (Json.i(g, "region_id") == Json.i(r, "id")) plots.add(plot(s, g));
                }
                regions.add(Json.obj("id", Json.i(r, "id"), "farm_id", c.farmId(), "name", Json.s(r, "name"), "list", plots));
            }
            return Json.obj("domain", s.baseUrl(), "list", regions);
        });
        s.on("getGreenhouseList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : Json.list(houses(s, c.farmId()))) list.add(houseWithSubs(s, g));
            return Json.obj("domain", s.baseUrl(), "list", list);
        });
        s.on("getPlantedGreenhouseList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : Json.list(houses(s, c.farmId()))) {
                JsonObject h = houseWithSubs(s, g);
                JsonArray planted = new JsonArray();
                for (JsonElement e : h.getAsJsonArray("list")) {
                    if (Json.i(e.getAsJsonObject(), "crop_id") != 0) planted.add(e);
                }
                h.add("list", planted);
                if (planted.size() > 0) list.add(h);
            }
            return list;
        });
        s.on("getAllGreenhouse", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : Json.list(houses(s, c.farmId()))) list.add(Json.obj("id", Json.i(g, "id"), "name", Json.s(g, "name")));
            return list;
        });
        s.on("getZoneList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : Json.list(s.table("regions"))) {
                if (Json.i(r, "farm_id") != c.farmId()) continue;
                JsonArray items = new JsonArray();
                for (JsonObject g : Json.list(houses(s, c.farmId()))) {
                    if (Json.i(g, "region_id") == Json.i(r, "id")) items.add(houseItem(s, g));
                }
                list.add(Json.obj("area", "", "category", 0, "farm_id", c.farmId(), "id", Json.i(r, "id"), "is_default", 0,
                        "list", items, "name", Json.s(r, "name"), "pid", 0));
            }
            return list;
        });
        s.on("getUserZoneList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject sub : Json.list(s.table("sub_greenhouses"))) {
                if (Json.i(sub, "leader_id") != c.i("user_id")) continue;
                JsonObject g = Json.byId(s.table("greenhouses"), Json.i(sub, "green_house_id"));
                if (g == null || Json.i(g, "farm_id") != c.farmId()) continue;
                list.add(Json.obj("sub_zone_id", Json.i(sub, "id"), "sub_zone_name", Json.s(sub, "name"),
                        "zone_id", Json.i(g, "id"), "zone_name", Json.s(g, "name")));
            }
            return list;
        });
        s.on("getRegionList", c -> Json.filter(s.table("regions"), r -> Json.i(r, "farm_id") == c.farmId()));
        s.on("addRegion", c -> {
            s.table("regions").add(Json.obj("id", s.newId(), "farm_id", c.farmId(), "name", c.s("name")));
            return null;
        });
        s.on("addGreenhouse", c -> {
            if (c.s("name").isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
            Account.withinPersonalPlan(s, Account.ownerOf(s, c.farmId()), "zone",
                    Json.filter(s.table("greenhouses"), g -> Json.i(g, "farm_id") == c.farmId()).size(), 5);
            JsonObject g = Json.obj("id", s.newId(), "farm_id", c.farmId(), "images", new JsonArray());
            Json.copy(c.params, g, "name", "region_id", "area", "category");
            s.table("greenhouses").add(g);
            return null;
        });
        s.on("editGreenhouse", c -> {
            Json.copy(c.params, house(s, c.i("green_house_id")), "name", "region_id", "area", "category");
            return null;
        });
        s.on("deleteGreenhouse", c -> {
            int id = c.i("green_house_id");
            house(s, id);
            Json.remove(s.table("greenhouses"), g -> Json.i(g, "id") == id);
            Json.remove(s.table("sub_greenhouses"), g -> Json.i(g, "green_house_id") == id);
            for (JsonObject d : Json.list(devicesOf(s, id))) Json.byId(s.table("devices"), Json.i(d, "id")).addProperty("green_house_id", 0);
            return null;
        });
        s.on("getGreenhouseBaseInfo", c -> {
            JsonObject g = house(s, c.i("green_house_id"));
            return Json.obj("domain", "", "info", Json.obj("area", Json.s(g, "area"), "id", Json.i(g, "id"),
                    "images", g.has("images") ? g.get("images").deepCopy() : new JsonArray(),
                    "limit", g.has("limit") ? g.get("limit").deepCopy() : new JsonArray(), "name", Json.s(g, "name")));
        });
        s.on("updateImages", c -> {
            house(s, c.i("green_house_id")).add("images", c.params.has("images") ? c.params.get("images").deepCopy() : new JsonArray());
            return null;
        });
        s.on("getSubGreenhouse", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject sub : Json.list(subs(s, c.i("green_house_id")))) list.add(sub(s, sub));
            return list;
        });
        s.on("addSubGreenhouse", c -> {
            house(s, c.i("green_house_id"));
            JsonObject sub = Json.obj("id", s.newId(), "created", Farming.now(), "finished", 0);
            Json.copy(c.params, sub, "green_house_id", "name", "area", "leader_id", "crop_id", "variety_id", "batch_no", "type", "created");
            s.table("sub_greenhouses").add(sub);
            return null;
        });
        s.on("editSubGreenhouse", c -> {
            int id = c.has("sub_green_house_id") ? c.i("sub_green_house_id") : c.i("id");
            JsonObject sub = Json.byId(s.table("sub_greenhouses"), id);
            if (sub == null) throw new Refusal(FarmServer.NOT_FOUND, "no such sub-plot");
            Json.copy(c.params, sub, "name", "area", "leader_id", "crop_id", "variety_id", "batch_no", "type", "created", "finished");
            return null;
        });
        s.on("deleteSubGreenhouse", c -> {
            if (!Json.remove(s.table("sub_greenhouses"), g -> Json.i(g, "id") == c.i("green_house_id"))) {
                throw new Refusal(FarmServer.NOT_FOUND, "no such sub-plot");
            }
            return null;
        });
        s.on("getAllCrop", c -> Json.filter(s.table("crops"), x -> true));
        s.on("getAllVariety", c -> Json.filter(s.table("varieties"), v -> Json.i(v, "crop_id") == c.i("crop_id")));
        s.on("addVariety", c -> {
            s.table("varieties").add(Json.obj("id", s.newId(), "crop_id", c.i("crop_id"), "name", c.s("name")));
            return null;
        });
        s.on("getReportTypeList", c -> Json.filter(s.table("report_types"), x -> true));
        s.on("getReportList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : Json.list(s.table("reports"))) {
                if (Json.i(r, "green_house_id") != c.i("green_house_id")) continue;
                JsonObject v = r.deepCopy();
                v.addProperty("assay_type_name", Farming.name(s, "report_types", Json.i(r, "assay_type")));
                v.add("img_urls", Json.obj("domain", s.baseUrl(), "list", Devices.all(r.get("img_urls")).deepCopy()));
                list.add(v);
            }
            return list;
        });
        s.on("addReport", c -> {
            JsonObject r = Json.obj("id", s.newId());
            Json.copy(c.params, r, "green_house_id", "assay_type", "assay_department", "assay_time", "conclusion", "img_urls");
            s.table("reports").add(r);
            return null;
        });
        s.on("editReport", c -> {
            JsonObject r = Json.byId(s.table("reports"), c.i("id"));
            if (r == null) throw new Refusal(FarmServer.NOT_FOUND, "no such report");
            Json.copy(c.params, r, "green_house_id", "assay_type", "assay_department", "assay_time", "conclusion", "img_urls");
            return null;
        });
        s.on("deleteReport", c -> {
            Json.remove(s.table("reports"), r -> Json.i(r, "id") == c.i("id"));
            return null;
        });
        s.on("getThresholds", c -> {
            JsonObject g = house(s, c.i("green_house_id"));
            return Json.obj("day", Json.obj("list", ranges(s, g, 1)), "night", Json.obj("list", ranges(s, g, 2)));
        });
        s.on("updateThreshold", c -> {
            JsonObject g = house(s, c.i("green_house_id"));
            String key = (c.i("scene") == 1 ? "day_" : "night_") + c.i("metric_id");
            g.add(key, Json.obj("min", c.s("min"), "max", c.s("max")));
            return null;
        });
        s.on("getCurrAlarmMessage", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : Json.list(devicesOf(s, c.i("green_house_id")))) {
                for (JsonElement e : Devices.alarms(s, d)) out.add(e);
            }
            return out;
        });
        s.on("getChinaRegion", c -> new FarmServer.Raw(s.db.has("china_regions") ? s.db.get("china_regions") : new JsonArray()));
        s.on("getForeignRegion", c -> {
            JsonObject foreign = s.db.has("foreign_regions") ? s.db.getAsJsonObject("foreign_regions") : new JsonObject();
            String country = c.query.getOrDefault("country", "");
            return new FarmServer.Raw(foreign.has(country) ? foreign.get(country) : new JsonArray());
        });
    }

    static JsonArray strings(String csv) {
        JsonArray out = new JsonArray();
        for (String part : csv.split(",")) if (!part.isEmpty()) out.add(part);
        return out;
    }

    /** The day (scene 1) or night (2) value ranges of a plot, one per metric its devices measure. */
    static JsonArray ranges(FarmServer s, JsonObject g, int scene) {
        JsonArray out = new JsonArray();
        for (JsonObject m : Json.list(s.table("metrics"))) {
            JsonObject set = g.getAsJsonObject((scene == 1 ? "day_" : "night_") + Json.i(m, "id"));
            out.add(Json.obj("metric_id", Json.i(m, "id"), "metric", Json.s(m, "name"), "unit", Json.s(m, "unit"),
                    "min", set == null ? "" : Json.s(set, "min"), "max", set == null ? "" : Json.s(set, "max")));
        }
        return out;
    }
}
