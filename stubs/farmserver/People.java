/* Part of the farm backend stand-in (FarmServer): the farm's staff and roles, machine types, machines and
 * their uses (written by Farming when a plan uses a machine). A new member gets a generated first password
 * and must change it (login answers 440006) before signing in. */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static farmserver.FarmServer.Refusal;

final class People {
    private People() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static JsonObject staff(FarmServer s, FarmServer.Call c, int userId) {
        JsonObject m = Account.member(s, userId, c.farmId());
        if (m == null) throw new Refusal(FarmServer.NOT_FOUND, "no such staff member");
        return m;
    }

    /** data.Staff, one member of the staff list. */
    static JsonObject staffItem(FarmServer s, JsonObject m) {
        int userId = Json.i(m, "user_id");
        return Json.obj("id", userId, "user_id", userId, "image", Farming.image(s, userId), "farm_nickname", Json.s(m, "farm_nickname"),
                "role_id", Json.i(m, "role_id"), "role_name", Farming.name(s, "roles", Json.i(m, "role_id")));
    }

    static JsonObject machine(FarmServer s, int id) {
        JsonObject m = Json.byId(s.table("machines"), id);
        if (m == null) throw new Refusal(FarmServer.NOT_FOUND, "no such machine");
        return m;
    }

    /** An uploaded picture is stored as its path; the app shows it by its full address. */
    static String url(FarmServer s, String image) {
        return image.isEmpty() || image.startsWith("http") ? image : s.baseUrl() + image;
    }

    static JsonObject machineView(FarmServer s, JsonObject m) {
        int type = Json.i(m, "type_id");
        return Json.obj("id", Json.i(m, "id"), "machine_id", Json.i(m, "id"), "name", Json.s(m, "name"), "machine_name", Json.s(m, "name"),
                "type_id", type, "type_name", Farming.name(s, "machine_types", type), "model", Json.s(m, "model"),
                "fee", Json.s(m, "fee"), "image", url(s, Json.s(m, "image")));
    }

    static void register(FarmServer s) {
        s.on("getAllUser", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : Json.list(s.table("members"))) {
                if (Json.i(m, "farm_id") == c.farmId()) list.add(staffItem(s, m));
            }
            return Json.obj("image_domain", s.baseUrl(), "list", list);
        });
        s.on("getInfo", c -> {
            JsonObject m = staff(s, c, c.i("user_id"));
            JsonObject u = Json.byId(s.table("users"), c.i("user_id"));
            JsonObject info = staffItem(s, m);
            String name = Json.s(u, "phone").isEmpty() ? Json.s(u, "email") : Json.s(u, "phone");
            Json.copy(u, info, "email", "phone", "phone_prefix");
            info.addProperty("str_username", name);
            return info;
        });
        s.on("addStaff", c -> {
            if (Json.byId(s.table("roles"), c.i("role_id")) == null) throw new Refusal(FarmServer.FAIL, "choose a role");
            Account.withinPersonalPlan(s, Account.ownerOf(s, c.farmId()), "user",
                    Json.filter(s.table("members"), m -> Json.i(m, "farm_id") == c.farmId()).size(), 5);
            String name = c.i("type") == 2 ? c.s("email") : c.s("phone");
            if (name.isEmpty()) throw new Refusal(FarmServer.FAIL, "account is empty");
            JsonObject u = Account.byName(s, name);
            String password = "";
            if (u == null) {
                password = String.valueOf(10000000 + RANDOM.nextInt(90000000));
                u = Json.obj("id", s.newId(), "nickname", c.s("nickname"), "phone", c.s("phone"), "phone_prefix", c.s("phone_prefix"),
                        "email", c.s("email"), "password", password, "first_login", 1, "farm_id", c.farmId(),
                        "personal_version", "1", "image", "", "company", "");
                s.table("users").add(u);
            } else if (Account.member(s, Json.i(u, "id"), c.farmId()) != null) {
                throw new Refusal(FarmServer.FAIL, "already a member of this farm");
            }
            s.table("members").add(Json.obj("user_id", Json.i(u, "id"), "farm_id", c.farmId(), "role_id", c.i("role_id"),
                    "farm_nickname", c.s("nickname")));
            return Json.obj("password", password);
        });
        s.on("editStaff", c -> {
            JsonObject m = staff(s, c, c.i("user_id"));
            if (c.has("role_id")) m.addProperty("role_id", c.i("role_id"));
            if (c.has("nickname")) m.addProperty("farm_nickname", c.s("nickname"));
            return null;
        });
        s.on("deleteStaff", c -> {
            staff(s, c, c.i("user_id"));
            JsonObject farm = Json.byId(s.table("farms"), c.farmId());
            if (farm != null && Json.i(farm, "owner_id") == c.i("user_id")) throw new Refusal(FarmServer.FAIL, "the owner can't be removed");
            Json.remove(s.table("members"), m -> Json.i(m, "user_id") == c.i("user_id") && Json.i(m, "farm_id") == c.farmId());
            return null;
        });

        s.on("getMachineAllType", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : Json.list(Stock.ofFarm(s, "machine_types", c.farmId()))) {
                out.add(Json.obj("id", Json.i(t, "id"), "name", Json.s(t, "name"), "type_id", Json.i(t, "id"), "type_name", Json.s(t, "name")));
            }
            return out;
        });
        s.on("addMachineType", c -> {
            if (c.s("name").isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
            s.table("machine_types").add(Json.obj("id", s.newId(), "farm_id", c.farmId(), "name", c.s("name")));
            return null;
        });
        s.on("getMachineByType", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : Json.list(Stock.ofFarm(s, "machine_types", c.farmId()))) {
                JsonArray list = new JsonArray();
                for (JsonObject m : Json.list(s.table("machines"))) {
                    if (Json.i(m, "farm_id") == c.farmId() && Json.i(m, "type_id") == Json.i(t, "id")) list.add(machineView(s, m));
                }
                if (list.size() > 0) out.add(Json.obj("type_id", Json.i(t, "id"), "type_name", Json.s(t, "name"), "list", list));
            }
            return out;
        });
        s.on("getAllMachine", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : Json.list(s.table("machines"))) {
                if (Json.i(m, "farm_id") == c.farmId()) out.add(Json.obj("id", Json.i(m, "id"), "name", Json.s(m, "name")));
            }
            return out;
        });
        s.on("getMachineDetail", c -> {
            JsonObject view = machineView(s, machine(s, c.i("id")));
            view.addProperty("use_count", Json.filter(s.table("machine_uses"), u -> Json.i(u, "machine_id") == c.i("id")).size());
            return view;
        });
        s.on("getMachineUses", c -> {
            JsonArray list = new JsonArray();
            JsonArray uses = s.table("machine_uses");
            for (int k = uses.size() - 1; k >= 0; k--) {
                JsonObject u = uses.get(k).getAsJsonObject();
                if (Json.i(u, "machine_id") != c.i("id")) continue;
                JsonObject p = Json.byId(s.table("plans"), Json.i(u, "plan_id"));
                JsonObject item = p == null ? Json.obj("plan_id", Json.i(u, "plan_id")) : Farming.listItem(s, p);
                item.addProperty("id", Json.i(u, "id"));
                item.addProperty("user_id", Json.i(u, "user_id"));
                item.addProperty("farm_nickname", Farming.nickname(s, Json.i(u, "user_id"), c.farmId()));
                item.addProperty("create_time", Json.l(u, "create_time"));
                item.addProperty("farming_name", Json.s(item, "farming_cate_name"));
                item.addProperty("finish_time", p != null && Json.l(p, "finish_time") > 0 ? Json.l(p, "finish_time") : Json.l(u, "create_time"));
                list.add(item);
            }
            return Json.page(list, c.params, s.baseUrl());
        });
        s.on("addMachine", c -> {
            if (c.s("name").isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
            JsonObject m = Json.obj("id", s.newId(), "farm_id", c.farmId(), "image", "");
            Json.copy(c.params, m, "name", "type_id", "model", "fee", "image");
            s.table("machines").add(m);
            return null;
        });
        s.on("editMachine", c -> {
            Json.copy(c.params, machine(s, c.i("id")), "name", "type_id", "model", "fee", "image");
            return null;
        });
        s.on("deleteMachine", c -> {
            machine(s, c.i("id"));
            Json.remove(s.table("machines"), m -> Json.i(m, "id") == c.i("id"));
            return null;
        });
    }
}
