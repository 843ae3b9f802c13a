/*
 * Tests the hub screen, its list and card home layouts, and the screen saver under Robolectric,
 * against a stub server that places the app behind device kiosk-0001. setUp writes the stored
 * reader and home settings each test relies on. Each test then starts MainActivity through
 * startHub, or ScreenSaverActivity directly, and moves time on with run, which alternates looper
 * idling with real sleeps so replies from the server's threads can land. Screens are driven by
 * their visible text through find and tap, and checked through the next started activity, the
 * texts on screen and the paths the server received.
 */
package com.tormeno.glt.home.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeno.glt.home.ui.activity.bookcirculationrecord.BookCirculationRecordActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.BookManagerActivity;
import com.tormeno.glt.home.ui.activity.booknavigation.BookNavigationActivity;
import com.tormeno.glt.home.ui.activity.bookranking.BookRankingActivity;
import com.tormeno.glt.home.ui.activity.bookreservation.BookReservationActivity;
import com.tormeno.glt.home.ui.activity.booksearch.BookSearchActivity;
import com.tormeno.glt.home.ui.activity.findbook.FindBookActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.recommendbook.RecommendBookActivity;
import com.tormeno.glt.home.ui.activity.screensaver.ScreenSaverActivity;
import com.tormeno.glt.home.ui.activity.setting.DjjModelActivity;
import com.tormeno.glt.home.ui.activity.setting.SettingListActivity;
import com.tormeno.glt.home.ui.activity.web.WebActivity;
import com.tormeno.glt.home.utils.CommonUtil;

import androidx.viewpager.widget.ViewPager;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.bean.ReaderCardStatusMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.service.InfraredInductionService;
import com.tormeno.glt.home.service.LoopService;
import com.tormeno.glt.home.service.MyMqttService;
import com.tormeno.glt.home.ui.activity.setting.deviceconfig.DeviceConfigActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.stubs.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    private HomeListBean.DataBean home;
    /**
     * Held so tearDown can destroy the hub; a test whose hub finishes itself sets it to null.
     */
    private ActivityController<MainActivity> hub;

    @Before
    public void setUp() {
        server = TestServer.start();
        // The device's home data goes to the hub as its "data" extra.
        home = TestServer.behindGate(server, "kiosk-0001");
        // What the start chain stores on a device with its HF reader (FirstFragment, reader type 0).
        SpUtils.setReadCardState(1);
        SpUtils.setReadBookState(1);
        // the settings live on between tests
        SpUtils.setHomeStyle(1);
        SpUtils.setScreenSaver("");
        // The logged-in user is a static on MyApp and would otherwise carry over from another
        // test.
        MyApp.userInfo = null;
    }

    @After
    public void tearDown() {
        // Skipped when a test set hub to null after the hub finished itself.
        if (hub != null) hub.pause().stop().destroy();
        server.stop();
    }

    /** Starts the hub as FirstFragment does; the server answers after the first frame, as a network would. */
    private MainActivity startHub() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", home);
        synchronized (server.received) {
            hub = Robolectric.buildActivity(MainActivity.class, intent).setup();
        }
        // 1500 ms lets the first server replies arrive and be shown before the test looks at the
        // screen.
        run(1500);
        return hub.get();
    }

    /** Lets the main looper's clock and the network replies run for that long. */
    public static void run(long millis) throws InterruptedException {
        // Each 20 ms step moves the looper clock and then sleeps in real time, so both clocks
        // advance together; 1500 gives 75 steps, and a value that is not a multiple of 20 rounds
        // up, as 30 gives 2 steps.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void hubStartsServicesOpensReadersAndShowsCardHome() throws Exception {
        File field = File.createTempFile("field", ".txt");
        // The card UID on the antenna is 1A2B3C4D.
        Files.writeString(field.toPath(), "14443a 1A2B3C4D\n");
        System.setProperty("reader.field", field.getPath());
        // a pseudo-terminal plays the MCU board: it reports in hex what the hub writes to it
        Process board = new ProcessBuilder("python3", "-c", "import pty,os,sys\nm,s=pty.openpty()\nprint(os.ttyname(s),flush=True)\n"
                + "while True: print(os.read(m,64).hex(),flush=True)").start();
        BufferedReader mcu = new BufferedReader(new InputStreamReader(board.getInputStream()));
        // The first line is the slave path, which the hub will open as its MCU device.
        SpUtils.setMCUDevicePath(mcu.readLine());
        MainActivity activity = startHub();
        Application app = activity.getApplication();
        Set<String> started = new HashSet<>();
        // Empties the queue of started services, keeping their class names.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) started.add(s.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(LoopService.class.getName())
                && started.contains(MyMqttService.class.getName()) && started.contains(InfraredInductionService.class.getName()));
        // the card home (home style 1) shows the server's apps as tiles
        assertTrue(TestServer.texts(activity).toString(), TestServer.texts(activity).containsAll(List.of("借书", "还书", "图书检索", "图书预约")));
        // readers open 2 s after the start; a card read is re-broadcast to other apps
        run(1500);
        // Reads only if output is already waiting, so a missing frame gives null and a failed
        // assertion rather than a blocked test.
        String frame = board.getInputStream().available() > 0 ? mcu.readLine() : null;
        // The board process is stopped before the assertions, so a failure does not leave it
        // running.
        board.destroy();
        assertEquals("ee01ff", frame);
        assertEquals(100001, EventBus.getDefault().getStickyEvent(ReaderCardStatusMsg.class).getType());
        EventBus.getDefault().post(new ReaderStartMsg(1));
        // After ReaderStartMsg(1) and 3 s, the card read is expected among the broadcasts.
        run(3000);
        Intent card = null;
        // Keeps the last broadcast with the card-data action.
        for (Intent b : shadowOf(app).getBroadcastIntents()) if ("com.tormeno.reader.carddata".equals(b.getAction())) card = b;
        // The expected string is the UID bytes in reverse order, 4D3C2B1A in hex, read as a
        // decimal: 1295788826.
        assertEquals("1295788826", card.getStringArrayExtra("data")[0]);
    }

    @Test
    public void unconfiguredReadersOpenDeviceConfig() throws Exception {
        // With the card reader state at -1, the hub sends the device to DeviceConfigActivity and
        // finishes itself.
        SpUtils.setReadCardState(-1);
        MainActivity activity = startHub();
        assertEquals(DeviceConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        hub = null;
    }

    /** Taps the view that shows that text (its nearest clickable ancestor) and returns the screen it starts. */
    public static Intent tap(android.app.Activity activity, String text) throws Exception {
        // With no shown view holding the text, find returns null and the loop below throws
        // NullPointerException.
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        run(600);
        // Returns null when the tap started no screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static View find(View view, String text) {
        // Only views that are shown and whose whole text matches exactly count; contentEquals also
        // compares styled text by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listHomeShowsAppsAndOpensTheTappedOne() throws Exception {
        // Home style 0 shows the list home in MainFragment; setUp has chosen style 1, the card
        // home, for the other tests.
        SpUtils.setHomeStyle(0);
        MainActivity activity = startHub();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MainFragment);
        assertTrue(TestServer.texts(activity).toString(), TestServer.texts(activity).containsAll(List.of("借书", "图书检索", "借还记录")));
        assertEquals(BookSearchActivity.class.getName(), tap(activity, "图书检索").getComponent().getClassName());
        // A tap on an app also reports the click to the server at this path.
        assertTrue(server.received.contains("micro/dc/open/library/appsclickrecord/createappsclickrecord"));
    }

    @Test
    public void cardHomeTileOpensTheScreenItsNameMapsTo() throws Exception {
        MainActivity activity = startHub();
        // A LinkedHashMap keeps the taps in insertion order.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("借书", BookManagerActivity.class);
        screens.put("还书", BookManagerActivity.class);
        screens.put("图书检索", BookSearchActivity.class);
        screens.put("借还记录", BookCirculationRecordActivity.class);
        screens.put("读者查询", LoginActivity.class);
        screens.put("图书导航", BookNavigationActivity.class);
        screens.put("图书推荐", RecommendBookActivity.class);
        screens.put("外借排行", BookRankingActivity.class);
        screens.put("查找图书", FindBookActivity.class);
        screens.put("图书预约", BookReservationActivity.class);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            Intent started = tap(activity, e.getKey());
            assertEquals(e.getKey(), e.getValue().getName(), started.getComponent().getClassName());
            // Both borrowing and returning open BookManagerActivity, so the tile name passed as
            // "type" is what tells them apart; the login screen gets it the same way.
            if (e.getValue() == LoginActivity.class || e.getValue() == BookManagerActivity.class) assertEquals(e.getKey(), started.getStringExtra("type"));
        }
        // One click record per tap: ten tiles give ten records.
        assertEquals(10, java.util.Collections.frequency(server.received, "micro/dc/open/library/appsclickrecord/createappsclickrecord"));
        // an http link opens in the web page
        CommonUtil.startActivityByLink(activity, "X", "1", server.baseUrl() + "page");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "page", web.getStringExtra("url"));
    }

    // More apps than the 12 cards go on the "all apps" page, which returns home after 10 s
    @Test
    public void cardHomeBeyondTwelveAppsHasAllAppsPage() throws Exception {
        com.google.gson.JsonArray apps = server.data.getAsJsonArray("devices").get(0).getAsJsonObject().getAsJsonArray("apps");
        // Three more app ids take the device past twelve apps, so the pager has two pages.
        for (String oid : new String[]{"A11", "A12", "A13"}) apps.add(oid);
        MainActivity activity = startHub();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(DjjModelActivity.class.getName(), tap(activity, "图书定位").getComponent().getClassName());
        // Eleven seconds of looper time is past the 10 s after which the all-apps page returns
        // home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(0, pager.getCurrentItem());
    }

    // A tap on the version label opens the settings, a tap on the maker's label does not
    @Test
    public void versionLabelOpensSettings() throws Exception {
        MainActivity activity = startHub();
        activity.findViewById(R.id.tv_syzn).performClick();
        run(100);
        // The tap on tv_syzn starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.tv_app_version).performClick();
        assertEquals(SettingListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // So does a long press on the quick-settings corner of the home's header
        activity.findViewById(R.id.v_setting).performLongClick();
        assertEquals(SettingListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idleHubOpensScreensaverWhoseBookCarouselCloses() throws Exception {
        // The screen saver pages are named by feature and separated by "*".
        SpUtils.setScreenSaver("图书推荐*图书检索*");
        SpUtils.setRecommendBookTime(2);
        MainActivity activity = startHub();
        // With a screen saver set, the idle hub starts ScreenSaverActivity within this extra
        // second.
        run(1000);
        Intent saver = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenSaverActivity.class.getName(), saver.getComponent().getClassName());
        assertTrue(saver.getBooleanExtra("isScreenSaver", false));
        ScreenSaverActivity screen = Robolectric.buildActivity(ScreenSaverActivity.class, saver).setup().get();
        run(1500);
        String book = null;
        for (com.google.gson.JsonElement c : server.data.getAsJsonArray("catalogues")) {
            // The first catalogue marked recommend is the book the carousel is expected to show.
            if (book == null && c.getAsJsonObject().get("recommend").getAsBoolean()) book = c.getAsJsonObject().get("itemName").getAsString();
        }
        // with the copies the server holds of it, and the date its copy was shelved
        assertTrue(TestServer.texts(screen).toString(), TestServer.texts(screen).containsAll(List.of(book, "B0001", "B0002")));
        assertTrue(TestServer.texts(screen).toString(), TestServer.texts(screen).stream().anyMatch(t -> t.matches("上架日期：\\d{4}-\\d{2}-\\d{2}")));
        tap(screen, book);
        // A tap on the book title closes the screen saver.
        assertTrue(screen.isFinishing());
    }

    /** The screen saver's counters poll the server while their page is shown, and not while another is. */
    @Test
    public void screensaverCountersPollOnlyWhileShown() throws Exception {
        SpUtils.setScreenSaver("数据统计*新闻");
        // Set back to 10 at the end, since stored settings outlive a test.
        SpUtils.setScreenSaverChangeTime(100);
        ScreenSaverActivity screen = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
        run(1500);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        // The count taken while the counters' page is hidden is the baseline.
        int asked = polls();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Twenty seconds of looper time plus a second of real time for replies to come in; no new
        // statistics requests are expected while the counters are hidden.
        run(1000);
        assertEquals(asked, polls());
        pager.setCurrentItem(0);
        // Once shown again, the counters poll, so the count grows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        run(1000);
        assertTrue(polls() > asked);
        SpUtils.setScreenSaverChangeTime(10);
    }

    /** The screen saver's reviews turn on their own again when their page is shown once more. */
    @Test
    public void screensaverReviewsTurnWhenShownAgain() throws Exception {
        SpUtils.setScreenSaver("校园书评*新闻");
        ScreenSaverActivity screen = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
        run(1500);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        Object reviews = screen.getSupportFragmentManager().getFragments().get(0);
        // The fragment's private index of the review on show is read by reflection; after 12 s of
        // looper time it has moved on by one.
        int shown = ReflectionHelpers.getField(reviews, "index");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(shown + 1, (int) ReflectionHelpers.getField(reviews, "index"));
    }

    private int polls() {
        int n = 0;
        // Takes a snapshot first, since server threads may add paths while they are counted.
        for (String path : server.received.toArray(new String[0])) n += path.endsWith("getrealtimedatastatistics") ? 1 : 0;
        return n;
    }

    @Test
    public void screensaverNewsShowsTheRecommendedArticles() throws Exception {
        SpUtils.setScreenSaver("新闻*");
        ScreenSaverActivity screen = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
        run(1500);
        // The news page shows the server's recommended article title.
        assertTrue(TestServer.texts(screen).toString(), TestServer.texts(screen).contains("读书分享会报名"));
    }
}
