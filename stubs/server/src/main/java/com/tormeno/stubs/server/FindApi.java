package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: reading lists and their copies (find books), the separately
 * configured ACS catalogue server (answered here too, at /Home/...), and the online e-book service
 * whose address the server hands out (answered here at zwzx/...).
 */
class FindApi {

    /** The ACS search types by their number, as the ACS screen lists them. */
    private static final String[] ACS_FIELDS = {"itemName", "itemISBN", "itemDesigner", "itemProducer", "itemIndexNum", "typeName"};

    static void register(StubServer s) {
        s.route("micro/mobile/FindBook/GetBookInfo", r -> {
            String key = r.get("SearchKey").toLowerCase(Locale.ROOT);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : s.all("items")) {
                JsonObject c = Circulation.catalogue(s, item);
                if (str(c, "itemName").toLowerCase(Locale.ROOT).contains(key) || str(item, "itemBarCode").equalsIgnoreCase(key)
                        || str(c, "itemISBN").equals(key)) {
                    out.add(copy(s, item));
                }
            }
            return ok(page(out, 1, 500));
        });
        s.route("micro/mobile/FindBook/GetBookListIndex", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject list : s.all("bookLists")) {
                if (!str(list, "bookListName").contains(r.get("SearchKey"))) continue;
                JsonObject o = list.deepCopy();
                o.remove("items");
                out.add(o);
            }
            return ok(page(out, r.getInt("Page", 1), r.getInt("Rows", 500)));
        });
        s.route("micro/mobile/FindBook/GetBookList", r -> {
            JsonObject list = s.find("bookLists", "bookListIndexID", r.get("BookListIndexID"));
            if (list == null) return fail(1, "书单不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement id : list.getAsJsonArray("items")) {
                JsonObject item = s.find("items", "itemID", id.getAsString());
                if (item != null && str(Circulation.catalogue(s, item), "itemName").contains(r.get("SearchKey"))) {
                    out.add(copy(s, item));
                }
            }
            return ok(page(out, r.getInt("Page", 1), r.getInt("Rows", 500)));
        });
        s.openRoute("Home/GetCatalogueList", r -> {
            String key = r.get("SearchKey").toLowerCase(Locale.ROOT);
            String field = ACS_FIELDS[Math.max(0, Math.min(ACS_FIELDS.length - 1, r.getInt("SearchType", 0)))];
            List<JsonObject> hits = new ArrayList<>();
            int copies = 0;
            for (JsonObject c : s.all("catalogues")) {
                if (!str(c, field).toLowerCase(Locale.ROOT).contains(key)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ItemCatalogueID", str(c, "itemCatalogueID"));
                o.addProperty("ItemName", str(c, "itemName"));
                o.addProperty("ItemDesigner", str(c, "itemDesigner"));
                o.addProperty("ItemISBN", str(c, "itemISBN"));
                o.addProperty("ItemType", str(c, "typeName"));
                o.addProperty("ItemProducer", str(c, "itemProducer"));
                o.addProperty("ItemProductionDate", str(c, "itemProductionDate"));
                o.addProperty("ItemPublication", str(c, "itemProducer"));
                copies += acsItems(s, str(c, "itemCatalogueID")).size();
                hits.add(o);
            }
            JsonObject d = page(hits, r.getInt("Page", 1), r.getInt("Rows", 30));
            JsonObject o = acs(d.getAsJsonArray("list"));
            o.addProperty("Total", hits.size());
            o.addProperty("ItemsCount", copies);
            return o;
        });
        s.openRoute("Home/GetItemsList", r -> {
            JsonArray rows = acsItems(s, r.get("ItemCatalogueID"));
            JsonObject o = acs(rows);
            o.addProperty("Total", rows.size());
            o.addProperty("ItemsCount", rows.size());
            return o;
        });
        s.route("micro/mobile/config/getzwzxurl", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("zwzxApi", r.base + "zwzx/search");
            d.addProperty("zwzxUrl", r.base + "zwzx/home");
            return ok(d);
        });
        s.route("micro/library/mobile/config/classify", r -> {
            JsonObject d = new JsonObject();
            d.add("chi", s.data.get("classify"));
            return ok(d);
        });
        // The online e-book service: search by any field or one field, and one classification.
        s.openRoute("zwzx/search", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.all("ebooks")) {
                boolean any = (str(b, "bookName") + str(b, "author") + str(b, "publisher") + str(b, "isbn")).contains(r.get("keyword"));
                if (!any || !str(b, "bookName").contains(r.get("vo.bookName")) || !str(b, "author").contains(r.get("vo.bookAuthor"))
                        || !str(b, "publisher").contains(r.get("vo.bookPublisher")) || !str(b, "isbn").contains(r.get("vo.bookIsbn"))
                        || !str(b, "classify").startsWith(r.get("type"))) continue;
                JsonObject o = b.deepCopy();
                o.addProperty("readUrl", r.base + "zwzx/read?id=" + str(b, "id"));
                out.add(o);
            }
            JsonObject d = page(out, r.getInt("currentPage", 1), r.getInt("pageSize", 30));
            if (out.isEmpty()) return d.get("list");
            d.addProperty("itemCount", out.size());
            return d;
        });
        // The e-library's home page: its books, each linked to its reading page.
        s.openRoute("zwzx/home", r -> {
            StringBuilder html = new StringBuilder("<html><body><h1>中文在线</h1><ul>");
            for (JsonObject b : s.all("ebooks")) {
                html.append("<li><a href=\"").append(r.base).append("zwzx/read?id=").append(str(b, "id")).append("\">")
                        .append(str(b, "bookName")).append("</a> ").append(str(b, "author")).append("</li>");
            }
            return StubServer.file("text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        s.openRoute("zwzx/read", r -> {
            JsonObject b = s.find("ebooks", "id", r.get("id"));
            String html = "<html><body><h1>" + (b == null ? "未找到" : str(b, "bookName") + "</h1><p>" + str(b, "author")) + "</p></body></html>";
            return StubServer.file("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** A copy as the find-books screens read it: bar code, name, RFID and call number. */
    private static JsonObject copy(StubServer s, JsonObject item) {
        JsonObject c = Circulation.catalogue(s, item);
        JsonObject o = new JsonObject();
        o.addProperty("itemID", str(item, "itemID"));
        o.addProperty("itemBarCode", str(item, "itemBarCode"));
        o.addProperty("itemRFID", str(item, "itemRFID"));
        o.addProperty("itemName", str(c, "itemName"));
        o.addProperty("suosh", str(c, "itemIndexNum") + (str(item, "itemListNum").isEmpty() ? "" : "/" + str(item, "itemListNum")));
        return o;
    }

    private static JsonObject acs(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", true);
        o.addProperty("Msg", "");
        o.addProperty("Count", rows.size());
        o.add("data", rows);
        return o;
    }

    private static JsonArray acsItems(StubServer s, String catalogueID) {
        JsonArray out = new JsonArray();
        for (JsonObject item : s.all("items")) {
            if (!str(item, "itemCatalogueID").equals(catalogueID)) continue;
            JsonObject v = Circulation.view(s, item);
            JsonObject o = new JsonObject();
            o.addProperty("ItemBarCode", str(item, "itemBarCode"));
            o.addProperty("ItemBatchNum", "");
            o.addProperty("ItemCatalogueID", catalogueID);
            o.addProperty("ItemCircState", v.get("itemCircState").getAsInt());
            for (String f : new String[]{"ItemDesigner", "ItemISBN", "ItemIndexNum", "ItemName", "ItemPrice", "ItemProducer", "ItemProductionDate"}) {
                o.addProperty(f, str(v, "i" + f.substring(1)));
            }
            o.addProperty("ItemPublication", str(v, "itemProducer"));
            o.addProperty("ItemType", str(v, "typeName"));
            o.addProperty("ItemWingsNum", str(item, "itemListNum"));
            o.addProperty("ItemLocationName", str(v, "locationName"));
            out.add(o);
        }
        return out;
    }
}
