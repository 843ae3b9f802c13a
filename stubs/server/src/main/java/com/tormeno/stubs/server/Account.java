/*
 * Answers the account requests of the cloud server from the tables that StubServer holds, one
 * handler per path registered in register. Points, balances and reservation counts are worked out
 * again from the record tables on each request.
 */
package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: the reader's account. Current loans (renewal) and history,
 * e-book loans, points (the sum of the points records) with level and records, the personal bill
 * (balance from the money records, points and money bills by date), goods reserved with points
 * (not enough points or no stock is refused; cancelling gives the points back), purchase
 * suggestions, and self-registration. Verification codes go by text message in the real service:
 * here the code is printed on the server's output. Face detection is a stand-in that finds one
 * face in any readable image.
 */
class Account {

    private static final int MAX_RENEW = 1;
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.route("micro/dc/open/cloud/itemscollection/getmyborrowlist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject loan : Circulation.openLoans(s, r.get("userbarcode"))) out.add(loanRow(s, loan));
            return ok(page(out, r.getInt("page", 1), r.getInt("rows", 10)));
        });
        s.route("micro/dc/open/cloud/circulationrecords/getmyhistorylist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject loan : s.all("loans")) {
                if (str(loan, "userBarCode").equalsIgnoreCase(r.get("userbarcode")) && !str(loan, "returnTime").isEmpty()) out.add(0, loanRow(s, loan));
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("rows", 10)));
        });
        // One renewal per loan, not once overdue: the due date moves on by the loan rule's days.
        s.route("micro/dc/open/cloud/itemscollection/renew", r -> {
            JsonObject item = s.find("items", "itemID", r.get("itemID"));
            JsonObject loan = item == null ? null : Circulation.loan(s, item);
            if (loan == null || !str(loan, "userBarCode").equalsIgnoreCase(r.get("userBarCode"))) return fail(1, "未借阅该图书");
            if (str(loan, "dueReturnDate").compareTo(StubServer.now()) < 0) return fail(1, "图书已逾期，不能续借");
            int renewed = loan.has("renewTimes") ? loan.get("renewTimes").getAsInt() : 0;
            if (renewed >= MAX_RENEW) return fail(1, "已达最大续借次数");
            JsonObject u = s.find("users", "userBarCode", str(loan, "userBarCode"));
            int days = 30;
            for (JsonObject rule : s.all("loanRules")) {
                if (u != null && str(rule, "userType").equals(str(u, "userType"))
                        && str(rule, "typeName").equals(str(Circulation.catalogue(s, item), "typeName"))) days = rule.get("days").getAsInt();
            }
            try {
                Calendar due = Calendar.getInstance();
                due.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(str(loan, "dueReturnDate")));
                due.add(Calendar.DAY_OF_MONTH, days);
                loan.addProperty("dueReturnDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(due.getTime()) + " 23:59:59");
            } catch (ParseException e) {
                return fail(1, "应还日期错误");
            }
            loan.addProperty("renewTimes", renewed + 1);
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/mobile/circulation/getchineseonline", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.all("ebookLoans")) {
                JsonObject b = s.find("ebooks", "id", str(l, "ebookID"));
                if (!str(l, "userID").equals(r.get("UserID")) || b == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("bookName", str(b, "bookName"));
                o.addProperty("bookCover", str(b, "bookCover"));
                o.addProperty("borrowTime", str(l, "createTime"));
                o.addProperty("expiredDate", StubServer.daysAgo(-30).substring(0, 10));
                o.addProperty("readUrl", r.base + "zwzx/read?id=" + str(b, "id"));
                out.add(0, o);
            }
            return ok(page(out, r.getInt("Page", 1), r.getInt("Rows", 10)));
        });
        s.route("micro/dc/ReadIntegral/GetReadIntegral", r -> {
            if (s.find("users", "userBarCode", r.get("UserBarCode")) == null) return fail(50001, "读者不存在");
            int points = Rankings.points(s, r.get("UserBarCode"), "");
            JsonObject d = new JsonObject();
            d.addProperty("Score", String.valueOf(points));
            d.addProperty("Level", Math.max(0, Math.min(9, points / 100)));
            return ok(d);
        });
        // RecordsType 1 income, 2 spending, 0 both.
        s.route("micro/dc/ReadIntegral/GetMyIntegralRecords", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : records(s, r.get("UserBarCode"), r.getInt("RecordsType", 0))) {
                JsonObject o = new JsonObject();
                o.addProperty("DataSource", str(rec, "typeName"));
                o.addProperty("CreateTime", str(rec, "createTime"));
                o.addProperty("Score", str(rec, "score"));
                o.addProperty("RecordsType", rec.get("score").getAsInt() >= 0 ? 1 : 2);
                out.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("List", page(out, r.getInt("Page", 1), r.getInt("Rows", 10)).get("list"));
            return ok(d);
        });
        // scoreType is the tab: 0 all, 1 income, 2 spending.
        s.route("micro/dc/open/cloud/userintegral/getuserintegrallist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : records(s, r.get("userBarCode"), r.getInt("scoreType", 0))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"integralID", "deviceCode", "remark", "score", "typeName", "createTime"}) o.addProperty(f, str(rec, f));
                out.add(o);
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("rows", 10)));
        });
        s.route("micro/bank/api/app/PersonalBill/GetUserInfoAndBalance", r -> {
            JsonObject u = s.find("users", "userID", r.get("userID"));
            if (u == null) return fail(50001, "读者不存在");
            JsonObject info = new JsonObject();
            info.addProperty("userName", str(u, "userName"));
            info.addProperty("className", str(u, "deptName"));
            JsonObject d = new JsonObject();
            d.add("userInfo", info);
            d.addProperty("totalScore", String.valueOf(Rankings.points(s, str(u, "userBarCode"), "")));
            d.addProperty("money", String.format(Locale.ROOT, "%.2f", balance(s, str(u, "userID"), null)));
            d.addProperty("currencyName", "阅读币");
            return ok(d);
        });
        s.route("micro/bank/api/app/PersonalBill/GetPlatformList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : s.all("platforms")) {
                JsonObject o = new JsonObject();
                o.addProperty("oid", str(p, "PlatformOid"));
                o.addProperty("platformName", str(p, "PlatformName"));
                out.add(o);
            }
            return ok(out);
        });
        s.route("micro/bank/api/app/PersonalBill/IntegralBill", r -> {
            JsonObject u = s.find("users", "userID", r.get("userID"));
            if (u == null) return fail(50001, "读者不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : records(s, str(u, "userBarCode"), 0)) {
                String p = r.get("PlatformOid");
                if (!p.isEmpty() && !p.equals("0") && !str(rec, "platformOID").equals(p) || !within(rec, r)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("description", str(rec, "remark"));
                o.addProperty("createTime", str(rec, "createTime"));
                o.addProperty("userScore", str(rec, "score"));
                out.add(o);
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("row", 30)));
        });
        // currencyDetailType 1 income, 2 spending, -100 all; each row with the balance after it.
        s.route("micro/bank/api/app/PersonalBill/TransactionBill", r -> {
            JsonObject u = s.find("users", "userID", r.get("userID"));
            if (u == null) return fail(50001, "读者不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.all("transactions")) {
                if (!str(t, "userID").equals(str(u, "userID")) || !within(t, r)) continue;
                int type = t.get("money").getAsDouble() >= 0 ? 1 : 2;
                if (r.getInt("currencyDetailType", -100) != -100 && r.getInt("currencyDetailType", -100) != type) continue;
                JsonObject o = t.deepCopy();
                // a bill with no goods still carries an empty goods object, as the list reads it
                if (!o.has("goodsInfo") || o.get("goodsInfo").isJsonNull()) o.add("goodsInfo", new JsonObject());
                o.addProperty("userName", str(u, "userName"));
                o.addProperty("userBarCode", str(u, "userBarCode"));
                o.addProperty("classID", str(u, "departmentID"));
                o.addProperty("className", str(u, "deptName"));
                o.addProperty("currencyDetailType", type);
                o.addProperty("currencyDetailTypeName", type == 1 ? "收入" : "支出");
                o.addProperty("balance", String.format(Locale.ROOT, "%.2f", balance(s, str(u, "userID"), t)));
                out.add(0, o);
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("row", 30)));
        });
        s.route("micro/dc/ReadIntegral/GetCommodityList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.all("commodities")) {
                if (str(c, "CommodityName").contains(r.get("SearchKey"))) out.add(commodity(s, c, r.get("UserBarCode")));
            }
            return capital(page(out, r.getInt("Page", 1), r.getInt("Rows", 1000)));
        });
        // ReserveState 1: the reader's standing reservations.
        s.route("micro/dc/ReadIntegral/GetMyReserveList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject res : s.all("commodityReserves")) {
                if (!str(res, "userBarCode").equalsIgnoreCase(r.get("UserBarCode")) || !str(res, "state").equals(r.get("ReserveState"))) continue;
                JsonObject c = s.find("commodities", "OID", str(res, "commodityID"));
                if (c != null) out.add(commodity(s, c, r.get("UserBarCode")));
            }
            return capital(page(out, r.getInt("Page", 1), r.getInt("Rows", 1000)));
        });
        s.route("micro/dc/ReadIntegral/CommodityReserve", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("UserBarCode"));
            JsonObject c = s.find("commodities", "OID", r.get("CommodityID"));
            if (u == null || c == null) return fail(1, u == null ? "读者不存在" : "商品不存在");
            if (reserve(s, c, str(u, "userBarCode")) != null) return fail(1, "您已预约该商品");
            if (c.get("Number").getAsInt() - reserved(s, c) <= 0) return fail(1, "商品库存不足");
            int cost = c.get("Score").getAsInt();
            if (Rankings.points(s, str(u, "userBarCode"), "") < cost) return fail(1, "积分不足");
            JsonObject res = new JsonObject();
            res.addProperty("commodityID", str(c, "OID"));
            res.addProperty("userBarCode", str(u, "userBarCode"));
            res.addProperty("state", "1");
            res.addProperty("exchangeCode", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
            res.addProperty("createTime", StubServer.now());
            s.table("commodityReserves").add(res);
            points(s, str(u, "userBarCode"), -cost, "兑换", "预约兑换" + str(c, "CommodityName"));
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/ReadIntegral/CancelCommodityReserve", r -> {
            JsonObject c = s.find("commodities", "OID", r.get("CommodityID"));
            JsonObject res = c == null ? null : reserve(s, c, r.get("UserBarCode"));
            if (res == null) return fail(1, "未预约该商品");
            res.addProperty("state", "3");
            points(s, str(res, "userBarCode"), c.get("Score").getAsInt(), "退还", "取消兑换" + str(c, "CommodityName"));
            return ok(JsonNull.INSTANCE);
        });
        // RoleType 1: the reader's own suggestions; status 1 waiting, 2 handled, 3 refused.
        s.route("micro/dc/open/cloud/recommend/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : s.all("recommends")) {
                if (!str(rec, "userBarCode").equalsIgnoreCase(r.get("userBarCode")) || !r.get("status").isEmpty() && !str(rec, "status").equals(r.get("status"))) continue;
                JsonObject u = s.find("users", "userBarCode", str(rec, "userBarCode"));
                JsonObject o = rec.deepCopy();
                o.addProperty("userName", u == null ? "" : str(u, "userName"));
                out.add(0, o);
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("rows", 20)));
        });
        s.route("micro/dc/open/cloud/recommend/create", r -> {
            if (s.find("users", "userBarCode", r.get("userBarCode")) == null) return fail(50001, "读者不存在");
            if (r.get("itemName").trim().isEmpty()) return fail(1, "请输入书名");
            JsonObject rec = new JsonObject();
            rec.addProperty("recommendID", String.valueOf(s.table("recommends").size() + 1));
            for (String f : new String[]{"userBarCode", "itemName", "itemISBN", "itemDesigner", "itemProducer", "reason", "userContact"}) rec.addProperty(f, r.get(f));
            rec.addProperty("createTime", StubServer.now());
            rec.addProperty("result", "");
            rec.addProperty("status", "1");
            s.table("recommends").add(rec);
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/sys/GetTLoginVeriCode", r -> {
            if (!r.get("strText").matches("1\\d{10}")) return fail(1, "手机号格式错误");
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            JsonObject v = new JsonObject();
            v.addProperty("phone", r.get("strText"));
            v.addProperty("type", r.get("strType"));
            v.addProperty("code", code);
            s.table("veriCodes").add(v);
            System.out.println("Text message stand-in: verification code for " + r.get("strText") + " is " + code);
            return ok(JsonNull.INSTANCE);
        });
        // A known phone is answered as is; a new one becomes a reader whose bar code is the phone.
        s.route("micro/dc/user/Register", r -> {
            JsonObject v = null;
            for (JsonObject c : s.all("veriCodes")) if (str(c, "phone").equals(r.get("strText"))) v = c;
            if (v == null || !str(v, "code").equals(r.get("VeriCode"))) return fail(1, "验证码错误");
            JsonObject u = s.find("users", "userTel", r.get("strText"));
            if (u == null) {
                if (r.get("UserName").trim().isEmpty()) return fail(1, "请输入姓名");
                u = new JsonObject();
                u.addProperty("userID", String.valueOf(2000 + s.all("users").size()));
                u.addProperty("userBarCode", r.get("strText"));
                u.addProperty("rfid", "");
                u.addProperty("loginAccount", r.get("strText"));
                u.addProperty("userName", r.get("UserName"));
                u.addProperty("departmentName", "读者");
                u.addProperty("roleName", "读者");
                u.addProperty("userType", "学生");
                u.addProperty("userTel", r.get("strText"));
                u.addProperty("schoolID", r.header("schoolID"));
                u.addProperty("face", "");
                u.addProperty("password", "");
                s.table("users").add(u);
            }
            JsonObject d = new JsonObject();
            d.addProperty("bindFace", !str(u, "face").isEmpty());
            return ok(d);
        });
        s.route("micro/dc/face/Detect", r -> ok(detect(image(r.get("Image")))));
        s.route("micro/dc/face/UserAdd", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("UserBarCode"));
            if (u == null) return fail(50001, "读者不存在");
            byte[] image = image(r.get("Image"));
            if (image == null || image.length == 0) return fail(1, "图片格式错误");
            u.addProperty("face", Base64.getEncoder().encodeToString(image));
            return ok(JsonNull.INSTANCE);
        });
    }

    /** Face detection stand-in: one clear face in any readable, non-empty image, none otherwise. */
    static JsonObject detect(byte[] image) {
        // Any bytes that decode to a non-empty array count as one face with full probability, no
        // blur and no occlusion, because the picture's content is never looked at. A real detector
        // judges the picture itself, so here a picture with no face in it still passes.
        JsonObject d = new JsonObject();
        JsonArray faces = new JsonArray();
        if (image != null && image.length > 0) {
            JsonObject occlusion = new JsonObject();
            for (String f : new String[]{"left_eye", "right_eye", "nose", "mouth", "left_cheek", "right_cheek", "chin_contour"}) occlusion.addProperty(f, 0);
            JsonObject quality = new JsonObject();
            quality.add("occlusion", occlusion);
            quality.addProperty("blur", 0);
            quality.addProperty("completeness", 1);
            JsonObject face = new JsonObject();
            face.addProperty("face_probability", 1);
            face.add("quality", quality);
            faces.add(face);
        }
        d.addProperty("face_num", faces.size());
        d.add("face_list", faces);
        return d;
    }

    /** A loan as the reader screens' UserBookJlBean reads it. */
    private static JsonObject loanRow(StubServer s, JsonObject loan) {
        JsonObject item = s.find("items", "itemID", str(loan, "itemID"));
        JsonObject c = Circulation.catalogue(s, item);
        JsonObject o = new JsonObject();
        o.addProperty("itemID", str(loan, "itemID"));
        o.addProperty("itemBarCode", item == null ? "" : str(item, "itemBarCode"));
        for (String f : new String[]{"itemCatalogueID", "itemName", "itemImg", "typeName", "itemISBN"}) o.addProperty(f, str(c, f));
        o.addProperty("ItemDesigner", str(c, "itemDesigner"));
        o.addProperty("ItemLocationName", str(Circulation.location(s, item), "locationName"));
        o.addProperty("itemCircTime", str(loan, "itemCircTime"));
        o.addProperty("borrowTime", str(loan, "itemCircTime"));
        o.addProperty("dueReturnDate", str(loan, "dueReturnDate"));
        o.addProperty("ItemActualReturnDate", str(loan, "returnTime"));
        o.addProperty("reneweTime", loan.has("renewTimes") ? str(loan, "renewTimes") : "0");
        o.addProperty("itemCirculationTypeName", str(loan, "type"));
        return o;
    }

    /** The reader's points records, newest first: type 1 income, 2 spending, else all. */
    private static List<JsonObject> records(StubServer s, String userBarCode, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : s.all("integralRecords")) {
            if (!str(rec, "userBarCode").equalsIgnoreCase(userBarCode)) continue;
            int score = rec.get("score").getAsInt();
            if (type == 1 && score < 0 || type == 2 && score >= 0) continue;
            out.add(rec);
        }
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    /** Adds a points record (negative to spend) and keeps the reader's total in step. */
    static void points(StubServer s, String userBarCode, int score, String type, String remark) {
        JsonObject rec = new JsonObject();
        rec.addProperty("integralID", "IR" + (s.table("integralRecords").size() + 1));
        rec.addProperty("userBarCode", userBarCode);
        rec.addProperty("platformOID", "1");
        rec.addProperty("score", score);
        rec.addProperty("typeName", type);
        rec.addProperty("remark", remark);
        rec.addProperty("deviceCode", "");
        rec.addProperty("createTime", StubServer.now());
        s.table("integralRecords").add(rec);
        JsonObject u = s.find("users", "userBarCode", userBarCode);
        if (u != null) u.addProperty("totalScore", String.valueOf(Rankings.points(s, userBarCode, "")));
    }

    /** The reader's money after that record (after all of them when null). */
    private static double balance(StubServer s, String userID, JsonObject upTo) {
        double sum = 0;
        for (JsonObject t : s.all("transactions")) {
            if (!str(t, "userID").equals(userID)) continue;
            sum += t.get("money").getAsDouble();
            if (t == upTo) break;
        }
        return sum;
    }

    /** Whether the row's createTime lies between sTime and eTime (days, inclusive; either may be ""). */
    private static boolean within(JsonObject row, StubServer.Req r) {
        String day = str(row, "createTime").length() < 10 ? "" : str(row, "createTime").substring(0, 10);
        String from = r.get("sTime"), to = r.get("eTime");
        return (from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
    }

    private static JsonObject commodity(StubServer s, JsonObject c, String userBarCode) {
        JsonObject res = reserve(s, c, userBarCode);
        int exchanged = 0;
        for (JsonObject x : s.all("commodityReserves")) if (str(x, "commodityID").equals(str(c, "OID")) && str(x, "state").equals("2")) exchanged++;
        JsonObject o = c.deepCopy();
        o.addProperty("ReserveNum", reserved(s, c));
        o.addProperty("ExchangeNum", exchanged);
        o.addProperty("IsReserve", res != null);
        o.addProperty("IsExchange", false);
        o.addProperty("ExchangeCode", res == null ? "" : str(res, "exchangeCode"));
        return o;
    }

    /** The reader's standing reservation of those goods, or null. */
    private static JsonObject reserve(StubServer s, JsonObject c, String userBarCode) {
        for (JsonObject res : s.all("commodityReserves")) {
            if (str(res, "commodityID").equals(str(c, "OID")) && str(res, "userBarCode").equalsIgnoreCase(userBarCode) && str(res, "state").equals("1")) return res;
        }
        return null;
    }

    private static int reserved(StubServer s, JsonObject c) {
        int n = 0;
        for (JsonObject res : s.all("commodityReserves")) if (str(res, "commodityID").equals(str(c, "OID")) && str(res, "state").equals("1")) n++;
        return n;
    }

    private static Object capital(JsonObject page) {
        JsonObject d = new JsonObject();
        d.addProperty("Count", page.get("total").getAsInt());
        d.add("List", page.get("list"));
        return ok(d);
    }

    static byte[] image(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
