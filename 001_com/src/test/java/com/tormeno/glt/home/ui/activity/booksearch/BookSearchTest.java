/*
 * Covers catalogue search, book detail with reservation, ACS search, shelf navigation,
 * reading-list finding, online resource search and borrowed item detail, each against the stub
 * server behind the licence gate. Most screens start through the start helper, which registers
 * them with TestServer.Screens so tearDown can close them together. Only the reading-list test
 * needs the hub: readers writes tag lines to a temporary field file, points the reader.field
 * property at it and starts MainActivity with the home data from setUp. tearDown clears that
 * property, sets both reader states to -1, empties the ACS address and destroys the hub if one was
 * built.
 */
package com.tormeno.glt.home.ui.activity.booksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.bookinfo.BookInfoActivity;
import com.tormeno.glt.home.ui.activity.booknavigation.BookNavigationActivity;
import com.tormeno.glt.home.ui.activity.booksearch_acs.BookSearchAcsActivity;
import com.tormeno.glt.home.ui.activity.findbook.FindBookActivity;
import com.tormeno.glt.home.ui.activity.findbook.FindMsgActivity;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.onlineresourcesearch.OnlineResourceSearchActivity;
import com.tormeno.glt.home.ui.activity.usersearch.userbookinfo.UserBookInfoActivity;
import com.tormeno.glt.home.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import com.tormeno.glt.home.TestServer;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Book search, detail, ACS search, shelf navigation, reading lists, online resources. */
@RunWith(RobolectricTestRunner.class)
public class BookSearchTest {
    private StubServer server;
    /**
     * Kept from behindGate so readers can hand it to MainActivity as the data extra.
     */
    private HomeListBean.DataBean home;
    /**
     * Stays null unless readers ran, which is why tearDown checks it before destroying.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = TestServer.start();
        home = TestServer.behindGate(server, "kiosk-0001");
    }

    private final TestServer.Screens screens = new TestServer.Screens();

    @After
    public void tearDown() {
        screens.close();
        System.clearProperty("reader.field");
        SpUtils.setReadCardState(-1);
        SpUtils.setReadBookState(-1);
        SpUtils.setAcsBookSearchServer("");
        if (main != null) main.pause().stop().destroy();
        server.stop();
    }

    /** The hub with its book reader (RD01T) open on the reader stand-in's field holding these tags. */
    private void readers(String... lines) throws Exception {
        // tearDown never deletes this file, so deleteOnExit leaves its removal to JVM exit.
        File field = File.createTempFile("field", ".txt");
        field.deleteOnExit();
        Files.write(field.toPath(), Arrays.asList(lines));
        System.setProperty("reader.field", field.getPath());
        // Card state 0 and book state 1 run only the book reader, which the test's tag lines are
        // for.
        SpUtils.setReadCardState(0);
        SpUtils.setReadBookState(1);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", home)).setup();
        // Three seconds of looper time let the hub open its reader before any screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestServer.settle(300);
    }

    /**
     * A null key starts the screen with no extra; otherwise one string extra is added, as with
     * type=I3 for the borrowed item.
     */
    private <T extends Activity> T start(Class<T> cls, String key, String extra) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (key != null) intent.putExtra(key, extra);
        T activity = screens.start(cls, intent).get();
        TestServer.settle(1500);
        return activity;
    }

    /** The search screen loads libraries and types, then lists the first page of the catalogue. */
    @Test
    public void searchListsCatalogue() throws Exception {
        BookSearchActivity activity = start(BookSearchActivity.class, null, null);
        ((EditText) activity.findViewById(R.id.et_name)).setText("西游");
        activity.findViewById(R.id.iv_search).performClick();
        TestServer.settle(1500);
        List<String> t = TestServer.texts(activity);
        assertTrue(t.contains("西游记"));
        assertFalse(t.contains("时间简史"));
    }

    /** The type picked in the list limits the keyword to that field: an author's name finds by author, not by title. */
    @Test
    public void searchTypeLimitsTheField() throws Exception {
        BookSearchActivity activity = start(BookSearchActivity.class, null, null);
        ((EditText) activity.findViewById(R.id.et_name)).setText("霍金");
        // The author's name 霍金 is searched with type 2, then type 1. Only the type-2 pass must
        // list 时间简史, which shows that each type sends the keyword to a different field.
        for (int type : new int[]{2, 1}) {
            activity.findViewById(R.id.net_tv_wxtm).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after this
            RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rcv);
            // Laying out the dialog's list at 800 by 800 attaches its rows, so getChildAt(type)
            // returns the row at that index.
            types.measure(0, 0);
            types.layout(0, 0, 800, 800);
            types.getChildAt(type).performClick();
            activity.findViewById(R.id.iv_search).performClick();
            TestServer.settle(1500);
            assertEquals(type == 2, TestServer.texts(activity).contains("时间简史"));
        }
    }

    /** The detail shows the catalogue and its holdings; a logged-in reader reserves the copy. */
    @Test
    public void detailAndReserve() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class)
                .putExtra("type", "101").putExtra("hide", false);
        BookInfoActivity activity = screens.start(BookInfoActivity.class, intent).get();
        TestServer.settle(1500);
        List<String> t = TestServer.texts(activity);
        assertTrue(t.contains("西游记"));
        assertTrue(t.contains("B0001"));
        // After the reserve click, a reader bean with barcode R0002 is posted on the default bus.
        // The stored reservations must then pair item I1 with that barcode, matched as a JSON
        // fragment.
        activity.findViewById(R.id.bt_yuyue).performClick();
        UserInfoBean.DataBean reader = new UserInfoBean.DataBean();
        reader.setUserBarCode("R0002");
        EventBus.getDefault().post(reader);
        TestServer.settle(1500);
        assertTrue(server.data.get("reservations").toString().contains("\"itemID\":\"I1\",\"userBarCode\":\"R0002\""));
    }

    /** The ACS address typed in the screen is saved and the catalogue searched there. */
    @Test
    public void acsSearch() throws Exception {
        SpUtils.setAcsBookSearchServer("");
        BookSearchAcsActivity activity = start(BookSearchAcsActivity.class, null, null);
        ((EditText) activity.findViewById(R.id.et_server)).setText(server.baseUrl().replaceAll("/$", ""));
        activity.findViewById(R.id.tv_qd).performClick();
        TestServer.settle(1500);
        List<String> t = TestServer.texts(activity);
        assertTrue(t.contains("时间简史"));
    }

    /** A scanned barcode shows where the book stands. */
    @Test
    public void navigationByScannedBarcode() throws Exception {
        BookNavigationActivity activity = start(BookNavigationActivity.class, null, null);
        // The barcode arrives as the key events the virtual keyboard map gives for each character,
        // as a scanner would type it, and the Enter key below ends it.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("B0003".toCharArray())) {
            activity.dispatchKeyEvent(e);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestServer.settle(1500);
        List<String> t = TestServer.texts(activity);
        assertTrue(t.contains("B-02-01"));
    }

    /** A reading list's books go to the find list; the finding screen marks those the reader sees. */
    @Test
    public void findBooksFromReadingList() throws Exception {
        // The reader's field holds two tags, while the list below has three books; the finding
        // screen must report one found.
        readers("15693 E0040150A1B2C303", "15693 E0040150A1B2C305");
        FindBookActivity activity = start(FindBookActivity.class, null, null);
        RecyclerView lists = activity.findViewById(R.id.rcv_sdlb);
        // Adds the first reading list's books to the find list, whose heading must then count
        // three.
        lists.getChildAt(0).findViewById(R.id.tv_add).performClick();
        TestServer.settle(1000);
        assertTrue(TestServer.texts(activity).contains("待查找书单（3本）"));
        activity.findViewById(R.id.bt_start).performClick();
        // One second of looper time lets the start click launch the next screen, which is then
        // built from the started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        FindMsgActivity finding = screens.start(FindMsgActivity.class, next).get();
        TestServer.settle(1000); // the reader starts only a second after the last click (CommonUtil.needReturn)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestServer.settle(1500);
        List<String> t = TestServer.texts(finding);
        assertTrue(t.contains("当前找到的图书（1本）"));
    }

    /** Online resources searched by keyword at the configured e-book service. */
    @Test
    public void onlineResourceSearch() throws Exception {
        OnlineResourceSearchActivity activity = start(OnlineResourceSearchActivity.class, null, null);
        ((EditText) activity.findViewById(R.id.et_search)).setText("红楼");
        activity.findViewById(R.id.iv_search).performClick();
        TestServer.settle(1500);
        List<String> t = TestServer.texts(activity);
        assertTrue(t.contains("红楼梦"));
    }

    /** The borrowed item's detail by its id. */
    @Test
    public void borrowedItemDetail() throws Exception {
        UserBookInfoActivity activity = start(UserBookInfoActivity.class, "type", "I3");
        List<String> t = TestServer.texts(activity);
        assertTrue(t.contains("时间简史"));
    }
}
