package com.tormeno.glt.home;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.splash.DictionaryByCodeBean;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.io.UncheckedIOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts the cloud-server stand-in (stubs/server) in this process on a free loopback
 * port, with fresh seed data, and points the app at it through the stored base URL setting. The
 * caller stops it with {@code server.stop()}.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() {
        try {
            StubServer server = new StubServer().start(0);
            SpUtils.setPERSONAL_BASE_URL(server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Behind the licence gate: stores what the start chain stores for an authorised device — its id,
     * what the device authorisation would name (school, application, branch), the device settings
     * and the translation dictionary read from the server — and returns the home list that
     * FirstFragment hands to MainActivity. The gate itself (getbycode) is not asked.
     */
    public static HomeListBean.DataBean behindGate(StubServer server, String deviceCode) {
        SpUtils.setAndroidDeviceId(deviceCode);
        for (com.google.gson.JsonElement e : server.data.getAsJsonArray("devices")) {
            JsonObject device = e.getAsJsonObject();
            if (device.get("code").getAsString().equals(deviceCode)) {
                SpUtils.setCode(device.get("schoolID").getAsString());
                SpUtils.setApplicationVersionName(device.get("applicationName").getAsString());
                SpUtils.setProducerNmae(device.get("producerName").getAsString());
                SpUtils.setXytAppId(device.get("appsOid").getAsString());
                SpUtils.setBranchLibID(device.get("branchLibID").getAsString());
                SpUtils.setSpaceID(device.get("spaceID").getAsString());
            }
        }
        try {
            OkHttpClient client = new OkHttpClient();
            String token = JSONObject.parseObject(client.newCall(new Request.Builder()
                    .url(server.baseUrl() + "oauth2/connect/token")
                    .post(new FormBody.Builder().add("client_id", SpUtils.getClientId())
                            .add("client_secret", SpUtils.getclientSecret())
                            .add("grant_type", "client_credentials").build())
                    .build()).execute().body().string()).getString("access_token");
            SpUtils.setToken("Bearer " + token);
            SpUtils.setPermission(get(client, server, "micro/dc/open/library/companyhardware/getcompanyhardwaresettinglist?code=" + deviceCode));
            String dictionary = get(client, server, "micro/dc/open/library/fieldtranslation/getfieldtranslationlist");
            SpUtils.setServiceTxt(dictionary);
            ServiceTxtUtil.init(new MyGson().fromJson(dictionary, DictionaryByCodeBean.class).getData());
            String home = get(client, server, "micro/dc/open/library/apps/getcompanyhardwareappslist?code=" + deviceCode
                    + "&style=" + SpUtils.getHomeStyle());
            return new MyGson().fromJson(home, HomeListBean.class).getData();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String get(OkHttpClient client, StubServer server, String path) throws IOException {
        return client.newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", SpUtils.getToken())
                .header("schoolID", SpUtils.getCode())
                .build()).execute().body().string();
    }

    /** Lets the network replies reach the main thread for the given time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts an activity's window shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Screens a test starts; close() destroys them after it, so none stays on the event bus. */
    public static final class Screens {
        private final List<ActivityController<?>> started = new ArrayList<>();

        public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
            ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
            started.add(c);
            return c;
        }

        public void close() {
            for (ActivityController<?> c : started) c.pause().stop().destroy();
            started.clear();
        }
    }
}
