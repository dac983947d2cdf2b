/* Part of the farm backend stand-in (FarmServer): accounts, sign-in, codes, farms, roles and uploads. */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static farmserver.FarmServer.FIRST_LOGIN;
import static farmserver.FarmServer.Refusal;
import static farmserver.FarmServer.WRONG_CODE;
import static farmserver.FarmServer.WRONG_PASSWORD;

final class Account {
    private Account() {
    }

    /** The user as the app reads it (data.User), without the password. */
    static JsonObject userView(FarmServer s, JsonObject u) {
        JsonObject view = u.deepCopy();
        view.remove("password");
        view.remove("weixin_openid");
        view.addProperty("is_bind_wechat", u.has("weixin_openid") ? 1 : 0);
        JsonObject farm = Json.byId(s.table("farms"), Json.i(u, "farm_id"));
        view.addProperty("farm_name", farm == null ? "" : Json.s(farm, "name"));
        view.addProperty("batch", farm != null && Json.i(farm, "goods_batch_switch") == 1);
        JsonObject member = member(s, Json.i(u, "id"), Json.i(u, "farm_id"));
        view.addProperty("farm_nickname", member == null ? Json.s(u, "nickname") : Json.s(member, "farm_nickname"));
        view.addProperty("role_id", member == null ? 0 : Json.i(member, "role_id"));
        return view;
    }

    static JsonObject member(FarmServer s, int userId, int farmId) {
        return Json.find(s.table("members"), m -> Json.i(m, "user_id") == userId && Json.i(m, "farm_id") == farmId);
    }

    /** The account named by phone or e-mail (the login name is either). */
    static JsonObject byName(FarmServer s, String name) {
        return Json.find(s.table("users"), u -> name.equals(Json.s(u, "phone")) || name.equals(Json.s(u, "email")));
    }

    /** Where a code goes: "prefix phone" for type 1, the e-mail for type 2. */
    static String target(FarmServer.Call c) {
        return c.i("type") == 2 || (c.has("email") && !c.has("phone")) ? c.s("email") : c.s("phone_prefix") + " " + c.s("phone");
    }

    static void checkCode(FarmServer s, String to, String code) {
        String sent = s.sentCode(to);
        if (sent == null || !sent.equals(code)) throw new Refusal(WRONG_CODE, "wrong verification code");
    }

    /**
     * The personal edition's limits, as the app's plan-limit dialog names them: one farm, five members and five plots
     * a farm. A call past one is refused with NEED_TO_PAY and the limit's name ("farm", "user" or "zone").
     */
    static void withinPersonalPlan(FarmServer s, int ownerId, String what, int count, int limit) {
        JsonObject owner = Json.byId(s.table("users"), ownerId);
        if (owner != null && "1".equals(Json.s(owner, "personal_version")) && count >= limit) {
            throw new Refusal(FarmServer.NEED_TO_PAY, what);
        }
    }

    /** The owner of a farm, 0 if there is no such farm. */
    static int ownerOf(FarmServer s, int farmId) {
        JsonObject farm = Json.byId(s.table("farms"), farmId);
        return farm == null ? 0 : Json.i(farm, "owner_id");
    }

    static JsonObject token(FarmServer s, JsonObject u) {
        return Json.obj("accessToken", s.issueToken(Json.i(u, "id")), "refreshToken", "", "tokenType", "Bearer");
    }

    static void register(FarmServer s) {
        s.on("getPublicKey", c -> Json.obj("public_key", s.publicKeyPem()));
        s.on("login", c -> {
            JsonObject u = byName(s, c.s("username"));
            if (u == null || !Json.s(u, "password").equals(s.decrypt(c.s("password")))) {
                throw new Refusal(WRONG_PASSWORD, "wrong account or password");
            }
            if (Json.i(u, "first_login") == 1) throw new Refusal(FIRST_LOGIN, "set a password first");
            return Json.obj("uid", Json.i(u, "id"), "tokenData", token(s, u));
        });
        s.on("logout", c -> {
            c.me();
            s.tokens.remove(c.token);
            return null;
        });
        s.on("clearToken", c -> {
            c.me().remove("device_token");
            return null;
        });
        s.on("updateToken", c -> {
            c.me().addProperty("device_token", c.s("device_token"));
            return null;
        });
        s.on("getUser", c -> userView(s, c.me()));
        s.on("edit", c -> {
            JsonObject u = c.me();
            for (String key : new String[]{"nickname", "company", "image"}) {
                if (c.has(key)) u.addProperty(key, c.s(key));
            }
            return null;
        });
        s.on("setLang", c -> {
            c.me().addProperty("lang", c.s("lang"));
            return null;
        });
        s.on("getFarms", c -> {
            JsonArray out = new JsonArray();
            int me = Json.i(c.me(), "id");
            for (JsonObject m : Json.list(s.table("members"))) {
                if (Json.i(m, "user_id") != me) continue;
                JsonObject farm = Json.byId(s.table("farms"), Json.i(m, "farm_id"));
                if (farm == null) continue;
                JsonObject view = farm.deepCopy();
                JsonObject role = Json.byId(s.table("roles"), Json.i(m, "role_id"));
                view.addProperty("role_id", Json.i(m, "role_id"));
                view.addProperty("role_name", role == null ? "" : Json.s(role, "name"));
                view.addProperty("is_owner", Json.i(farm, "owner_id") == me ? 1 : 0);
                int farmId = Json.i(farm, "id");
                view.addProperty("greenhouse_num", Json.filter(s.table("greenhouses"), g -> Json.i(g, "farm_id") == farmId).size());
                view.addProperty("task_count", Json.filter(s.table("plans"), p -> Json.i(p, "farm_id") == farmId && Json.i(p, "status") != 2).size());
                out.add(view);
            }
            return out;
        });
        s.on("addFarm", c -> {
            int me = Json.i(c.me(), "id");
            withinPersonalPlan(s, me, "farm", Json.filter(s.table("farms"), f -> Json.i(f, "owner_id") == me).size(), 1);
            int id = s.newId();
            JsonObject farm = Json.obj("id", id, "name", c.s("name"), "owner_id", Json.i(c.me(), "id"), "goods_batch_switch", 0);
            Json.copy(c.params, farm, "area", "country_code", "province_code", "province", "city_code", "city",
                    "county_code", "county", "longitude", "latitude");
            s.table("farms").add(farm);
            s.table("members").add(Json.obj("user_id", Json.i(c.me(), "id"), "farm_id", id, "role_id", 1,
                    "farm_nickname", Json.s(c.me(), "nickname")));
            return null;
        });
        s.on("loginFarms", c -> {
            int farmId = c.i("id");
            if (member(s, Json.i(c.me(), "id"), farmId) == null) throw new Refusal(FarmServer.FAIL, "not a member of this farm");
            c.me().addProperty("farm_id", farmId);
            return null;
        });
        s.on("getAuth", c -> {
            JsonObject m = member(s, Json.i(c.me(), "id"), c.farmId());
            JsonObject role = m == null ? null : Json.byId(s.table("roles"), Json.i(m, "role_id"));
            JsonArray out = new JsonArray();
            if (role == null) return out;
            java.util.List<Integer> allowed = Json.ids(Json.s(role, "auth_ids"));
            for (JsonObject a : Json.list(s.table("auths"))) {
                if (allowed.contains(Json.i(a, "id"))) out.add(a.deepCopy());
            }
            return out;
        });
        s.on("getAllRole", c -> Json.filter(s.table("roles"), r -> true));

        // Codes: the stand-in prints them instead of sending a message.
        s.on("sendSmsCode", c -> {
            s.sendCode(c.s("phone_prefix") + " " + c.s("phone"));
            return null;
        });
        s.on("sendEmailCode", c -> {
            s.sendCode(c.s("email"));
            return null;
        });
        s.on("checkSmsCode", c -> {
            checkCode(s, c.s("phone_prefix") + " " + c.s("phone"), c.s("verify_code"));
            return null;
        });
        s.on("checkEmailCode", c -> {
            checkCode(s, c.s("email"), c.s("verify_code"));
            return null;
        });

        // Register: 1 sends a code, 2 checks it and hands out a token, 3 sets the password.
        s.on("registerOne", c -> {
            String name = c.i("type") == 2 ? c.s("email") : c.s("phone");
            if (byName(s, name) != null) throw new Refusal(FarmServer.FAIL, "this account exists already");
            s.sendCode(target(c));
            return null;
        });
        s.on("registerTwo", c -> {
            checkCode(s, target(c), c.s("verify_code"));
            String token = java.util.UUID.randomUUID().toString();
            JsonObject pending = Json.obj("token", token, "phone", c.s("phone"), "phone_prefix", c.s("phone_prefix"), "email", c.s("email"));
            s.table("pending_accounts").add(pending);
            return Json.obj("findPwdToken", token);
        });
        s.on("registerThree", c -> {
            // the sign-up of the phone or e-mail the app sends, with the code sent to it
            checkCode(s, target(c), c.s("verify_code"));
            boolean byEmail = c.i("type") == 2;
            JsonObject pending = Json.find(s.table("pending_accounts"), p -> byEmail ? Json.s(p, "email").equals(c.s("email"))
                    : Json.s(p, "phone").equals(c.s("phone")) && Json.s(p, "phone_prefix").equals(c.s("phone_prefix")));
            if (pending == null) throw new Refusal(WRONG_CODE, "verify the code first");
            String name = byEmail ? c.s("email") : c.s("phone");
            if (byName(s, name) != null) throw new Refusal(FarmServer.FAIL, "this account exists already");
            JsonObject u = Json.obj("id", s.newId(), "nickname", name, "phone", byEmail ? "" : c.s("phone"),
                    "phone_prefix", byEmail ? "" : c.s("phone_prefix"), "email", byEmail ? c.s("email") : "",
                    "password", s.decrypt(c.s("password")), "farm_id", 0, "personal_version", "1", "image", "", "company", "");
            s.table("users").add(u);
            Json.remove(s.table("pending_accounts"), p -> p == pending);
            return null;
        });

        // Find password: 2 sends a code, 3 checks it and hands out a token, 4 sets the password.
        s.on("findPwdTwo", c -> {
            JsonObject u = byName(s, c.i("type") == 2 ? c.s("email") : c.s("phone"));
            if (u == null) throw new Refusal(FarmServer.FAIL, "no such account");
            s.sendCode(target(c));
            return null;
        });
        s.on("findPwdThree", c -> {
            checkCode(s, target(c), c.s("verify_code"));
            JsonObject u = byName(s, c.i("type") == 2 ? c.s("email") : c.s("phone"));
            String token = java.util.UUID.randomUUID().toString();
            u.addProperty("find_token", token);
            return Json.obj("findPwdToken", token);
        });
        s.on("findPwdFour", c -> {
            JsonObject u = Json.find(s.table("users"), x -> Json.s(x, "find_token").equals(c.s("findPwdToken")));
            if (u == null) throw new Refusal(WRONG_CODE, "verify the code first");
            u.addProperty("password", s.decrypt(c.s("password")));
            u.remove("find_token");
            return null;
        });
        s.on("changePwd", c -> {
            JsonObject u = byName(s, c.s("username"));
            if (u == null || !Json.s(u, "password").equals(s.decrypt(c.s("old_password")))) {
                throw new Refusal(WRONG_PASSWORD, "wrong account or password");
            }
            u.addProperty("password", s.decrypt(c.s("new_password")));
            u.addProperty("first_login", 0);
            return null;
        });
        s.on("changePassword", c -> {
            JsonObject u = c.me();
            if (!Json.s(u, "password").equals(s.decrypt(c.s("old_password")))) throw new Refusal(WRONG_PASSWORD, "wrong password");
            u.addProperty("password", s.decrypt(c.s("new_password")));
            return null;
        });
        s.on("bindPhone", c -> {
            checkCode(s, c.s("phone_prefix") + " " + c.s("phone"), c.s("verify_code"));
            c.me().addProperty("phone", c.s("phone"));
            c.me().addProperty("phone_prefix", c.s("phone_prefix"));
            return null;
        });
        s.on("bindEmail", c -> {
            checkCode(s, c.s("email"), c.s("verify_code"));
            c.me().addProperty("email", c.s("email"));
            return null;
        });
        s.on("changePhone", c -> {
            checkCode(s, c.s("new_phone_prefix") + " " + c.s("new_phone"), c.s("verify_code"));
            c.me().addProperty("phone", c.s("new_phone"));
            c.me().addProperty("phone_prefix", c.s("new_phone_prefix"));
            return null;
        });
        s.on("changeEmail", c -> {
            checkCode(s, c.s("new_email"), c.s("verify_code"));
            c.me().addProperty("email", c.s("new_email"));
            return null;
        });

        // WeChat: the code the SDK hands back names an openid; a known one logs in, a new one must bind.
        s.on("loginOrBindWeChat", c -> {
            // WeChat gives the app a new one-time code at each sign-in, and a real server
            // exchanges that code with WeChat for the openid. This stub builds the openid from the
            // code itself, so it finds a known user only when the same code is sent again.
            String openid = "wx-" + c.s("code");
            if (c.i("source") == 2) { // a bind from the settings: state is the signed-in user's id
                JsonObject me = Json.byId(s.table("users"), c.i("state"));
                if (me == null) throw new Refusal(FarmServer.FAIL, "no such user");
                me.addProperty("weixin_openid", openid);
                me.addProperty("weixin_nickname", "WeChat user");
                return Json.obj("banding", 1, "bound", 1, "bind_token", "", "user_id", Json.i(me, "id"), "token", "");
            }
            JsonObject u = Json.find(s.table("users"), x -> openid.equals(Json.s(x, "weixin_openid")));
            if (u != null) {
                return Json.obj("banding", 1, "bound", 1, "bind_token", "", "user_id", Json.i(u, "id"),
                        "token", s.issueToken(Json.i(u, "id")));
            }
            String bindToken = java.util.UUID.randomUUID().toString();
            s.table("wechat_binds").add(Json.obj("bind_token", bindToken, "openid", openid));
            return Json.obj("banding", 0, "bound", 0, "bind_token", bindToken, "user_id", 0, "token", "");
        });
        s.on("bindFirst", c -> {
            s.sendCode(target(c));
            return null;
        });
        s.on("bindSecond", c -> {
            checkCode(s, target(c), c.s("verify_code"));
            JsonObject bind = Json.find(s.table("wechat_binds"), b -> Json.s(b, "bind_token").equals(c.s("bind_token")));
            if (bind == null) throw new Refusal(FarmServer.FAIL, "log in with WeChat first");
            JsonObject u = byName(s, c.i("type") == 2 ? c.s("email") : c.s("phone"));
            if (u == null) return Json.obj("to_register", 1, "accessToken", "", "refreshToken", "", "tokenType", "");
            u.addProperty("weixin_openid", Json.s(bind, "openid"));
            u.addProperty("weixin_nickname", "WeChat user");
            JsonObject token = token(s, u);
            token.addProperty("to_register", 0);
            return token;
        });
        s.on("bindThird", c -> {
            JsonObject bind = Json.find(s.table("wechat_binds"), b -> Json.s(b, "bind_token").equals(c.s("bind_token")));
            if (bind == null) throw new Refusal(FarmServer.FAIL, "log in with WeChat first");
            checkCode(s, target(c), c.s("verify_code"));
            JsonObject u = Json.obj("id", s.newId(), "nickname", c.i("type") == 2 ? c.s("email") : c.s("phone"),
                    "phone", c.s("phone"), "phone_prefix", c.s("phone_prefix"), "email", c.s("email"),
                    "password", s.decrypt(c.s("password")), "farm_id", 0, "personal_version", "1", "image", "", "company", "",
                    "weixin_openid", Json.s(bind, "openid"), "weixin_nickname", "WeChat user");
            s.table("users").add(u);
            return token(s, u);
        });
        s.on("unbindWeChat", c -> {
            c.me().remove("weixin_openid");
            c.me().remove("weixin_nickname");
            return null;
        });

        // Uploads are kept and served back under /files/.
        s.on("upload", c -> {
            Multipart form = Multipart.parse(c.contentType, c.body);
            byte[] file = form.files.getOrDefault("file", new byte[0]);
            String name = s.newId() + "-" + form.fileNames.getOrDefault("file", "file");
            s.files.put(name, file);
            String url = s.baseUrl() + "files/" + name;
            return Json.obj("url", url, "path", "files/" + name, "src", "files/" + name, "domain", s.baseUrl(), "base_url", s.baseUrl(),
                    "type", form.fields.getOrDefault("type", ""), "size", file.length,
                    "name", new String(form.fileNames.getOrDefault("file", "").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
        });
    }
}
