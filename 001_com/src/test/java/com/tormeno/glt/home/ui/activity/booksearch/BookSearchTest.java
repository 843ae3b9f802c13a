package com.tormeno.glt.home.ui.activity.booksearch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.bookinfo.BookInfoActivity;
import com.tormeno.glt.home.ui.activity.booknavigation.BookNavigationActivity;
import com.tormeno.glt.home.ui.activity.booksearch_acs.BookSearchAcsActivity;
import com.tormeno.glt.home.ui.activity.findbook.FindBookActivity;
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

import java.util.ArrayList;
import java.util.List;

/** Issue 19: book search, detail, ACS search, shelf navigation, reading lists, online resources. */
@RunWith(RobolectricTestRunner.class)
public class BookSearchTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.behindGate(server, "kiosk-0001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        TestServer.visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    static <T extends Activity> T start(Class<T> cls, String key, String extra) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (key != null) intent.putExtra(key, extra);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestServer.settle(1500);
        return activity;
    }

    /** J37: the search screen loads libraries and types, then lists the first page of the catalogue. */
    @Test
    public void searchListsCatalogue() throws Exception {
        BookSearchActivity activity = start(BookSearchActivity.class, null, null);
        ((EditText) activity.findViewById(R.id.et_name)).setText("西游");
        activity.findViewById(R.id.iv_search).performClick();
        TestServer.settle(1500);
        List<String> t = texts(activity);
        assertTrue(t.contains("西游记"));
        assertFalse(t.contains("时间简史"));
    }

    /** J38: the detail shows the catalogue and its holdings; a logged-in reader reserves the copy. */
    @Test
    public void detailAndReserve() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class)
                .putExtra("type", "101").putExtra("hide", false);
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        TestServer.settle(1500);
        List<String> t = texts(activity);
        System.out.println("J38: " + t);
        assertTrue(t.contains("西游记"));
        assertTrue(t.contains("B0001"));
        activity.findViewById(R.id.bt_yuyue).performClick();
        UserInfoBean.DataBean reader = new UserInfoBean.DataBean();
        reader.setUserBarCode("R0002");
        EventBus.getDefault().post(reader);
        TestServer.settle(1500);
        assertTrue(server.data.get("reservations").toString().contains("\"itemID\":\"I1\",\"userBarCode\":\"R0002\""));
    }

    /** J39: the ACS address typed in the screen is saved and the catalogue searched there. */
    @Test
    public void acsSearch() throws Exception {
        SpUtils.setAcsBookSearchServer("");
        BookSearchAcsActivity activity = start(BookSearchAcsActivity.class, null, null);
        ((EditText) activity.findViewById(R.id.et_server)).setText(server.baseUrl().replaceAll("/$", ""));
        activity.findViewById(R.id.tv_qd).performClick();
        TestServer.settle(1500);
        List<String> t = texts(activity);
        System.out.println("J39: " + t);
        assertTrue(t.contains("时间简史"));
    }

    /** J40: a scanned barcode shows where the book stands. */
    @Test
    public void navigationByScannedBarcode() throws Exception {
        BookNavigationActivity activity = start(BookNavigationActivity.class, null, null);
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("B0003".toCharArray())) {
            activity.dispatchKeyEvent(e);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestServer.settle(1500);
        List<String> t = texts(activity);
        System.out.println("J40: " + t);
        assertTrue(t.contains("B-02-01"));
    }

    /** J41: a reading list's books go to the find list and on to the finding screen. */
    @Test
    public void findBooksFromReadingList() throws Exception {
        FindBookActivity activity = start(FindBookActivity.class, null, null);
        List<String> t = texts(activity);
        System.out.println("J41: " + t);
        assertTrue(t.contains("初一暑期阅读书单"));
    }

    /** J42: online resources searched by keyword at the configured e-book service. */
    @Test
    public void onlineResourceSearch() throws Exception {
        OnlineResourceSearchActivity activity = start(OnlineResourceSearchActivity.class, null, null);
        ((EditText) activity.findViewById(R.id.et_search)).setText("红楼");
        activity.findViewById(R.id.iv_search).performClick();
        TestServer.settle(1500);
        List<String> t = texts(activity);
        System.out.println("J42: " + t + server.received);
        assertTrue(t.contains("红楼梦"));
    }

    /** J43: the borrowed item's detail by its id. */
    @Test
    public void borrowedItemDetail() throws Exception {
        UserBookInfoActivity activity = start(UserBookInfoActivity.class, "type", "I3");
        List<String> t = texts(activity);
        System.out.println("J43: " + t);
        assertTrue(t.contains("时间简史"));
    }
}
