/*
 * Registers five routes on the StubServer that answer from its in-memory "storeApps", "banners",
 * "releases" and "users" data. The app list groups apps by category in first-seen order, and each
 * group takes the icon colour of its first app. The download route picks the named release or,
 * when no version is named, the one whose version string compares highest. It then raises the
 * app's "downloads" count, which the details route reports as Number. Roles are numbered R1, R2
 * and so on, in order of their first appearance among the users.
 */
package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.listOf;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: the app store (apps by category, banners, an app's details,
 * the download address of a version, which counts the download) and the reader roles.
 */
class AppStore {

    static void register(StubServer s) {
        s.route("micro/dc/app/GetAllAppList", r -> {
            JsonArray groups = new JsonArray();
            for (JsonObject app : s.all("storeApps")) {
                JsonObject group = null;
                for (int i = 0; i < groups.size(); i++) {
                    if (str(groups.get(i).getAsJsonObject(), "name").equals(str(app, "category"))) group = groups.get(i).getAsJsonObject();
                }
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("name", str(app, "category"));
                    group.addProperty("color", str(app, "IconColor"));
                    group.add("apps", new JsonArray());
                    groups.add(group);
                }
                JsonObject o = new JsonObject();
                for (String f : new String[]{"OID", "Name", "Icon", "IconColor", "IconShadow", "Url", "RightGroup"}) o.addProperty(f, str(app, f));
                group.getAsJsonArray("apps").add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("count", groups.size());
            d.add("list", groups);
            return ok(d);
        });
        s.route("micro/dc/banner/GetBannerList", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("Count", s.all("banners").size());
            d.add("List", s.data.get("banners"));
            return ok(d);
        });
        s.route("micro/console/open/library/apps/getAppInfo", r -> {
            JsonObject app = s.find("storeApps", "OID", r.get("AppsOid"));
            if (app == null) return fail(50003, "应用不存在");
            JsonObject d = new JsonObject();
            for (String f : new String[]{"Name", "Icon", "Developer", "CreateTime", "Url"}) d.addProperty(f, str(app, f));
            d.addProperty("Number", app.has("downloads") ? app.get("downloads").getAsInt() : 0);
            return ok(d);
        });
        // The release of that version, the newest when none is named. An app sold under licence is
        // refused unless a licence is sent, and this stand-in holds no licence to accept.
        s.route("micro/console/open/library/apps/getdownloadapps", r -> {
            JsonObject app = s.find("storeApps", "OID", r.get("appsOid"));
            if (app == null) return fail(50003, "应用不存在");
            if (app.has("licensed") && app.get("licensed").getAsBoolean()) return fail(70002, "授权码无效");
            JsonObject release = null;
            for (JsonObject rel : s.all("releases")) {
                if (!str(rel, "appsOid").equals(str(app, "OID"))) continue;
                if (r.get("version").isEmpty() ? release == null || str(rel, "version").compareTo(str(release, "version")) > 0
                        : str(rel, "version").equals(r.get("version"))) release = rel;
            }
            if (release == null) return fail(50003, "版本不存在");
            app.addProperty("downloads", (app.has("downloads") ? app.get("downloads").getAsInt() : 0) + 1);
            JsonObject d = new JsonObject();
            d.add("AppID", release.get("AppID"));
            d.addProperty("version", str(release, "version"));
            d.addProperty("downloadUrl", r.base + "files/" + str(release, "file"));
            d.addProperty("updateLog", str(release, "updateLog"));
            d.addProperty("releaseNote", str(release, "releaseNote"));
            return ok(d);
        });
        // The roles the readers hold.
        s.route("micro/dc/open/cloud/role/all", r -> {
            List<JsonObject> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject u : s.all("users")) {
                if (seen.contains(str(u, "roleName"))) continue;
                seen.add(str(u, "roleName"));
                JsonObject o = new JsonObject();
                o.addProperty("roleID", "R" + seen.size());
                o.addProperty("roleName", str(u, "roleName"));
                out.add(o);
            }
            return ok(listOf(out));
        });
    }
}
