/*
 * Answers the catalogue endpoints from the server's in-memory seed tables. A search matches the
 * lower-cased key as a substring of one catalogue field, or of five when the search type names
 * none, and it keeps only titles with copies in the asked branch library and the schoolID header's
 * school. Copies are built by holdings, which marks each one on loan or reserved. A reservation is
 * only appended to the in-memory reservations table.
 */
package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.listOf;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: catalogue search by branch library and field, holdings of a
 * title, title detail, reservation of a copy, a copy's shelf place, recommended books, one copy by
 * id.
 */
class Search {

    static void register(StubServer s) {
        s.route("micro/dc/open/cloud/organization/getorganizationbranchliblist", r -> {
            JsonObject school = s.find("schools", "schoolID", r.header("schoolID"));
            if (school == null) return fail(50003, "学校不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : school.getAsJsonArray("branchLibs")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("schoolID", str(school, "schoolID"));
                o.addProperty("school", str(school, "schoolName"));
                out.add(o);
            }
            return ok(listOf(out));
        });
        s.route("micro/dc/open/cloud/itemsCatalogue/getitemssearchtypes", r -> ok(s.data.get("searchTypes")));
        s.route("micro/dc/open/cloud/itemsCatalogue/getitemscataloguelist", r -> {
            String lib = r.get("branchLibID");
            String key = r.get("searchKey").toLowerCase(Locale.ROOT);
            // The type's id names its catalogue field; the type with no field (and none sent) searches them all.
            JsonObject type = s.find("searchTypes", "id", r.get("searchType"));
            List<String> fields = type == null || str(type, "field").isEmpty()
                    ? Arrays.asList("itemName", "itemDesigner", "itemISBN", "itemProducer", "itemKeyword")
                    : Arrays.asList(str(type, "field"));
            List<JsonObject> out = new ArrayList<>();
            int copies = 0;
            for (JsonObject c : s.all("catalogues")) {
                boolean hit = key.isEmpty();
                for (String f : fields) hit |= str(c, f).toLowerCase(Locale.ROOT).contains(key);
                JsonArray libs = holdings(s, str(c, "itemCatalogueID"), lib, r.header("schoolID"));
                if (!hit || libs.size() == 0) continue;
                JsonObject o = c.deepCopy();
                o.addProperty("catalogueID", str(c, "itemCatalogueID"));
                o.addProperty("itemsTypeName", str(c, "typeName"));
                o.addProperty("branchLibName", branchName(s, lib));
                o.addProperty("conNum", libs.size());
                int reserved = 0;
                for (JsonElement l : libs) if (l.getAsJsonObject().get("isReservation").getAsBoolean()) reserved++;
                o.addProperty("reservNum", reserved);
                o.addProperty("isReservation", reserved > 0);
                o.add("libList", libs);
                copies += libs.size();
                out.add(o);
            }
            JsonObject d = page(out, r.getInt("page", 1), r.getInt("rows", 30));
            d.addProperty("collectionCount", copies);
            return ok(d);
        });
        s.route("micro/dc/open/cloud/itemsCatalogue/getitemscollectionlistbycatalogueid", r -> {
            JsonArray libs = holdings(s, r.get("itemCatalogueID"), "", r.header("schoolID"));
            JsonObject d = new JsonObject();
            d.add("list", libs);
            d.addProperty("total", libs.size());
            return ok(d);
        });
        s.route("micro/dc/open/cloud/itemscatalogue/get", r -> {
            JsonObject c = s.find("catalogues", "itemCatalogueID", r.get("itemCatalogueID"));
            if (c == null) return fail(50001, "图书不存在");
            JsonObject o = c.deepCopy();
            o.addProperty("catalogueID", str(c, "itemCatalogueID"));
            o.addProperty("itemIntroduction", str(c, "itemAuthorIntroduction"));
            JsonObject first = first(s, str(c, "itemCatalogueID"));
            o.addProperty("branchLibName", first == null ? "" : branchName(s, str(first, "branchLibID")));
            return ok(o);
        });
        s.route("micro/dc/book/BookReservation", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("UserBarCode"));
            if (u == null) return fail(50001, "读者不存在");
            JsonObject item = s.find("items", "itemID", r.get("ItemID"));
            // The detail screen sends the title's catalogue id: its first copy not yet reserved is taken.
            for (JsonObject i : s.all("items")) {
                if (item == null && str(i, "itemCatalogueID").equals(r.get("ItemID")) && reservation(s, i) == null) item = i;
            }
            if (item == null) return fail(50001, "图书不存在");
            if (reservation(s, item) != null) return fail(1, Circulation.name(s, item) + "已被预约");
            JsonObject loan = Circulation.loan(s, item);
            if (loan != null && str(loan, "userBarCode").equals(str(u, "userBarCode"))) return fail(1, "您已借阅该图书");
            JsonObject o = new JsonObject();
            o.addProperty("itemID", str(item, "itemID"));
            o.addProperty("userBarCode", str(u, "userBarCode"));
            o.addProperty("createTime", StubServer.now());
            if (!s.data.has("reservations")) s.data.add("reservations", new JsonArray());
            s.data.getAsJsonArray("reservations").add(o);
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/open/cloud/itemscollection/getlocation", r -> {
            JsonObject item = r.get("RFID").isEmpty() ? s.find("items", "itemBarCode", r.get("BarCode"))
                    : s.find("items", "itemRFID", r.get("RFID"));
            if (item == null) return fail(50001, "图书不存在");
            JsonObject o = Circulation.view(s, item);
            JsonObject l = Circulation.location(s, item);
            for (String f : new String[]{"locationImg", "xCoordinate", "yCoordinate", "LocationNumWidth"}) o.addProperty(f, str(l, f));
            o.addProperty("locationNumBarCode", str(l, "locationNumID"));
            return ok(o);
        });
        // Recommended titles, one copy each, of the named shelves (all when none is named).
        s.route("micro/dc/open/cloud/itemscollection/getrecommendlist", r -> {
            List<String> places = r.list("locationName");
            String key = r.get("searchKey");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.all("catalogues")) {
                if (!c.get("recommend").getAsBoolean() || !str(c, "itemName").contains(key)) continue;
                for (JsonObject item : s.all("items")) {
                    JsonObject l = Circulation.location(s, item);
                    if (!str(item, "itemCatalogueID").equals(str(c, "itemCatalogueID"))
                            || !places.isEmpty() && !places.contains(str(l, "locationName"))) continue;
                    JsonObject o = c.deepCopy();
                    o.addProperty("catalogueID", str(c, "itemCatalogueID"));
                    o.addProperty("itemID", str(item, "itemID"));
                    o.addProperty("itemBarCode", str(item, "itemBarCode"));
                    o.addProperty("itemLevelDate", str(item, "itemLevelDate"));
                    o.addProperty("locationName", str(l, "locationName"));
                    o.addProperty("locationNum", str(l, "locationNum"));
                    out.add(o);
                    break;
                }
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("rows", 50)));
        });
        s.route("micro/dc/Book/GetBookByID", r -> {
            JsonObject item = s.find("items", "itemID", r.get("ItemID"));
            if (item == null) return fail(50001, "图书不存在");
            JsonObject v = Circulation.view(s, item);
            JsonObject c = Circulation.catalogue(s, item);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"ItemDesigner", "ItemID", "ItemImg", "ItemISBN", "ItemName", "ItemProducer",
                    "ItemProductionDate", "ItemPrice", "ItemIndexNum"}) {
                o.addProperty(f, str(v, "i" + f.substring(1)));
            }
            o.addProperty("ItemBarcode", str(item, "itemBarCode"));
            o.addProperty("ItemPageNum", str(c, "itemPageNum"));
            o.addProperty("ItemSeriesName", str(c, "itemSeriesName"));
            o.addProperty("ItemKeyword", str(c, "itemKeyword"));
            o.addProperty("ItemIntroduction", str(c, "itemAuthorIntroduction"));
            o.addProperty("ItemLocationName", str(v, "locationName"));
            o.addProperty("ItemLocationNum", str(v, "locationNum"));
            o.addProperty("ItemCircState", v.get("itemCircState").getAsInt());
            o.addProperty("ItemUserBarcode", str(v, "userBarCode"));
            JsonObject u = s.find("users", "userBarCode", str(v, "userBarCode"));
            o.addProperty("ItemUser", u == null ? "" : str(u, "userName"));
            o.addProperty("ItemBorrowDate", str(v, "ItemTime"));
            o.addProperty("ItemDueReturnDate", str(v, "dueReturnDate"));
            return ok(o);
        });
    }

    /** The copies of a title as the app's LibBean reads them, of one branch library or of all ("" or 0). */
    static JsonArray holdings(StubServer s, String catalogueID, String lib) {
        return holdings(s, catalogueID, lib, "");
    }

    /** As above, of that school's branch libraries only, unless the school is "". */
    static JsonArray holdings(StubServer s, String catalogueID, String lib, String schoolID) {
        JsonArray out = new JsonArray();
        JsonObject c = s.find("catalogues", "itemCatalogueID", catalogueID);
        for (JsonObject item : s.all("items")) {
            if (!str(item, "itemCatalogueID").equals(catalogueID)) continue;
            if (!lib.isEmpty() && !lib.equals("0") && !str(item, "branchLibID").equals(lib)) continue;
            if (!schoolID.isEmpty() && !str(Union.schoolOf(s, item), "schoolID").equals(schoolID)) continue;
            JsonObject l = Circulation.location(s, item);
            JsonObject o = new JsonObject();
            o.addProperty("itemID", str(item, "itemID"));
            o.addProperty("itemBarCode", str(item, "itemBarCode"));
            o.addProperty("bookName", str(c, "itemName"));
            o.addProperty("createTime", "2020-09-01 08:00:00");
            o.addProperty("itemCircState", Circulation.loan(s, item) == null ? Circulation.IN_LIBRARY : Circulation.ON_LOAN);
            o.addProperty("isReservation", reservation(s, item) != null);
            JsonObject cat = new JsonObject();
            cat.addProperty("itemIndexNum", str(c, "itemIndexNum"));
            cat.addProperty("itemListNum", str(item, "itemListNum"));
            cat.addProperty("itemAdditiveNum", str(item, "itemAdditiveNum"));
            o.add("itemsCatalogue", cat);
            JsonObject place = new JsonObject();
            place.addProperty("locationName", str(l, "locationName"));
            place.addProperty("locationImg", str(l, "locationImg"));
            o.add("location", place);
            JsonObject num = new JsonObject();
            num.addProperty("locationNum", str(l, "locationNum"));
            num.addProperty("locationNumBarCode", str(l, "locationNumID"));
            o.add("locationNum", num);
            out.add(o);
        }
        return out;
    }

    private static JsonObject first(StubServer s, String catalogueID) {
        return s.find("items", "itemCatalogueID", catalogueID);
    }

    private static String branchName(StubServer s, String lib) {
        for (JsonObject school : s.all("schools")) {
            for (JsonElement e : school.getAsJsonArray("branchLibs")) {
                if (str(e.getAsJsonObject(), "branchLibID").equals(lib)) return str(e.getAsJsonObject(), "branchLibName");
            }
        }
        return "全部";
    }

    static JsonObject reservation(StubServer s, JsonObject item) {
        return s.find("reservations", "itemID", str(item, "itemID"));
    }
}
