/*
 * Robolectric tests of the app's start-up path and of behaviour that many screens share, each run
 * against a stub server that setUp starts and tearDown stops. One test calls the network layer
 * directly through OkGo to check request headers and token renewal. The FirstActivity tests drive
 * the splash chain through permissions, a network failure, a retry, repeated token failures and
 * the authorisation page. The remaining tests open single screens with preferences, MMKV values or
 * static fields set beforehand, then check what the screen shows, what it plays or which activity
 * it starts next.
 */
package com.tormeno.glt.home.ui.activity.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.ui.activity.appinfo.DownloadUrlBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.setting.SettingListActivity;
import com.tormeno.glt.home.ui.activity.update.UpdateActivity;
import com.tormeno.glt.home.ui.activity.usersearch.userinfo.UserInfoActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SoundPoolUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Tests that stop the server part-way assign a new one here, so that tearDown stops the server
     * that is running at the end.
     */
    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestsCarryCommonHeadersAndA401RenewsTheToken() throws Exception {
        // The seeded expired token should draw a 401 and start a renewal, and the school code set
        // here is expected back below as the schoolID header.
        SpUtils.setToken("Bearer expired");
        SpUtils.setCode("S1001");
        String path = "micro/dc/open/library/fieldtranslation/getfieldtranslationlist";
        // Runs synchronously, so the renewal and the replayed request have both finished when this
        // returns.
        Response response = OkGo.<String>get(server.baseUrl() + path).execute();
        assertEquals(200, response.code());
        // The order recorded by the server shows the path: the original request, then a token
        // request, then the same path sent again after the token was renewed.
        assertEquals(Arrays.asList(path, "oauth2/connect/token", path), server.received);
        assertNotEquals("Bearer expired", SpUtils.getToken());
        // response.request() is the request that produced the final response, which is the replay,
        // so the headers checked below are the ones sent after renewal.
        okhttp3.Request sent = response.request();
        assertEquals(SpUtils.getToken(), sent.header("Authorization"));
        assertEquals(CommonUtil.getVerName(app), sent.header("ver"));
        assertEquals("0", sent.header("versiontype"));
        assertEquals("S1001", sent.header("schoolID"));
        // Only the names of these three headers are checked, not their values.
        assertTrue(sent.headers().names().containsAll(Arrays.asList("uuid", "language", "branchlibid")));
    }

    @Test
    public void startEndsAtTheAuthorisationPageAndRetriesAfterANetworkError() throws Exception {
        // Every permission except READ_PHONE_STATE is granted, so the chain stops at the phone
        // permission until it is granted further down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // The value stored under the ANDROID_ID key is the id expected later in tv_device_id.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "kiosk-0001");
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Nothing may reach the server before the phone permission is granted.
        assertTrue(server.received.isEmpty());
        // the host asks for the phone permission and it is granted: the chain starts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ((android.app.Fragment) activity.getFragmentManager().findFragmentByTag("RxPermissions")).onRequestPermissionsResult(42,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // the server goes away once the token is issued: the next step fails
        long end = System.currentTimeMillis() + 5000;
        while (!server.received.contains("oauth2/connect/token") && System.currentTimeMillis() < end) Thread.sleep(20);
        // The extra half second lets the token reply be handled before the server stops.
        Thread.sleep(500);
        server.stop();
        // Clears pooled connections, so the next request must open a new connection to the stopped
        // server and fails instead of reusing one kept from before.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        TestServer.settle(1500);
        // The failed step shows the network-error panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_net_err).getVisibility());
        // the retry asks again, now of a server that answers
        server = TestServer.start();
        activity.findViewById(R.id.tv_retry).performClick();
        TestServer.settle(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_shouquan).getVisibility());
        assertEquals("kiosk-0001", ((TextView) activity.findViewById(R.id.tv_device_id)).getText().toString());
        // The retry reaches the company-hardware lookup for the device code.
        assertTrue(server.received.contains("micro/console/open/library/companyhardware/getbycode"));
        // Nothing is cached under the GetCompanyByDevice key after this path.
        assertNull(CacheManager.getInstance().get("GetCompanyByDevice", -1));
        // A long press on the version text is the way into the settings list from this screen.
        activity.findViewById(R.id.tv_ver).performLongClick();
        assertEquals(SettingListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenIsRetriedTenTimesThenTheAppRestarts() throws Exception {
        // READ_PHONE_STATE is granted here as well, so the chain starts as soon as the activity is
        // set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        // The server stops before the activity is built, so every token request in this test
        // fails.
        server.stop();
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Each round lets one failed request settle and then advances the main looper two seconds.
        // For rounds 0 to 9 no activity may start; the round after them starts FirstActivity
        // again.
        for (int i = 0; i < 10; i++) {
            TestServer.settle(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        TestServer.settle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A server is started again because tearDown calls stop on the field.
        server = TestServer.start();
    }

    @Test
    public void updateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        TestServer.behindGate(server, "kiosk-0001");
        // The download data is fetched directly from the server and parsed with the app's own
        // Gson, then handed to UpdateActivity as the "data" extra.
        String reply = OkGo.<String>get(server.baseUrl() + "micro/dc/open/library/apps/getdownloadapps")
                .params("appsOid", "XYT").params("version", "1.0.0").params("license", "").params("code", "kiosk-0001")
                .execute().body().string();
        DownloadUrlBean.DataBean down = new MyGson().fromJson(reply, DownloadUrlBean.class).getData();
        // Package installs are allowed, so the screen can go on to hand over the file.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Intent intent = new Intent(app, UpdateActivity.class).putExtra("data", down);
        ShadowBuild.setTags("release-keys");
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        // The looper is advanced and the download allowed to settle before the install intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestServer.settle(3000);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The next started activity must be an ACTION_VIEW intent carrying the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] sent = server.getClass().getResourceAsStream("/files/xiaoyuetong.apk").readAllBytes();
        // The file the intent points to must equal, byte for byte, the APK resource that the
        // server serves.
        assertArrayEquals(sent, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // The version from the download data is shown on the screen.
        assertTrue(TestServer.texts(activity).contains("V3.2.1"));
    }

    @Test
    public void screensTakeOrientationEnglishTextsIdleCloseAndNetworkPopup() throws Exception {
        TestServer.behindGate(server, "kiosk-0001");
        // With Width stored as 540, the screen is expected to request portrait orientation, as
        // checked below.
        com.tencent.mmkv.MMKV.defaultMMKV().encode("Width", 540);
        // Language 1 makes the screen show English text, so the check below looks for the English
        // feature title.
        SpUtils.setLanguage(1);
        // An idle time of 2 goes with the two-second looper advance below, after which the screen
        // must be finishing.
        SpUtils.setOtherFinishTime(2);
        // The feature name the screen is expected to show as its English title.
        com.tormeno.glt.home.MyApp.CurrentFeatures = "读者查询";
        String user = OkGo.<String>get(server.baseUrl() + "micro/dc/open/cloud/user/getbybarcode?barcode=R0001").execute().body().string();
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra("data", new MyGson().fromJson(user, UserInfoBean.class).getData());
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        TestServer.settle(500);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(TestServer.texts(activity).contains("Reader inquiry"));
        // With no active network, the focus change below must open the network popup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.onWindowFocusChanged(true);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleAppScreensOpenTheSettingsListOnALongPressOfTheTitle() throws Exception {
        TestServer.behindGate(server, "kiosk-0001");
        // In single-app mode the back button is hidden, and the title's long press becomes the way
        // to the settings list.
        SpUtils.setIsOneApp(true);
        Intent intent = new Intent(app, com.tormeno.glt.home.ui.activity.login.LoginActivity.class).putExtra("type", "读者查询");
        Activity activity = Robolectric.buildActivity(com.tormeno.glt.home.ui.activity.login.LoginActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_back).getVisibility());
        activity.findViewById(R.id.tv_title).performLongClick();
        assertEquals(SettingListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SpUtils.setIsOneApp(false); // SpUtils keeps its prefs across tests: single-app mode would stop later screens' idle close
    }

    // The quick-settings corner of a screen's title bar opens the settings list on a long press
    @Test
    public void quickSettingsCornerOpensTheSettingsList() throws Exception {
        TestServer.behindGate(server, "kiosk-0001");
        // An empty reader bean is enough to open the screen for this check.
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra("data", new UserInfoBean.DataBean());
        Activity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Runs pending main-thread work before v_setting's position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        // getLocationInWindow writes x into at[0] and y into at[1].
        activity.findViewById(R.id.v_setting).getLocationInWindow(at);
        // pressed where it lies, above the fragment's title bar
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SettingListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // The click sound that the app loads at its start plays on a tap
    @Test
    public void clickSoundPlays() {
        ClickAnimateUtil.play();
        // The pool is a private static field, so it is read by reflection, and its shadow reports
        // whether dididi was played.
        SoundPool sounds = ReflectionHelpers.getStaticField(SoundPoolUtils.class, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.dididi));
    }

    @Test
    public void aScreenWithoutTheDictionaryRestartsFromFirstActivity() throws Exception {
        TestServer.behindGate(server, "kiosk-0001");
        // Clearing the English dictionary makes the screen finish and start FirstActivity within
        // 200 ms.
        ServiceTxtUtil.en = null;
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra("data", new UserInfoBean.DataBean());
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
