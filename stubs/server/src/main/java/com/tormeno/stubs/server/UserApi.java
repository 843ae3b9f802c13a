package com.tormeno.stubs.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.listOf;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: reader lookup by card, bar code or account, and face; the
 * reader's loan rights and overdue items; the account check after a face login.
 */
class UserApi {

    static void register(StubServer s) {
        s.route("micro/dc/open/cloud/user/getbyrfid", r -> user(s.find("users", "rfid", r.get("rfid")), null));
        s.route("micro/dc/open/cloud/user/getbybarcode", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("barcode"));
            return user(u != null ? u : s.find("users", "loginAccount", r.get("barcode")), null);
        });
        // Face stand-in: the sent image is compared byte by byte with each reader's enrolled face,
        // and the closest reader is answered with the share of equal bytes as score (0-1).
        s.route("micro/dc/open/cloud/user/getbyface", r -> {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(r.get("image"));
            } catch (IllegalArgumentException e) {
                return fail(50001, "图片格式错误");
            }
            Object[] best = face(s.all("users"), image);
            return best == null ? fail(50001, "未识别到人脸") : user((JsonObject) best[0], String.format(Locale.ROOT, "%.2f", (Double) best[1]));
        });
        s.route("micro/dc/open/cloud/user/getusertypesright", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("userbarcode"));
            if (u == null) return fail(50001, "读者不存在");
            return ok(listOf(rights(s, u)));
        });
        s.route("micro/dc/open/cloud/itemscollection/getovertimelist", r -> {
            JsonObject u = s.find("users", "userBarCode", r.get("userbarcode"));
            if (u == null) return fail(50001, "读者不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject loan : Circulation.openLoans(s, str(u, "userBarCode"))) {
                if (str(loan, "dueReturnDate").compareTo(StubServer.now()) < 0) {
                    JsonObject item = s.find("items", "itemID", str(loan, "itemID"));
                    JsonObject o = new JsonObject();
                    o.addProperty("dueReturnDate", str(loan, "dueReturnDate"));
                    o.addProperty("itemCircState", Circulation.ON_LOAN);
                    o.addProperty("userBarCode", str(u, "userBarCode"));
                    o.addProperty("itemName", str(Circulation.catalogue(s, item), "itemName"));
                    o.addProperty("itemID", str(item, "itemID"));
                    o.addProperty("userRFID", str(u, "rfid"));
                    o.addProperty("itemCircTime", str(loan, "itemCircTime"));
                    out.add(o);
                }
            }
            JsonObject d = listOf(out);
            d.addProperty("Count", out.size());
            return ok(d);
        });
        s.route("micro/mobile/readers/checkverify", r -> {
            JsonObject u = s.find("users", "userID", r.get("UserID"));
            if (u == null) return fail(50001, "读者不存在");
            return str(u, "password").equals(r.get("VerifyCode")) ? ok(JsonNull.INSTANCE) : fail(1, "密码错误");
        });
    }

    /** Of those readers, the one whose enrolled face is closest to the image, with the score; null if none is. */
    static Object[] face(List<JsonObject> users, byte[] image) {
        JsonObject best = null;
        double bestScore = 0;
        for (JsonObject u : users) {
            byte[] face = Base64.getDecoder().decode(str(u, "face"));
            int same = 0;
            for (int i = 0; i < Math.min(face.length, image.length); i++) if (face[i] == image[i]) same++;
            double score = face.length == 0 ? 0 : (double) same / Math.max(face.length, image.length);
            if (score > bestScore) {
                best = u;
                bestScore = score;
            }
        }
        return best == null ? null : new Object[]{best, bestScore};
    }

    /** The reader as the app's UserInfoBean reads it, without the server's own fields. */
    static Object user(JsonObject u, String score) {
        if (u == null) return fail(50001, "读者不存在");
        JsonObject d = u.deepCopy();
        for (String own : new String[]{"rfid", "face", "password", "userType"}) d.remove(own);
        if (score != null) d.addProperty("score", score);
        return ok(d);
    }

    /** Per book type: the reader's limit, current loans of that type and what is left. */
    static List<JsonObject> rights(StubServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rule : s.all("loanRules")) {
            if (!str(rule, "userType").equals(str(u, "userType"))) continue;
            int curr = 0;
            for (JsonObject loan : Circulation.openLoans(s, str(u, "userBarCode"))) {
                JsonObject item = s.find("items", "itemID", str(loan, "itemID"));
                if (str(Circulation.catalogue(s, item), "typeName").equals(str(rule, "typeName"))) curr++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("typeName", str(rule, "typeName"));
            o.addProperty("maxBorrowNum", rule.get("maxBorrowNum").getAsInt());
            o.addProperty("currNum", curr);
            o.addProperty("count", Math.max(0, rule.get("maxBorrowNum").getAsInt() - curr));
            out.add(o);
        }
        return out;
    }
}
