package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.listOf;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: collection management. All copies by storage class, shelf
 * numbers (by school, location or number; an RFID tag bound to one), the locations (all, or of a
 * branch library), the recording of where copies stand (also by the drift cabinet), label conversion (a copy's new RFID tag) and its
 * records, titles by ISBN, and the drift bookcase's cabinets, layers and books.
 */
class Collection {

    static void register(StubServer s) {
        s.route("micro/dc/open/cloud/itemscollection/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : s.all("items")) {
                if (r.get("itemStorageClass").isEmpty() || str(item, "itemStorageClass").equals(r.get("itemStorageClass"))) {
                    out.add(Circulation.view(s, item));
                }
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("rows", 10)));
        });
        s.route("micro/dc/open/cloud/locationnum/list", r -> ok(page(shelves(s, ""), r.getInt("page", 1), r.getInt("rows", 10))));
        s.route("micro/dc/open/cloud/locationnum/all", r -> ok(page(shelves(s, r.get("locationID")), r.getInt("page", 1), r.getInt("rows", 10))));
        // A shelf by its number, bar code or RFID tag.
        s.route("micro/dc/open/cloud/locationnum/getbynum", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : shelves(s, "")) {
                String key = r.get("locationNum");
                if (!key.isEmpty() && (key.equalsIgnoreCase(str(n, "locationNum")) || key.equalsIgnoreCase(str(n, "locationNumBarCode"))
                        || key.equalsIgnoreCase(str(n, "locationNumRFID")))) out.add(n);
            }
            return ok(listOf(out));
        });
        s.route("micro/dc/open/cloud/locationnum/bindrfid", r -> {
            JsonObject n = s.find("locationNums", "locationNumID", r.get("locationNumID"));
            if (n == null) return fail(1, "架号不存在");
            if (r.get("rfid").isEmpty()) return fail(1, "标签为空");
            JsonObject other = s.find("locationNums", "locationNumRFID", r.get("rfid"));
            if (other != null && other != n) return fail(1, "该标签已绑定架号" + str(other, "locationNum"));
            n.addProperty("locationNumRFID", r.get("rfid"));
            return ok(JsonNull.INSTANCE);
        });
        // The locations of a branch library (all when none is named).
        s.route("micro/mobile/Organiza/GetLocationScreen", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.all("locations")) {
                String lib = r.get("BranchLibID");
                if (!lib.isEmpty() && !lib.equals("0") && !str(l, "branchLibID").equals(lib)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("locationID", str(l, "locationID"));
                o.addProperty("locationName", str(l, "locationName"));
                out.add(o);
            }
            return ok(listOf(out));
        });
        // The branch libraries of a school.
        s.route("micro/mobile/Organiza/GetBranchLibScreen", r -> {
            JsonObject school = s.find("schools", "schoolID", r.get("SchoolID"));
            if (school == null) return fail(1, "学校不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement b : school.getAsJsonArray("branchLibs")) out.add(b.getAsJsonObject());
            return ok(page(out, r.getInt("Page", 1), r.getInt("Rows", 100)));
        });
        // Records the shelf where each copy (by its RFID) was found.
        s.route("micro/dc/open/cloud/itemscollection/inventoryitemlocation", r -> {
            if (!r.json.has("items") || !r.json.get("items").isJsonArray()) return fail(1, "没有图书");
            List<JsonObject[]> moves = new ArrayList<>();
            for (JsonElement e : r.json.getAsJsonArray("items")) {
                JsonObject m = e.getAsJsonObject();
                String rfid = m.has("Rfid") ? str(m, "Rfid") : str(m, "rfid");
                JsonObject item = s.find("items", "itemRFID", rfid);
                if (item == null) return fail(1, "标签" + rfid + "未登记");
                if (s.find("locationNums", "locationNumID", str(m, "locationNumID")) == null) return fail(1, "架号不存在");
                moves.add(new JsonObject[]{item, m});
            }
            for (JsonObject[] mv : moves) {
                mv[0].addProperty("locationID", str(mv[1], "locationID"));
                mv[0].addProperty("locationNumID", str(mv[1], "locationNumID"));
            }
            return ok(JsonNull.INSTANCE);
        });
        // The drift cabinet's stock: each copy read in it stands on the cabinet's shelf.
        s.route("micro/dc/open/cloud/itemscollection/updatedriftlocationnum", r -> {
            if (!r.json.has("items") || !r.json.get("items").isJsonArray()) return fail(1, "没有图书");
            for (JsonElement e : r.json.getAsJsonArray("items")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject item = s.find("items", "itemRFID", str(m, "rfid"));
                JsonObject n = s.find("locationNums", "locationNumID", str(m, "locationNumID"));
                if (n == null) return fail(1, "架号不存在");
                if (item == null) continue;
                item.addProperty("locationID", str(n, "locationID"));
                item.addProperty("locationNumID", str(n, "locationNumID"));
            }
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/open/cloud/location/all", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.all("locations")) {
                JsonObject o = new JsonObject();
                o.addProperty("locationID", str(l, "locationID"));
                o.addProperty("locationName", str(l, "locationName"));
                out.add(o);
            }
            return ok(listOf(out));
        });
        // Puts a new RFID tag on the copy of that bar code and records the conversion.
        s.route("micro/mobile/literature/labelconversion", r -> {
            JsonObject item = s.find("items", "itemBarCode", r.get("BarCode"));
            if (item == null) return fail(1, "条码" + r.get("BarCode") + "不存在");
            if (r.get("RFID").isEmpty()) return fail(1, "标签为空");
            JsonObject other = s.find("items", "itemRFID", r.get("RFID"));
            if (other != null && other != item) return fail(1, "该标签已属于条码" + str(other, "itemBarCode"));
            JsonObject rec = new JsonObject();
            rec.addProperty("transformID", s.table("transforms").size() + 1);
            rec.addProperty("createTime", StubServer.now());
            rec.addProperty("itemBarcode", str(item, "itemBarCode"));
            rec.addProperty("itemName", str(Circulation.catalogue(s, item), "itemName"));
            rec.addProperty("itemNewRFID", r.get("RFID"));
            rec.addProperty("itemOldRFID", str(item, "itemRFID"));
            rec.addProperty("itemType", str(Circulation.catalogue(s, item), "typeName"));
            rec.addProperty("transformType", r.get("TransformType"));
            rec.addProperty("transformUser", r.get("TransformName"));
            s.table("transforms").add(rec);
            item.addProperty("itemRFID", r.get("RFID"));
            return ok(JsonNull.INSTANCE);
        });
        // Newest first, by bar code, title or operator, of one type unless 全部.
        s.route("micro/mobile/literature/gettransformrecords", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.all("transforms")) {
                String type = r.get("TransformType");
                if (!type.isEmpty() && !type.equals("全部") && !str(t, "transformType").equals(type)) continue;
                if (!str(t, "itemBarcode").contains(r.get("SearchKey")) && !str(t, "itemName").contains(r.get("SearchKey"))
                        && !str(t, "transformUser").contains(r.get("SearchKey"))) continue;
                out.add(0, t);
            }
            JsonObject d = page(out, r.getInt("Page", 1), r.getInt("Rows", 10));
            d.addProperty("count", String.valueOf(out.size()));
            return ok(d);
        });
        s.route("book/GetBooksAndCatalogueByISBN", r -> {
            JsonObject d = new JsonObject();
            JsonArray cats = new JsonArray();
            JsonArray items = new JsonArray();
            for (JsonObject c : s.all("catalogues")) {
                if (r.get("ISBN").isEmpty() || !str(c, "itemISBN").equals(r.get("ISBN").replace("-", ""))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ID", str(c, "itemCatalogueID"));
                cats.add(o);
                for (JsonObject item : s.all("items")) {
                    if (!str(item, "itemCatalogueID").equals(str(c, "itemCatalogueID"))) continue;
                    JsonObject i = new JsonObject();
                    i.addProperty("ItemID", str(item, "itemID"));
                    items.add(i);
                }
            }
            d.addProperty("ItemCount", items.size());
            d.add("ItemList", items);
            d.add("ItemCateObj", cats);
            return ok(d);
        });
        // The drift bookcase: its cabinets are the locations, its layers their shelves.
        s.route("micro/dc/Book/GetLocation", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.all("locations")) {
                JsonObject o = new JsonObject();
                o.addProperty("locationName", str(l, "locationName"));
                out.add(o);
            }
            return ok(listOf(out));
        });
        s.route("micro/dc/Book/GetLocationNum", r -> {
            JsonObject l = s.find("locations", "locationName", r.get("locationName"));
            if (l == null) return fail(1, "书柜不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : shelves(s, str(l, "locationID"))) {
                JsonObject o = new JsonObject();
                o.addProperty("locationNumName", str(n, "locationNum"));
                o.addProperty("itemCount", String.valueOf(onShelf(s, str(n, "locationNumID")).size()));
                out.add(o);
            }
            return ok(listOf(out));
        });
        // The titles on a layer, as the search list reads them.
        s.route("micro/dc/Book/GetItemLocationNum", r -> {
            JsonObject n = s.find("locationNums", "locationNum", r.get("locationNumName"));
            if (n == null) return fail(1, "层架不存在");
            List<JsonObject> out = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            List<JsonObject> copies = onShelf(s, str(n, "locationNumID"));
            for (JsonObject item : copies) {
                JsonObject c = Circulation.catalogue(s, item);
                if (!seen.add(str(c, "itemCatalogueID"))) continue;
                JsonObject o = c.deepCopy();
                o.addProperty("catalogueID", str(c, "itemCatalogueID"));
                o.addProperty("itemsTypeName", str(c, "typeName"));
                int con = 0;
                for (JsonObject i : copies) if (str(i, "itemCatalogueID").equals(str(c, "itemCatalogueID"))) con++;
                o.addProperty("conNum", con);
                out.add(o);
            }
            JsonObject d = listOf(out);
            d.addProperty("collectionCount", copies.size());
            return ok(d);
        });
    }

    /** The shelf a copy stands on: the one recorded for it, else its location's. */
    static JsonObject shelf(StubServer s, JsonObject item) {
        String id = str(item, "locationNumID");
        if (id.isEmpty()) id = str(Circulation.location(s, item), "locationNumID");
        return s.find("locationNums", "locationNumID", id);
    }

    /** The shelves, of one location unless it is "", with their location's name. */
    private static List<JsonObject> shelves(StubServer s, String locationID) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : s.all("locationNums")) {
            if (!locationID.isEmpty() && !str(n, "locationID").equals(locationID)) continue;
            JsonObject o = n.deepCopy();
            JsonObject l = s.find("locations", "locationID", str(n, "locationID"));
            o.addProperty("locationName", l == null ? "" : str(l, "locationName"));
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> onShelf(StubServer s, String locationNumID) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : s.all("items")) {
            JsonObject n = shelf(s, item);
            if (n != null && str(n, "locationNumID").equals(locationNumID)) out.add(item);
        }
        return out;
    }
}
