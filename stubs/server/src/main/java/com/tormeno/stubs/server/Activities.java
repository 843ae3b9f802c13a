/*
 * Answers the activity, roll-call, punch, reading-activity and quiz requests of the cloud server
 * by reading and updating StubServer's tables. Points for activities and right quiz answers go
 * through Account.points, which keeps each reader's total in step.
 */
package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.listOf;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: activity points (activities and their items, readers and
 * classes by name, points given to a reader or a class and their records), roll-call sign-in
 * (once a day; the class's readers with their state), service punch (the device's clock types,
 * punches and records), reading activities (by state from their times, detail, sign-up within
 * the sign-up time and the limit, entry of those signed up), the knowledge base and its quiz (a
 * correct answer earns the question's points).
 */
class Activities {

    static void register(StubServer s) {
        s.route("micro/dc/open/cloud/activity/getactivityall", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : s.all("activities")) {
                JsonObject o = new JsonObject();
                o.addProperty("activityID", str(a, "activityID"));
                o.addProperty("activityName", str(a, "activityName"));
                out.add(o);
            }
            return ok(out);
        });
        // Readers whose name or bar code holds the key, and the groups (classes) whose name does.
        s.route("micro/dc/open/cloud/user/getuserandgrouplist", r -> {
            String key = r.get("searchKey");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.all("users")) {
                if (!str(u, "userName").contains(key) && !str(u, "userBarCode").equalsIgnoreCase(key)) continue;
                out.add(person(str(u, "userID"), str(u, "userName"), str(u, "deptName"), str(u, "userBarCode")));
            }
            for (JsonObject c : s.all("classes")) {
                if (!key.isEmpty() && str(c, "className").contains(key)) out.add(person(str(c, "classID"), str(c, "className"), str(c, "gradeName"), ""));
            }
            return ok(listOf(out));
        });
        s.route("micro/dc/open/cloud/activityitem/getactivityitemall", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : s.all("activityItems")) {
                if (!str(i, "activityID").equals(r.get("activityID"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("activityItemID", str(i, "activityItemID"));
                o.addProperty("activityItemName", str(i, "activityItemName"));
                out.add(o);
            }
            return ok(listOf(out));
        });
        // Points (a signed number) for a reader or a whole class, by the id the search gave.
        s.route("micro/dc/open/cloud/activityrecord/createactivityrecord", r -> {
            JsonObject item = s.find("activityItems", "activityItemID", r.get("activityItemID"));
            if (item == null) return fail(1, "活动项目不存在");
            List<JsonObject> members = group(s, r.get("userGroup"));
            if (members == null) return fail(1, "读者不存在");
            int score = r.getInt("score", 0);
            if (score == 0) return fail(1, "请输入分值");
            JsonObject rec = new JsonObject();
            rec.addProperty("activityRecordID", s.table("activityRecords").size() + 1);
            rec.addProperty("activityItemID", str(item, "activityItemID"));
            rec.addProperty("userGroup", r.get("userGroup"));
            rec.addProperty("isTeam", r.getInt("isTeam", 0));
            rec.addProperty("scoringWay", r.getInt("scoringWay", 0));
            rec.addProperty("score", score);
            rec.addProperty("createTime", StubServer.now());
            s.table("activityRecords").add(rec);
            for (JsonObject u : members) Account.points(s, str(u, "userBarCode"), score, "活动", str(item, "activityItemName"));
            return ok(JsonNull.INSTANCE);
        });
        // Newest first; scoreType 0 readers' records, 1 teams' (isTeam).
        s.route("micro/dc/open/cloud/activityrecord/getactivityrecordlist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : s.all("activityRecords")) {
                if (!r.get("scoreType").isEmpty() && rec.get("isTeam").getAsInt() != r.getInt("scoreType", 0)) continue;
                JsonObject i = s.find("activityItems", "activityItemID", str(rec, "activityItemID"));
                JsonObject u = s.find("users", "userID", str(rec, "userGroup"));
                JsonObject c = s.find("classes", "classID", str(rec, "userGroup"));
                JsonObject o = rec.deepCopy();
                o.remove("activityItemID");
                JsonObject item = new JsonObject();
                item.addProperty("activityItemID", Long.parseLong(str(rec, "activityItemID")));
                item.addProperty("activityItemName", i == null ? "" : str(i, "activityItemName"));
                o.add("activityItem", item);
                o.add("group", new JsonObject());
                o.addProperty("userGroupName", u != null ? str(u, "userName") : c != null ? str(c, "className") : "");
                out.add(0, o);
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("rows", 30)));
        });
        // Roll call: once a day per reader; it counts in the visitor statistics too.
        s.route("micro/dc/open/cloud/usersigninrecords/signin", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("UserBarcode"));
            if (u == null) return fail(50001, "读者不存在");
            if (signedToday(s, str(u, "userBarCode"))) return fail(1, str(u, "userName") + "今日已签到");
            JsonObject sign = new JsonObject();
            sign.addProperty("userBarCode", str(u, "userBarCode"));
            sign.addProperty("deviceCode", r.get("deviceCode"));
            sign.addProperty("createTime", StubServer.now());
            s.table("signIns").add(sign);
            return ok(JsonNull.INSTANCE);
        });
        // The readers of the reader's class, each with whether they signed in today.
        s.route("micro/mobile/Readers/GetPeerSignUser", r -> {
            JsonObject me = s.find("users", "userID", r.get("UserID"));
            if (me == null) return fail(50001, "读者不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.all("users")) {
                if (!str(u, "departmentID").equals(str(me, "departmentID"))) continue;
                JsonObject o = new JsonObject();
                for (String f : new String[]{"userID", "userBarCode", "userName", "UserLibCode"}) o.addProperty(f, str(u, f));
                o.addProperty("userRFID", str(u, "rfid"));
                o.addProperty("departmentName", str(u, "deptName"));
                o.addProperty("isSignIn", signedToday(s, str(u, "userBarCode")));
                out.add(o);
            }
            return ok(listOf(out));
        });
        // The clock types bound to the device, with today's punches of each.
        s.route("micro/space/api/Clock/GetClockBindInfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.all("clockTypes")) {
                boolean bound = false;
                for (JsonElement d : c.getAsJsonArray("devices")) bound |= d.getAsString().equalsIgnoreCase(r.get("DeviceCode"));
                if (!bound && c.getAsJsonArray("devices").size() > 0) continue;
                int today = 0;
                for (JsonObject p : s.all("clockRecords")) {
                    if (str(p, "ClockTypeID").equals(str(c, "ClockTypeID")) && str(p, "CreateTime").startsWith(StubServer.now().substring(0, 10))) today++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("ClockTypeID", str(c, "ClockTypeID"));
                o.addProperty("ClockName", str(c, "ClockName"));
                o.addProperty("TypeCount", today);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("List", list);
            return ok(d);
        });
        s.route("micro/space/api/Clock/AddClockRecord", r -> {
            JsonObject c = s.find("clockTypes", "ClockTypeID", r.get("ClockTypeID"));
            JsonObject u = s.find("users", "userID", r.get("UserID"));
            if (c == null || u == null) return fail(1, c == null ? "打卡类型不存在" : "读者不存在");
            JsonObject p = new JsonObject();
            p.addProperty("ClockTypeID", str(c, "ClockTypeID"));
            p.addProperty("UserID", str(u, "userID"));
            p.addProperty("Detile", r.get("Detile"));
            p.addProperty("DeviceCode", r.get("DeviceCode"));
            p.addProperty("SpaceID", r.get("SpaceID"));
            p.addProperty("BranchLibID", r.get("BranchLibID"));
            p.addProperty("CreateTime", StubServer.now());
            s.table("clockRecords").add(p);
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/space/api/Clock/GetClockRecordList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.all("clockRecords")) {
                if (!str(p, "DeviceCode").equalsIgnoreCase(r.get("DeviceCode"))) continue;
                JsonObject u = s.find("users", "userID", str(p, "UserID"));
                JsonObject c = s.find("clockTypes", "ClockTypeID", str(p, "ClockTypeID"));
                String name = u == null ? "" : str(u, "userName");
                // the records screen filters by the clock type's name; a reader's name matches too
                if (!name.contains(r.get("SearchKey")) && (c == null || !str(c, "ClockName").contains(r.get("SearchKey")))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ClockName", c == null ? "" : str(c, "ClockName"));
                o.addProperty("Detile", str(p, "Detile"));
                o.addProperty("UserName", name);
                JsonObject space = s.find("gymSpaces", "SpaceID", str(p, "SpaceID"));
                o.addProperty("SpaceName", space == null ? "" : str(space, "SpaceName"));
                o.addProperty("BranchLibName", branchName(s, str(p, "BranchLibID")));
                o.addProperty("CreateTime", str(p, "CreateTime"));
                out.add(0, o);
            }
            JsonObject d = new JsonObject();
            d.add("List", page(out, r.getInt("Page", 1), r.getInt("Rows", 20)).get("list"));
            return ok(d);
        });
        // Reading activities by state, from their start and end: 1 not started, 2 ongoing, 3 over.
        s.route("micro/dc/activity/GetActionAll", r -> {
            JsonArray notStarted = new JsonArray(), ongoing = new JsonArray(), history = new JsonArray();
            for (JsonObject a : s.all("readingActivities")) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"ItemID", "ItemTitle", "ItemImg", "ItemStartTime", "ItemEndTime", "SignStartTime", "SignEndTime"}) o.addProperty(f, str(a, f));
                int state = state(a);
                o.addProperty("ItemState", state);
                (state == 1 ? notStarted : state == 2 ? ongoing : history).add(o);
            }
            JsonObject d = new JsonObject();
            d.add("NotStartedList", notStarted);
            d.add("OngoingList", ongoing);
            d.add("HistoryList", history);
            return ok(d);
        });
        s.route("micro/dc/activity/GetActivityByID", r -> {
            JsonObject a = s.find("readingActivities", "ItemID", r.get("ItemId"));
            if (a == null) return fail(1, "活动不存在");
            JsonObject o = a.deepCopy();
            o.remove("signUps");
            o.remove("entries");
            o.addProperty("ItemState", state(a));
            JsonArray signs = new JsonArray();
            for (JsonElement b : a.getAsJsonArray("signUps")) signs.add(b);
            o.add("ItemSigns", signs);
            return ok(o);
        });
        // Sign-up: within the sign-up time, once, and up to the limit when there is one.
        s.route("micro/dc/activity/SignUpActivity", r -> {
            JsonObject a = s.find("readingActivities", "ItemID", r.get("ItemId"));
            JsonObject u = s.find("users", "userBarCode", r.get("UserBarCode"));
            if (a == null || u == null) return fail(1, a == null ? "活动不存在" : "读者不存在");
            String now = StubServer.now();
            if (now.compareTo(str(a, "SignStartTime")) < 0 || now.compareTo(str(a, "SignEndTime")) > 0) return fail(1, "不在报名时间内");
            JsonArray signs = a.getAsJsonArray("signUps");
            for (JsonElement b : signs) if (b.getAsString().equals(str(u, "userBarCode"))) return fail(1, "您已报名");
            if (a.get("ItemIsLimit").getAsBoolean() && signs.size() >= a.get("LimitNumber").getAsInt()) return fail(1, "报名人数已满");
            signs.add(str(u, "userBarCode"));
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/activity/GetSignEnterActivityInfo", r -> {
            JsonObject a = s.find("readingActivities", "ItemID", r.get("ActivityID"));
            if (a == null) return fail(1, "活动不存在");
            JsonArray entries = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("entries")) {
                JsonObject en = e.getAsJsonObject();
                JsonObject u = s.find("users", "userBarCode", str(en, "UserBarcode"));
                JsonObject o = en.deepCopy();
                o.addProperty("UserName", u == null ? "" : str(u, "userName"));
                o.addProperty("UserImg", u == null ? "" : str(u, "HeadImgUrl"));
                entries.add(o);
            }
            JsonObject d = new JsonObject();
            for (String f : new String[]{"ItemID", "ItemTitle", "ItemImg", "ItemStartTime", "ItemEndTime"}) d.addProperty(f, str(a, f));
            d.addProperty("LimitNum", a.get("ItemIsLimit").getAsBoolean() ? str(a, "LimitNumber") : "不限");
            d.addProperty("SignNum", String.valueOf(a.getAsJsonArray("signUps").size()));
            d.addProperty("EntetNum", String.valueOf(entries.size()));
            d.add("EntryList", entries);
            return ok(d);
        });
        // Entry: only those signed up, once, while the activity is on.
        s.route("micro/dc/activity/EnterActivity", r -> {
            JsonObject a = s.find("readingActivities", "ItemID", r.get("ItemId"));
            if (a == null) return fail(1, "活动不存在");
            if (state(a) != 2) return fail(1, "活动未在进行中");
            boolean signed = false;
            for (JsonElement b : a.getAsJsonArray("signUps")) signed |= b.getAsString().equalsIgnoreCase(r.get("UserBarCode"));
            if (!signed) return fail(1, "您未报名该活动");
            for (JsonElement e : a.getAsJsonArray("entries")) {
                if (str(e.getAsJsonObject(), "UserBarcode").equalsIgnoreCase(r.get("UserBarCode"))) return fail(1, "您已签到");
            }
            JsonObject en = new JsonObject();
            en.addProperty("UserBarcode", r.get("UserBarCode"));
            en.addProperty("EnterTime", StubServer.now());
            a.getAsJsonArray("entries").add(en);
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/open/cloud/knowledgetype/all", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.all("knowledgeTypes")) {
                JsonObject o = new JsonObject();
                o.addProperty("knowledgeTypeID", str(t, "knowledgeTypeID"));
                o.addProperty("name", str(t, "name"));
                out.add(o);
            }
            JsonObject d = listOf(out);
            d.addProperty("count", out.size());
            return ok(d);
        });
        s.route("micro/dc/open/cloud/knowledge/getknowledgealllist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : s.all("knowledge")) {
                if (!str(k, "knowledgeTypeID").equals(r.get("KnowledgeTypeID"))) continue;
                JsonObject o = new JsonObject();
                for (String f : new String[]{"knowledgeID", "title", "image"}) o.addProperty(f, str(k, f));
                out.add(o);
            }
            return ok(listOf(out));
        });
        // That many questions of the knowledge item, in random order, each option marked right or not.
        s.route("micro/dc/open/cloud/knowledgequestion/all", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : s.all("knowledgeQuestions")) if (str(q, "knowledgeID").equals(r.get("knowledgeID"))) out.add(question(s, q));
            Collections.shuffle(out);
            return ok(listOf(out.subList(0, Math.min(out.size(), r.getInt("rows", out.size())))));
        });
        // The answers are marked; each right one earns its question's points, once per batch.
        s.route("micro/dc/open/cloud/knowledgequestion/finishknowledgequestion", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("userBarCode"));
            if (u == null) return fail(50001, "读者不存在");
            if (s.find("quizBatches", "batch", r.get("BatchRecord")) != null) return fail(1, "该批次已提交");
            if (!r.json.has("knowledgeQuestionList")) return fail(1, "没有答题");
            int earned = 0;
            for (JsonElement e : r.json.getAsJsonArray("knowledgeQuestionList")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject q = s.find("knowledgeQuestions", "knowledgeQuestionID", str(a, "knowledgeQuestionID"));
                if (q == null || !a.has("knowledgeQuestionAnswerList")) continue;
                boolean right = false;
                for (JsonElement chosen : a.getAsJsonArray("knowledgeQuestionAnswerList")) {
                    if (!chosen.isJsonNull() && chosen.getAsString().equals(str(q, "rightAnswerID"))) right = true;
                }
                if (right) earned += q.get("score").getAsInt();
            }
            JsonObject batch = new JsonObject();
            batch.addProperty("batch", r.get("BatchRecord"));
            batch.addProperty("userBarCode", str(u, "userBarCode"));
            batch.addProperty("score", earned);
            s.table("quizBatches").add(batch);
            if (earned > 0) Account.points(s, str(u, "userBarCode"), earned, "答题", "知识问答");
            JsonObject d = new JsonObject();
            d.addProperty("totalScore", String.valueOf(earned));
            return ok(d);
        });
    }

    /** The reader of that id, or the readers of the class of that id; null if neither. */
    private static List<JsonObject> group(StubServer s, String id) {
        JsonObject u = s.find("users", "userID", id);
        if (u != null) return Collections.singletonList(u);
        return s.find("classes", "classID", id) == null ? null : ClassCardApi.members(s, id);
    }

    private static JsonObject person(String id, String name, String dept, String barCode) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("departmentName", dept);
        o.addProperty("userBarCode", barCode);
        return o;
    }

    private static boolean signedToday(StubServer s, String userBarCode) {
        for (JsonObject sign : s.all("signIns")) {
            if (str(sign, "userBarCode").equalsIgnoreCase(userBarCode) && str(sign, "createTime").startsWith(StubServer.now().substring(0, 10))) return true;
        }
        return false;
    }

    private static int state(JsonObject a) {
        String now = StubServer.now();
        return now.compareTo(str(a, "ItemStartTime")) < 0 ? 1 : now.compareTo(str(a, "ItemEndTime")) <= 0 ? 2 : 3;
    }

    private static String branchName(StubServer s, String id) {
        for (JsonObject school : s.all("schools")) {
            for (JsonElement b : school.getAsJsonArray("branchLibs")) {
                if (str(b.getAsJsonObject(), "branchLibID").equals(id)) return str(b.getAsJsonObject(), "branchLibName");
            }
        }
        return "";
    }

    /** A question as the quiz reads it: its options, each marked right or wrong with its explanation. */
    private static JsonObject question(StubServer s, JsonObject q) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"knowledgeQuestionID", "image", "title", "levelName"}) o.addProperty(f, str(q, f));
        o.addProperty("level", q.get("level").getAsInt());
        JsonObject k = s.find("knowledge", "knowledgeID", str(q, "knowledgeID"));
        JsonObject t = k == null ? null : s.find("knowledgeTypes", "knowledgeTypeID", str(k, "knowledgeTypeID"));
        o.addProperty("knowledgeTypeName", t == null ? "" : str(t, "name"));
        JsonArray options = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("options")) {
            JsonObject opt = e.getAsJsonObject().deepCopy();
            opt.addProperty("isTrue", str(opt, "knowledgeQuestionAnswerID").equals(str(q, "rightAnswerID")));
            options.add(opt);
        }
        o.add("knowledgeQuestionAnswers", options);
        return o;
    }
}
