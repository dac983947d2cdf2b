/* Part of the farm backend stand-in (FarmServer): plan and alarm messages with read flags, their overview and
 * unread counts, and the farm notices. Message type 3 is a plan message, 1 an alarm (as MessageListViewModel
 * sends them to setRead); read_type 1 lists unread ones, 2 read ones. */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Messages {
    static final int PLAN = 3, ALARM = 1;

    private Messages() {
    }

    /** A new plan (type "plan") or alarm message for one user of a farm. */
    static void notify(FarmServer s, int farmId, int userId, String kind, int refId, String title) {
        if (userId == 0) return;
        JsonObject msg = Json.obj("id", s.newId(), "farm_id", farmId, "user_id", userId, "type", "plan".equals(kind) ? PLAN : ALARM,
                "ref_id", refId, "title", title, "read", 0, "create_at", Farming.now());
        s.table("messages").add(msg);
    }

    static JsonArray mine(FarmServer s, FarmServer.Call c, int type, int readType) {
        int me = Json.i(c.me(), "id");
        JsonArray out = new JsonArray();
        for (JsonObject m : Json.list(s.table("messages"))) {
            if (Json.i(m, "user_id") != me || Json.i(m, "farm_id") != c.farmId() || Json.i(m, "type") != type) continue;
            if (readType == 1 && Json.i(m, "read") == 1 || readType == 2 && Json.i(m, "read") == 0) continue;
            out.add(m);
        }
        return out;
    }

    static int unread(FarmServer s, FarmServer.Call c, int type) {
        return mine(s, c, type, 1).size();
    }

    static void register(FarmServer s) {
        s.on("getPlanMsgList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : Json.list(mine(s, c, PLAN, c.i("read_type")))) {
                JsonObject p = Json.byId(s.table("plans"), Json.i(m, "ref_id"));
                JsonObject item = Json.obj("id", Json.i(m, "id"), "plan_id", Json.i(m, "ref_id"), "type", PLAN, "create_at", Json.l(m, "create_at"),
                        "farming_cate_name", Json.s(m, "title"));
                if (p != null) {
                    JsonObject view = Farming.listItem(s, p);
                    item.addProperty("end_time", Json.l(view, "end_time"));
                    item.addProperty("green_house_name", Json.s(view, "green_house_name"));
                    item.addProperty("sub_green_house_name", Json.s(view, "sub_green_house_name"));
                    item.addProperty("user_farm_nickname", Farming.nickname(s, Json.i(p, "creator_id"), c.farmId()));
                }
                out.add(item);
            }
            return Json.page(out, c.params, s.baseUrl());
        });
        s.on("getAlarmList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : Json.list(mine(s, c, ALARM, c.i("read_type")))) {
                out.add(Json.obj("id", Json.i(m, "id"), "type", ALARM, "title", Json.s(m, "title"), "content", Json.s(m, "content"),
                        "greenhouse_id", Json.i(m, "ref_id"), "greenhouse", Farming.name(s, "greenhouses", Json.i(m, "ref_id")),
                        "create_at", Json.l(m, "create_at")));
            }
            return Json.page(out, c.params, s.baseUrl());
        });
        s.on("setRead", c -> {
            JsonObject m = Json.byId(s.table("messages"), c.i("id"));
            if (m != null && Json.i(m, "user_id") == Json.i(c.me(), "id")) m.addProperty("read", 1);
            return null;
        });
        s.on("setReadAll", c -> {
            for (JsonObject m : Json.list(mine(s, c, c.i("type"), 1))) m.addProperty("read", 1);
            return null;
        });
        s.on("unrealCount", c -> {
            int plan = unread(s, c, PLAN), alarm = unread(s, c, ALARM);
            return Json.obj("plan", plan, "alarm", alarm, "total", plan + alarm, "count", plan + alarm);
        });
        s.on("overview", c -> {
            JsonArray out = new JsonArray();
            for (int type : new int[]{PLAN, ALARM}) {
                JsonArray all = mine(s, c, type, 0);
                String latest = all.size() == 0 ? "" : Json.s(all.get(all.size() - 1).getAsJsonObject(), "title");
                out.add(Json.obj("msg_type", type, "unread", unread(s, c, type), "latest", latest));
            }
            return out;
        });
        s.on("getSystemMsgList", c -> {
            JsonArray out = new JsonArray();
            JsonArray all = Json.filter(s.table("notices"), n -> Json.i(n, "farm_id") == c.farmId());
            for (int k = all.size() - 1; k >= 0; k--) out.add(all.get(k));
            return Json.page(out, c.params, s.baseUrl());
        });
        s.on("addFarmNoticeMsg", c -> {
            int me = Json.i(c.me(), "id");
            s.table("notices").add(Json.obj("id", s.newId(), "farm_id", c.farmId(), "content", c.s("notice_content"),
                    "create_at", Farming.now(), "user_id", me, "user_farm_nickname", Farming.nickname(s, me, c.farmId()),
                    "user_image", Farming.image(s, me)));
            return null;
        });
    }
}
