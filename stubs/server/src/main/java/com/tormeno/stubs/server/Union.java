/*
 * Each handler installed by register goes through StubServer.route, so every endpoint here needs a
 * Bearer token the server issued, and all of them read and change the server's shared data object
 * through find and all. Union membership is decided by the schoolID strings in a union's "schools"
 * array. A copy's school comes from matching its branchLibID against each school's branchLibs;
 * with no match the result is an empty object, whose schoolID reads as "". Cross-school borrowing
 * checks every requested ID before it lends any; returning writes returnTime onto the loan that
 * Circulation.loan finds.
 */
package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.listOf;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: the union library of several schools. Union readers by card,
 * bar code or face (within the union's face group), the unions a reader's school has joined, the
 * members' grades and schools, the shared catalogue search and holdings per school, and
 * cross-school borrow and return: a copy of one school lent to a reader of another is a loan of
 * the copy's school, marked with the reader's school.
 */
class Union {

    private static final String[][] OPTIONS = {{"题名", "itemName"}, {"ISBN", "itemISBN"}, {"作者", "itemDesigner"},
            {"出版单位", "itemProducer"}, {"丛书名", "itemSeriesName"}, {"主题词", "itemKeyword"}};

    static void register(StubServer s) {
        s.route("micro/mobile/cross/getunionuserinfo", r -> {
            JsonObject u = r.get("UserRFID").isEmpty() ? null : s.find("users", "rfid", r.get("UserRFID"));
            if (u == null) u = s.find("users", "userID", r.get("UserID"));
            return u == null || unions(s, str(u, "schoolID")).isEmpty() ? fail(50001, "非联盟读者") : UserApi.user(u, null);
        });
        // The face group of the union the kiosk's school belongs to.
        s.route("micro/mobile/cross/getgroupid", r -> {
            List<JsonObject> mine = unions(s, r.header("schoolID"));
            if (mine.isEmpty()) return fail(1, "学校未加入联盟");
            JsonObject d = new JsonObject();
            d.addProperty("groupID", str(mine.get(0), "groupID"));
            return ok(d);
        });
        s.route("micro/dc/open/three/face/search", r -> {
            JsonObject union = s.find("unions", "groupID", r.get("GroupID"));
            if (union == null) return fail(1, "人脸库不存在");
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(r.get("Image"));
            } catch (IllegalArgumentException e) {
                return fail(50001, "图片格式错误");
            }
            Object[] best = UserApi.face(members(s, union), image);
            if (best == null) return fail(50001, "未识别到人脸");
            JsonObject d = new JsonObject();
            d.addProperty("userBarCode", str((JsonObject) best[0], "userBarCode"));
            d.addProperty("groupid", str(union, "groupID"));
            d.addProperty("score", String.format(Locale.ROOT, "%.2f", (Double) best[1]));
            return ok(d);
        });
        s.route("micro/mobile/cross/getunionuserinfobycode", r -> {
            JsonObject union = s.find("unions", "groupID", r.get("GroupID"));
            JsonObject u = s.find("users", "userBarCode", r.get("UserBarCode"));
            if (union == null || u == null || !members(s, union).contains(u)) return fail(50001, "非联盟读者");
            return UserApi.user(u, null);
        });
        s.route("micro/mobile/cross/getjoinedunion", r -> {
            JsonObject u = s.find("users", "userID", r.get("UserID"));
            if (u == null) return fail(50001, "读者不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject un : unions(s, str(u, "schoolID"))) {
                JsonObject o = new JsonObject();
                o.addProperty("unionNo", str(un, "unionNo"));
                o.addProperty("unionName", str(un, "unionName"));
                out.add(o);
            }
            return ok(listOf(out));
        });
        s.route("micro/mobile/cross/getuniongradelist", r -> {
            JsonObject union = s.find("unions", "unionNo", r.get("UnionNo"));
            if (union == null) return fail(1, "联盟不存在");
            Set<String> grades = new LinkedHashSet<>();
            for (JsonObject school : schools(s, union, new ArrayList<>())) grades.add(str(school, "schoolGrade"));
            List<JsonObject> out = new ArrayList<>();
            for (String g : grades) {
                JsonObject o = new JsonObject();
                o.addProperty("schoolGrade", g);
                out.add(o);
            }
            return ok(listOf(out));
        });
        // The member schools of those grades, with the number of copies each holds.
        s.route("micro/mobile/cross/getunionmemberslist", r -> {
            JsonObject union = s.find("unions", "unionNo", r.get("UnionNo"));
            if (union == null) return fail(1, "联盟不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject school : schools(s, union, r.list("GradeList"))) {
                out.add(school(school, copies(s, str(school, "schoolID")).size()));
            }
            return ok(listOf(out));
        });
        // Per named school (all of the grades' when none is named), the number of titles found.
        s.route("micro/mobile/cross/getsearchcount", r -> {
            JsonObject union = s.find("unions", "unionNo", r.get("UnionNo"));
            if (union == null) return fail(1, "联盟不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject school : schools(s, union, r.list("GradeList"))) {
                List<String> named = r.list("SchoolList");
                if (!named.isEmpty() && !named.contains(str(school, "schoolID"))) continue;
                List<String> one = new ArrayList<>();
                one.add(str(school, "schoolID"));
                out.add(school(school, search(s, r, one).size()));
            }
            return ok(listOf(out));
        });
        s.route("micro/mobile/cross/getsearchcatalogue", r -> {
            JsonObject union = s.find("unions", "unionNo", r.get("UnionNo"));
            if (union == null) return fail(1, "联盟不存在");
            List<String> named = r.list("SchoolList");
            if (named.isEmpty()) for (JsonElement id : union.getAsJsonArray("schools")) named.add(id.getAsString());
            List<JsonObject> out = search(s, r, named);
            int copies = 0;
            for (JsonObject o : out) copies += o.get("conNum").getAsInt();
            JsonObject d = page(out, r.getInt("Page", 1), r.getInt("Rows", 20));
            d.addProperty("collectionCount", copies);
            return ok(d);
        });
        s.route("micro/mobile/cross/GetCatalogueToID", r -> {
            JsonObject c = s.find("catalogues", "itemCatalogueID", r.get("CatalogueID"));
            if (c == null) return fail(50001, "图书不存在");
            JsonObject o = c.deepCopy();
            o.addProperty("catalogueID", str(c, "itemCatalogueID"));
            o.addProperty("itemIntroduction", str(c, "itemAuthorIntroduction"));
            return ok(o);
        });
        // The copies of a title held by the union's schools.
        s.route("micro/mobile/cross/getsharecollection", r -> {
            JsonObject union = s.find("unions", "unionNo", r.get("UnionNo"));
            if (union == null) return fail(1, "联盟不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : s.all("items")) {
                JsonObject school = schoolOf(s, item);
                if (!str(item, "itemCatalogueID").equals(r.get("CatalogueID")) || school == null || !inUnion(union, str(school, "schoolID"))) continue;
                JsonObject v = Circulation.view(s, item);
                JsonObject o = new JsonObject();
                for (String f : new String[]{"itemBarCode", "locationName", "locationNum", "typeName"}) o.addProperty(f, str(v, f));
                o.addProperty("itemCircState", v.get("itemCircState").getAsInt());
                o.addProperty("createTime", "2020-09-01 08:00:00");
                o.addProperty("schoolName", str(school, "schoolName"));
                o.addProperty("itemLanguage", "中文");
                o.addProperty("cableNumber", str(v, "itemIndexNum") + (str(item, "itemListNum").isEmpty() ? "" : "/" + str(item, "itemListNum")));
                out.add(o);
            }
            return ok(listOf(out));
        });
        s.route("micro/mobile/cross/getunioniteminfo", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String rfid : r.list("ItemRFID")) {
                JsonObject item = s.find("items", "itemRFID", rfid);
                if (item != null && !unions(s, str(schoolOf(s, item), "schoolID")).isEmpty()) out.add(book(s, item));
            }
            return ok(listOf(out));
        });
        s.route("micro/dc/Book/GetBooksByBarCode", r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject item = s.find("items", "itemBarCode", r.get("Barcode"));
            if (item != null) out.add(book(s, item));
            return ok(listOf(out));
        });
        // All or nothing: each copy must be lendable to the reader under the usual rules.
        s.route("micro/mobile/cross/borrowbooks", r -> {
            JsonObject u = s.find("users", "userID", r.get("UserID"));
            if (u == null || unions(s, str(u, "schoolID")).isEmpty()) return fail(50001, "非联盟读者");
            List<JsonObject> items = new ArrayList<>();
            for (String id : r.list("IDList")) {
                JsonObject item = s.find("items", "itemID", id);
                if (item == null) return fail(1, "图书不存在");
                JsonObject school = schoolOf(s, item);
                boolean shared = false;
                for (JsonObject un : unions(s, str(u, "schoolID"))) shared |= school != null && inUnion(un, str(school, "schoolID"));
                if (!shared) return fail(1, Circulation.name(s, item) + "非联盟书籍");
                String refusal = Circulation.refusal(s, u, item);
                if (refusal != null) return fail(1, Circulation.name(s, item) + refusal);
                items.add(item);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : items) {
                Circulation.lend(s, u, item, r.header("uuid"), "跨校借出");
                JsonObject loan = Circulation.loan(s, item);
                loan.addProperty("schoolID", str(schoolOf(s, item), "schoolID"));
                loan.addProperty("userSchoolID", str(u, "schoolID"));
                out.add(book(s, item));
            }
            return ok(listOf(out));
        });
        s.route("micro/mobile/cross/returnbooks", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String rfid : r.list("RFID")) {
                JsonObject item = s.find("items", "itemRFID", rfid);
                JsonObject loan = item == null ? null : Circulation.loan(s, item);
                if (loan == null) continue;
                loan.addProperty("returnTime", StubServer.now());
                loan.addProperty("returnDeviceCode", r.header("uuid"));
                JsonObject o = book(s, item);
                o.addProperty("userBarCode", str(loan, "userBarCode"));
                out.add(o);
            }
            return out.isEmpty() ? fail(1, "没有可归还的图书") : ok(listOf(out));
        });
    }

    /** The unions that school belongs to. */
    private static List<JsonObject> unions(StubServer s, String schoolID) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject un : s.all("unions")) if (inUnion(un, schoolID)) out.add(un);
        return out;
    }

    private static boolean inUnion(JsonObject union, String schoolID) {
        for (JsonElement id : union.getAsJsonArray("schools")) if (id.getAsString().equals(schoolID)) return true;
        return false;
    }

    /** The union's schools, of those grades unless none is named. */
    private static List<JsonObject> schools(StubServer s, JsonObject union, List<String> grades) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject school : s.all("schools")) {
            if (inUnion(union, str(school, "schoolID")) && (grades.isEmpty() || grades.contains(str(school, "schoolGrade")))) out.add(school);
        }
        return out;
    }

    private static List<JsonObject> members(StubServer s, JsonObject union) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.all("users")) if (inUnion(union, str(u, "schoolID"))) out.add(u);
        return out;
    }

    /** The school whose branch library holds the copy. */
    static JsonObject schoolOf(StubServer s, JsonObject item) {
        for (JsonObject school : s.all("schools")) {
            for (JsonElement b : school.getAsJsonArray("branchLibs")) {
                if (str(b.getAsJsonObject(), "branchLibID").equals(str(item, "branchLibID"))) return school;
            }
        }
        return new JsonObject();
    }

    private static List<JsonObject> copies(StubServer s, String schoolID) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : s.all("items")) if (str(schoolOf(s, item), "schoolID").equals(schoolID)) out.add(item);
        return out;
    }

    private static JsonObject school(JsonObject school, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("schoolID", str(school, "schoolID"));
        o.addProperty("schoolName", str(school, "schoolName"));
        o.addProperty("itemCount", count);
        return o;
    }

    /** The titles matching SearchKey in the field that Options names, with their copies in those schools. */
    private static List<JsonObject> search(StubServer s, StubServer.Req r, List<String> schoolIDs) {
        String field = "itemName";
        for (String[] o : OPTIONS) if (o[0].equals(r.get("Options"))) field = o[1];
        String key = r.get("SearchKey").toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.all("catalogues")) {
            if (!str(c, field).toLowerCase(Locale.ROOT).contains(key)) continue;
            JsonArray libs = new JsonArray();
            Set<String> names = new LinkedHashSet<>();
            for (JsonElement e : Search.holdings(s, str(c, "itemCatalogueID"), "")) {
                JsonObject school = schoolOf(s, s.find("items", "itemID", str(e.getAsJsonObject(), "itemID")));
                if (!schoolIDs.contains(str(school, "schoolID"))) continue;
                libs.add(e);
                names.add(str(school, "schoolName"));
            }
            if (libs.size() == 0) continue;
            JsonObject o = c.deepCopy();
            o.addProperty("catalogueID", str(c, "itemCatalogueID"));
            o.addProperty("itemsTypeName", str(c, "typeName"));
            o.addProperty("branchLibName", String.join("、", names));
            o.addProperty("conNum", libs.size());
            o.add("libList", libs);
            out.add(o);
        }
        return out;
    }

    /** A copy as the union screens' BooksBean reads it. */
    private static JsonObject book(StubServer s, JsonObject item) {
        JsonObject v = Circulation.view(s, item);
        JsonObject o = new JsonObject();
        for (String f : new String[]{"itemID", "itemName", "typeName", "itemImg", "itemISBN", "itemBarCode", "itemRFID"}) o.addProperty(f, str(v, f));
        o.addProperty("itemCircState", v.get("itemCircState").getAsInt());
        o.addProperty("ItemStorageClass", item.get("itemStorageClass").getAsInt());
        o.addProperty("schoolName", str(schoolOf(s, item), "schoolName"));
        return o;
    }
}
