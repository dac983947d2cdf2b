/* Part of the farm backend stand-in (FarmServer): goods, goods types, units, warehouses, batches, stock in
 * (storage) and out (deposit), harvest records and their specs. Stock is kept in each goods' base ("little")
 * unit: a line of n in a unit with ratio r moves n x r. */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static farmserver.FarmServer.Refusal;

final class Stock {
    private Stock() {
    }

    static JsonObject goods(FarmServer s, int id) {
        JsonObject g = Json.byId(s.table("goods"), id);
        if (g == null) throw new Refusal(FarmServer.NOT_FOUND, "no such goods");
        return g;
    }

    static JsonArray ofFarm(FarmServer s, String table, int farmId) {
        return Json.filter(s.table(table), r -> Json.i(r, "farm_id") == farmId || Json.i(r, "farm_id") == 0);
    }

    /** A number as the app shows it: "12" rather than "12.0". */
    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 1000) / 1000.0);
    }

    /** The unit of that name (made on first use, as the goods form sends unit names). */
    static int unitId(FarmServer s, int farmId, String name) {
        JsonObject u = Json.find(ofFarm(s, "units", farmId), x -> Json.s(x, "name").equals(name));
        if (u != null) return Json.i(u, "id");
        int id = s.newId();
        s.table("units").add(Json.obj("id", id, "farm_id", farmId, "name", name, "is_default", 0));
        return id;
    }

    /** data.InPutGoodsUnit: the base unit (ratio 1, unit_type 1) and then each of many_unit_data (unit_type 2). */
    static JsonArray units(FarmServer s, JsonObject g) {
        int base = Json.i(g, "unit_id");
        JsonArray out = new JsonArray();
        out.add(Json.obj("little_unit_id", base, "ratio", "1", "unit_id", base, "unit_name", Farming.name(s, "units", base), "unit_type", 1));
        for (JsonObject m : Json.list(g.getAsJsonArray("many_unit_data"))) {
            out.add(Json.obj("little_unit_id", base, "ratio", Json.s(m, "amount"), "unit_id", Json.i(m, "unit_id"),
                    "unit_name", Farming.name(s, "units", Json.i(m, "unit_id")), "unit_type", 2));
        }
        return out;
    }

    /** The stock rows (not copies) of one goods, in one warehouse and batch when those are not 0. */
    static List<JsonObject> rows(FarmServer s, int goodsId, int warehouseId, int batchId) {
        List<JsonObject> out = Json.list(s.table("stock"));
        out.removeIf(r -> Json.i(r, "goods_id") != goodsId || (warehouseId != 0 && Json.i(r, "warehouse_id") != warehouseId)
                || (batchId != 0 && Json.i(r, "batch_record_id") != batchId));
        return out;
    }

    static double sum(FarmServer s, int goodsId, int warehouseId, int batchId) {
        double total = 0;
        for (JsonObject r : rows(s, goodsId, warehouseId, batchId)) total += Json.d(r, "amount");
        return total;
    }

    /** Stock in (sign 1) or out (sign -1): one goods_info line per goods, in little units. */
    static Object move(FarmServer s, FarmServer.Call c, int sign) {
        int warehouse = c.i("warehouse_id");
        if (Json.byId(s.table("warehouses"), warehouse) == null) throw new Refusal(FarmServer.FAIL, "choose a warehouse");
        JsonElement lines = c.params.get("goods_info");
        if (lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0) throw new Refusal(FarmServer.FAIL, "choose goods");
        for (JsonObject line : Json.list(lines.getAsJsonArray())) {
            JsonObject g = goods(s, Json.i(line, "goods_id"));
            double ratio = Json.s(line, "ratio").isEmpty() ? 1 : Json.d(line, "ratio");
            double little = Json.d(line, "amount") * ratio;
            int batch = Json.i(line, "batch_record_id");
            if (sign > 0 && !Json.s(line, "batch_no").isEmpty()) batch = batchFor(s, c, g, warehouse, line);
            if (sign < 0 && sum(s, Json.i(g, "id"), warehouse, batch) < little - 1e-9) {
                throw new Refusal(FarmServer.FAIL, "not enough stock of " + Json.s(g, "name"));
            }
        }
        for (JsonObject line : Json.list(lines.getAsJsonArray())) {
            int goodsId = Json.i(line, "goods_id");
            double little = Json.d(line, "amount") * (Json.s(line, "ratio").isEmpty() ? 1 : Json.d(line, "ratio"));
            int batch = Json.i(line, "batch_record_id");
            if (sign > 0 && !Json.s(line, "batch_no").isEmpty()) batch = batchFor(s, c, goods(s, goodsId), warehouse, line);
            s.table("stock_moves").add(Json.obj("id", s.newId(), "farm_id", c.farmId(), "warehouse_id", warehouse, "goods_id", goodsId,
                    "batch_record_id", batch, "amount", sign * little, "method", c.i("method"), "user_id", c.i("user_id"), "ctime", c.l("ctime")));
            if (sign > 0) {
                List<JsonObject> found = rows(s, goodsId, warehouse, batch);
                JsonObject row = found.stream().filter(r -> Json.i(r, "batch_record_id") == 0).findFirst().orElse(null);
                if (batch != 0 && !found.isEmpty()) row = found.get(0);
                if (row == null) {
                    row = Json.obj("warehouse_id", warehouse, "goods_id", goodsId, "batch_record_id", batch, "amount", 0);
                    s.table("stock").add(row);
                }
                row.addProperty("amount", Json.d(row, "amount") + little);
            } else {
                for (JsonObject row : rows(s, goodsId, warehouse, batch)) {
                    double take = Math.min(little, Json.d(row, "amount"));
                    row.addProperty("amount", Json.d(row, "amount") - take);
                    little -= take;
                }
            }
        }
        return null;
    }

    /** The batch record of a stock-in line (found by number, else made). */
    static int batchFor(FarmServer s, FarmServer.Call c, JsonObject g, int warehouse, JsonObject line) {
        int goodsId = Json.i(g, "id");
        JsonObject b = Json.find(s.table("batches"), x -> Json.i(x, "goods_id") == goodsId && Json.i(x, "warehouse_id") == warehouse
                && Json.s(x, "batch_no").equals(Json.s(line, "batch_no")));
        if (b != null) return Json.i(b, "id");
        int id = s.newId();
        s.table("batches").add(Json.obj("id", id, "farm_id", c.farmId(), "goods_id", goodsId, "warehouse_id", warehouse,
                "batch_no", Json.s(line, "batch_no"), "produce_date_time", Json.l(line, "produce_date_time"),
                "valid_date_time", Json.l(line, "valid_date_time"), "shelf_life", Json.i(line, "shelf_life")));
        return id;
    }

    /** data.Goods, one row of the goods list with its stock (in a warehouse when one is given). */
    static JsonObject listItem(FarmServer s, JsonObject g, int warehouse) {
        return Json.obj("goods_id", Json.i(g, "id"), "goods_name", Json.s(g, "name"), "goods_type_id", Json.i(g, "type_id"),
                "brand", Json.s(g, "brand"), "barcode", Json.s(g, "barcode"), "batch_switch", Json.i(g, "batch_switch"),
                "shelf_life", Json.i(g, "shelf_life"), "image", Json.s(g, "image"), "little_unit_name", Farming.name(s, "units", Json.i(g, "unit_id")),
                "price", Json.d(g, "price"), "price_unit", Json.s(g, "price_unit"), "sum_amount", num(sum(s, Json.i(g, "id"), warehouse, 0)));
    }

    /** Stored goods attributes joined with their type's attribute names (data.EditGoodsTypeAttribute). */
    static JsonArray attributes(FarmServer s, JsonObject g) {
        JsonObject type = Json.byId(s.table("goods_types"), Json.i(g, "type_id"));
        JsonArray out = new JsonArray();
        for (JsonObject a : Json.list(g.getAsJsonArray("attr_data"))) {
            int id = Json.i(a, "type_attr_id");
            JsonObject def = type == null ? null : Json.find(type.getAsJsonArray("attr_list"), x -> Json.i(x, "id") == id);
            out.add(Json.obj("id", id, "type_attr_id", id, "type_attr_name", def == null ? "" : Json.s(def, "name"),
                    "limit_type", def == null ? 3 : Json.i(def, "limit_type"), "type_attr_hide", 0, "value", Json.s(a, "value"),
                    "value_sel_list", def != null && def.has("list") ? def.get("list").deepCopy() : new JsonArray()));
        }
        return out;
    }

    /** Writes the goods form (addGoods / editGoods) onto a goods row. */
    static void fill(FarmServer s, FarmServer.Call c, JsonObject g) {
        if (c.has("name")) g.addProperty("name", c.s("name"));
        if (Json.s(g, "name").isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
        Json.copy(c.params, g, "type_id", "brand", "barcode", "price", "price_unit", "image", "remarks", "goods_no",
                "distribute_company", "custodian_uid", "batch_switch", "shelf_life", "attr_data");
        if (c.has("unit_name")) g.addProperty("unit_id", unitId(s, c.farmId(), c.s("unit_name")));
        if (c.has("is_many_unit")) {
            JsonArray many = new JsonArray();
            JsonElement data = c.params.get("many_unit_data");
            if (c.i("is_many_unit") == 1 && data != null && data.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                    JsonObject m = e.getValue().getAsJsonObject();
                    many.add(Json.obj("id", s.newId(), "unit_id", unitId(s, c.farmId(), Json.s(m, "unit_name")), "amount", Json.s(m, "amount")));
                }
            }
            g.add("many_unit_data", many);
        }
        if (!g.has("attr_data") || !g.get("attr_data").isJsonArray()) g.add("attr_data", new JsonArray());
    }

    static void register(FarmServer s) {
        s.on("getUnits", c -> ofFarm(s, "units", c.farmId()));
        s.on("getWarehouse", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject w : Json.list(ofFarm(s, "warehouses", c.farmId()))) out.add(Json.obj("id", Json.i(w, "id"), "name", Json.s(w, "name")));
            return out;
        });
        s.on("getAllGoodsType", c -> ofFarm(s, "goods_types", c.farmId()));
        s.on("addGoodsType", c -> {
            if (c.s("type_name").isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
            s.table("goods_types").add(Json.obj("id", s.newId(), "farm_id", c.farmId(), "name", c.s("type_name"), "attr_list", new JsonArray()));
            return null;
        });
        s.on("getGoods", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : Json.list(ofFarm(s, "goods_types", c.farmId()))) {
                JsonArray list = new JsonArray();
                for (JsonObject g : Json.list(s.table("goods"))) {
                    if (Json.i(g, "farm_id") != c.farmId() || Json.i(g, "type_id") != Json.i(t, "id")) continue;
                    list.add(Json.obj("id", Json.i(g, "id"), "goods_name", Json.s(g, "name"), "brand", Json.s(g, "brand"),
                            "unit", Farming.name(s, "units", Json.i(g, "unit_id")), "unit_id", Json.i(g, "unit_id"),
                            "remarks", Json.s(g, "remarks"), "batch_switch", Json.i(g, "batch_switch")));
                }
                out.add(Json.obj("id", Json.i(t, "id"), "name", Json.s(t, "name"), "goods", list));
            }
            return out;
        });
        s.on("getGoodsList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : Json.list(s.table("goods"))) {
                if (Json.i(g, "farm_id") != c.farmId() || (c.has("goods_type_id") && Json.i(g, "type_id") != c.i("goods_type_id"))) continue;
                if (c.has("warehouse_id") && rows(s, Json.i(g, "id"), c.i("warehouse_id"), 0).isEmpty()) continue;
                list.add(listItem(s, g, c.i("warehouse_id")));
            }
            return Json.obj("base_url", s.baseUrl(), "list", list);
        });
        s.on("getGoodsInfo", c -> {
            JsonObject g = goods(s, c.i("goods_id"));
            int id = Json.i(g, "id");
            JsonArray subUnits = new JsonArray();
            for (JsonObject m : Json.list(g.getAsJsonArray("many_unit_data"))) {
                subUnits.add(Json.obj("ratio", Json.s(m, "amount"), "unit_name", Farming.name(s, "units", Json.i(m, "unit_id"))));
            }
            JsonObject info = Json.obj("goods_id", id, "goods_name", Json.s(g, "name"), "goods_no", Json.s(g, "goods_no"),
                    "goods_type_name", Farming.name(s, "goods_types", Json.i(g, "type_id")), "brand", Json.s(g, "brand"),
                    "barcode", Json.s(g, "barcode"), "batch_switch", Json.i(g, "batch_switch"), "shelf_life", Json.i(g, "shelf_life"),
                    "custodian_uid", Json.i(g, "custodian_uid"), "custodian_nickname", Farming.nickname(s, Json.i(g, "custodian_uid"), c.farmId()),
                    "distribute_company", Json.s(g, "distribute_company"), "image", Json.s(g, "image"), "price", Json.d(g, "price"),
                    "price_unit", Json.s(g, "price_unit"), "price_unit_ratio", "1", "base_unit", Farming.name(s, "units", Json.i(g, "unit_id")),
                    "sub_unit", subUnits, "remarks", Json.s(g, "remarks"), "attr_data", attributes(s, g));
            Map<Integer, Double> byWarehouse = new LinkedHashMap<>();
            for (JsonObject r : rows(s, id, 0, 0)) byWarehouse.merge(Json.i(r, "warehouse_id"), Json.d(r, "amount"), Double::sum);
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Double> e : byWarehouse.entrySet()) {
                list.add(Json.obj("warehouse_id", e.getKey(), "warehouse_name", Farming.name(s, "warehouses", e.getKey()), "amount", num(e.getValue())));
            }
            return Json.obj("info", info, "list", Json.obj("all", num(sum(s, id, 0, 0)), "list", list));
        });
        s.on("getEditGoodsInfo", c -> {
            JsonObject g = goods(s, c.i("id"));
            JsonArray many = new JsonArray();
            for (JsonObject m : Json.list(g.getAsJsonArray("many_unit_data"))) {
                many.add(Json.obj("id", Json.i(m, "id"), "amount", Json.s(m, "amount"), "unit_name", Farming.name(s, "units", Json.i(m, "unit_id"))));
            }
            return Json.obj("id", Json.i(g, "id"), "name", Json.s(g, "name"), "type_id", Json.i(g, "type_id"), "brand", Json.s(g, "brand"),
                    "barcode", Json.s(g, "barcode"), "unit_name", Farming.name(s, "units", Json.i(g, "unit_id")),
                    "is_many_unit", many.size() > 0 ? 1 : 0, "price", Json.s(g, "price"), "price_unit", Json.s(g, "price_unit"),
                    "image", Json.s(g, "image"), "many_unit_data", many, "remarks", Json.s(g, "remarks"), "attr_data", attributes(s, g),
                    "goods_no", Json.s(g, "goods_no"), "distribute_company", Json.s(g, "distribute_company"),
                    "custodian_uid", Json.i(g, "custodian_uid"), "custodian_nickname", Farming.nickname(s, Json.i(g, "custodian_uid"), c.farmId()),
                    "batch_switch", Json.i(g, "batch_switch"), "shelf_life", Json.i(g, "shelf_life"));
        });
        s.on("getGoodsStockSelList", c -> {
            JsonArray list = new JsonArray();
            for (int id : Json.ids(c.s("goods_ids"))) {
                JsonObject g = goods(s, id);
                Map<Integer, Double> byWarehouse = new LinkedHashMap<>();
                for (JsonObject r : rows(s, id, 0, 0)) byWarehouse.merge(Json.i(r, "warehouse_id"), Json.d(r, "amount"), Double::sum);
                JsonArray warehouses = new JsonArray();
                for (Map.Entry<Integer, Double> e : byWarehouse.entrySet()) {
                    warehouses.add(Json.obj("warehouse_id", e.getKey(), "warehouse_name", Farming.name(s, "warehouses", e.getKey()),
                            "goods_id", id, "goods_name", Json.s(g, "name"), "amount", num(e.getValue()), "unit_id", Json.i(g, "unit_id"),
                            "unit_name", Farming.name(s, "units", Json.i(g, "unit_id")), "units", units(s, g)));
                }
                list.add(Json.obj("goods_id", id, "warehouse_list", warehouses));
            }
            return Json.obj("list", list);
        });
        s.on("getGoodsUnitList", c -> units(s, goods(s, c.i("goods_id"))));
        s.on("getGoodsBatchList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : Json.list(s.table("batches"))) {
                if (Json.i(b, "goods_id") != c.i("goods_id") || Json.i(b, "warehouse_id") != c.i("warehouse_id")) continue;
                int unit = Json.i(goods(s, Json.i(b, "goods_id")), "unit_id");
                double stock = sum(s, Json.i(b, "goods_id"), Json.i(b, "warehouse_id"), Json.i(b, "id"));
                Number amount = stock == Math.rint(stock) ? (Number) (long) stock : (Number) stock;
                list.add(Json.obj("record_id", Json.i(b, "id"), "batch_no", Json.s(b, "batch_no"), "amount", amount,
                        "stock_amount", amount, "unit_id", unit,
                        "produce_date_time", Json.l(b, "produce_date_time"), "valid_date_time", Json.l(b, "valid_date_time"),
                        "shelf_life", Json.i(b, "shelf_life"), "goods_unit_id", unit, "goods_unit_name", Farming.name(s, "units", unit)));
            }
            return Json.obj("domain", s.baseUrl(), "list", list);
        });
        s.on("addGoods", c -> {
            JsonObject g = Json.obj("id", s.newId(), "farm_id", c.farmId(), "many_unit_data", new JsonArray());
            fill(s, c, g);
            s.table("goods").add(g);
            return null;
        });
        s.on("editGoods", c -> {
            fill(s, c, goods(s, c.i("id")));
            return null;
        });
        s.on("deleteGoods", c -> {
            goods(s, c.i("id"));
            Json.remove(s.table("goods"), g -> Json.i(g, "id") == c.i("id"));
            Json.remove(s.table("stock"), r -> Json.i(r, "goods_id") == c.i("id"));
            return null;
        });
        s.on("storage", c -> move(s, c, 1));
        s.on("deposit", c -> move(s, c, -1));

        s.on("getAllSpec", c -> ofFarm(s, "specs", c.farmId()));
        s.on("addSpec", c -> addSpec(s, c, c.s("spec_name")));
        s.on("addRecovery", c -> {
            JsonObject h = harvest(s, c);
            Json.copy(c.params, h, "plant_id", "green_house_id", "sub_green_house_id", "amount");
            h.addProperty("user_ids", c.s("user_id"));
            keep(s, h);
            return null;
        });
        s.on("addRecoveryByUser", c -> {
            JsonElement zones = c.params.get("zone_info");
            if (zones == null || !zones.isJsonArray() || zones.getAsJsonArray().size() == 0) throw new Refusal(FarmServer.FAIL, "choose a plot");
            for (JsonObject z : Json.list(zones.getAsJsonArray())) {
                JsonObject h = harvest(s, c);
                Json.copy(z, h, "green_house_id", "sub_green_house_id", "amount");
                h.addProperty("plant_id", Json.i(z, "sub_green_house_id"));
                h.addProperty("user_ids", c.s("user_id"));
                keep(s, h);
            }
            return null;
        });
        s.on("getRecoveryStatisticsList", c -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            double total = 0;
            for (JsonObject h : harvests(s, c)) {
                String key = Json.i(h, "plant_id") + "/" + Json.i(h, "spec_id") + "/" + Json.i(h, "crop_level");
                JsonObject g = groups.computeIfAbsent(key, k -> Json.obj("amount", "0", "crop_id", Json.i(h, "crop_id"),
                        "crop_level", Json.i(h, "crop_level"), "crop_name", Farming.name(s, "crops", Json.i(h, "crop_id")),
                        "green_house_id", Json.i(h, "green_house_id"), "green_house_name", Farming.name(s, "greenhouses", Json.i(h, "green_house_id")),
                        "plant_id", Json.i(h, "plant_id"), "spec_id", Json.i(h, "spec_id"), "spec_name", Farming.name(s, "specs", Json.i(h, "spec_id")),
                        "sub_green_house_id", Json.i(h, "sub_green_house_id"),
                        "sub_green_house_name", Farming.name(s, "sub_greenhouses", Json.i(h, "sub_green_house_id")), "user", new JsonArray()));
                g.addProperty("amount", num(Json.d(g, "amount") + Json.d(h, "amount")));
                total += Json.d(h, "amount");
                for (int u : Json.ids(Json.s(h, "user_ids"))) {
                    if (Json.find(g.getAsJsonArray("user"), x -> Json.i(x, "id") == u) == null) {
                        g.getAsJsonArray("user").add(Json.obj("id", u, "name", Farming.nickname(s, u, c.farmId())));
                    }
                }
            }
            JsonArray all = new JsonArray();
            groups.values().forEach(all::add);
            JsonObject page = Json.page(all, c.params, s.baseUrl());
            page.remove("image_domain");
            page.addProperty("recovery_amount", num(total));
            return page;
        });
        s.on("getRecoveryDetailList", c -> {
            List<Integer> users = Json.ids(c.s("user_ids"));
            JsonArray list = new JsonArray();
            for (JsonObject h : harvests(s, c)) {
                if (c.has("plant_id") && c.i("plant_id") != 0 && Json.i(h, "plant_id") != c.i("plant_id")) continue;
                if (c.has("spec_id") && c.i("spec_id") != 0 && Json.i(h, "spec_id") != c.i("spec_id")) continue;
                if (c.has("crop_level") && c.i("crop_level") != 0 && Json.i(h, "crop_level") != c.i("crop_level")) continue;
                if (c.i("zone_id") != 0 && Json.i(h, "green_house_id") != c.i("zone_id") && Json.i(h, "sub_green_house_id") != c.i("zone_id")) continue;
                if (!users.isEmpty() && Json.ids(Json.s(h, "user_ids")).stream().noneMatch(users::contains)) continue;
                list.add(Json.obj("amount", Json.d(h, "amount"), "images", Places.strings(Json.s(h, "images")),
                        "remark", Json.s(h, "remark"), "recovery_time", Json.l(h, "recovery_time")));
            }
            return Json.page(list, c.params, s.baseUrl());
        });
    }

    static Object addSpec(FarmServer s, FarmServer.Call c, String name) {
        if (name.isEmpty()) throw new Refusal(FarmServer.FAIL, "name is empty");
        s.table("specs").add(Json.obj("id", s.newId(), "farm_id", c.farmId(), "name", name));
        return null;
    }

    /** A harvest record with the fields both add calls share; keep() adds the crop planted on its sub-plot. */
    static JsonObject harvest(FarmServer s, FarmServer.Call c) {
        JsonObject h = Json.obj("id", s.newId(), "farm_id", c.farmId(), "creator_id", Json.i(c.me(), "id"));
        Json.copy(c.params, h, "recovery_time", "spec_id", "crop_level", "fresh_day", "remark", "images");
        if (!c.has("recovery_time")) h.addProperty("recovery_time", Farming.now());
        return h;
    }

    static void keep(FarmServer s, JsonObject h) {
        JsonObject sub = Json.byId(s.table("sub_greenhouses"), Json.i(h, "sub_green_house_id"));
        h.addProperty("crop_id", sub == null ? 0 : Json.i(sub, "crop_id"));
        s.table("harvests").add(h);
    }

    /** The caller's farm's harvest records from start_time to end_time (either 0: open), each with its crop. */
    static List<JsonObject> harvests(FarmServer s, FarmServer.Call c) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject h : Json.list(s.table("harvests"))) {
            if (Json.i(h, "farm_id") != c.farmId()) continue;
            if (c.l("start_time") > 0 && Json.l(h, "recovery_time") < c.l("start_time")) continue;
            if (c.l("end_time") > 0 && Json.l(h, "recovery_time") > c.l("end_time")) continue;
            out.add(h);
        }
        return out;
    }
}
