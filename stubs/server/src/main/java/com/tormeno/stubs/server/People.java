package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.listOf;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: readers' faces (detect, enrol, list, remove) and cards (bind
 * an RFID), and the people pickers: departments with their readers, the grade, department and
 * organisation trees, and readers by node or name.
 */
class People {

    static void register(StubServer s) {
        s.route("micro/dc/open/cloud/userfeature/detect", r -> ok(Account.detect(Account.image(r.get("image")))));
        s.route("micro/dc/open/cloud/userfeature/create", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("userBarCode"));
            if (u == null) return fail(50001, "读者不存在");
            byte[] image = Account.image(r.get("image"));
            if (image == null || image.length == 0) return fail(1, "图片格式错误");
            u.addProperty("face", Base64.getEncoder().encodeToString(image));
            u.addProperty("faceTime", StubServer.now());
            return ok(JsonNull.INSTANCE);
        });
        // The enrolled faces, of one reader when a bar code is given.
        s.route("micro/dc/open/cloud/userfeature/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.all("users")) {
                if (str(u, "face").isEmpty() || !r.get("userBarCode").isEmpty() && !str(u, "userBarCode").equalsIgnoreCase(r.get("userBarCode"))) continue;
                JsonObject o = new JsonObject();
                for (String f : new String[]{"userID", "userBarCode", "userName"}) o.addProperty(f, str(u, f));
                o.addProperty("departmentName", str(u, "deptName"));
                o.addProperty("photo", "");
                o.addProperty("createTime", str(u, "faceTime"));
                o.addProperty("state", 1);
                out.add(o);
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("rows", 10)));
        });
        s.route("micro/dc/open/cloud/userfeature/remove", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("userBarCode"));
            if (u == null || str(u, "face").isEmpty()) return fail(1, "该读者未录入人脸");
            u.addProperty("face", "");
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/open/cloud/user/bindrfid", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("userBarCode"));
            if (u == null) return fail(50001, "读者不存在");
            if (r.get("userRFID").isEmpty()) return fail(1, "卡号为空");
            JsonObject other = s.find("users", "rfid", r.get("userRFID"));
            if (other != null && other != u) return fail(1, "该卡已绑定读者" + str(other, "userName"));
            u.addProperty("rfid", r.get("userRFID"));
            return ok(JsonNull.INSTANCE);
        });
        // The departments under a parent (the school at the top) and the readers directly in it.
        s.route("micro/dc/open/cloud/department/getdepartmentanduserlist", r -> {
            JsonArray depts = new JsonArray();
            for (JsonObject d : s.all("departments")) {
                if (!str(d, "parentID").equals(r.get("parentID"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("departmentID", str(d, "departmentID"));
                o.addProperty("departmentName", str(d, "departmentName"));
                o.addProperty("userCount", String.valueOf(under(s, str(d, "departmentID")).size()));
                depts.add(o);
            }
            JsonArray users = new JsonArray();
            for (JsonObject u : s.all("users")) if (str(u, "departmentID").equals(r.get("parentID"))) users.add(picked(u));
            JsonObject d = new JsonObject();
            d.add("departmentList", depts);
            d.add("userList", users);
            return ok(d);
        });
        // The readers of a department and those below it, or those whose name or bar code holds searchKey.
        s.route("micro/dc/open/cloud/user/getuserlist", r -> {
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> pool = r.get("departmentID").isEmpty() ? s.all("users") : under(s, r.get("departmentID"));
            for (JsonObject u : pool) if (matches(u, r.get("searchKey"))) out.add(picked(u));
            return ok(listOf(out));
        });
        // Stages, grades and classes, as the classes of the seed give them.
        s.route("micro/basic/open/grade/getGradeTree", r -> {
            JsonArray stages = new JsonArray();
            for (JsonObject c : s.all("classes")) {
                JsonObject stage = node(stages, str(c, "stageID"), "stage", str(c, "stageName"), "");
                JsonObject grade = node(stage.getAsJsonArray("children"), str(c, "gradeID"), "grade", str(c, "gradeName"), str(c, "stageID"));
                node(grade.getAsJsonArray("children"), str(c, "classID"), "class", str(c, "className"), str(c, "gradeID"));
            }
            return ok(stages);
        });
        s.route("micro/basic/open/department/getDepartmentTree", r -> ok(tree(s, r.header("schoolID"), "department")));
        s.route("micro/basic/open/department/getOrgDepartmentTree", r -> ok(tree(s, r.header("schoolID"), "org")));
        // The readers of a tree node: a class, a grade or stage (its classes), or a department (and below).
        s.route("micro/basic/open/user/getUserList", r -> {
            String id = r.get("GradeID").isEmpty() ? r.get("DepartmentID") : r.get("GradeID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.all("users")) {
                JsonObject c = s.find("classes", "classID", str(u, "departmentID"));
                boolean in = c != null && (id.equals(str(c, "classID")) || id.equals(str(c, "gradeID")) || id.equals(str(c, "stageID")));
                if (in || under(s, id).contains(u)) out.add(treeUser(u));
            }
            return ok(page(out, r.getInt("Page", 1), r.getInt("Rows", 50)));
        });
        s.route("micro/basic/open/user/getUserAll", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.all("users")) if (matches(u, r.get("SearchKey"))) out.add(treeUser(u));
            return ok(page(out, r.getInt("Page", 1), r.getInt("Rows", 50)));
        });
    }

    private static boolean matches(JsonObject u, String key) {
        return key.isEmpty() || str(u, "userName").contains(key) || str(u, "userBarCode").equalsIgnoreCase(key);
    }

    /** The readers of that department and of every department below it. */
    private static List<JsonObject> under(StubServer s, String departmentID) {
        List<JsonObject> out = new ArrayList<>();
        if (departmentID.isEmpty()) return out;
        for (JsonObject u : s.all("users")) if (str(u, "departmentID").equals(departmentID)) out.add(u);
        for (JsonObject d : s.all("departments")) if (str(d, "parentID").equals(departmentID)) out.addAll(under(s, str(d, "departmentID")));
        return out;
    }

    private static JsonObject picked(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"userID", "userBarCode", "userName"}) o.addProperty(f, str(u, f));
        o.addProperty("departmentName", str(u, "deptName"));
        o.addProperty("userRFID", str(u, "rfid"));
        o.addProperty("hasFace", !str(u, "face").isEmpty());
        o.addProperty("userEnglishName", "");
        return o;
    }

    private static JsonObject treeUser(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"userID", "userBarCode", "userName"}) o.addProperty(f, str(u, f));
        o.addProperty("userEnglishName", "");
        o.addProperty("departmentName", str(u, "deptName"));
        o.addProperty("hasFeature", !str(u, "face").isEmpty());
        o.addProperty("hasRFID", !str(u, "rfid").isEmpty());
        return o;
    }

    /** The departments below that parent, each with its own below it. */
    private static JsonArray tree(StubServer s, String parentID, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject d : s.all("departments")) {
            if (!str(d, "parentID").equals(parentID)) continue;
            JsonObject o = node(out, str(d, "departmentID"), type, str(d, "departmentName"), parentID);
            o.add("children", tree(s, str(d, "departmentID"), type));
        }
        return out;
    }

    /** The node of that id in the array, added with an empty child list when absent. */
    private static JsonObject node(JsonArray a, String id, String type, String name, String parentId) {
        for (int i = 0; i < a.size(); i++) if (str(a.get(i).getAsJsonObject(), "id").equals(id)) return a.get(i).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("name", name);
        o.addProperty("parentId", parentId);
        o.addProperty("target", false);
        o.add("children", new JsonArray());
        a.add(o);
        return o;
    }
}
