package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.page;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: the results shown as knowledge posters (with their files),
 * the grades and classes and photo albums, and image uploads.
 */
class Media {

    static void register(StubServer s) {
        // The school's results, newest first, as data {Count, CurrentIndex, List}.
        s.route("micro/space/api/Achieve/GetResultsResourcesByDeviceID", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.all("achieves")) if (str(a, "SchoolID").equals(r.header("schoolID"))) out.add(a);
            out.sort((a, b) -> str(b, "CreateTime").compareTo(str(a, "CreateTime")));
            int p = r.getInt("Page", 1);
            JsonObject d = new JsonObject();
            d.addProperty("Count", out.size());
            d.addProperty("CurrentIndex", p);
            d.add("List", page(out, p, r.getInt("Rows", 10)).get("list"));
            return ok(d);
        });
        s.route("micro/space/api/PhotoAlbum/GetGradeAndClass", r -> {
            Map<String, JsonObject> grades = new LinkedHashMap<>();
            for (JsonObject c : s.all("classes")) {
                JsonObject g = grades.computeIfAbsent(str(c, "gradeID"), id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("gradeID", id);
                    o.addProperty("gradeName", str(c, "gradeName"));
                    o.add("classList", new JsonArray());
                    return o;
                });
                JsonObject k = new JsonObject();
                k.addProperty("classID", str(c, "classID"));
                k.addProperty("className", str(c, "className"));
                g.getAsJsonArray("classList").add(k);
            }
            JsonArray list = new JsonArray();
            grades.values().forEach(list::add);
            return ok(list);
        });
        // Albums of the grade asked for (all when none), each with its photos as {ID, url}.
        s.route("micro/space/api/PhotoAlbum/GetAllPhotoAlbum", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.all("photoAlbums")) {
                if (!r.get("GradeID").isEmpty() && !str(a, "gradeID").equals(r.get("GradeID"))) continue;
                JsonArray files = new JsonArray();
                for (JsonObject p : s.all("photos")) {
                    if (!str(p, "PhotoAlbumID").equals(str(a, "PhotoAlbumID"))) continue;
                    JsonObject f = new JsonObject();
                    f.addProperty("ID", str(p, "PhotoAlbumFileID"));
                    f.addProperty("url", str(p, "PhotoUrl"));
                    files.add(f);
                }
                JsonObject o = new JsonObject();
                o.addProperty("title", str(a, "title"));
                o.add("fileList", files);
                out.add(o);
            }
            return ok(page(out, r.getInt("PageIndex", 1), 30));
        });
        // A multipart upload: the file is kept and its path under the base URL answered.
        s.route("Upload/Posts", r -> {
            JsonArray uploads = s.table("uploads");
            JsonObject u = new JsonObject();
            u.addProperty("filePath", "files/upload/" + (uploads.size() + 1) + ".png");
            u.addProperty("size", r.body.length);
            uploads.add(u);
            return ok(u);
        });
    }
}
