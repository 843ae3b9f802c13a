package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: rankings and statistics, each computed from the server's own
 * rows: borrow rankings (books, classes, departments, readers) from the loans of a date range,
 * e-book rankings from the e-book loans, the points ranking from the points records, the
 * evaluation ranking from the evaluations of the week or month, and the visitor statistics from
 * the loans, gate counts, searches and sign-ins of a day, week or year.
 */
class Rankings {

    static void register(StubServer s) {
        s.route("micro/mobile/statistical/bookborrowrank", r -> borrowRank(s, r, loan -> {
            JsonObject c = Circulation.catalogue(s, s.find("items", "itemID", str(loan, "itemID")));
            return str(c, "itemCatalogueID").isEmpty() ? null : new String[]{str(c, "itemCatalogueID"), str(c, "itemName"), str(c, "itemImg")};
        }));
        // Students' loans by class.
        s.route("micro/mobile/Charts/GradeBorrowRank", r -> borrowRank(s, r, loan -> {
            JsonObject u = reader(s, loan);
            return u == null || !"学生".equals(str(u, "roleName")) ? null : new String[]{str(u, "departmentID"), str(u, "deptName"), ""};
        }));
        // Staff loans by department.
        s.route("micro/mobile/Charts/DeptBorrowRank", r -> borrowRank(s, r, loan -> {
            JsonObject u = reader(s, loan);
            return u == null || "学生".equals(str(u, "roleName")) ? null : new String[]{str(u, "departmentID"), str(u, "deptName"), ""};
        }));
        // Loans by organisation (students, teachers, ...).
        s.route("micro/mobile/Charts/OrgDeptBorrowRank", r -> borrowRank(s, r, loan -> {
            JsonObject u = reader(s, loan);
            return u == null ? null : new String[]{str(u, "departmentName"), str(u, "departmentName"), ""};
        }));
        s.route("micro/mobile/Charts/GradeUserBorrowRank", r -> borrowRank(s, r, loan -> {
            JsonObject u = reader(s, loan);
            return u == null ? null : new String[]{str(u, "userBarCode"), str(u, "userName"), str(u, "deptName")};
        }));
        s.route("micro/mobile/circulation/onlineborrowbookrink", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> g : group(s.all("ebookLoans"), l -> str(l, "ebookID")).entrySet()) {
                JsonObject b = s.find("ebooks", "id", g.getKey());
                if (b == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("bookName", str(b, "bookName"));
                o.addProperty("bookCover", str(b, "bookCover"));
                o.addProperty("num", String.valueOf(g.getValue().size()));
                out.add(o);
            }
            return ok(page(desc(out, "num"), r.getInt("Page", 1), r.getInt("Rows", 20)));
        });
        s.route("micro/mobile/circulation/onlineborrowuserrink", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> g : group(s.all("ebookLoans"), l -> str(l, "userID")).entrySet()) {
                JsonObject u = s.find("users", "userID", g.getKey());
                if (u == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("userName", str(u, "userName"));
                o.addProperty("num", String.valueOf(g.getValue().size()));
                out.add(o);
            }
            return ok(page(desc(out, "num"), r.getInt("Page", 1), r.getInt("Rows", 20)));
        });
        // Readers of the named classes (all when none) by their points on one platform (0 = all).
        s.route("micro/bank/api/app/UserIntegralItem/GetIntegralRanking", r -> {
            List<String> classes = r.list("classIDs");
            String platform = r.get("platformOID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.all("users")) {
                if (!classes.isEmpty() && !classes.contains(str(u, "departmentID"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("UserBarCode", str(u, "userBarCode"));
                o.addProperty("userID", str(u, "userID"));
                o.addProperty("userName", str(u, "userName"));
                o.addProperty("userScore", String.valueOf(points(s, str(u, "userBarCode"), platform)));
                out.add(o);
            }
            desc(out, "userScore");
            if ("asc".equalsIgnoreCase(r.get("order"))) Collections.reverse(out);
            return ok(page(out, r.getInt("page", 1), r.getInt("row", 10)));
        });
        // Readers of a class by the evaluations they got this week (dateType 1) or month (2).
        s.route("micro/eval/api/app/UserEvaluation/GetStatisticsByClassRanking", r -> {
            String from = StubServer.daysAgo(r.getInt("dateType", 1) == 2 ? 30 : 7);
            JsonArray out = new JsonArray();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : ClassCardApi.members(s, r.get("classID"))) {
                JsonObject o = new JsonObject();
                JsonArray tags = new JsonArray();
                for (JsonObject e : s.all("evaluations")) {
                    if (str(e, "userID").equals(str(u, "userID")) && str(e, "createTime").compareTo(from) >= 0) tags.add(str(e, "tagUrl"));
                }
                if (tags.size() == 0) continue;
                o.addProperty("type", r.getInt("dateType", 1));
                o.addProperty("evalCount", String.valueOf(tags.size()));
                o.addProperty("userID", str(u, "userID"));
                o.addProperty("userName", str(u, "userName"));
                o.add("tagUrlList", tags);
                rows.add(o);
            }
            desc(rows, "evalCount");
            for (int i = 0; i < rows.size() && i < r.getInt("count", Integer.MAX_VALUE); i++) out.add(rows.get(i));
            return ok(out);
        });
        s.route("micro/dc/open/cloud/datacube/getrealtimedatastatistics", r -> {
            String from = periodStart(r.get("searchType"));
            if (from == null) return fail(1, "统计类型错误");
            int borrow = 0, back = 0, in = 0, out = 0;
            Set<String> readers = new LinkedHashSet<>();
            for (JsonObject l : s.all("loans")) {
                if (str(l, "itemCircTime").compareTo(from) >= 0) {
                    borrow++;
                    readers.add(str(l, "userBarCode"));
                }
                if (!str(l, "returnTime").isEmpty() && str(l, "returnTime").compareTo(from) >= 0) {
                    back++;
                    readers.add(str(l, "userBarCode"));
                }
            }
            for (JsonObject g : s.all("gateCounts")) {
                if (str(g, "createTime").compareTo(from) < 0) continue;
                in += g.get("in").getAsInt();
                out += g.get("out").getAsInt();
            }
            JsonObject d = new JsonObject();
            d.addProperty("borrowCount", String.valueOf(borrow));
            d.addProperty("returnCount", String.valueOf(back));
            d.addProperty("brCount", String.valueOf(readers.size()));
            d.addProperty("inCount", String.valueOf(in));
            d.addProperty("outCount", String.valueOf(out));
            d.addProperty("searchCount", String.valueOf(since(s.all("searchLog"), from)));
            d.addProperty("signCount", String.valueOf(since(s.all("signIns"), from)));
            return ok(d);
        });
        // Per hour of the last 24, per day of the last 7, or per month of the last 12.
        s.route("micro/dc/open/cloud/datacube/getdatastatisticschart", r -> {
            String type = r.get("searchType");
            if (periodStart(type) == null) return fail(1, "统计类型错误");
            int n = type.equals("day") ? 24 : type.equals("week") ? 7 : 12;
            JsonArray br = new JsonArray(), in = new JsonArray(), search = new JsonArray(), sign = new JsonArray();
            for (int i = n - 1; i >= 0; i--) {
                String key = bucket(type, i);
                int b = 0, g = 0;
                for (JsonObject l : s.all("loans")) {
                    if (str(l, "itemCircTime").startsWith(key)) b++;
                    if (str(l, "returnTime").startsWith(key)) b++;
                }
                for (JsonObject e : s.all("gateCounts")) if (str(e, "createTime").startsWith(key)) g += e.get("in").getAsInt();
                String label = type.equals("day") ? key.substring(11) + ":00" : key.substring(5);
                br.add(point(label, b));
                in.add(point(label, g));
                search.add(point(label, starting(s.all("searchLog"), key)));
                sign.add(point(label, starting(s.all("signIns"), key)));
            }
            JsonObject d = new JsonObject();
            d.add("listBr", br);
            d.add("listIn", in);
            d.add("listSearch", search);
            d.add("listSignIn", sign);
            return ok(d);
        });
    }

    /** A reader's points: the sum of their points records, of one platform unless it is "", "0" or absent. */
    static int points(StubServer s, String userBarCode, String platform) {
        int sum = 0;
        for (JsonObject rec : s.all("integralRecords")) {
            if (!str(rec, "userBarCode").equalsIgnoreCase(userBarCode)) continue;
            if (!platform.isEmpty() && !platform.equals("0") && !str(rec, "platformOID").equals(platform)) continue;
            sum += rec.get("score").getAsInt();
        }
        return sum;
    }

    /**
     * The loans started between starttime and endtime (days, inclusive), grouped by the key that
     * the function gives (id, name, and the book image or the reader's class), most loans first.
     */
    private static Object borrowRank(StubServer s, StubServer.Req r, Function<JsonObject, String[]> key) {
        String from = r.get("starttime");
        String to = r.get("endtime");
        Map<String, String[]> names = new LinkedHashMap<>();
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject loan : s.all("loans")) {
            String day = str(loan, "itemCircTime").length() < 10 ? "" : str(loan, "itemCircTime").substring(0, 10);
            if (!from.isEmpty() && day.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) continue;
            if (!to.isEmpty() && day.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) continue;
            String[] k = key.apply(loan);
            if (k == null) continue;
            names.put(k[0], k);
            groups.computeIfAbsent(k[0], x -> new ArrayList<>()).add(loan);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            String[] k = names.get(g.getKey());
            Set<String> readers = new LinkedHashSet<>();
            for (JsonObject l : g.getValue()) readers.add(str(l, "userBarCode"));
            int n = g.getValue().size();
            JsonObject o = new JsonObject();
            o.addProperty("num", String.valueOf(n));
            o.addProperty("bowNum", String.valueOf(n));
            o.addProperty("signNum", String.valueOf(n));
            o.addProperty("renNum", String.valueOf(readers.size()));
            o.addProperty("avgNum", String.format(Locale.ROOT, "%.1f", (double) n / readers.size()));
            o.addProperty("itemName", k[1]);
            o.addProperty("itemImg", k[2]);
            o.addProperty("DepartmentID", k[0]);
            o.addProperty("departmentName", k[1]);
            o.addProperty("GradeID", k[0]);
            o.addProperty("gradeMerge", k[1]);
            o.addProperty("userName", k[1]);
            o.addProperty("userNum", k[0]);
            if (!k[2].isEmpty() && s.find("users", "userBarCode", k[0]) != null) o.addProperty("departmentName", k[2]);
            out.add(o);
        }
        desc(out, "num");
        for (int i = 0; i < out.size(); i++) out.get(i).addProperty("Rank", String.valueOf(i + 1));
        JsonObject d = page(out, r.getInt("Page", 1), r.getInt("Rows", 100));
        d.addProperty("Count", out.size());
        return ok(d);
    }

    private static JsonObject reader(StubServer s, JsonObject loan) {
        return s.find("users", "userBarCode", str(loan, "userBarCode"));
    }

    private static Map<String, List<JsonObject>> group(List<JsonObject> rows, Function<JsonObject, String> key) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject o : rows) out.computeIfAbsent(key.apply(o), x -> new ArrayList<>()).add(o);
        return out;
    }

    /** Sorts the rows by that numeric field, highest first, and returns them. */
    private static List<JsonObject> desc(List<JsonObject> rows, String field) {
        rows.sort((a, b) -> Double.compare(Double.parseDouble(str(b, field)), Double.parseDouble(str(a, field))));
        return rows;
    }

    /** Start of today, of the last 7 days or of the last 12 months; null for another type. */
    private static String periodStart(String type) {
        switch (type) {
            case "day":
                return bucket("day", 0).substring(0, 10);
            case "week":
                return bucket("week", 6);
            case "year":
                return bucket("year", 11);
            default:
                return null;
        }
    }

    /** The time prefix of the hour, day or month that lies i steps before the current one. */
    private static String bucket(String type, int i) {
        Calendar c = Calendar.getInstance();
        if (type.equals("day")) {
            c.add(Calendar.HOUR_OF_DAY, -i);
            return new SimpleDateFormat("yyyy-MM-dd HH", Locale.ROOT).format(c.getTime());
        }
        if (type.equals("week")) {
            c.add(Calendar.DAY_OF_MONTH, -i);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
        }
        c.add(Calendar.MONTH, -i);
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime());
    }

    private static int since(List<JsonObject> rows, String from) {
        int n = 0;
        for (JsonObject o : rows) if (str(o, "createTime").compareTo(from) >= 0) n++;
        return n;
    }

    private static int starting(List<JsonObject> rows, String prefix) {
        int n = 0;
        for (JsonObject o : rows) if (str(o, "createTime").startsWith(prefix)) n++;
        return n;
    }

    private static JsonObject point(String time, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("time", time);
        o.addProperty("count", count);
        return o;
    }
}
