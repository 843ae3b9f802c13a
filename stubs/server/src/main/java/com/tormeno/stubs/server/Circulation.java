/*
 * Answers the circulation routes from the server's shared "items", "catalogues", "locations",
 * "users", "loanRules" and "loans" data. A loan counts as open while its "returnTime" is empty,
 * and loan() finds it by scanning the loans in order; view(), refusal() and the return routes all
 * depend on that lookup. Borrowing checks each bar code on its own, so one batch can lend some
 * copies and refuse others. Class collecting instead checks every RFID first and lends nothing if
 * any copy is unknown or already out. lend() takes the loan days from the last loanRule that
 * matches both the reader type and the book type, and uses 30 when none matches; the due time is
 * 23:59:59 on that day. Closing a loan only stamps its return time and device, and the loan stays
 * in the list. The history route turns each loan into a lending record and, once the loan is
 * closed, a return record. It reverses that list and then applies a stable sort by time, newest
 * first, so records with equal times keep the reversed order.
 */
package com.tormeno.stubs.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.listOf;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: book copies by RFID or bar code, borrow and return (loans kept
 * in memory, loan limits per reader type, unknown and non-lendable books refused), class book
 * collect and shelve, a reader's open loans and a copy's circulation history.
 */
class Circulation {

    static final int IN_LIBRARY = 1;
    static final int ON_LOAN = 2;

    static void register(StubServer s) {
        s.route("micro/dc/open/cloud/itemscollection/getitemscollectionlist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String rfid : r.list("RFID")) add(s, out, s.find("items", "itemRFID", rfid));
            for (String code : r.list("BarCode")) add(s, out, s.find("items", "itemBarCode", code));
            if (!r.get("locationNumID").isEmpty()) for (JsonObject item : Collection.onShelf(s, r.get("locationNumID"))) add(s, out, item);
            return ok(listOf(out));
        });
        s.route("micro/dc/open/cloud/itemscollection/borrow", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("userBarCode"));
            if (u == null) return fail(50001, "读者不存在");
            List<JsonObject> out = new ArrayList<>();
            for (String code : r.list("itembarcodes")) {
                JsonObject item = s.find("items", "itemBarCode", code);
                String refusal = item == null ? "图书不存在" : refusal(s, u, item, !"false".equals(r.get("checkMaxBorrowNum")));
                JsonObject o = item == null ? new JsonObject() : view(s, item);
                if (item == null) o.addProperty("itemBarCode", code);
                if (refusal == null) {
                    lend(s, u, item, r.get("deviceCode"), "外借");
                    o = view(s, item);
                }
                result(o, refusal);
                if (refusal != null) o.remove("itemRFID"); // only the copies lent name their tag, which gets the borrowed AFI
                out.add(o);
            }
            return ok(listOf(out));
        });
        s.route("micro/dc/open/cloud/itemscollection/return", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String rfid : r.list("itemRFIDs")) giveBack(s, out, s.find("items", "itemRFID", rfid), r.get("deviceCode"));
            for (String code : r.list("itemBarCodes")) giveBack(s, out, s.find("items", "itemBarCode", code), r.get("deviceCode"));
            return ok(listOf(out));
        });
        // A teacher takes books for the class: they are lent to the teacher, with no loan limit.
        s.route("micro/mobile/ClassBook/Collecting", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("UserBarCode"));
            if (u == null) return fail(50001, "读者不存在");
            List<JsonObject> items = items(s, r.list("ItemRfidList"));
            if (items == null) return fail(1, "存在未登记的图书");
            for (JsonObject item : items) {
                if (loan(s, item) != null) return fail(1, name(s, item) + "已被借出");
            }
            for (JsonObject item : items) lend(s, u, item, r.get("DeviceCode"), "领用");
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/mobile/ClassBook/Homing", r -> {
            List<JsonObject> items = items(s, r.list("ItemRfidList"));
            if (items == null) return fail(1, "存在未登记的图书");
            for (JsonObject item : items) {
                JsonObject loan = loan(s, item);
                if (loan != null) close(loan, r.get("DeviceCode"));
            }
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/book/GetMyBorrowList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject loan : openLoans(s, r.get("UserBarCode"))) {
                JsonObject item = s.find("items", "itemID", str(loan, "itemID"));
                JsonObject c = catalogue(s, item);
                JsonObject o = new JsonObject();
                o.addProperty("itemID", str(item, "itemID"));
                o.addProperty("itemCatalogueID", str(item, "itemCatalogueID"));
                o.addProperty("itemBarCode", str(item, "itemBarCode"));
                o.addProperty("itemName", str(c, "itemName"));
                o.addProperty("itemImg", str(c, "itemImg"));
                o.addProperty("itemISBN", str(c, "itemISBN"));
                o.addProperty("ItemDesigner", str(c, "itemDesigner"));
                o.addProperty("typeName", str(c, "typeName"));
                o.addProperty("ItemLocationName", str(location(s, item), "locationName"));
                o.addProperty("itemCircTime", str(loan, "itemCircTime"));
                o.addProperty("borrowTime", str(loan, "itemCircTime"));
                o.addProperty("dueReturnDate", str(loan, "dueReturnDate"));
                o.addProperty("itemCirculationTypeName", str(loan, "type"));
                out.add(o);
            }
            return ok(page(out, r.getInt("Page", 1), r.getInt("Rows", 10)));
        });
        // History of one copy, newest first: each loan gives its lending and, once back, its return.
        s.route("micro/dc/open/cloud/circulationrecords/getcirculationrecordslist", r -> {
            JsonObject item = r.get("rfid").isEmpty() ? s.find("items", "itemBarCode", r.get("barcode"))
                    : s.find("items", "itemRFID", r.get("rfid"));
            if (item == null) return fail(50001, "图书不存在");
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> loans = s.all("loans");
            for (int i = 0; i < loans.size(); i++) {
                JsonObject loan = loans.get(i);
                if (!str(loan, "itemID").equals(str(item, "itemID"))) continue;
                out.add(record(s, item, loan, i + "-1", str(loan, "type"), str(loan, "itemCircTime"), str(loan, "deviceCode")));
                if (!str(loan, "returnTime").isEmpty()) {
                    out.add(record(s, item, loan, i + "-2", "归还", str(loan, "returnTime"), str(loan, "returnDeviceCode")));
                }
            }
            Collections.reverse(out);
            out.sort((a, b) -> str(b, "itemCircTime").compareTo(str(a, "itemCircTime")));
            return ok(page(out, r.getInt("page", 1), r.getInt("rows", 10)));
        });
    }

    /** Why the reader may not borrow that copy, or null if they may. */
    static String refusal(StubServer s, JsonObject u, JsonObject item) {
        return refusal(s, u, item, true);
    }

    /** As above; without checkLimit the reader's loan limits are not applied (the drift cabinet asks so). */
    static String refusal(StubServer s, JsonObject u, JsonObject item, boolean checkLimit) {
        JsonObject loan = loan(s, item);
        if (loan != null) {
            return str(loan, "userBarCode").equals(str(u, "userBarCode")) ? "已借阅该图书" : "图书已被借出";
        }
        if (item.get("itemStorageClass").getAsInt() != 2) return "该图书不可外借";
        if (!checkLimit) return null;
        String type = str(catalogue(s, item), "typeName");
        for (JsonObject right : UserApi.rights(s, u)) {
            if (str(right, "typeName").equals(type)) {
                return right.get("count").getAsInt() > 0 ? null : "已达" + type + "最大借阅数量";
            }
        }
        return "无权借阅" + type;
    }

    static void lend(StubServer s, JsonObject u, JsonObject item, String device, String type) {
        int days = 30;
        for (JsonObject rule : s.all("loanRules")) {
            if (str(rule, "userType").equals(str(u, "userType"))
                    && str(rule, "typeName").equals(str(catalogue(s, item), "typeName"))) {
                days = rule.get("days").getAsInt();
            }
        }
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, days);
        JsonObject loan = new JsonObject();
        loan.addProperty("itemID", str(item, "itemID"));
        loan.addProperty("userBarCode", str(u, "userBarCode"));
        loan.addProperty("itemCircTime", StubServer.now());
        loan.addProperty("dueReturnDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(due.getTime()) + " 23:59:59");
        loan.addProperty("returnTime", "");
        loan.addProperty("deviceCode", device);
        loan.addProperty("type", type);
        s.data.getAsJsonArray("loans").add(loan);
    }

    /** Closes the copy's loan, if it has one; the answer lists only the copies returned. */
    private static void giveBack(StubServer s, List<JsonObject> out, JsonObject item, String device) {
        JsonObject loan = item == null ? null : loan(s, item);
        if (loan == null) return;
        close(loan, device);
        JsonObject back = view(s, item);
        back.addProperty("userBarCode", str(loan, "userBarCode"));
        out.add(result(back, null));
    }

    private static void close(JsonObject loan, String device) {
        loan.addProperty("returnTime", StubServer.now());
        loan.addProperty("returnDeviceCode", device);
    }

    private static JsonObject result(JsonObject o, String refusal) {
        o.addProperty("isSuccess", refusal == null);
        o.addProperty("error", refusal == null ? "" : refusal);
        o.addProperty("errorMessage", refusal == null ? "" : refusal);
        return o;
    }

    /** The copies of those RFIDs, or null if one is unknown. */
    private static List<JsonObject> items(StubServer s, List<String> rfids) {
        List<JsonObject> out = new ArrayList<>();
        for (String rfid : rfids) {
            JsonObject item = s.find("items", "itemRFID", rfid);
            if (item == null) return null;
            out.add(item);
        }
        return out;
    }

    private static void add(StubServer s, List<JsonObject> out, JsonObject item) {
        if (item != null) out.add(view(s, item));
    }

    private static JsonObject record(StubServer s, JsonObject item, JsonObject loan, String id, String type, String time, String device) {
        JsonObject c = catalogue(s, item);
        JsonObject u = s.find("users", "userBarCode", str(loan, "userBarCode"));
        JsonObject d = s.find("devices", "code", device);
        JsonObject o = new JsonObject();
        o.addProperty("circulationRecordsID", str(item, "itemID") + "-" + id);
        o.addProperty("itemName", str(c, "itemName"));
        o.addProperty("itemBarCode", str(item, "itemBarCode"));
        o.addProperty("itemRFID", str(item, "itemRFID"));
        o.addProperty("itemImg", str(c, "itemImg"));
        o.addProperty("itemProducer", str(c, "itemProducer"));
        o.addProperty("itemDesigner", str(c, "itemDesigner"));
        o.addProperty("typeName", str(c, "typeName"));
        o.addProperty("circDeviceName", d == null ? device : str(d, "hardwareName"));
        o.addProperty("circUserName", u == null ? "" : str(u, "userName"));
        o.addProperty("circUserBarCode", str(loan, "userBarCode"));
        o.addProperty("circUserDeptName", u == null ? "" : str(u, "deptName"));
        o.addProperty("itemCircTime", time);
        o.addProperty("itemCirculationTypeName", type);
        return o;
    }

    /** The copy as the app's BooksBean reads it: its own fields, its catalogue's, its place and its loan state. */
    static JsonObject view(StubServer s, JsonObject item) {
        JsonObject c = catalogue(s, item);
        JsonObject o = item.deepCopy();
        for (String f : new String[]{"itemName", "itemImg", "itemISBN", "typeName", "itemDesigner", "itemProducer",
                "itemProductionDate", "itemIndexNum", "itemPrice"}) {
            o.addProperty(f, str(c, f));
        }
        o.addProperty("ItemPageNum", str(c, "itemPageNum"));
        JsonObject l = location(s, item);
        for (String f : new String[]{"locationName", "locationNumID", "locationNum"}) o.addProperty(f, str(l, f));
        JsonObject shelf = Collection.shelf(s, item);
        if (shelf != null) for (String f : new String[]{"locationNumID", "locationNum"}) o.addProperty(f, str(shelf, f));
        JsonObject loan = loan(s, item);
        o.addProperty("itemCircState", loan == null ? IN_LIBRARY : ON_LOAN);
        o.addProperty("dueReturnDate", loan == null ? "" : str(loan, "dueReturnDate"));
        o.addProperty("userBarCode", loan == null ? "" : str(loan, "userBarCode"));
        o.addProperty("ItemTime", loan == null ? "" : str(loan, "itemCircTime"));
        return o;
    }

    static JsonObject catalogue(StubServer s, JsonObject item) {
        JsonObject c = item == null ? null : s.find("catalogues", "itemCatalogueID", str(item, "itemCatalogueID"));
        return c == null ? new JsonObject() : c;
    }

    static JsonObject location(StubServer s, JsonObject item) {
        JsonObject l = item == null ? null : s.find("locations", "locationID", str(item, "locationID"));
        return l == null ? new JsonObject() : l;
    }

    static String name(StubServer s, JsonObject item) {
        return "《" + str(catalogue(s, item), "itemName") + "》";
    }

    /** The open loan of that copy, or null when it is in the library. */
    static JsonObject loan(StubServer s, JsonObject item) {
        for (JsonObject loan : s.all("loans")) {
            if (str(loan, "itemID").equals(str(item, "itemID")) && str(loan, "returnTime").isEmpty()) return loan;
        }
        return null;
    }

    static List<JsonObject> openLoans(StubServer s, String userBarCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject loan : s.all("loans")) {
            if (str(loan, "userBarCode").equalsIgnoreCase(userBarCode) && str(loan, "returnTime").isEmpty()) out.add(loan);
        }
        return out;
    }
}
