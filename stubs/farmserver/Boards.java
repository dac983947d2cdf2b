/* Part of the farm backend stand-in (FarmServer): the user's boards, the charts on them with their options, the
 * chart catalogue, and each chart's data counted from what is stored (chart 1 metric trend, 2 device
 * statistic, 3/4 rain and temperature forecast of a city from the seed file, 5 alarm statistic, 6 alarm ranking,
 * 7 alarm distribution, 9 water statistic, 10 farming records, 11 task statistic). */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static farmserver.FarmServer.Refusal;

final class Boards {
    private Boards() {
    }

    static JsonObject board(FarmServer s, FarmServer.Call c, int id) {
        JsonObject b = Json.byId(s.table("boards"), id);
        if (b == null || Json.i(b, "user_id") != Json.i(c.me(), "id")) throw new Refusal(FarmServer.NOT_FOUND, "no such board");
        return b;
    }

    static JsonObject chart(FarmServer s, int chartId) {
        return Json.byId(s.table("charts"), chartId);
    }

    /** A chart's options with the values stored for one board chart. */
    static JsonArray options(FarmServer s, int chartId, JsonObject stored) {
        JsonArray out = new JsonArray();
        JsonObject chart = chart(s, chartId);
        if (chart == null) return out;
        for (JsonElement e : chart.getAsJsonArray("option")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            String field = Json.s(o, "field");
            JsonObject v = stored == null ? null : stored.getAsJsonObject(field);
            if (v != null) {
                o.addProperty("value", Json.s(v, "value"));
                o.addProperty("value_api", Json.s(v, "value_api"));
                o.addProperty("value_show", Json.s(v, "value_show"));
            }
            if (!o.has("default")) o.add("default", new JsonArray());
            out.add(o);
        }
        return out;
    }

    /** Keeps each option of the list the app sends ({title, field, value, value_api, default}) as the board chart's values. */
    static void storeOptions(JsonObject boardChart, JsonElement sent) {
        if (!boardChart.has("values")) boardChart.add("values", new JsonObject());
        if (sent == null || !sent.isJsonArray()) return;
        for (JsonObject o : Json.list(sent.getAsJsonArray())) {
            if (Json.s(o, "field").isEmpty()) continue;
            boardChart.getAsJsonObject("values").add(Json.s(o, "field"), Json.obj("value", Json.s(o, "value"),
                    "value_api", Json.s(o, "value_api"), "value_show", o.has("value_show") ? Json.s(o, "value_show") : Json.s(o, "value")));
        }
    }

    /** Adds to [answer] the change of [now] against [before] in percent, and its direction (1 up, -1 down, 0 none or no base). */
    static JsonObject rate(JsonObject answer, double now, double before) {
        double change = before == 0 ? 0 : (now - before) * 100 / before;
        answer.addProperty("rate", before == 0 ? "" : String.format(java.util.Locale.ROOT, "%.1f", change));
        answer.addProperty("rate_type", (int) Math.signum(change));
        return answer;
    }

    /** The values a chart option can take, counted from the farm's data. */
    static JsonArray optionValues(FarmServer s, FarmServer.Call c, String field) {
        JsonArray out = new JsonArray();
        switch (field) {
            case "device_id":
                for (JsonObject d : Json.list(Devices.farmDevices(s, c.farmId()))) {
                    if (Json.i(d, "type") <= 2) out.add(value(String.valueOf(Json.i(d, "id")), Json.s(d, "name")));
                }
                break;
            case "metric_id":
                for (JsonObject m : Json.list(s.table("metrics"))) out.add(value(String.valueOf(Json.i(m, "id")), Json.s(m, "name")));
                break;
            case "greenhouse_id":
                for (JsonObject g : Json.list(Places.houses(s, c.farmId()))) out.add(value(String.valueOf(Json.i(g, "id")), Json.s(g, "name")));
                break;
            default:
                JsonObject fixed = s.db.getAsJsonObject("option_values");
                if (fixed != null && fixed.has(field)) out = fixed.getAsJsonArray(field).deepCopy();
        }
        return out;
    }

    static JsonObject value(String api, String show) {
        return Json.obj("value", show, "value_api", api, "value_show", show);
    }

    /** Start of the period a time_type option names (1 today, 2 seven days, 3 thirty days). */
    static long since(FarmServer.Call c) {
        return Farming.now() - period(c);
    }

    /** The length of the period in seconds. */
    static long period(FarmServer.Call c) {
        return (c.i("time_type") == 3 ? 30 : c.i("time_type") == 2 ? 7 : 1) * 86400L;
    }

    /** The farm's alarms from [from] up to [to]. */
    static JsonArray farmAlarms(FarmServer s, FarmServer.Call c, long from, long to) {
        JsonArray out = new JsonArray();
        for (JsonObject m : Json.list(s.table("messages"))) {
            if (Json.i(m, "farm_id") == c.farmId() && Json.i(m, "type") == Messages.ALARM && Json.l(m, "create_at") >= from
                    && Json.l(m, "create_at") < to) out.add(m);
        }
        return out;
    }

    static JsonArray farmAlarms(FarmServer s, FarmServer.Call c) {
        return farmAlarms(s, c, since(c), Long.MAX_VALUE);
    }

    static void register(FarmServer s) {
        s.on("getUserBoardList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : Json.list(s.table("boards"))) {
                if (Json.i(b, "user_id") != Json.i(c.me(), "id") || Json.i(b, "farm_id") != c.farmId()) continue;
                int charts = Json.filter(s.table("board_charts"), x -> Json.i(x, "board_id") == Json.i(b, "id")).size();
                out.add(Json.obj("board_id", Json.i(b, "id"), "name", Json.s(b, "name"), "comment", Json.s(b, "comment"), "chart_num", charts));
            }
            return out;
        });
        s.on("addUserBoard", c -> {
            if (c.s("name").isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
            int id = s.newId();
            s.table("boards").add(Json.obj("id", id, "user_id", Json.i(c.me(), "id"), "farm_id", c.farmId(),
                    "name", c.s("name"), "comment", c.s("comment")));
            for (JsonObject sent : Json.list(Devices.all(c.params.get("chart_list")))) {
                if (chart(s, Json.i(sent, "chart_id")) == null) continue;
                JsonObject bc = Json.obj("id", s.newId(), "board_id", id, "chart_id", Json.i(sent, "chart_id"));
                storeOptions(bc, sent.get("option"));
                s.table("board_charts").add(bc);
            }
            return null;
        });
        s.on("updateBoard", c -> {
            JsonObject b = board(s, c, c.i("board_id"));
            b.addProperty("name", c.s("name"));
            b.addProperty("comment", c.s("comment"));
            return null;
        });
        s.on("deleteBoard", c -> {
            board(s, c, c.i("board_id"));
            Json.remove(s.table("boards"), b -> Json.i(b, "id") == c.i("board_id"));
            Json.remove(s.table("board_charts"), b -> Json.i(b, "board_id") == c.i("board_id"));
            return null;
        });
        s.on("getBoardChartList", c -> {
            board(s, c, c.i("board_id"));
            JsonArray out = new JsonArray();
            for (JsonObject bc : Json.list(s.table("board_charts"))) {
                if (Json.i(bc, "board_id") != c.i("board_id")) continue;
                JsonObject chart = chart(s, Json.i(bc, "chart_id"));
                out.add(Json.obj("board_chart_id", Json.i(bc, "id"), "chart_id", Json.i(bc, "chart_id"),
                        "name", chart == null ? "" : Json.s(chart, "name"), "api", chart == null ? "" : Json.s(chart, "api"),
                        "option", options(s, Json.i(bc, "chart_id"), bc.getAsJsonObject("values"))));
            }
            return out;
        });
        s.on("addBoardChart", c -> {
            board(s, c, c.i("board_id"));
            if (chart(s, c.i("chart_id")) == null) throw new Refusal(FarmServer.NOT_FOUND, "no such chart");
            JsonObject bc = Json.obj("id", s.newId(), "board_id", c.i("board_id"), "chart_id", c.i("chart_id"));
            storeOptions(bc, c.params.get("option"));
            s.table("board_charts").add(bc);
            return null;
        });
        s.on("deleteBoardChart", c -> {
            Json.remove(s.table("board_charts"), b -> Json.i(b, "id") == c.i("board_chart_id") && Json.i(b, "board_id") == c.i("board_id"));
            return null;
        });
        s.on("getUserChartList", c -> {
            JsonObject categories = new JsonObject();
            for (JsonObject chart : Json.list(s.table("charts"))) {
                String category = Json.s(chart, "category");
                if (!categories.has(category)) categories.add(category, new JsonArray());
                categories.getAsJsonArray(category).add(Json.obj("chart_id", Json.i(chart, "id"), "name", Json.s(chart, "name"),
                        "option", options(s, Json.i(chart, "id"), null)));
            }
            JsonArray out = new JsonArray();
            for (String category : categories.keySet()) out.add(Json.obj("category", category, "chart_list", categories.get(category)));
            return out;
        });
        s.on("getChartParamOptionList", c -> optionValues(s, c, c.s("field")));
        s.on("updateChartOption", c -> {
            JsonObject bc = Json.byId(s.table("board_charts"), c.i("board_chart_id"));
            if (bc == null || Json.i(bc, "board_id") != c.i("board_id")) throw new Refusal(FarmServer.NOT_FOUND, "no such board chart");
            board(s, c, Json.i(bc, "board_id"));
            storeOptions(bc, c.params.get("option"));
            return null;
        });
        s.on("getChartMetricTrend", c -> Devices.trend(s, c.i("device_id"), c.i("metric_id"), since(c), 0));
        s.on("getChartRainForecast", c -> forecast(s, "rain", c.s("city")));
        s.on("getChartTempForecast", c -> forecast(s, "temp", c.s("city")));
        s.on("getChartDeviceStatistic", c -> {
            // device_type 1: sensors, working ones those with an alarm now; 3 irrigation and 4 control: those with a node open
            JsonArray total = new JsonArray(), work = new JsonArray();
            for (JsonObject d : Json.list(Devices.farmDevices(s, c.farmId()))) {
                if (c.i("greenhouse_id") != 0 && Json.i(d, "green_house_id") != c.i("greenhouse_id")) continue;
                if (c.has("device_type") && Json.i(d, "type") != c.i("device_type")) continue;
                JsonObject v = Devices.view(s, d);
                total.add(v);
                boolean working = c.i("device_type") == 1 ? Devices.alarms(s, d).size() > 0
                        : c.i("device_type") == 3 || c.i("device_type") == 4 ? Json.find(Devices.all(d.get("nodes")), n -> Json.i(n, "status") == 1) != null
                        : Json.i(d, "status") == 1;
                if (working) work.add(v);
            }
            return Json.obj("total_list", total, "work_list", work, "count_total_list", Json.obj("total", total.size(), "finished", work.size()));
        });
        s.on("getChartTaskStatistic", c -> {
            JsonArray total = new JsonArray(), done = new JsonArray();
            for (JsonObject p : Json.list(s.table("plans"))) {
                if (Json.i(p, "farm_id") != c.farmId() || Json.i(p, "is_record") == 1) continue;
                if (c.i("greenhouse_id") != 0 && Json.i(p, "green_house_id") != c.i("greenhouse_id")) continue;
                JsonObject item = Farming.listItem(s, p);
                total.add(item);
                if (Farming.status(p) == 3) done.add(item);
            }
            // the page asked for of the list task_type names (1 all, 2 finished), and the other list's first page
            JsonObject first = Json.obj("page", 1);
            boolean finished = c.i("task_type") == 2;
            return Json.obj("count_total_list", Json.obj("total", total.size(), "finished", done.size()),
                    "total_data", Json.page(total, finished ? first : c.params, s.baseUrl()),
                    "finished_data", Json.page(done, finished ? c.params : first, s.baseUrl()));
        });
        s.on("getChartFarmingStatistic", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : Json.list(s.table("plans"))) {
                if (Json.i(p, "farm_id") != c.farmId() || Farming.status(p) != 3) continue;
                StringBuilder goods = new StringBuilder();
                for (JsonElement e : p.getAsJsonArray("goods_data")) {
                    JsonObject g = e.getAsJsonObject();
                    if (goods.length() > 0) goods.append(", ");
                    goods.append(Farming.name(s, "goods", Json.i(g, "goods_id"))).append(' ').append(Json.s(g, "amount"))
                            .append(Farming.name(s, "units", Json.i(g, "unit_id")));
                }
                list.add(Json.obj("plan_id", Json.i(p, "id"), "farming_cate_name", Farming.name(s, "farming_cates", Json.i(p, "farming_cate_id")),
                        "finish_time", Json.l(p, "finish_time"), "goods_str", goods.toString()));
            }
            JsonObject page = Json.page(list, c.params, "");
            return Json.obj("list", page.get("list"), "page_size", Json.i(page, "page_size"), "total", list.size());
        });
        s.on("getChartAlarmStatistic", c -> {
            JsonArray alarms = farmAlarms(s, c);
            JsonObject perDay = new JsonObject();
            for (JsonObject m : Json.list(alarms)) {
                String day = String.valueOf(Json.l(m, "create_at") / 86400 * 86400);
                perDay.addProperty(day, Json.i(perDay, day) + 1);
            }
            JsonArray list = new JsonArray();
            for (String day : perDay.keySet()) list.add(Json.obj("time", Long.parseLong(day), "count", Json.i(perDay, day)));
            return rate(Json.obj("list", list, "total", alarms.size()), alarms.size(), farmAlarms(s, c, since(c) - period(c), since(c)).size());
        });
        s.on("getChartAlarmRanking", c -> {
            JsonObject perPlot = new JsonObject();
            for (JsonObject m : Json.list(farmAlarms(s, c))) {
                String plot = String.valueOf(Json.i(m, "ref_id"));
                perPlot.addProperty(plot, Json.i(perPlot, plot) + 1);
            }
            JsonArray list = new JsonArray();
            for (String plot : perPlot.keySet()) {
                list.add(Json.obj("count", Json.i(perPlot, plot), "zone_id", Integer.parseInt(plot),
                        "zone_name", Farming.name(s, "greenhouses", Integer.parseInt(plot))));
            }
            return Json.obj("list", list);
        });
        s.on("getChartAlarmDistribution", c -> {
            JsonObject perMetric = new JsonObject();
            for (JsonObject m : Json.list(farmAlarms(s, c))) {
                String metric = String.valueOf(Json.i(m, "metric_id"));
                perMetric.addProperty(metric, Json.i(perMetric, metric) + 1);
            }
            JsonArray list = new JsonArray();
            for (String metric : perMetric.keySet()) {
                list.add(Json.obj("count", Json.i(perMetric, metric), "metric_id", Integer.parseInt(metric),
                        "metric_name", Json.s(Devices.metric(s, Integer.parseInt(metric)), "name")));
            }
            return Json.obj("list", list);
        });
        s.on("getChartWaterStatistic", c -> {
            JsonArray times = new JsonArray(), values = new JsonArray();
            double total = 0, before = 0;
            for (JsonObject u : Json.list(s.table("water_use"))) {
                if (Json.i(u, "farm_id") != c.farmId() || Json.l(u, "time") < since(c) - period(c)) continue;
                if (Json.l(u, "time") < since(c)) {
                    before += Json.d(u, "value");
                    continue;
                }
                times.add(Json.l(u, "time"));
                values.add(Json.s(u, "value"));
                total += Json.d(u, "value");
            }
            return rate(Json.obj("start_time", String.valueOf(since(c)), "end_time", String.valueOf(Farming.now()),
                    "times", times, "values", values, "total", (int) total, "unit", "m³"), total, before);
        });
    }

    /** The seed's forecast of one kind for the city the app names by its coordinate (Town.coordinate). */
    static JsonObject forecast(FarmServer s, String kind, String city) {
        JsonObject all = s.db.getAsJsonObject("forecasts");
        JsonObject f = all == null || !all.has(city) ? null : all.getAsJsonObject(city).getAsJsonObject(kind);
        if (f == null) throw new Refusal(FarmServer.NOT_FOUND, "no forecast for this city");
        JsonObject out = f.deepCopy();
        out.addProperty("city", city);
        return out;
    }
}
