package com.tormeno.glt.home.ui.activity.UnionSchool;

import static org.junit.Assert.assertEquals;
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
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.UnionSchool.bookinfo.BookInfoActivity;
import com.tormeno.glt.home.ui.activity.UnionSchool.booksearch.BookSearchActivity;
import com.tormeno.glt.home.ui.activity.UnionSchool.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 18: the cross-school (union) library: login, search and detail, borrow and return. */
@RunWith(RobolectricTestRunner.class)
public class UnionSchoolTest {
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

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        TestServer.visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void scan(Activity activity, String code) {
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray())) {
            activity.dispatchKeyEvent(e);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** J34: the scan tab logs the reader in by barcode and opens the union search with them. */
    @Test
    public void scanLoginOpensUnionSearch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "图书检索-跨校");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        TestServer.settle(500);
        RecyclerView tabs = activity.findViewById(R.id.rcv);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        TestServer.settle(500);
        scan(activity, "R2001");
        TestServer.settle(1500);
        System.out.println("J34: " + texts(activity) + server.received);
        assertTrue(texts(activity).contains("赵磊"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1005", ((UserInfoBean.DataBean) next.getSerializableExtra("data")).getUserID());
    }

    /** J35: a keyword search over the union's schools, then a title's holdings per school. */
    @Test
    public void unionSearchAndDetail() throws Exception {
        UserInfoBean.DataBean reader = new MyGson().fromJson("{\"userID\":\"1001\"}", UserInfoBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookSearchActivity.class).putExtra("data", reader);
        BookSearchActivity activity = Robolectric.buildActivity(BookSearchActivity.class, intent).setup().get();
        TestServer.settle(2000);
        ((EditText) activity.findViewById(R.id.et_name)).setText("时间");
        activity.findViewById(R.id.iv_search).performClick();
        TestServer.settle(2000);
        List<String> t = texts(activity);
        System.out.println("J35: " + t + server.received);
        assertTrue(t.contains("时间简史"));
        RecyclerView books = activity.findViewById(R.id.rcv_book);
        books.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, next).setup().get();
        TestServer.settle(2000);
        t = texts(info);
        System.out.println("J35: " + t);
        assertTrue(t.contains("B2002"));
    }
}
