package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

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
 * Part of the cloud-server stand-in: title reservations with a pick-up place (a copy in the library
 * is set aside for each; listed per reader or, for volunteers, all; cancelled while waiting), seat
 * reservations of reading rooms by date and time slot (a seat taken in a slot can't be reserved
 * again, nor a second seat by the same reader), and the daily appointment with its sign-in.
 */
class Reservations {

    static final int WAITING = 1;
    static final int CANCELLED = 2;
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static void register(StubServer s) {
        s.route("micro/mobile/reservation/getreceivelocation", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.all("receiveLocations")) {
                JsonObject o = l.deepCopy();
                o.addProperty("check", false);
                out.add(o);
            }
            return ok(listOf(out));
        });
        s.route("micro/mobile/reservation/addreserv", r -> {
            JsonObject u = s.find("users", "userID", r.get("UserID"));
            if (u == null) return fail(50001, "读者不存在");
            if (s.find("receiveLocations", "locationID", r.get("LocationID")) == null) return fail(1, "领取地点不存在");
            List<String> titles = r.list("Item");
            if (titles.isEmpty()) return fail(1, "请选择预约图书");
            for (String id : titles) {
                JsonObject c = s.find("catalogues", "itemCatalogueID", id);
                if (c == null) return fail(50001, "图书不存在");
                for (JsonObject res : s.all("bookReservations")) {
                    if (str(res, "userID").equals(str(u, "userID")) && str(res, "catalogueID").equals(id)
                            && (res.get("state").getAsInt() == WAITING || res.get("state").getAsInt() == 4)) {
                        return fail(1, "《" + str(c, "itemName") + "》已预约");
                    }
                }
            }
            for (String id : titles) {
                JsonObject copy = null;
                for (JsonObject item : s.all("items")) {
                    if (str(item, "itemCatalogueID").equals(id) && Circulation.loan(s, item) == null && copy == null) copy = item;
                }
                JsonObject res = new JsonObject();
                res.addProperty("reservationID", String.valueOf(s.table("bookReservations").size() + 1));
                res.addProperty("userID", str(u, "userID"));
                res.addProperty("catalogueID", id);
                res.addProperty("itemID", copy == null ? "" : str(copy, "itemID"));
                res.addProperty("locationID", r.get("LocationID"));
                res.addProperty("createTime", StubServer.now());
                res.addProperty("state", WAITING);
                s.table("bookReservations").add(res);
            }
            return ok(JsonNull.INSTANCE);
        });
        // State 0 is all states; a volunteer (Type 志愿者) sees every reader's reservations.
        s.route("micro/mobile/reservation/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject res : s.all("bookReservations")) {
                if (!"志愿者".equals(r.get("Type")) && !str(res, "userID").equals(r.get("UserID"))) continue;
                if (r.getInt("State", 0) != 0 && res.get("state").getAsInt() != r.getInt("State", 0)) continue;
                JsonObject u = s.find("users", "userID", str(res, "userID"));
                JsonObject c = s.find("catalogues", "itemCatalogueID", str(res, "catalogueID"));
                JsonObject item = s.find("items", "itemID", str(res, "itemID"));
                JsonObject o = new JsonObject();
                o.addProperty("reservationID", str(res, "reservationID"));
                o.addProperty("itemName", c == null ? "" : str(c, "itemName"));
                o.addProperty("itemBarCode", item == null ? "" : str(item, "itemBarCode"));
                o.addProperty("suosh", c == null ? "" : str(c, "itemIndexNum") + (item == null || str(item, "itemListNum").isEmpty() ? "" : "/" + str(item, "itemListNum")));
                o.addProperty("userName", u == null ? "" : str(u, "userName"));
                o.addProperty("departmentName", u == null ? "" : str(u, "deptName"));
                o.addProperty("receiveLocationName", str(s.find("receiveLocations", "locationID", str(res, "locationID")), "locationName"));
                o.addProperty("createTime", str(res, "createTime"));
                o.addProperty("state", res.get("state").getAsInt());
                out.add(0, o);
            }
            return ok(page(out, r.getInt("Page", 1), r.getInt("Rows", 50)));
        });
        s.route("micro/mobile/reservation/cancelreserv", r -> {
            JsonObject res = s.find("bookReservations", "reservationID", r.get("ReservationID"));
            if (res == null) return fail(1, "预约不存在");
            if (res.get("state").getAsInt() != WAITING) return fail(1, "该预约不能取消");
            res.addProperty("state", CANCELLED);
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/Space/GetPlaceList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : s.all("places")) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"OID", "PlaceName", "PlaceImg", "Address", "OpenDate", "Remarks"}) o.addProperty(f, str(p, f));
                o.addProperty("SeatCount", String.valueOf(p.getAsJsonArray("seats").size()));
                list.add(o);
            }
            return ok(capital(list));
        });
        // The next seven days, each with the place's time slots.
        s.route("micro/dc/Space/GetPlaceUseDateList", r -> {
            JsonObject p = s.find("places", "OID", r.get("PlaceOID"));
            if (p == null) return fail(1, "场馆不存在");
            JsonArray list = new JsonArray();
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < 7; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime()));
                o.addProperty("week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
                o.add("timeslot", p.get("timeslots"));
                list.add(o);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return ok(capital(list));
        });
        s.route("micro/dc/Space/GetPlaceSeatList", r -> {
            JsonObject p = s.find("places", "OID", r.get("PlaceOID"));
            if (p == null) return fail(1, "场馆不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("seats")) {
                JsonObject seat = e.getAsJsonObject();
                JsonObject taken = seatReserve(s, r.get("PlaceOID"), str(seat, "OID"), r.get("Date"), r.get("TimeSlotOID"));
                boolean mine = taken != null && str(taken, "UserBarCode").equalsIgnoreCase(r.get("UserBarCode"));
                JsonObject o = new JsonObject();
                o.addProperty("OID", str(seat, "OID"));
                o.addProperty("SeatNumber", str(seat, "SeatNumber"));
                o.addProperty("State", taken != null);
                o.addProperty("SeatReserveID", mine ? str(taken, "SeatReserveOID") : "");
                o.addProperty("myReserve", mine);
                list.add(o);
            }
            return ok(capital(list));
        });
        s.route("micro/dc/Space/PlaceSeatReserve", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("UserBarCode"));
            if (u == null) return fail(50001, "读者不存在");
            JsonObject p = s.find("places", "OID", r.get("PlaceOID"));
            JsonObject slot = p == null ? null : child(p, "timeslots", "oid", r.get("TimeSlotOID"));
            JsonObject seat = p == null ? null : child(p, "seats", "OID", r.get("PlaceSeatOID"));
            if (slot == null || seat == null) return fail(1, "座位或时段不存在");
            if (seatReserve(s, r.get("PlaceOID"), r.get("PlaceSeatOID"), r.get("Date"), r.get("TimeSlotOID")) != null) return fail(1, "该座位已被预约");
            for (JsonObject res : s.all("seatReserves")) {
                if (res.get("State").getAsInt() == WAITING && str(res, "UserBarCode").equals(str(u, "userBarCode"))
                        && str(res, "Date").equals(r.get("Date")) && str(res, "TimeSlotOID").equals(r.get("TimeSlotOID"))) {
                    return fail(1, "您在该时段已预约座位");
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("SeatReserveOID", "SR" + (s.table("seatReserves").size() + 1));
            res.addProperty("PlaceOID", r.get("PlaceOID"));
            res.addProperty("PlaceSeatOID", r.get("PlaceSeatOID"));
            res.addProperty("Date", r.get("Date"));
            res.addProperty("TimeSlotOID", r.get("TimeSlotOID"));
            res.addProperty("UserBarCode", str(u, "userBarCode"));
            res.addProperty("State", WAITING);
            res.addProperty("createTime", StubServer.now());
            s.table("seatReserves").add(res);
            return ok(JsonNull.INSTANCE);
        });
        // Times written yyyy/MM/dd HH:mm:ss, as the list reads them.
        s.route("micro/dc/Space/MySeatReserve", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject res : s.all("seatReserves")) {
                if (!str(res, "UserBarCode").equalsIgnoreCase(r.get("UserBarCode"))) continue;
                JsonObject p = s.find("places", "OID", str(res, "PlaceOID"));
                String[] times = str(child(p, "timeslots", "oid", str(res, "TimeSlotOID")), "dateslot").split("-");
                JsonObject o = new JsonObject();
                o.addProperty("SeatReserveOID", str(res, "SeatReserveOID"));
                o.addProperty("PlaceName", str(p, "PlaceName"));
                o.addProperty("Address", str(p, "Address"));
                o.addProperty("SeatNumber", str(child(p, "seats", "OID", str(res, "PlaceSeatOID")), "SeatNumber"));
                String day = str(res, "Date").replace('-', '/');
                o.addProperty("StartTime", day + " " + times[0] + ":00");
                o.addProperty("EndTime", day + " " + times[times.length - 1] + ":00");
                o.addProperty("State", res.get("State").getAsInt());
                out.add(0, o);
            }
            JsonObject d = page(out, r.getInt("Page", 1), r.getInt("Rows", 100));
            return ok(capital(d.getAsJsonArray("list")));
        });
        s.route("micro/dc/Space/CancelSeatReserve", r -> {
            JsonObject res = s.find("seatReserves", "SeatReserveOID", r.get("SeatReserveOID"));
            if (res == null) return fail(1, "预约不存在");
            if (res.get("State").getAsInt() != WAITING) return fail(1, "该预约已取消");
            res.addProperty("State", CANCELLED);
            return ok(JsonNull.INSTANCE);
        });
        // Today's appointments and sign-ins.
        s.route("micro/dc/book/GetSeatReserve", r -> {
            int signed = 0;
            List<JsonObject> today = today(s);
            for (JsonObject a : today) if (a.get("signIn").getAsBoolean()) signed++;
            JsonObject d = new JsonObject();
            d.addProperty("reserveNum", today.size());
            d.addProperty("reserveSignIn", signed);
            return ok(d);
        });
        s.route("micro/dc/book/SeatReserve", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("UserBarCode"));
            if (u == null) return fail(50001, "读者不存在");
            List<JsonObject> today = today(s);
            for (JsonObject a : today) if (str(a, "userBarCode").equals(str(u, "userBarCode"))) return fail(1, "您今日已预约");
            if (today.size() >= r.getInt("ReserveMaxNum", Integer.MAX_VALUE)) return fail(1, "今日预约已满");
            JsonObject a = new JsonObject();
            a.addProperty("userBarCode", str(u, "userBarCode"));
            a.addProperty("createTime", StubServer.now());
            a.addProperty("signIn", false);
            s.table("appointments").add(a);
            return ok(JsonNull.INSTANCE);
        });
        // Signing in is also counted by the visitor statistics.
        s.route("micro/dc/book/SeatReserveSignIn", r -> {
            for (JsonObject a : today(s)) {
                if (!str(a, "userBarCode").equalsIgnoreCase(r.get("UserBarCode"))) continue;
                if (a.get("signIn").getAsBoolean()) return fail(1, "您今日已签到");
                a.addProperty("signIn", true);
                JsonObject sign = new JsonObject();
                sign.addProperty("userBarCode", str(a, "userBarCode"));
                sign.addProperty("createTime", StubServer.now());
                s.table("signIns").add(sign);
                return ok(JsonNull.INSTANCE);
            }
            return fail(1, "您今日未预约");
        });
    }

    /** data {Count, List} as the space beans read it. */
    private static JsonObject capital(JsonArray list) {
        JsonObject d = new JsonObject();
        d.addProperty("Count", list.size());
        d.add("List", list);
        return d;
    }

    private static JsonObject child(JsonObject parent, String array, String field, String value) {
        if (parent == null) return null;
        for (JsonElement e : parent.getAsJsonArray(array)) if (str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** The standing reservation of that seat in that slot, or null. */
    private static JsonObject seatReserve(StubServer s, String place, String seat, String date, String slot) {
        for (JsonObject res : s.all("seatReserves")) {
            if (res.get("State").getAsInt() == WAITING && str(res, "PlaceOID").equals(place) && str(res, "PlaceSeatOID").equals(seat)
                    && str(res, "Date").equals(date) && str(res, "TimeSlotOID").equals(slot)) return res;
        }
        return null;
    }

    private static List<JsonObject> today(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        String day = StubServer.now().substring(0, 10);
        for (JsonObject a : s.all("appointments")) if (str(a, "createTime").startsWith(day)) out.add(a);
        return out;
    }
}
