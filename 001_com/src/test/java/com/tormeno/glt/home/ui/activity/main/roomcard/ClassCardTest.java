/*
 * Drives the main screen through binding a class and checks the class card view it then shows.
 * setUp starts a stub server for each test, and tearDown first winds down the activity controller,
 * if one was built, and then stops that server. The test clears the stored reader states and grade
 * ID, then opens the main screen with the home data returned for the gate. It picks section,
 * grade, class and confirm in the bind dialog, then checks the filled cards, the screens the
 * notice card opens, and the click record the server received.
 */
package com.tormeno.glt.home.ui.activity.main.roomcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.main.MainActivityTest;
import com.tormeno.glt.home.ui.activity.notice.NoticeActivity;
import com.tormeno.glt.home.ui.activity.notice.NoticeDetailActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.widget.ClassCard.SchoolNoticeView;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassCardTest {
    private StubServer server;
    /**
     * Set only once the test builds the main activity; while it is null, tearDown skips the
     * lifecycle calls and only stops the server.
     */
    private ActivityController<MainActivity> hub;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        if (hub != null) hub.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void classChosenFillsItsModuleCards() throws Exception {
        HomeListBean.DataBean home = TestServer.behindGate(server, "classcard-0003");
        // Resets stored prefs that an earlier test may have left, so the run starts with zero
        // reader states and no grade ID bound.
        SpUtils.setReadCardState(0);
        SpUtils.setReadBookState(0);
        SpUtils.setGradeID("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", home);
        hub = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = hub.get();
        // Gives the started screen 1500 ms before the first fragment is checked, which must be the
        // class card fragment.
        MainActivityTest.run(1500);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ClassCardFragment);
        activity.findViewById(com.tormeno.glt.home.R.id.bt_bind).performClick();
        MainActivityTest.run(1500);
        // The picker is the latest dialog, shown after the bind click, and its decor view is
        // searched for each choice by its text.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Order matters: section, grade, class, then the confirm label, each clicked after the one
        // before, with click() running 300 ms between them.
        for (String choice : new String[]{"初中", "初一", "初一(1)班", "确定"}) click(picker, choice);
        // The confirmed class must be stored as grade ID D71 before the cards load.
        assertEquals("D71", SpUtils.getGradeId());
        MainActivityTest.run(3000);
        List<String> texts = TestServer.texts(activity);
        // the class's own cards, filled from their endpoints
        assertTrue(texts.toString(), texts.containsAll(List.of("初一(1)班", "勤学善思 自强不息", "图书馆开放时间调整",
                "图书馆读书月启动", "李小明", "积分120", "退出学生模式")));
        // the notice card opens the newest notice, its title the whole list
        View notice = (View) MainActivityTest.find(activity.getWindow().getDecorView(), "图书馆开放时间调整").getParent();
        while (!(notice instanceof SchoolNoticeView)) notice = (View) notice.getParent();
        // getNextStartedActivity pops each started intent, so the detail check and the list check
        // each read the intent their own click started.
        notice.performClick();
        assertEquals(NoticeDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        notice.findViewById(com.tormeno.glt.home.R.id.ll_title).performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The notice click must also have posted an app click record to the server.
        assertTrue(server.received.contains("micro/dc/open/library/appsclickrecord/createappsclickrecord"));
    }

    /**
     * Finds the first view showing the text and climbs to its nearest clickable ancestor, since
     * the label itself may not take clicks. It then clicks that ancestor and runs 300 ms so the
     * dialog can update before the next choice.
     */
    private static void click(View root, String text) throws Exception {
        View v = MainActivityTest.find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        MainActivityTest.run(300);
    }
}
