package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: evaluation. Evaluation tags, a teacher's evaluation of one
 * reader or of a team (each member with the score given), a reader's evaluations and their sum;
 * campus selection: the works of a theme with their evaluation indexes and the marks received, one
 * vote per reader and work, the theme's view count; moral-education check-ins per activity type,
 * once a day each.
 */
class Evaluation {

    static void register(StubServer s) {
        s.route("micro/eval/api/app/Tag/GetTagEntityByTagCode", r -> {
            JsonObject tag = s.find("tags", "tagCode", r.get("tagCode"));
            if (tag == null) return fail(1, "评价指标不存在");
            JsonObject d = tag.deepCopy();
            d.remove("tagCode");
            return ok(d);
        });
        s.route("micro/eval/api/app/TeacherEvaluation/TeacherEvaluationCreateQrCode", r -> {
            JsonObject tag = s.find("tags", "tagCode", r.get("tagCode"));
            JsonObject u = s.find("users", "userID", r.get("userID"));
            if (tag == null || u == null) return fail(1, tag == null ? "评价指标不存在" : "读者不存在");
            evaluate(s, u, tag, str(tag, "score"));
            return ok(JsonNull.INSTANCE);
        });
        // Each member of userList [{userID, score}] gets the tag with the score given to them.
        s.route("micro/eval/api/app/TeamEvaluation/TeamEvaluationCreate", r -> {
            JsonObject tag = s.find("tags", "tagCode", r.get("tagCode"));
            if (tag == null) return fail(1, "评价指标不存在");
            if (!r.json.has("userList") || r.json.getAsJsonArray("userList").size() == 0) return fail(1, "请添加团队成员");
            List<JsonObject[]> given = new ArrayList<>();
            for (JsonElement e : r.json.getAsJsonArray("userList")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject u = s.find("users", "userID", str(m, "userID"));
                if (u == null) return fail(50001, "读者不存在");
                given.add(new JsonObject[]{u, m});
            }
            for (JsonObject[] g : given) evaluate(s, g[0], tag, str(g[1], "score"));
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/eval/api/app/UserEvaluation/GetUserSumScore", r -> {
            double sum = 0;
            for (JsonObject e : s.all("evaluations")) if (str(e, "userID").equals(r.get("userID"))) sum += number(str(e, "score"));
            return ok(new com.google.gson.JsonPrimitive(sum == Math.rint(sum) ? String.valueOf((long) sum) : String.valueOf(sum)));
        });
        s.route("micro/eval/api/app/TeacherEvaluation/TeacherEvaluationList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s.all("evaluations")) {
                if (!str(e, "userID").equals(r.get("userID"))) continue;
                JsonObject tag = s.find("tags", "tagCode", str(e, "tagCode"));
                JsonObject o = new JsonObject();
                o.addProperty("badgeUrl", str(e, "tagUrl"));
                o.addProperty("targetName", tag == null ? "" : str(tag, "name"));
                o.addProperty("createTime", str(e, "createTime"));
                o.addProperty("score", str(e, "score"));
                o.addProperty("useType", tag == null ? 1 : tag.get("useType").getAsInt());
                out.add(o);
            }
            out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            return ok(page(out, r.getInt("page", 1), r.getInt("row", 10)));
        });
        // The works of a theme (one when EvaluateWorkID is given), by title or author, with the
        // theme's indexes and, per work, the marks each index received.
        s.route("micro/space/api/EvaluateTheme/GetEvaluateWorksList", r -> {
            String theme = r.get("EvaluateThemeID");
            if (s.find("evaluateThemes", "EvaluateThemeID", theme) == null) return fail(1, "评选主题不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : s.all("evaluateWorks")) {
                if (!str(w, "EvaluateThemeID").equals(theme)) continue;
                if (!r.get("EvaluateWorkID").isEmpty() && !r.get("EvaluateWorkID").equals("0") && !str(w, "EvaluateWorkID").equals(r.get("EvaluateWorkID"))) continue;
                JsonArray authors = new JsonArray();
                String names = "";
                for (JsonElement b : w.getAsJsonArray("authors")) {
                    JsonObject u = s.find("users", "userBarCode", b.getAsString());
                    if (u == null) continue;
                    JsonObject a = new JsonObject();
                    a.addProperty("UserID", Long.parseLong(str(u, "userID")));
                    a.addProperty("UserName", str(u, "userName"));
                    a.addProperty("UserBarCode", str(u, "userBarCode"));
                    authors.add(a);
                    names += str(u, "userName");
                }
                if (!str(w, "EvaluateFileName").contains(r.get("SearchKey")) && !names.contains(r.get("SearchKey"))) continue;
                JsonObject o = w.deepCopy();
                o.remove("authors");
                o.add("UserInfos", authors);
                o.addProperty("ThemeName", str(s.find("evaluateThemes", "EvaluateThemeID", theme), "Title"));
                o.add("IndexModel", marks(s, w));
                out.add(o);
            }
            JsonObject p = page(out, r.getInt("Page", 1), r.getInt("Rows", 1000));
            JsonObject d = new JsonObject();
            d.addProperty("CurrentIndex", r.getInt("Page", 1));
            d.addProperty("Count", out.size());
            d.add("List", p.get("list"));
            JsonArray indexes = new JsonArray();
            for (JsonObject i : s.all("evaluateIndexes")) if (str(i, "EvaluateThemeID").equals(theme)) indexes.add(i);
            d.add("IndexList", indexes);
            return ok(d);
        });
        s.route("micro/space/api/EvaluateTheme/AddEvaluateRecord", r -> {
            JsonObject w = s.find("evaluateWorks", "EvaluateWorkID", r.get("EvaluateWorkID"));
            if (w == null || !str(w, "EvaluateThemeID").equals(r.get("EvaluateThemeID"))) return fail(1, "作品不存在");
            if (s.find("users", "userID", r.get("UserID")) == null) return fail(50001, "读者不存在");
            for (JsonObject rec : s.all("evaluateRecords")) {
                if (str(rec, "EvaluateWorkID").equals(r.get("EvaluateWorkID")) && str(rec, "UserID").equals(r.get("UserID"))) return fail(1, "您已评价该作品");
            }
            if (!r.json.has("EvaluateIndexs") || !r.json.get("EvaluateIndexs").isJsonArray()) return fail(1, "请评分");
            JsonObject rec = new JsonObject();
            rec.addProperty("EvaluateThemeID", r.get("EvaluateThemeID"));
            rec.addProperty("EvaluateWorkID", r.get("EvaluateWorkID"));
            rec.addProperty("UserID", r.get("UserID"));
            rec.add("EvaluateIndexs", r.json.get("EvaluateIndexs"));
            rec.addProperty("createTime", StubServer.now());
            s.table("evaluateRecords").add(rec);
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/space/api/EvaluateTheme/AddNumLock", r -> {
            JsonObject t = s.find("evaluateThemes", "EvaluateThemeID", r.get("EvaluateThemeID"));
            if (t == null) return fail(1, "评选主题不存在");
            t.addProperty("NumLock", String.valueOf(Integer.parseInt(str(t, "NumLock")) + 1));
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/user/UserSignIn", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("UserBarcode"));
            if (u == null) return fail(50001, "读者不存在");
            String today = StubServer.now().substring(0, 10);
            for (JsonObject m : s.all("moralSigns")) {
                if (str(m, "userBarCode").equals(str(u, "userBarCode")) && str(m, "activitiesType").equals(r.get("ActivitiesType"))
                        && str(m, "createTime").startsWith(today)) return fail(1, str(u, "userName") + "今日已签到");
            }
            JsonObject m = new JsonObject();
            m.addProperty("userBarCode", str(u, "userBarCode"));
            m.addProperty("activitiesType", r.get("ActivitiesType"));
            m.addProperty("remark", r.get("ActivitiesRemark"));
            m.addProperty("createTime", StubServer.now());
            s.table("moralSigns").add(m);
            JsonObject d = sign(s, r.get("ActivitiesType"), today + " 00:00:00", today + " 23:59:59");
            d.addProperty("SignState", "签到成功");
            d.addProperty("UserName", str(u, "userName"));
            return ok(d);
        });
        s.route("micro/dc/User/GetSignCount", r -> ok(sign(s, r.get("ActivitiesType"), r.get("StartTime"), r.get("EndTime"))));
    }

    private static void evaluate(StubServer s, JsonObject u, JsonObject tag, String score) {
        JsonObject e = new JsonObject();
        e.addProperty("evaluationID", "EV" + (s.table("evaluations").size() + 1));
        e.addProperty("userID", str(u, "userID"));
        e.addProperty("classID", str(u, "departmentID"));
        e.addProperty("tagCode", str(tag, "tagCode"));
        e.addProperty("tagUrl", str(tag, "configBadgeUrl"));
        e.addProperty("score", score);
        e.addProperty("createTime", StubServer.now());
        s.table("evaluations").add(e);
    }

    /** Per index of the work's theme: how many marked it, the total and the mean mark. */
    private static JsonArray marks(StubServer s, JsonObject w) {
        JsonArray out = new JsonArray();
        for (JsonObject i : s.all("evaluateIndexes")) {
            if (!str(i, "EvaluateThemeID").equals(str(w, "EvaluateThemeID"))) continue;
            int count = 0, total = 0;
            for (JsonObject rec : s.all("evaluateRecords")) {
                if (!str(rec, "EvaluateWorkID").equals(str(w, "EvaluateWorkID"))) continue;
                for (JsonElement e : rec.getAsJsonArray("EvaluateIndexs")) {
                    if (str(e.getAsJsonObject(), "EvaluateIndexID").equals(str(i, "EvaluateIndexID"))) {
                        count++;
                        total += (int) number(str(e.getAsJsonObject(), "Integral"));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("EvaluateIndexID", Long.parseLong(str(i, "EvaluateIndexID")));
            o.addProperty("Name", str(i, "Content"));
            o.addProperty("Count", count);
            o.addProperty("Integral", total);
            o.addProperty("Avg", count == 0 ? 0 : (float) total / count);
            out.add(o);
        }
        return out;
    }

    /** Check-ins of one activity type between the two times. */
    private static JsonObject sign(StubServer s, String type, String from, String to) {
        int n = 0;
        for (JsonObject m : s.all("moralSigns")) {
            String t = str(m, "createTime");
            if (str(m, "activitiesType").equals(type) && (from.isEmpty() || t.compareTo(from) >= 0) && (to.isEmpty() || t.compareTo(to) <= 0)) n++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("SignCount", String.valueOf(n));
        d.addProperty("ActivitiesType", type);
        return d;
    }

    private static double number(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
