package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: the electronic class card's data (the class's home template,
 * class information, class and school photos, stages/grades/classes), the school's information
 * (types, viewer count), notices and evaluation themes.
 */
class ClassCardApi {

    static void register(StubServer s) {
        // The class's template for the asked orientation (1 landscape, 2 portrait): an empty list when none is set.
        s.route("micro/space/api/ClassCard/GetClassTemplateDetail", r -> {
            if (s.find("classes", "classID", r.get("ClassID")) == null) return fail(1, "班级不存在");
            JsonArray list = new JsonArray();
            for (JsonObject t : s.all("classTemplates")) {
                if (str(t, "classID").equals(r.get("ClassID")) && str(t, "templateType").equals(r.get("TemplateType"))) {
                    list = t.getAsJsonArray("configList");
                }
            }
            JsonObject d = new JsonObject();
            d.add("configList", list);
            return ok(d);
        });
        s.route("micro/space/api/ClassTemplate/GetClassInfo", r -> {
            JsonObject c = s.find("classes", "classID", r.get("ClassID"));
            if (c == null) return fail(1, "班级不存在");
            JsonObject d = new JsonObject();
            d.addProperty("Name", str(c, "className"));
            for (String f : new String[]{"FlowerName", "HeadTeacher", "Img", "Slogan"}) d.addProperty(f, str(c, f));
            d.addProperty("Count", String.valueOf(members(s, str(c, "classID")).size()));
            return ok(d);
        });
        // The class's photos and the school's (those of no class).
        s.route("micro/space/api/PhotoAlbum/GetClassTemplatePhoto", r -> {
            JsonArray mine = new JsonArray();
            JsonArray school = new JsonArray();
            for (JsonObject p : s.all("photos")) {
                if (str(p, "classID").isEmpty()) school.add(p);
                else if (str(p, "classID").equals(r.get("ClassID"))) mine.add(p);
            }
            JsonObject d = new JsonObject();
            d.add("ClassList", mine);
            d.add("SchoolList", school);
            return ok(d);
        });
        // Stages, each with its grades, each with its classes, as the classes of the seed give them.
        s.route("micro/space/api/ClassCard/GetGradeAndClass", r -> {
            JsonArray stages = new JsonArray();
            for (JsonObject c : s.all("classes")) {
                JsonObject stage = child(stages, "stageID", str(c, "stageID"), "stageName", str(c, "stageName"), "gradeList");
                JsonObject grade = child(stage.getAsJsonArray("gradeList"), "gradeID", str(c, "gradeID"), "gradeName", str(c, "gradeName"), "classList");
                JsonObject o = new JsonObject();
                o.addProperty("classID", str(c, "classID"));
                o.addProperty("className", str(c, "className"));
                grade.getAsJsonArray("classList").add(o);
            }
            return ok(stages);
        });
        // Newest first, of one type when one is named.
        s.route("micro/space/api/Information/GetInformationList", r -> {
            String type = r.get("InformationTypeID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : s.all("informations")) {
                if (type.isEmpty() || type.equals("0") || str(i, "informationTypeID").equals(type)) out.add(i);
            }
            out.sort((a, b) -> str(b, "releaseTime").compareTo(str(a, "releaseTime")));
            return ok(counted(out, r));
        });
        s.route("micro/space/api/Information/GetInformationType", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : s.all("informationTypes")) {
                JsonObject o = new JsonObject();
                o.add("informationTypeID", t.get("informationTypeID"));
                o.addProperty("name", str(t, "informationTypeName"));
                o.add("subclassList", new JsonArray());
                out.add(o);
            }
            return ok(out);
        });
        s.route("micro/space/api/Information/AddViewers", r -> {
            JsonObject i = s.find("informations", "informationID", r.get("InformationID"));
            if (i == null) return fail(1, "信息不存在");
            i.addProperty("viewers", i.get("viewers").getAsInt() + 1);
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/space/api/Notice/GetNoticeList", r -> {
            List<JsonObject> out = s.all("notices");
            out.sort((a, b) -> str(b, "releaseTime").compareTo(str(a, "releaseTime")));
            return ok(counted(out, r));
        });
        // Evaluation themes; JoinCount is the number of votes given to the theme's works.
        s.route("micro/space/api/EvaluateTheme/GetEvaluateThemeList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.all("evaluateThemes")) {
                JsonObject o = t.deepCopy();
                int n = 0;
                for (JsonObject e : s.all("evaluateRecords")) if (str(e, "EvaluateThemeID").equals(str(t, "EvaluateThemeID"))) n++;
                o.addProperty("JoinCount", String.valueOf(n));
                out.add(o);
            }
            JsonObject p = page(out, r.getInt("Page", 1), r.getInt("Rows", 10));
            JsonObject d = new JsonObject();
            d.addProperty("CurrentIndex", r.getInt("Page", 1));
            d.addProperty("Count", out.size());
            d.add("List", p.get("list"));
            return ok(d);
        });
    }

    /** The readers of a class. */
    static List<JsonObject> members(StubServer s, String classID) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.all("users")) if (str(u, "departmentID").equals(classID)) out.add(u);
        return out;
    }

    /** A page of rows as data {count, list}; the whole list when no Rows is sent. */
    private static JsonObject counted(List<JsonObject> all, StubServer.Req r) {
        JsonObject p = page(all, r.getInt("Page", 1), r.getInt("Rows", Integer.MAX_VALUE));
        JsonObject d = new JsonObject();
        d.addProperty("count", all.size());
        d.add("list", p.get("list"));
        return d;
    }

    /** The entry of that id in the array, added with its name and an empty child list when absent. */
    private static JsonObject child(JsonArray a, String idField, String id, String nameField, String name, String children) {
        for (int i = 0; i < a.size(); i++) {
            if (str(a.get(i).getAsJsonObject(), idField).equals(id)) return a.get(i).getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        o.addProperty(idField, id);
        o.addProperty(nameField, name);
        o.add(children, new JsonArray());
        a.add(o);
        return o;
    }
}
