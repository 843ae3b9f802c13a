package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.listOf;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: the gym. Spaces and their sites, reservation notice, a
 * site's days and time slots, its seats free or taken in a slot, reservations (a taken seat
 * can't be reserved again; readers with too many no-shows are refused), a reader's records with
 * their state (a reservation whose time has passed unused is a no-show) and cancelling; duty
 * sign-in and sign-out with its records; volunteer duty booking per day.
 */
class Gym {

    private static final String WAITING = "待入场";
    private static final String CANCELLED = "已取消";
    private static final String NO_SHOW = "未到场";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static void register(StubServer s) {
        s.route("micro/space/api/StadiumReserve/GetSpaceList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject sp : s.all("gymSpaces")) {
                JsonObject o = sp.deepCopy();
                o.remove("notice");
                o.remove("volunteersPerDay");
                out.add(o);
            }
            return ok(out);
        });
        s.route("micro/space/api/StadiumReserve/GetSiteList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject site : s.all("gymSites")) {
                if (!str(site, "spaceCode").equals(r.get("SpaceCode"))) continue;
                JsonObject o = new JsonObject();
                for (String f : new String[]{"branchLibID", "branchLibName", "branchLibDescribe", "reserveBtime", "reserveEtime"}) o.addProperty(f, str(site, f));
                o.add("fileModels", site.get("fileModels"));
                out.add(o);
            }
            return ok(out);
        });
        s.route("micro/space/api/StadiumReserve/GetReservationNotice", r -> {
            JsonObject sp = s.find("gymSpaces", "SpaceID", r.get("SpaceID"));
            if (sp == null) return fail(1, "场馆不存在");
            JsonObject d = new JsonObject();
            d.add("ReservationNotice", sp.get("notice"));
            return ok(d);
        });
        // The next seven days, each with the site's time slots.
        s.route("micro/space/api/StadiumReserve/GetStadiumConfig", r -> {
            JsonObject site = s.find("gymSites", "branchLibID", r.get("BranchLibID"));
            if (site == null) return fail(1, "场地不存在");
            JsonArray days = new JsonArray();
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                JsonObject d = new JsonObject();
                d.addProperty("date", day(c));
                d.addProperty("week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
                d.add("timeslot", site.get("timeslots"));
                days.add(d);
            }
            JsonObject d = new JsonObject();
            d.addProperty("branchLibID", site.get("branchLibID").getAsInt());
            d.addProperty("stadiumConfigID", site.get("stadiumConfigID").getAsInt());
            d.addProperty("reserveCount", site.getAsJsonArray("seats").size());
            d.add("dateModel", days);
            return ok(d);
        });
        // The seats of the slot: 0 free, 1 taken; count is the number still free.
        s.route("micro/space/api/StadiumReserve/GetStadiumRecordCount", r -> {
            JsonObject site = s.find("gymSites", "branchLibID", r.get("BranchLibID"));
            if (site == null) return fail(1, "场地不存在");
            JsonArray seats = new JsonArray();
            int free = 0;
            for (JsonElement e : site.getAsJsonArray("seats")) {
                boolean taken = taken(s, site, r.get("OpenBtime"), e.getAsString()) != null;
                if (!taken) free++;
                JsonObject o = new JsonObject();
                o.addProperty("seatNumber", e.getAsString());
                o.addProperty("isOpen", taken ? 1 : 0);
                seats.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("count", free);
            d.add("seatList", seats);
            return ok(d);
        });
        s.route("micro/space/api/StadiumReserve/GetDefaultCount", r -> {
            JsonObject site = s.find("gymSites", "branchLibID", r.get("BranchLibID"));
            if (site == null) return fail(1, "场地不存在");
            int missed = 0;
            for (JsonObject rec : s.all("stadiumRecords")) {
                if (str(rec, "userID").equals(r.get("UserID")) && str(rec, "branchLibID").equals(r.get("BranchLibID"))
                        && NO_SHOW.equals(state(rec))) missed++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("DefaultCount", String.valueOf(missed));
            d.addProperty("defaults", str(site, "defaults"));
            return ok(d);
        });
        s.route("micro/space/api/StadiumReserve/AddStadiumRecord", r -> {
            JsonObject u = s.find("users", "userID", r.get("UserID"));
            if (u == null) return fail(50001, "读者不存在");
            JsonObject site = s.find("gymSites", "branchLibID", r.get("BranchLibID"));
            if (site == null || !str(site, "stadiumConfigID").equals(r.get("StadiumConfigID"))) return fail(1, "场地不存在");
            String seat = r.get("SeatNumber");
            List<String> free = new ArrayList<>();
            for (JsonElement e : site.getAsJsonArray("seats")) if (taken(s, site, r.get("OpenBtime"), e.getAsString()) == null) free.add(e.getAsString());
            if (seat.isEmpty() && !free.isEmpty()) seat = free.get(0);
            if (!free.contains(seat)) return fail(1, "该场次已约满");
            for (JsonObject rec : s.all("stadiumRecords")) {
                if (str(rec, "userID").equals(str(u, "userID")) && str(rec, "openBtime").equals(r.get("OpenBtime")) && WAITING.equals(state(rec))) {
                    return fail(1, "您已预约该场次");
                }
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("stadiumRecordID", s.table("stadiumRecords").size() + 1);
            rec.addProperty("branchLibID", str(site, "branchLibID"));
            rec.addProperty("userID", str(u, "userID"));
            rec.addProperty("timeslotID", r.get("TimeslotID"));
            rec.addProperty("openBtime", r.get("OpenBtime"));
            rec.addProperty("openEtime", r.get("OpenEtime"));
            rec.addProperty("seatNumber", seat);
            rec.addProperty("state", WAITING);
            s.table("stadiumRecords").add(rec);
            return ok(JsonNull.INSTANCE);
        });
        // A reader's records (SearchKey is the reader's id): ReserveState 1 those waiting, 2 the others, -1 all.
        s.route("micro/space/api/StadiumReserve/GetStadiumRecordList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : s.all("stadiumRecords")) {
                if (!str(rec, "userID").equals(r.get("SearchKey"))) continue;
                String state = state(rec);
                int want = r.getInt("ReserveState", -1);
                if (want == 1 && !WAITING.equals(state) || want == 2 && WAITING.equals(state)) continue;
                JsonObject site = s.find("gymSites", "branchLibID", str(rec, "branchLibID"));
                JsonObject o = new JsonObject();
                o.addProperty("stadiumRecordID", rec.get("stadiumRecordID").getAsInt());
                o.addProperty("branchLibName", site == null ? "" : str(site, "branchLibName"));
                o.addProperty("openBtime", seconds(str(rec, "openBtime")));
                o.addProperty("openEtime", seconds(str(rec, "openEtime")));
                o.addProperty("state", state);
                o.addProperty("reserveCancel", site == null ? 0 : site.get("reserveCancel").getAsInt());
                out.add(0, o);
            }
            return ok(page(out, r.getInt("Page", 1), r.getInt("Rows", 30)));
        });
        // Cancelling is allowed until the site's number of minutes before the start.
        s.route("micro/space/api/StadiumReserve/UpdStadiumRecord", r -> {
            JsonObject rec = s.find("stadiumRecords", "stadiumRecordID", r.get("StadiumRecordID"));
            if (rec == null) return fail(1, "预约不存在");
            if (!WAITING.equals(state(rec))) return fail(1, "该预约不能取消");
            JsonObject site = s.find("gymSites", "branchLibID", str(rec, "branchLibID"));
            int minutes = site == null ? 0 : site.get("reserveCancel").getAsInt();
            if (millis(str(rec, "openBtime")) - minutes * 60000L < System.currentTimeMillis()) return fail(1, "已超过可取消时间");
            rec.addProperty("state", CANCELLED);
            return ok(JsonNull.INSTANCE);
        });
        // Duty sign-in: ManagerType 1 for a volunteer on duty today, 2 for a teacher, 0 for a student.
        s.route("micro/space/api/StadiumReserve/AddSinginRecord", r -> {
            JsonObject u = s.find("users", "userID", r.get("UserID"));
            if (u == null) return fail(50001, "读者不存在");
            if (inside(s, str(u, "userID")) != null) return fail(1, "您已签到，请先签退");
            int type = onDuty(s, str(u, "userID")) ? 1 : "教师".equals(str(u, "roleName")) ? 2 : 0;
            JsonObject rec = new JsonObject();
            rec.addProperty("userID", str(u, "userID"));
            rec.addProperty("entryTime", r.get("EntryTime").isEmpty() ? StubServer.now() : r.get("EntryTime"));
            rec.addProperty("exitTime", "");
            rec.addProperty("managerType", type);
            rec.addProperty("isInorLeave", 1);
            s.table("gymSignins").add(rec);
            JsonObject d = new JsonObject();
            d.addProperty("ManagerType", type);
            return ok(d);
        });
        s.route("micro/space/api/StadiumReserve/LeaveSinginRecord", r -> {
            JsonObject rec = inside(s, r.get("UserID"));
            if (rec == null) return fail(1, "您还未签到");
            String exit = r.get("exitTime").isEmpty() ? StubServer.now() : r.get("exitTime");
            rec.addProperty("exitTime", exit);
            rec.addProperty("isInorLeave", 2);
            rec.addProperty("timeLenght", Math.max(0, (millis(exit) - millis(str(rec, "entryTime"))) / 60000) + "分钟");
            return ok(JsonNull.INSTANCE);
        });
        // Today's volunteers on duty and whether each has signed in.
        s.route("micro/space/api/StadiumReserve/GetStadiumSignin", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : s.all("stadiumManagers")) {
                if (!str(m, "dutyDate").startsWith(day(Calendar.getInstance()))) continue;
                JsonObject u = s.find("users", "userID", str(m, "userID"));
                JsonObject o = new JsonObject();
                o.addProperty("userName", u == null ? "" : str(u, "userName"));
                o.addProperty("state", inside(s, str(m, "userID")) != null);
                out.add(o);
            }
            return ok(out);
        });
        s.route("micro/space/api/StadiumReserve/GetSinginRecordList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : s.all("gymSignins")) {
                if (!str(rec, "managerType").equals(r.get("ManagerType"))) continue;
                JsonObject u = s.find("users", "userID", str(rec, "userID"));
                JsonObject o = rec.deepCopy();
                o.addProperty("userName", u == null ? "" : str(u, "userName"));
                o.addProperty("className", u == null ? "" : str(u, "deptName"));
                out.add(0, o);
            }
            return ok(listOf(out));
        });
        // Per day of the next seven: the number of volunteers the space needs and those booked.
        s.route("micro/space/api/StadiumReserve/GetStadiumConfigs", r -> {
            JsonObject sp = s.find("gymSpaces", "SpaceID", r.get("SpaceID"));
            if (sp == null) return fail(1, "场馆不存在");
            JsonArray out = new JsonArray();
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                JsonArray booked = new JsonArray();
                for (JsonObject m : s.all("stadiumManagers")) {
                    if (!str(m, "dutyDate").startsWith(day(c))) continue;
                    JsonObject u = s.find("users", "userID", str(m, "userID"));
                    JsonObject o = new JsonObject();
                    o.addProperty("stadiumManagerID", str(m, "stadiumManagerID"));
                    o.addProperty("userID", str(m, "userID"));
                    o.addProperty("userName", u == null ? "" : str(u, "userName"));
                    booked.add(o);
                }
                JsonObject d = new JsonObject();
                d.addProperty("date", day(c));
                d.addProperty("week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
                d.addProperty("count", sp.get("volunteersPerDay").getAsInt());
                d.add("timeslot", booked);
                out.add(d);
            }
            return ok(out);
        });
        s.route("micro/space/api/StadiumReserve/AddStadiumManager", r -> {
            JsonObject u = s.find("users", "userID", r.get("UserID"));
            if (u == null) return fail(50001, "读者不存在");
            String date = r.get("DutyDate").length() < 10 ? "" : r.get("DutyDate").substring(0, 10);
            int booked = 0;
            for (JsonObject m : s.all("stadiumManagers")) {
                if (!str(m, "dutyDate").startsWith(date)) continue;
                if (str(m, "userID").equals(str(u, "userID"))) return fail(1, "您当天已预约值班");
                booked++;
            }
            int needed = 0;
            for (JsonObject sp : s.all("gymSpaces")) needed = Math.max(needed, sp.get("volunteersPerDay").getAsInt());
            if (date.isEmpty() || booked >= needed) return fail(1, "当天值班人数已满");
            JsonObject m = new JsonObject();
            m.addProperty("stadiumManagerID", "M" + (s.table("stadiumManagers").size() + 1));
            m.addProperty("userID", str(u, "userID"));
            m.addProperty("managerType", r.get("ManagerType"));
            m.addProperty("dutyTime", r.get("DutyTime"));
            m.addProperty("dutyDate", r.get("DutyDate"));
            s.table("stadiumManagers").add(m);
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/space/api/StadiumReserve/UpdStadiumManager", r -> {
            JsonArray all = s.table("stadiumManagers");
            for (int i = 0; i < all.size(); i++) {
                if (str(all.get(i).getAsJsonObject(), "stadiumManagerID").equals(r.get("StadiumManagerID"))) {
                    all.remove(i);
                    return ok(JsonNull.INSTANCE);
                }
            }
            return fail(1, "值班预约不存在");
        });
    }

    /** The record's state: a waiting reservation whose end has passed is a no-show. */
    private static String state(JsonObject rec) {
        if (WAITING.equals(str(rec, "state")) && millis(str(rec, "openEtime")) < System.currentTimeMillis()) return NO_SHOW;
        return str(rec, "state");
    }

    /** The waiting reservation of that seat of the site at that start, or null. */
    private static JsonObject taken(StubServer s, JsonObject site, String start, String seat) {
        for (JsonObject rec : s.all("stadiumRecords")) {
            if (str(rec, "branchLibID").equals(str(site, "branchLibID")) && str(rec, "openBtime").equals(start)
                    && str(rec, "seatNumber").equals(seat) && WAITING.equals(state(rec))) return rec;
        }
        return null;
    }

    /** The reader's sign-in not yet closed by a sign-out, or null. */
    private static JsonObject inside(StubServer s, String userID) {
        for (JsonObject rec : s.all("gymSignins")) {
            if (str(rec, "userID").equals(userID) && rec.get("isInorLeave").getAsInt() == 1) return rec;
        }
        return null;
    }

    private static boolean onDuty(StubServer s, String userID) {
        for (JsonObject m : s.all("stadiumManagers")) {
            if (str(m, "userID").equals(userID) && str(m, "dutyDate").startsWith(day(Calendar.getInstance()))) return true;
        }
        return false;
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    /** A time as the list writes it, yyyy-MM-dd HH:mm:ss. */
    private static String seconds(String time) {
        return time.length() == 16 ? time + ":00" : time;
    }

    /** A time written yyyy-MM-dd HH:mm[:ss] in milliseconds; 0 if unreadable. */
    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
