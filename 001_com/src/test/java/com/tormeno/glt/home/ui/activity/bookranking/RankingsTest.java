/*
 * Opens each ranking and statistics screen against the stub server placed behind the licence gate
 * for kiosk-0001. It then checks the texts the screen shows and, for some screens, the endpoint
 * paths the server received. Screens start through the generic open helper, which records their
 * controllers. tearDown can then close them before it puts back the SpUtils settings the tests
 * change and stops the server. The one-argument open also keeps the screen in the activity field,
 * which the tests use for later clicks and text reads.
 */
package com.tormeno.glt.home.ui.activity.bookranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.ui.activity.chineseonline.ranking.RankingActivity;
import com.tormeno.glt.home.ui.activity.counter.CounterActivity;
import com.tormeno.glt.home.ui.activity.evaluateRanking.EvaluateRankingActivity;
import com.tormeno.glt.home.ui.activity.integralRanking.IntegralRankingActivity;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rankings and statistics. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.behindGate(server, "kiosk-0001");
    }

    /**
     * Filled by open in start order, and tearDown walks it once, so a screen started any other way
     * would stay alive after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen and keeps it to be closed after the test, so it leaves no subscriber behind. */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The SpUtils values persist across tests, so each setter here restores one value a test may
     * change; for example, the grade ID D71 goes back to an empty string.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        SpUtils.setBorrowPhb("");
        SpUtils.setGradeID("");
        SpUtils.setShowCounter(false);
        SpUtils.setCounterType(0);
        SpUtils.setCountDevPath("/dev/ttyS1");
        server.stop();
    }

    private Activity activity;

    /**
     * Returns the screen's texts after TestServer.settle(2500), so tests that need no click can
     * assert straight on the list. Each call overwrites activity.
     */
    private List<String> open(Class<? extends Activity> cls) throws Exception {
        activity = open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
        TestServer.settle(2500);
        return TestServer.texts(activity);
    }

    /** Last month's borrow ranking, computed from the loans, by book, class, department and reader. */
    @Test
    public void borrowRankingByPeriod() throws Exception {
        SpUtils.setBorrowPhb("班级,部门,个人");
        open(BookRankingActivity.class);
        ((ViewGroup) activity.findViewById(R.id.ll_time)).getChildAt(1).performClick();
        TestServer.settle(2000);
        List<String> t = TestServer.texts(activity);
        assertTrue(t.contains("西游记"));
        assertTrue(t.contains("张华"));
        assertTrue(server.received.contains("micro/mobile/charts/gradeuserborrowrank"));
    }

    /** E-book ranking of books, then of people, from the e-book loans. */
    @Test
    public void ebookRankingBooksAndPeople() throws Exception {
        List<String> t = open(RankingActivity.class);
        assertTrue(t.contains("红楼梦"));
        activity.findViewById(R.id.tv_grjy).performClick();
        TestServer.settle(2000);
        t = TestServer.texts(activity);
        assertTrue(t.contains("李小明"));
    }

    /** The class's readers ranked by their points. */
    @Test
    public void integralRankingOfClass() throws Exception {
        SpUtils.setGradeID("D71");
        List<String> t = open(IntegralRankingActivity.class);
        // Each points label must be the text right after its reader's name. For example, if 李小明 is
        // at index 4, 积分120 must be at index 5, which ties the points to the right person rather
        // than only checking that both appear.
        assertEquals(t.indexOf("李小明") + 1, t.indexOf("积分120"));
        assertEquals(t.indexOf("陈静") + 1, t.indexOf("积分60"));
    }

    /** The class's readers ranked by the evaluations of this week. */
    @Test
    public void evaluateRankingOfClass() throws Exception {
        SpUtils.setGradeID("D71");
        List<String> t = open(EvaluateRankingActivity.class);
        assertTrue(t.contains("李小明"));
    }

    /** Today's counts and the hourly line chart. */
    @Test
    public void visitorStatistics() throws Exception {
        SpUtils.setShowCounter(true);
        open(CounterActivity.class);
        // The main looper's clock is advanced by two seconds here instead of the settle used
        // elsewhere. The counts are read at fixed positions 3 to 5 of the text list, so a change
        // in the screen's text order breaks this check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> t = TestServer.texts(activity);
        assertEquals(Arrays.asList("35", "30", "5"), t.subList(3, 6));
        assertTrue(server.received.contains("micro/dc/open/cloud/datacube/getdatastatisticschart"));
    }
}
