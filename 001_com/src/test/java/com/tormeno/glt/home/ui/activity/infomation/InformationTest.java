/*
 * Checks the information, notice, news, download, book review and feedback screens against a fresh
 * stub server for each test, behind the gate for kiosk-0001. `open` builds any activity from an
 * explicit intent and settles. `clickFirst` taps a list's first row and returns the intent that
 * tap started. Each test therefore walks from a list to its detail through the real intents.
 * Assertions read shown texts, `server.data`, the downloaded file and the popup state.
 */
package com.tormeno.glt.home.ui.activity.infomation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.constant.Constant;
import com.tormeno.glt.home.ui.activity.bookreview.BookReviewActivity;
import com.tormeno.glt.home.ui.activity.feedback.FeedBackActivity;
import com.tormeno.glt.home.ui.activity.filedown.FileDownActivity;
import com.tormeno.glt.home.ui.activity.graphicpublish.GraphicPublishActivity;
import com.tormeno.glt.home.ui.activity.notice.NoticeActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.behindGate(server, "kiosk-0001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The activity class is loaded by name from the intent's component, so the intent must be
     * explicit. The unchecked cast assumes that class is an Activity.
     */
    private Activity open(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        TestServer.settle(1500);
        return a;
    }

    /** Clicks the first row of the list with that id and returns the screen that the click starts. */
    private Intent clickFirst(Activity a, int list) {
        // The list is measured and laid out at 1000×1000 by hand so that row 0 exists as a child
        // before the click. The started intent is read from the application's shadow.
        RecyclerView rv = a.findViewById(list);
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        rv.getChildAt(0).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    // The information list opens an item's detail, which counts the viewer
    @Test
    public void informationOpensDetailAndCountsViewer() throws Exception {
        Activity list = open(new Intent(app, InformationActivity.class));
        assertTrue(TestServer.texts(list).toString(), TestServer.texts(list).contains("秋季运动会圆满落幕"));
        Activity detail = open(clickFirst(list, R.id.recyclerView));
        assertTrue(TestServer.texts(detail).contains("发布单位: 校办"));
        // Opening the detail once must raise the first information's stored viewer count to 37.
        assertEquals(37, server.data.getAsJsonArray("informations").get(0).getAsJsonObject().get("viewers").getAsInt());
    }

    // The notice list opens a notice's detail
    @Test
    public void noticeOpensDetail() throws Exception {
        Activity list = open(new Intent(app, NoticeActivity.class));
        Activity detail = open(clickFirst(list, R.id.recyclerView));
        assertTrue(TestServer.texts(detail).toString(), TestServer.texts(detail).contains("图书馆开放时间调整"));
    }

    // The news list of a column opens the news item
    @Test
    public void newsOpensItem() throws Exception {
        Activity list = open(new Intent(app, GraphicPublishActivity.class));
        assertTrue(TestServer.texts(list).toString(), TestServer.texts(list).contains("新书上架：十月书目"));
        Activity item = open(clickFirst(list, R.id.rcv));
        assertTrue(TestServer.texts(item).toString(), TestServer.texts(item).contains("寒假每人可借10册。"));
    }

    // An attachment is downloaded from the server and shown from its local copy
    @Test
    public void attachmentDownloadedAndShown() throws Exception {
        // The address points at the stub server's files path. The local copy's path is looked up
        // in `SpUtils` under the URL itself. Its bytes must equal the test resource of the same
        // name.
        String url = server.baseUrl() + "files/xiaoyuetong.apk";
        Activity a = open(new Intent(app, FileDownActivity.class).putExtra("type", url));
        TestServer.settle(1500);
        String path = SpUtils.getValue(url);
        assertArrayEquals(getClass().getResourceAsStream("/files/xiaoyuetong.apk").readAllBytes(), Files.readAllBytes(Paths.get(path)));
        // The document reader view holds a WebView as its first child. That WebView's last loaded
        // URL must end with the local path.
        WebView shown = (WebView) ((ViewGroup) a.findViewById(R.id.documentReaderView)).getChildAt(0);
        assertTrue(shadowOf(shown).getLastLoadedUrl().endsWith(path));
    }

    // The campus book reviews show the readers' reviews; the feedback page shows its title; losing the network shows the notice
    @Test
    public void bookReviewsFeedbackAndNetworkLoss() throws Exception {
        List<String> reviews = TestServer.texts(open(new Intent(app, BookReviewActivity.class)));
        assertTrue(reviews.toString(), reviews.contains("宇宙的起源原来如此奇妙。"));
        // `CurrentFeatures` is set before the link starts, because the feedback page is expected
        // to show that name as its title.
        MyApp.CurrentFeatures = "问题反馈";
        CommonUtil.startActivityByLink(app, "A", "0", Constant.FEED_BACK);
        Activity feedback = open(shadowOf(app).getNextStartedActivity());
        assertTrue(feedback instanceof FeedBackActivity);
        assertTrue(TestServer.texts(feedback).contains("问题反馈"));
        // The active network is cleared, the window refocused, and the connectivity broadcast
        // sent. After that the screen sees no network, and its notice pop must be showing.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        feedback.onWindowFocusChanged(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.settle(300);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }
}
