/*
 * Answers the start-up endpoints from the in-memory seed data. The token endpoint adds each token
 * it issues to the server's token set, which guarded routes check. The device-setting, school and
 * app lookups fail with code 50003 when the seed has no matching row. The heartbeat, people-count
 * and click endpoints change or append rows in memory.
 */
package com.tormeno.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.tormeno.stubs.server.StubServer.fail;
import static com.tormeno.stubs.server.StubServer.json;
import static com.tormeno.stubs.server.StubServer.listOf;
import static com.tormeno.stubs.server.StubServer.ok;
import static com.tormeno.stubs.server.StubServer.str;

/**
 * Part of the cloud-server stand-in: the endpoints of the start chain (token, device authorisation,
 * device settings, translations, version and app list, school information, AFI, heartbeat), the
 * people counter and the home hub's click record and weather.
 */
class StartApi {

    static void register(StubServer s) {
        // Plain sign-in stand-in: any client id and secret get a token of client credentials.
        s.openRoute("oauth2/connect/token", r -> {
            if (!"client_credentials".equals(r.get("grant_type"))) {
                return json(400, StubServer.error("unsupported_grant_type"));
            }
            if (r.get("client_id").isEmpty() || r.get("client_secret").isEmpty()) {
                return json(400, StubServer.error("invalid_client"));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 7200);
            o.addProperty("token_type", "Bearer");
            return o;
        });
        // Licence server: it never authorises a device, whatever it is sent.
        s.openRoute("micro/console/open/library/companyhardware/getbycode",
                r -> fail(70001, "设备未授权: " + r.get("code")));
        s.route("micro/dc/open/library/companyhardware/getcompanyhardwaresettinglist", r -> {
            JsonObject device = s.find("devices", "code", r.get("code"));
            if (device == null) return fail(50003, "设备未注册");
            return ok(listOf(objects(device.getAsJsonArray("settings"))));
        });
        s.route("micro/dc/open/library/fieldtranslation/getfieldtranslationlist", r -> ok(listOf(s.all("translations"))));
        s.route("micro/dc/open/library/apps/getdownloadapps", r -> {
            JsonObject release = s.find("releases", "appsOid", r.get("appsOid"));
            if (release == null) return fail(50003, "应用不存在");
            JsonObject d = new JsonObject();
            d.add("AppID", release.get("AppID"));
            d.addProperty("version", str(release, "version"));
            d.addProperty("downloadUrl", r.base + "files/" + str(release, "file"));
            d.addProperty("updateLog", str(release, "updateLog"));
            d.addProperty("releaseNote", str(release, "releaseNote"));
            return ok(d);
        });
        s.openRoute("files/xiaoyuetong.apk", r -> apk("xiaoyuetong.apk"));
        s.route("micro/dc/open/library/apps/getcompanyhardwareappslist", r -> deviceApps(s, r.get("code")));
        // The older path of the same list (screensaver choice), with the device code as Code.
        s.route("app/GetDeviceAppList", r -> deviceApps(s, r.get("Code")));
        s.route("micro/dc/open/cloud/organization/getorganizationbranchschool", r -> {
            JsonObject school = s.find("schools", "schoolID", r.get("schoolID"));
            if (school == null) return fail(50003, "学校不存在");
            JsonObject d = school.deepCopy();
            for (String own : new String[]{"contacts", "afi", "needVerify", "weather", "branchLibs"}) d.remove(own);
            return ok(d);
        });
        s.route("micro/console/open/library/organization/getSchoolOrganization", r -> {
            JsonObject school = s.find("schools", "schoolID", r.get("schoolID"));
            if (school == null) return fail(50003, "学校不存在");
            JsonObject d = new JsonObject();
            d.add("contacts", school.get("contacts"));
            return ok(d);
        });
        // The two config reads name no school in their body: the schoolID header does.
        s.route("micro/mobile/config/getafi", r -> {
            JsonObject school = s.find("schools", "schoolID", r.header("schoolID"));
            return school == null ? fail(50003, "学校不存在") : ok(school.get("afi"));
        });
        s.route("micro/mobile/config/isneedverify", r -> {
            JsonObject school = s.find("schools", "schoolID", r.header("schoolID"));
            if (school == null) return fail(50003, "学校不存在");
            JsonObject d = new JsonObject();
            d.addProperty("configValue", str(school, "needVerify"));
            return ok(d);
        });
        // Heartbeat: records when the device was last seen.
        s.route("micro/console/open/library/companyHardware/updateOnlineTime", r -> {
            JsonObject device = s.find("devices", "code", r.get("code"));
            if (device == null) return fail(50003, "设备未注册");
            device.addProperty("onlineTime", StubServer.now());
            return ok(JsonNull.INSTANCE);
        });
        // People counting: each counted visit window the device uploads is a row; the count is their number.
        s.route("micro/dc/open/cloud/wooddatacube/create", r -> {
            if (s.find("devices", "code", str(r.json, "deviceCode")) == null) return fail(50003, "设备未注册");
            s.table("woodDataCubes").add(r.json.deepCopy());
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/open/cloud/wooddatacube/count", r -> {
            int n = 0;
            for (JsonObject o : s.all("woodDataCubes")) if (str(o, "deviceCode").equals(r.get("deviceCode"))) n++;
            return ok(new JsonPrimitive(String.valueOf(n)));
        });
        s.route("micro/dc/open/library/appsclickrecord/createappsclickrecord", r -> {
            if (s.find("apps", "OID", r.get("appsOid")) == null) return fail(50003, "应用不存在");
            if (!s.data.has("clicks")) s.data.add("clicks", new JsonArray());
            JsonObject click = r.json.deepCopy();
            click.addProperty("createTime", StubServer.now());
            s.data.getAsJsonArray("clicks").add(click);
            return ok(JsonNull.INSTANCE);
        });
        s.route("micro/dc/open/cloud/school/weather", r -> {
            JsonObject school = s.find("schools", "schoolID", r.get("schoolID"));
            return school == null ? fail(50003, "学校不存在") : ok(school.get("weather"));
        });
    }

    private static JsonObject deviceApps(StubServer s, String code) {
        JsonObject device = s.find("devices", "code", code);
        if (device == null) return fail(50003, "设备未注册");
        List<JsonObject> apps = new ArrayList<>();
        for (JsonElement oid : device.getAsJsonArray("apps")) {
            JsonObject app = s.find("apps", "OID", oid.getAsString());
            if (app != null) apps.add(app);
        }
        return ok(listOf(apps));
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static Object apk(String name) {
        try (InputStream in = StartApi.class.getResourceAsStream("/files/" + name)) {
            return StubServer.file("application/vnd.android.package-archive", StubServer.readAll(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
