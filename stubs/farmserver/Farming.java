/* Part of the farm backend stand-in (FarmServer): plans and records, their goods, machines, workers, comments
 * and scores, and the farming types. A plan's status is 3 once finished, 4 once its end has passed, else 1. */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static farmserver.FarmServer.Refusal;

final class Farming {
    private Farming() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static int status(JsonObject p) {
        if (Json.i(p, "finished") == 1 || Json.i(p, "is_record") == 1) return 3;
        if (Json.l(p, "end_time") > 0 && Json.l(p, "end_time") < now()) return 4;
        return 1;
    }

    static JsonObject plan(FarmServer s, int id) {
        JsonObject p = Json.byId(s.table("plans"), id);
        if (p == null) throw new Refusal(FarmServer.NOT_FOUND, "no such plan");
        return p;
    }

    static String name(FarmServer s, String table, int id) {
        JsonObject row = Json.byId(s.table(table), id);
        return row == null ? "" : Json.s(row, "name");
    }

    static String nickname(FarmServer s, int userId, int farmId) {
        JsonObject m = Account.member(s, userId, farmId);
        if (m != null) return Json.s(m, "farm_nickname");
        JsonObject u = Json.byId(s.table("users"), userId);
        return u == null ? "" : Json.s(u, "nickname");
    }

    static String image(FarmServer s, int userId) {
        JsonObject u = Json.byId(s.table("users"), userId);
        return u == null ? "" : Json.s(u, "image");
    }

    /** A plan as the mission lists show it (data.Mission). */
    static JsonObject listItem(FarmServer s, JsonObject p) {
        int leader = Json.i(p, "leader_user_id");
        int farm = Json.i(p, "farm_id");
        return Json.obj("plan_id", Json.i(p, "id"), "id", Json.i(p, "id"), "status", status(p),
                "farming_cate_id", Json.i(p, "farming_cate_id"), "farming_cate_name", name(s, "farming_cates", Json.i(p, "farming_cate_id")),
                "green_house_id", Json.i(p, "green_house_id"), "green_house_name", name(s, "greenhouses", Json.i(p, "green_house_id")),
                "sub_green_house_id", Json.i(p, "sub_green_house_id"), "sub_green_house_name", name(s, "sub_greenhouses", Json.i(p, "sub_green_house_id")),
                "start_time", Json.l(p, "start_time"), "end_time", Json.l(p, "end_time"), "finish_time", Json.l(p, "finish_time"),
                "finish_time_str", Json.l(p, "finish_time") == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(Json.l(p, "finish_time") * 1000),
                "leader_user_id", leader, "leader_farm_nickname", nickname(s, leader, farm), "leader_image", image(s, leader),
                "is_repeat", Json.i(p, "is_repeat"), "interval_day", Json.i(p, "interval_day"), "remark", Json.s(p, "remark"));
    }

    /** Plans (or records) of the caller's farm, filtered as MissionViewModel asks. */
    static JsonArray query(FarmServer s, FarmServer.Call c, boolean records) {
        int farm = c.farmId();
        List<Integer> houses = Json.ids(c.s("green_house_ids"));
        List<Integer> types = Json.ids(c.s("farming_cate_ids"));
        JsonArray out = new JsonArray();
        for (JsonObject p : Json.list(s.table("plans"))) {
            if (Json.i(p, "farm_id") != farm || (Json.i(p, "is_record") == 1) != records) continue;
            if (!houses.isEmpty() && !houses.contains(Json.i(p, "green_house_id"))) continue;
            if (!types.isEmpty() && !types.contains(Json.i(p, "farming_cate_id"))) continue;
            if (c.has("p_sx_stime") && Json.l(p, "start_time") < c.l("p_sx_stime")) continue;
            if (c.has("p_sx_etime") && Json.l(p, "start_time") > c.l("p_sx_etime")) continue;
            if (c.has("p_status") && status(p) != c.i("p_status")) continue;
            out.add(listItem(s, p));
        }
        return out;
    }

    /** Adds one plan or record per place in perform_place_data. */
    static Object add(FarmServer s, FarmServer.Call c, boolean record) {
        JsonElement places = c.params.get("perform_place_data");
        if (places == null || !places.isJsonArray() || places.getAsJsonArray().size() == 0) {
            throw new Refusal(FarmServer.FAIL, "choose a place");
        }
        for (JsonElement e : places.getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            JsonObject p = Json.obj("id", s.newId(), "farm_id", c.farmId(), "is_record", record ? 1 : 0,
                    "creator_id", Json.i(c.me(), "id"), "finished", record ? 1 : 0, "finish_time", record ? now() : 0);
            Json.copy(c.params, p, "farming_cate_id", "start_time", "end_time", "is_repeat", "interval_day", "remark",
                    "image", "goods_data", "machine_data", "attr_data", "audio");
            Json.copy(place, p, "green_house_id", "sub_green_house_id", "leader_user_id", "participant_user_ids");
            if (!p.has("goods_data")) p.add("goods_data", new JsonArray());
            if (!p.has("machine_data")) p.add("machine_data", new JsonArray());
            for (JsonElement g : p.getAsJsonArray("goods_data")) g.getAsJsonObject().addProperty("id", s.newId());
            p.add("comments", new JsonArray());
            s.table("plans").add(p);
            for (JsonElement m : p.getAsJsonArray("machine_data")) useMachine(s, Json.i(m.getAsJsonObject(), "machine_id"), Json.i(p, "id"), c);
            Messages.notify(s, c.farmId(), Json.i(p, "leader_user_id"), "plan", Json.i(p, "id"),
                    name(s, "farming_cates", Json.i(p, "farming_cate_id")));
        }
        return null;
    }

    /** data.PlanDetail */
    static JsonObject detail(FarmServer s, JsonObject p) {
        JsonObject d = listItem(s, p);
        int farm = Json.i(p, "farm_id");
        d.addProperty("base_url", s.baseUrl());
        int leader = Json.i(p, "leader_user_id");
        d.add("leader_list", Json.obj("user_id", leader, "farm_nickname", nickname(s, leader, farm), "user_image", image(s, leader),
                "score", Json.i(p, "score_" + leader)));
        JsonArray workers = new JsonArray();
        for (int id : Json.ids(Json.s(p, "participant_user_ids"))) {
            workers.add(Json.obj("user_id", id, "farm_nickname", nickname(s, id, farm), "user_image", image(s, id),
                    "score", Json.i(p, "score_" + id)));
        }
        d.add("participant_list", workers);
        JsonArray goods = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("goods_data")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject row = g.deepCopy();
            row.addProperty("goods_name", name(s, "goods", Json.i(g, "goods_id")));
            row.addProperty("unit_name", name(s, "units", Json.i(g, "unit_id")));
            row.addProperty("warehouse_name", name(s, "warehouses", Json.i(g, "warehouse_id")));
            JsonObject stored = Json.byId(s.table("goods"), Json.i(g, "goods_id"));
            row.addProperty("remarks", stored == null ? "" : Json.s(stored, "remarks"));
            row.addProperty("goods_batch_switch", stored == null ? 0 : Json.i(stored, "batch_switch"));
            goods.add(row);
        }
        d.add("goods_list", goods);
        JsonArray machines = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("machine_data")) {
            int id = Json.i(e.getAsJsonObject(), "machine_id");
            machines.add(Json.obj("id", id, "machine_id", id, "name", name(s, "machines", id)));
        }
        d.add("machine_list", machines);
        d.add("comment_list", p.getAsJsonArray("comments").deepCopy());
        d.add("attr_list", p.has("attr_data") ? p.get("attr_data").deepCopy() : new JsonArray());
        d.addProperty("image", Json.s(p, "image"));
        return d;
    }

    static void register(FarmServer s) {
        s.on("getOrdPlanList", c -> Json.page(query(s, c, false), c.params, s.baseUrl()));
        s.on("getRecordList", c -> Json.page(query(s, c, true), c.params, s.baseUrl()));
        s.on("getOrdPlanTdTotal", c -> {
            long start = c.startOfToday();
            int total = 0;
            for (JsonObject p : Json.list(s.table("plans"))) {
                if (Json.i(p, "farm_id") == c.farmId() && Json.i(p, "is_record") == 0 && status(p) != 3
                        && Json.l(p, "start_time") < start + 86400) total++;
            }
            return Json.obj("total", total);
        });
        s.on("addOrdinaryPlan", c -> add(s, c, false));
        s.on("addRecord", c -> add(s, c, true));
        s.on("getOrdinaryPlanDetail", c -> detail(s, plan(s, c.i("id"))));
        s.on("editOrdinaryPlan", c -> {
            JsonObject p = plan(s, c.i("id") != 0 ? c.i("id") : c.i("plan_id"));
            Json.copy(c.params, p, "farming_cate_id", "start_time", "end_time", "is_repeat", "interval_day", "remark",
                    "image", "green_house_id", "sub_green_house_id", "attr_data");
            return null;
        });
        s.on("finishOrdinaryPlan", c -> {
            JsonObject p = plan(s, c.i("plan_id"));
            p.addProperty("finished", 1);
            p.addProperty("finish_time", now());
            return null;
        });
        s.on("delPlan", c -> {
            if (!Json.remove(s.table("plans"), p -> Json.i(p, "id") == c.i("id"))) throw new Refusal(FarmServer.NOT_FOUND, "no such plan");
            return null;
        });
        s.on("commentPlan", c -> {
            JsonObject p = plan(s, c.i("plan_id"));
            int me = Json.i(c.me(), "id");
            JsonObject comment = Json.obj("id", s.newId(), "user_id", me, "farm_nickname", nickname(s, me, c.farmId()),
                    "user_image", image(s, me), "create_at", now());
            for (String key : new String[]{"content", "image", "audio", "audio_time"}) {
                if (c.has("comment_" + key)) comment.add(key, c.params.get("comment_" + key).deepCopy());
            }
            p.getAsJsonArray("comments").add(comment);
            return null;
        });
        s.on("addPlanGoods", c -> {
            JsonObject p = plan(s, c.i("plan_id"));
            if (c.has("user_ids")) {
                addWorkers(p, c.s("user_ids"), c.i("worker_type") == 1);
                return null;
            }
            JsonObject g = Json.obj("id", s.newId());
            Json.copy(c.params, g, "warehouse_id", "goods_id", "amount", "unit_id", "batch_record_id", "batch_no");
            p.getAsJsonArray("goods_data").add(g);
            return null;
        });
        s.on("editPlanGoods", c -> {
            for (JsonObject p : Json.list(s.table("plans"))) {
                for (JsonElement e : p.getAsJsonArray("goods_data")) {
                    JsonObject g = e.getAsJsonObject();
                    if (Json.i(g, "id") == c.i("id")) Json.copy(c.params, g, "warehouse_id", "goods_id", "amount", "unit_id", "batch_record_id", "batch_no");
                }
            }
            return null;
        });
        s.on("delPlanGoods", c -> {
            JsonObject p = plan(s, c.i("plan_id"));
            Json.remove(p.getAsJsonArray("goods_data"), g -> Json.i(g, "id") == c.i("id"));
            return null;
        });
        s.on("addPlanMachine", c -> {
            plan(s, c.i("plan_id")).getAsJsonArray("machine_data").add(Json.obj("machine_id", c.i("machine_id")));
            useMachine(s, c.i("machine_id"), c.i("plan_id"), c);
            return null;
        });
        s.on("editPlanMachine", c -> {
            JsonArray list = new JsonArray();
            for (int id : Json.ids(c.s("machine_ids"))) {
                list.add(Json.obj("machine_id", id));
                useMachine(s, id, c.i("plan_id"), c);
            }
            plan(s, c.i("plan_id")).add("machine_data", list);
            return null;
        });
        s.on("editPlanWorker", c -> {
            JsonObject p = plan(s, c.i("plan_id"));
            if (c.i("worker_type") == 1) {
                List<Integer> ids = Json.ids(c.s("user_ids"));
                p.addProperty("leader_user_id", ids.isEmpty() ? 0 : ids.get(0));
            } else {
                p.addProperty("participant_user_ids", c.s("user_ids"));
            }
            return null;
        });
        s.on("scoreWorker", c -> {
            plan(s, c.i("plan_id")).addProperty("score_" + c.i("user_id"), c.i("score"));
            return null;
        });
        s.on("getPlanHistory", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : Json.list(s.table("plans"))) {
                if (Json.i(p, "farm_id") == c.farmId() && Json.i(p, "creator_id") == Json.i(c.me(), "id")) out.add(listItem(s, p));
            }
            return out;
        });
        s.on("getUserOrdPlanList", c -> {
            int user = c.i("user_id");
            JsonArray out = new JsonArray();
            for (JsonObject p : Json.list(s.table("plans"))) {
                if (Json.i(p, "farm_id") != c.farmId() || Json.i(p, "is_record") == 1) continue;
                if (Json.i(p, "leader_user_id") == user || Json.ids(Json.s(p, "participant_user_ids")).contains(user)) out.add(listItem(s, p));
            }
            return Json.page(out, c.params, s.baseUrl());
        });
        s.on("getAllFarmingCate", c -> Json.filter(s.table("farming_cates"), t -> Json.i(t, "farm_id") == 0 || Json.i(t, "farm_id") == c.farmId()));
        s.on("addFarmingCate", c -> {
            String name = c.s("name");
            if (name.isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
            s.table("farming_cates").add(Json.obj("id", s.newId(), "farm_id", c.farmId(), "name", name, "is_default", 0, "attr_list", new JsonArray()));
            return null;
        });
    }

    static void addWorkers(JsonObject p, String ids, boolean leader) {
        if (leader) {
            List<Integer> list = Json.ids(ids);
            if (!list.isEmpty()) p.addProperty("leader_user_id", list.get(0));
            return;
        }
        String old = Json.s(p, "participant_user_ids");
        p.addProperty("participant_user_ids", old.isEmpty() ? ids : old + "," + ids);
    }

    static void useMachine(FarmServer s, int machineId, int planId, FarmServer.Call c) {
        s.table("machine_uses").add(Json.obj("id", s.newId(), "machine_id", machineId, "plan_id", planId,
                "user_id", Json.i(c.me(), "id"), "create_time", now()));
    }
}
