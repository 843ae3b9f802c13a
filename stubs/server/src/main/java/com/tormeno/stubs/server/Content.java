package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: the website's news (columns, articles of a column, the
 * recommended ones) and the campus book reviews.
 */
class Content {

    static void register(StubServer s) {
        s.route("micro/dc/Book/GetWebContentColumnName", r -> {
            Set<String> columns = new LinkedHashSet<>();
            for (JsonObject c : s.all("webContents")) columns.add(str(c, "ContentColumn"));
            JsonArray list = new JsonArray();
            for (String c : columns) {
                JsonObject o = new JsonObject();
                o.addProperty("ContentColumn", c);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("List", list);
            return ok(d);
        });
        s.route("micro/dc/Book/GetWebContentList", r -> news(s, r, c -> str(c, "ContentColumn").equals(r.get("ContentColumn"))));
        s.route("micro/dc/book/GetRecommendWebContentDetail", r -> news(s, r, c -> str(c, "IsRecommend").equals(r.get("IsRecommend"))));
        // Newest first, dealt alternately to the right and left columns of the carousel.
        s.route("micro/dc/Works/GetBookEvaluation", r -> {
            List<JsonObject> all = s.all("bookEvaluations");
            all.sort((a, b) -> str(b, "CreateDate").compareTo(str(a, "CreateDate")));
            JsonArray shown = page(all, r.getInt("Page", 1), r.getInt("Rows", 50)).getAsJsonArray("list");
            JsonArray right = new JsonArray(), left = new JsonArray();
            for (int i = 0; i < shown.size(); i++) (i % 2 == 0 ? right : left).add(shown.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("Count", all.size());
            d.add("RightData", right);
            d.add("LeftData", left);
            return ok(d);
        });
    }

    /** The articles that pass the filter, newest first, as data {Count, List}. */
    private static Object news(StubServer s, StubServer.Req r, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.all("webContents")) if (keep.test(c)) out.add(c);
        out.sort((a, b) -> str(b, "ContentPublishDate").compareTo(str(a, "ContentPublishDate")));
        JsonObject d = new JsonObject();
        d.addProperty("Count", out.size());
        d.add("List", page(out, r.getInt("Page", 1), r.getInt("Rows", 20)).get("list"));
        return ok(d);
    }
}
