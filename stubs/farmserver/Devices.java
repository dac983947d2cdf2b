/* Part of the farm backend stand-in (FarmServer): devices (type 1 sensor, 2 weather station, 3 irrigation,
 * 4 control, 5 camera), their readings, metrics and alarms, irrigation nodes (an action changes the node's
 * status, reported over the device socket, DeviceSockets), the control log, and cameras with their snapshots and live addresses. Readings come from the seed
 * file, since no call can create them. */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static farmserver.FarmServer.Refusal;

final class Devices {
    private Devices() {
    }

    static JsonObject device(FarmServer s, int id) {
        JsonObject d = Json.byId(s.table("devices"), id);
        if (d == null) throw new Refusal(FarmServer.NOT_FOUND, "no such device");
        return d;
    }

    static JsonObject bySn(FarmServer s, String sn) {
        return Json.find(s.table("devices"), d -> Json.s(d, "sn").equals(sn));
    }

    /** The device's readings, oldest first. */
    static JsonArray readings(FarmServer s, int deviceId, int metricId, long start, long end) {
        return Json.filter(s.table("readings"), r -> Json.i(r, "device_id") == deviceId && (metricId == 0 || Json.i(r, "metric_id") == metricId)
                && (start == 0 || Json.l(r, "time") >= start) && (end == 0 || Json.l(r, "time") <= end));
    }

    /** The newest reading of each metric of a device. */
    static JsonArray latest(FarmServer s, JsonObject d) {
        JsonObject newest = new JsonObject();
        for (JsonObject r : Json.list(readings(s, Json.i(d, "id"), 0, 0, 0))) {
            String key = String.valueOf(Json.i(r, "metric_id"));
            if (!newest.has(key) || Json.l(newest.getAsJsonObject(key), "time") <= Json.l(r, "time")) newest.add(key, r);
        }
        JsonArray out = new JsonArray();
        for (String key : newest.keySet()) out.add(newest.get(key));
        return out;
    }

    static JsonObject metric(FarmServer s, int id) {
        JsonObject m = Json.byId(s.table("metrics"), id);
        return m == null ? Json.obj("id", id, "name", "", "unit", "") : m;
    }

    /** The thresholds of the device's plot for one metric (day ones). */
    static JsonObject limits(FarmServer s, JsonObject d, int metricId) {
        JsonObject g = Json.byId(s.table("greenhouses"), Json.i(d, "green_house_id"));
        JsonObject set = g == null ? null : g.getAsJsonObject("day_" + metricId);
        return set == null ? Json.obj("min", "", "max", "") : set;
    }

    /** Where a reading stands against thresholds (data.ItemDeviceMetric.level): 0 none set, 1 within, 2 below, 3 above. */
    static int level(JsonObject set, JsonObject reading) {
        double v = Json.d(reading, "value");
        if (Json.s(set, "min").isEmpty() && Json.s(set, "max").isEmpty()) return 0;
        if (!Json.s(set, "min").isEmpty() && v < Json.d(set, "min")) return 2;
        return !Json.s(set, "max").isEmpty() && v > Json.d(set, "max") ? 3 : 1;
    }

    /** Current alarms of a device: latest readings outside its plot's day thresholds (data.PlotAlarm). */
    static JsonArray alarms(FarmServer s, JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonObject r : Json.list(latest(s, d))) {
            JsonObject set = limits(s, d, Json.i(r, "metric_id"));
            int level = level(set, r);
            if (level < 2) continue;
            boolean low = level == 2;
            JsonObject m = metric(s, Json.i(r, "metric_id"));
            out.add(Json.obj("value", Json.s(r, "value"), "type", low ? 1 : 2, "metric_name", Json.s(m, "name"), "unit", Json.s(m, "unit"),
                    "message", Json.s(d, "name") + ": " + Json.s(m, "name") + (low ? " below " + Json.s(set, "min") : " above " + Json.s(set, "max"))));
        }
        return out;
    }

    /** data.Device */
    static JsonObject view(FarmServer s, JsonObject d) {
        JsonArray data = new JsonArray();
        long reported = 0;
        for (JsonObject r : Json.list(latest(s, d))) {
            JsonObject m = metric(s, Json.i(r, "metric_id"));
            JsonObject set = limits(s, d, Json.i(r, "metric_id"));
            data.add(Json.obj("device_id", Json.i(d, "id"), "metric_id", Json.i(r, "metric_id"), "title", Json.s(m, "name"),
                    "unit", Json.s(m, "unit"), "value", Json.s(r, "value"), "port", Json.s(r, "port"),
                    "min", Json.s(set, "min"), "max", Json.s(set, "max")));
            reported = Math.max(reported, Json.l(r, "time"));
        }
        return Json.obj("battery", Json.s(d, "battery"), "battery_status", Json.i(d, "battery_status"),
                "field", Farming.name(s, "greenhouses", Json.i(d, "green_house_id")), "id", Json.i(d, "id"), "name", Json.s(d, "name"),
                "remain_data", Json.s(d, "remain_data"), "signal", Json.s(d, "signal"), "sn", Json.s(d, "sn"), "status", Json.i(d, "status"),
                "type", Json.i(d, "type"), "zone_id", Json.i(d, "green_house_id"), "green_house_id", Json.i(d, "green_house_id"),
                "report_at", reported, "remain_data_utime", reported, "data", data);
    }

    static JsonArray farmDevices(FarmServer s, int farmId) {
        return Json.filter(s.table("devices"), d -> Json.i(d, "farm_id") == farmId);
    }

    static JsonObject node(JsonObject d, int nodeId) {
        JsonObject n = Json.find(d.getAsJsonArray("nodes"), x -> Json.i(x, "node_id") == nodeId);
        if (n == null) throw new Refusal(FarmServer.NOT_FOUND, "no such node");
        return n;
    }

    static void log(FarmServer s, FarmServer.Call c, JsonObject d, String action, String node) {
        s.table("device_logs").add(Json.obj("device_id", Json.i(d, "id"), "content", Json.s(d, "name") + " " + node + " " + action,
                "user", Farming.nickname(s, Json.i(c.me(), "id"), c.farmId()), "action", action, "node", node, "create_at", Farming.now()));
    }

    static JsonObject camera(FarmServer s, JsonObject d) {
        JsonArray shots = Json.filter(s.table("shots"), x -> Json.i(x, "device_id") == Json.i(d, "id"));
        JsonObject last = shots.size() == 0 ? null : shots.get(shots.size() - 1).getAsJsonObject();
        return Json.obj("device_id", Json.i(d, "id"), "sn", Json.s(d, "sn"), "sn_name", Json.s(d, "name"),
                "time", last == null ? 0 : Json.l(last, "time"), "url", last == null ? "" : s.baseUrl() + Json.s(last, "url"),
                "zone_id", Json.i(d, "green_house_id"), "zone_name", Farming.name(s, "greenhouses", Json.i(d, "green_house_id")),
                "status", Json.i(d, "status"));
    }

    static void register(FarmServer s) {
        // the seeded snapshots (files/snapshot-N.jpg) are served as a plain grey still
        java.awt.image.BufferedImage still = new java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 36; y++) still.setRGB(x, y, 0x808080);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(still, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        for (JsonObject shot : Json.list(s.table("shots"))) s.files.put(Json.s(shot, "url").substring("files/".length()), png.toByteArray());
        s.on("getDevices", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : Json.list(farmDevices(s, c.farmId()))) out.add(view(s, d));
            return out;
        });
        s.on("getMetricDeviceList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : Json.list(Places.devicesOf(s, c.i("green_house_id")))) out.add(view(s, d));
            return out;
        });
        s.on("getUnbindDevices", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : Json.list(farmDevices(s, c.farmId()))) if (Json.i(d, "green_house_id") == 0) out.add(view(s, d));
            return out;
        });
        s.on("checkDevice", c -> {
            JsonObject d = bySn(s, c.s("sn"));
            if (d == null) throw new Refusal(FarmServer.NOT_FOUND, "no device with this serial number");
            if (Json.i(d, "farm_id") != 0 && Json.i(d, "farm_id") != c.farmId()) throw new Refusal(FarmServer.FAIL, "the device belongs to another farm");
            return Json.obj("type", Json.i(d, "type"), "sn", Json.s(d, "sn"), "name", Json.s(d, "name"), "id", Json.i(d, "id"));
        });
        s.on("addDeviceToGreenhouse", c -> {
            JsonObject d = bySn(s, c.s("sn"));
            if (d == null) throw new Refusal(FarmServer.NOT_FOUND, "no device with this serial number");
            d.addProperty("farm_id", c.farmId());
            d.addProperty("green_house_id", c.i("green_house_id"));
            if (c.has("name")) d.addProperty("name", c.s("name"));
            return null;
        });
        s.on("bindDeviceFarmToGreen", c -> {
            for (int id : Json.ids(c.s("ids"))) {
                JsonObject d = device(s, id);
                d.addProperty("farm_id", c.farmId());
                d.addProperty("green_house_id", c.i("green_house_id"));
            }
            return null;
        });
        s.on("deleteDevice", c -> {
            JsonObject d = device(s, c.i("id"));
            d.addProperty("farm_id", 0);
            d.addProperty("green_house_id", 0);
            return null;
        });
        s.on("updateDevice", c -> {
            JsonObject d = device(s, c.has("id") ? c.i("id") : c.i("device_id"));
            Json.copy(c.params, d, "name", "green_house_id", "time_interval");
            if (c.has("device_name")) d.addProperty("name", c.s("device_name"));
            return null;
        });
        s.on("getDeviceNodes", c -> device(s, c.i("id")).getAsJsonArray("nodes").deepCopy());
        s.on("regetNodeListStep1", c -> {
            JsonObject d = device(s, c.i("device_id"));
            d.addProperty("nodes_requested", Farming.now());
            s.sockets.newNodes(d);
            return null;
        });
        s.on("regetNodeListStep2", c -> device(s, c.i("device_id")).getAsJsonArray("nodes").deepCopy());
        s.on("reportNodeStatus", c -> {
            JsonObject d = device(s, c.i("device_id"));
            d.addProperty("status_requested", Farming.now());
            s.sockets.nodeStatus(d, 0);
            return null;
        });
        s.on("postNodeAction", c -> {
            JsonObject d = device(s, c.i("id"));
            JsonObject n = node(d, c.i("node_id"));
            n.addProperty("status", c.i("action"));
            log(s, c, d, c.i("action") == 1 ? "open" : "close", Json.s(n, "node_name"));
            s.sockets.nodeStatusAfterSwitch(d);
            return null;
        });
        s.on("updateNode", c -> {
            node(device(s, c.i("id")), c.i("node_id")).addProperty("node_name", c.s("name"));
            return null;
        });
        s.on("getDeviceToken", c -> {
            JsonObject d = device(s, c.i("device_id"));
            return Json.obj("token", s.sockets.issue(Json.i(d, "id")), "url", s.deviceSocketUrl(), "sn", Json.s(d, "sn"));
        });
        s.on("getDeviceCtrlLogs", c -> {
            JsonArray all = Json.filter(s.table("device_logs"), l -> Json.i(l, "device_id") == (c.has("device_id") ? c.i("device_id") : c.i("id")));
            JsonArray newest = new JsonArray();
            for (int k = all.size() - 1; k >= 0; k--) newest.add(all.get(k));
            return Json.page(newest, c.params, s.baseUrl());
        });
        s.on("getDeviceMetrics", c -> {
            JsonObject d = device(s, c.i("id"));
            JsonArray out = new JsonArray();
            for (JsonObject r : Json.list(latest(s, d))) {
                JsonObject m = metric(s, Json.i(r, "metric_id"));
                out.add(Json.obj("id", Json.i(m, "id"), "name", Json.s(m, "name")));
            }
            return out;
        });
        s.on("getDeviceMetricData", c -> trend(s, c.i("device_id"), c.i("metric_id"), c.l("start_time"), c.l("end_time")));
        s.on("getMetricDataInfo", c -> {
            JsonObject d = device(s, c.i("device_id"));
            JsonArray rows = readings(s, Json.i(d, "id"), c.i("metric_id"), c.l("start_time"), c.l("end_time"));
            JsonObject m = metric(s, c.i("metric_id"));
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            for (JsonObject r : Json.list(rows)) {
                if (Json.s(r, "value").isEmpty()) continue; // a reading the device could not take
                min = Math.min(min, Json.d(r, "value"));
                max = Math.max(max, Json.d(r, "value"));
            }
            JsonObject last = rows.size() == 0 ? null : rows.get(rows.size() - 1).getAsJsonObject();
            JsonArray out = new JsonArray();
            out.add(Json.obj("title", Json.s(m, "name"), "unit", Json.s(m, "unit"), "port", last == null ? "" : Json.s(last, "port"),
                    "value", last == null ? "" : Json.s(last, "value"),
                    "extremum", Json.obj("metric_id", Json.i(m, "id"), "port", last == null ? "" : Json.s(last, "port"),
                            "min", rows.size() == 0 ? "" : String.valueOf(min), "max", rows.size() == 0 ? "" : String.valueOf(max))));
            return out;
        });
        s.on("remainData", c -> Json.s(device(s, c.i("id")), "remain_data"));
        s.on("getLatestMetricDataWithAllDevice", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : Json.list(farmDevices(s, c.farmId()))) {
                if (Json.i(d, "type") > 2) continue;
                JsonArray list = new JsonArray();
                for (JsonObject r : Json.list(latest(s, d))) {
                    JsonObject m = metric(s, Json.i(r, "metric_id"));
                    JsonObject set = limits(s, d, Json.i(r, "metric_id"));
                    list.add(Json.obj("metric_id", Json.i(m, "id"), "metric", Json.s(m, "name"), "unit", Json.s(m, "unit"),
                            "port", Json.s(r, "port"), "value", Json.d(r, "value"), "level", level(set, r),
                            "threshold_min", Json.d(set, "min"), "threshold_max", Json.d(set, "max"), "report_at", Json.l(r, "time")));
                }
                JsonObject v = view(s, d);
                v.add("list", list);
                v.remove("data");
                out.add(v);
            }
            return out;
        });
        s.on("getCameraList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : Json.list(farmDevices(s, c.farmId()))) if (Json.i(d, "type") == 5) out.add(camera(s, d));
            return out;
        });
        s.on("getLastCameraShot", c -> {
            JsonObject cam = camera(s, device(s, c.i("device_id")));
            return Json.obj("url", Json.s(cam, "url"), "time", Json.l(cam, "time"));
        });
        s.on("getGallery", c -> {
            JsonObject d = device(s, c.i("device_id"));
            long from = c.l("stime"), to = c.l("etime");
            JsonArray images = new JsonArray();
            JsonArray shots = Json.filter(s.table("shots"), x -> Json.i(x, "device_id") == Json.i(d, "id")
                    && (from == 0 || Json.l(x, "time") >= from) && (to == 0 || Json.l(x, "time") <= to));
            for (int k = shots.size() - 1; k >= 0; k--) {
                JsonObject shot = shots.get(k).getAsJsonObject();
                images.add(Json.obj("time", Json.l(shot, "time"), "url", s.baseUrl() + Json.s(shot, "url")));
            }
            JsonObject page = Json.page(images, c.params, "");
            return Json.obj("total", images.size(), "page_size", Json.i(page, "page_size"),
                    "list", Json.obj("device_id", Json.i(d, "id"), "device_name", Json.s(d, "name"), "image_list", page.get("list"),
                            "sn", Json.s(d, "sn"), "time_interval", Json.l(d, "time_interval"), "zone_name", Farming.name(s, "greenhouses", Json.i(d, "green_house_id"))));
        });
        s.on("startLive", c -> {
            JsonObject d = bySn(s, c.s("sn"));
            if (d == null) throw new Refusal(FarmServer.NOT_FOUND, "no such camera");
            String url = s.baseUrl() + "live/" + Json.s(d, "sn") + (c.i("format_type") == 1 ? ".flv" : ".m3u8");
            d.addProperty("live_url", url);
            return Json.obj("url", url, "url_app", url);
        });
        s.on("setPlayHeartbeat", c -> {
            // a heartbeat keeps up a live stream startLive opened: the caller's farm's camera, at the address it was given
            JsonObject d = bySn(s, c.s("sn"));
            if (d == null || Json.i(d, "type") != 5 || Json.i(d, "farm_id") != c.farmId()) throw new Refusal(FarmServer.NOT_FOUND, "no such camera");
            if (!Json.s(d, "live_url").equals(c.s("url_app"))) throw new Refusal(FarmServer.FAIL, "the camera is not playing");
            d.addProperty("heartbeat", Farming.now());
            return null;
        });
        s.on("controlDirection", c -> cameraMove(s, c, "direction", c.s("direction_type")));
        s.on("controlFlip", c -> cameraMove(s, c, "flip", ""));
        s.on("controlFocalLength", c -> cameraMove(s, c, "zoom", c.s("focal_length_type")));
    }

    static Object cameraMove(FarmServer s, FarmServer.Call c, String action, String value) {
        JsonObject d = bySn(s, c.s("sn"));
        if (d == null) throw new Refusal(FarmServer.NOT_FOUND, "no such camera");
        log(s, c, d, action, value);
        return null;
    }

    /** data.MetricTrend list: one series, its times and values side by side. */
    static JsonArray trend(FarmServer s, int deviceId, int metricId, long start, long end) {
        JsonObject m = metric(s, metricId);
        JsonArray times = new JsonArray();
        JsonArray values = new JsonArray();
        String port = "";
        for (JsonObject r : Json.list(readings(s, deviceId, metricId, start, end))) {
            times.add(Json.l(r, "time"));
            values.add(Json.s(r, "value"));
            port = Json.s(r, "port");
        }
        JsonArray out = new JsonArray();
        JsonObject d = Json.byId(s.table("devices"), deviceId);
        out.add(Json.obj("device_id", deviceId, "device_name", d == null ? "" : Json.s(d, "name"), "metric_id", metricId,
                "metric_name", Json.s(m, "name"), "unit", Json.s(m, "unit"), "port", port, "time", times, "value", values));
        return out;
    }

    static JsonArray all(JsonElement e) {
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }
}
