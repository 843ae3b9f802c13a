/*
 * Robolectric tests of the cross-school library screens, run against the stub server and a
 * file-based card and book reader. setUp starts a fresh server and passes the licence gate, which
 * gives the home list. readers() writes the reader's field to a temporary file, passes the file's
 * path through the reader.field system property, turns both readers on and opens the MainActivity
 * hub. put() then rewrites that file to change what lies on the reader. scan() types a barcode as
 * key events. Each test waits with settle, idleFor or Pty.runUntil, then checks the visible texts,
 * the next started activity, or the stub server's received log and loans.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool;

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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormeno.glt.home.Pty;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.UnionSchool.bookinfo.BookInfoActivity;
import com.tormeno.glt.home.ui.activity.UnionSchool.booksearch.BookSearchActivity;
import com.tormeno.glt.home.ui.activity.UnionSchool.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.UnionBookManagerActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The cross-school (union) library: login, search and detail, borrow and return. */
@RunWith(RobolectricTestRunner.class)
public class UnionSchoolTest {
    private StubServer server;
    /**
     * The home list from the gate. readers() hands it to MainActivity as the data extra.
     */
    private HomeListBean.DataBean home;
    /**
     * Set only by readers(). It stays null in tests that open no hub, which is why tearDown checks
     * it.
     */
    private ActivityController<MainActivity> main;
    /**
     * The temporary file behind the reader's field. Each line is one thing lying on it, as written
     * by put.
     */
    private File field;

    @Before
    public void setUp() {
        server = TestServer.start();
        home = TestServer.behindGate(server, "kiosk-0001");
    }

    /**
     * Screens opened through this are destroyed first in tearDown.
     */
    private final TestServer.Screens screens = new TestServer.Screens();

    @After
    public void tearDown() {
        screens.close();
        // Undoes readers(): clears the field property and sets both reader states back to -1.
        System.clearProperty("reader.field");
        SpUtils.setReadCardState(-1);
        SpUtils.setReadBookState(-1);
        // Destroys the hub after the screens and before the server stops.
        if (main != null) main.pause().stop().destroy();
        server.stop();
    }

    /** The hub with its card and book reader (RD01T) open on the reader stand-in's field. */
    private void readers(String... lines) throws Exception {
        field = File.createTempFile("field", ".txt");
        field.deleteOnExit();
        put(lines);
        // Set before MainActivity is built, so that the hub's readers open on this file.
        System.setProperty("reader.field", field.getPath());
        // State 1 for both readers, unlike the 0 the other tests store, so the hub opens them.
        SpUtils.setReadCardState(1);
        SpUtils.setReadBookState(1);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", home)).setup();
        // Three seconds of looper clock, then 300 ms of real settling, let the hub finish starting
        // before a screen opens over it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestServer.settle(300);
    }

    private void put(String... lines) throws Exception {
        // Overwrites the whole file, so the field holds exactly the given lines. To take a book
        // off, call put again without its line.
        Files.write(field.toPath(), Arrays.asList(lines));
    }

    private static void scan(Activity activity, String code) {
        // The virtual keyboard map turns each character into its key events, as a barcode scanner
        // typing would. A single Enter down then ends the code.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray())) {
            activity.dispatchKeyEvent(e);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The scan tab logs the reader in by barcode and opens the union search with them. */
    @Test
    public void scanLoginOpensUnionSearch() throws Exception {
        // The type 图书检索-跨校 picks the login that leads on to BookSearchActivity, as asserted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "图书检索-跨校");
        LoginActivity activity = screens.start(LoginActivity.class, intent).get();
        TestServer.settle(500);
        RecyclerView tabs = activity.findViewById(R.id.rcv);
        // The last tab is the scan tab.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        TestServer.settle(500);
        // The barcode R2001 must show the name 赵磊. After 4 more seconds of looper time, the search
        // screen opens with userID 1005.
        scan(activity, "R2001");
        TestServer.settle(1500);
        assertTrue(TestServer.texts(activity).contains("赵磊"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1005", ((UserInfoBean.DataBean) next.getSerializableExtra("data")).getUserID());
    }

    /** The card tab, open first, finds the other school's reader through the union by their card. */
    @Test
    public void cardLoginFindsUnionReader() throws Exception {
        // Only a card lies on the field.
        readers("14443a 99AABBCC");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "图书检索-跨校");
        LoginActivity activity = screens.start(LoginActivity.class, intent).get();
        TestServer.settle(1000); // the reader starts only a second after the last click (CommonUtil.needReturn)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestServer.settle(2000);
        // The card must have been looked up through the union user endpoint.
        assertTrue(server.received.contains("micro/mobile/cross/getunionuserinfo"));
        assertTrue(TestServer.texts(activity).contains("赵磊"));
    }

    /** A keyword search over the union's schools, then a title's holdings per school. */
    @Test
    public void unionSearchAndDetail() throws Exception {
        // The search screen needs only a userID in its data extra.
        UserInfoBean.DataBean reader = new MyGson().fromJson("{\"userID\":\"1001\"}", UserInfoBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookSearchActivity.class).putExtra("data", reader);
        BookSearchActivity activity = screens.start(BookSearchActivity.class, intent).get();
        TestServer.settle(2000);
        ((EditText) activity.findViewById(R.id.et_name)).setText("时间");
        activity.findViewById(R.id.iv_search).performClick();
        TestServer.settle(2000);
        List<String> t = TestServer.texts(activity);
        assertTrue(t.contains("时间简史"));
        RecyclerView books = activity.findViewById(R.id.rcv_book);
        // The click only records the start of BookInfoActivity. The test takes that intent from
        // the shadow and starts the screen itself.
        books.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        BookInfoActivity info = screens.start(BookInfoActivity.class, next).get();
        TestServer.settle(2000);
        t = TestServer.texts(info);
        // Holdings listed per school must include B2002.
        assertTrue(t.contains("B2002"));
    }

    /** An author's name finds nothing as a title; switched to 作者, the same keyword lists the author's book. */
    @Test
    public void unionSearchTypeChangeReloadsBooks() throws Exception {
        UserInfoBean.DataBean reader = new MyGson().fromJson("{\"userID\":\"1001\"}", UserInfoBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookSearchActivity.class).putExtra("data", reader);
        BookSearchActivity activity = screens.start(BookSearchActivity.class, intent).get();
        // The screen lists 时间简史 on opening. Waiting for it first makes its later absence mean that
        // the new search ran.
        Pty.runUntil(() -> TestServer.texts(activity).contains("时间简史"), 10000);
        ((EditText) activity.findViewById(R.id.et_name)).setText("霍金");
        activity.findViewById(R.id.iv_search).performClick();
        // Searched as a title, 霍金 must clear the list.
        Pty.runUntil(() -> !TestServer.texts(activity).contains("时间简史"), 10000);
        assertFalse(TestServer.texts(activity).contains("时间简史"));
        activity.findViewById(R.id.tv_type).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after this
        // Picks 作者 in the type dialog. Pty.choose throws if it is not offered.
        Pty.choose("作者");
        activity.findViewById(R.id.iv_search).performClick();
        Pty.runUntil(() -> TestServer.texts(activity).contains("时间简史"), 10000);
        assertTrue(TestServer.texts(activity).contains("时间简史"));
    }

    /** A reader of the other school borrows a book here by card, then returns it; the loan names this device. */
    @Test
    public void unionBorrowAndReturn() throws Exception {
        // One book lies on the field before the borrow screen opens.
        readers("15693 E0040150A1B2C303");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionBookManagerActivity.class).putExtra("type", "借书");
        UnionBookManagerActivity activity = screens.start(UnionBookManagerActivity.class, intent).get();
        TestServer.settle(1000); // the reader starts only a second after the last click (CommonUtil.needReturn)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestServer.settle(2000);
        // Lays the card beside the book. The loan of I3 to R2001 must then name the user's school
        // S2001.
        put("14443a 99AABBCC", "15693 E0040150A1B2C303");
        TestServer.settle(3000);
        String loans = server.data.get("loans").toString();
        assertTrue(loans.contains("\"itemID\":\"I3\",\"userBarCode\":\"R2001\""));
        assertTrue(loans.contains("\"userSchoolID\":\"S2001\""));
        // Takes the card off and leaves the book on the field for the return screen.
        put("15693 E0040150A1B2C303");
        activity.finish();
        // A new screen of type 还书 returns the book that lies on the field.
        intent = new Intent(RuntimeEnvironment.getApplication(), UnionBookManagerActivity.class).putExtra("type", "还书");
        activity = screens.start(UnionBookManagerActivity.class, intent).get();
        TestServer.settle(1000); // the reader starts only a second after the last click (CommonUtil.needReturn)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestServer.settle(3000);
        JsonObject loan = null;
        // Keeps the last loan in the list whose user is R2001.
        for (JsonElement e : server.data.getAsJsonArray("loans")) {
            if (e.toString().contains("\"userBarCode\":\"R2001\"")) loan = e.getAsJsonObject();
        }
        // The return time must be filled in, and both the borrowing and returning device must be
        // this kiosk's id.
        assertFalse(loan.get("returnTime").getAsString().isEmpty());
        assertEquals(SpUtils.getAndroidDeviceId(), loan.get("deviceCode").getAsString());
        assertEquals(SpUtils.getAndroidDeviceId(), loan.get("returnDeviceCode").getAsString());
    }

    /** A second book laid beside the first, both looked up, then the card borrows both. */
    @Test
    public void unionBorrowOfSuccessiveBooks() throws Exception {
        readers("15693 E0040150A1B2C303");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionBookManagerActivity.class).putExtra("type", "借书");
        UnionBookManagerActivity activity = screens.start(UnionBookManagerActivity.class, intent).get();
        TestServer.settle(1000); // the reader starts only a second after the last click (CommonUtil.needReturn)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Pty.runUntil(() -> TestServer.texts(activity).contains("时间简史"), 10000);
        // Lays the second book beside the first and waits until 西游记 shows, so both books are
        // looked up before the card comes.
        put("15693 E0040150A1B2C303", "15693 E0040150A1B2C302");
        Pty.runUntil(() -> TestServer.texts(activity).contains("西游记"), 10000);
        // The card comes last, with both books still on the field, so one read borrows both.
        put("14443a 99AABBCC", "15693 E0040150A1B2C303", "15693 E0040150A1B2C302");
        // Waits for the loan of I2, then checks that both loans name R2001.
        Pty.runUntil(() -> server.data.get("loans").toString().contains("\"itemID\":\"I2\",\"userBarCode\":\"R2001\""), 10000);
        String loans = server.data.get("loans").toString();
        assertTrue(loans.contains("\"itemID\":\"I3\",\"userBarCode\":\"R2001\""));
        assertTrue(loans.contains("\"itemID\":\"I2\",\"userBarCode\":\"R2001\""));
    }
}
