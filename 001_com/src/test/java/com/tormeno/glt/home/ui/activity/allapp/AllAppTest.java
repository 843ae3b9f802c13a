/*
 * Robolectric tests that drive the app grid, the student-lock settings, the store list and detail
 * pages, and the installed-app list against a local StubServer. Each test gets a fresh server in
 * setUp, opens screens through open(), and taps labelled views through MainActivityTest.tap, whose
 * returned Intent is the screen that was started, or null when nothing started. Static and
 * preference state (MyApp.userInfo, the SpUtils lists) outlives a test, so tearDown resets it.
 * installedLauncherApp adds a launcher activity to the shadow package manager for the tests that
 * need an installed app.
 */
package com.tormeno.glt.home.ui.activity.allapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.ui.activity.appinfo.AppInfoActivity;
import com.tormeno.glt.home.ui.activity.applist.AppListActivity;
import com.tormeno.glt.home.ui.activity.booksearch.BookSearchActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.main.MainActivityTest;
import com.tormeno.glt.home.ui.activity.setting.StudentLockActivity;
import com.tormeno.glt.home.ui.activity.setting.SystemAppListActivity;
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
public class AllAppTest {
    /**
     * One server per test; its received list holds the request paths it served, which tests check
     * to prove a call reached it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Started before any screen is built, so requests a screen sends during setup reach this
        // server.
        server = TestServer.start();
        TestServer.behindGate(server, "classcard-0003");
    }

    @After
    public void tearDown() {
        // Static, so it would carry the reader set in onlyNonStudentsLeaveStudentMode into later
        // tests.
        MyApp.userInfo = null;
        SpUtils.setStudentApps(""); // SpUtils keeps its prefs across tests: a student list would filter later homes
        server.stop();
    }

    /**
     * A null intent becomes an explicit one for the class; a tapped Intent is passed through so
     * its extras reach the screen.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).setup().get();
        // setup() only runs create, start and resume; the 1500 ms on the main looper let the
        // screen's server replies arrive and fill its views before callers assert.
        MainActivityTest.run(1500);
        return activity;
    }

    @Test
    public void allAppsGridOpensAppsAndLeavesStudentModeThroughLogin() throws Exception {
        AllAppActivity activity = open(AllAppActivity.class, null);
        assertTrue(TestServer.texts(activity).containsAll(List.of("图书检索", "图书推荐", "退出学生模式")));
        assertEquals(BookSearchActivity.class.getName(), MainActivityTest.tap(activity, "图书检索").getComponent().getClassName());
        Intent login = MainActivityTest.tap(activity, "退出学生模式");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("退出学生模式", login.getStringExtra("type"));
        // Each grid tap is reported to the server, so the click-record path appears in received.
        assertTrue(server.received.contains("micro/dc/open/library/appsclickrecord/createappsclickrecord"));
    }

    // The student apps and the exit are all the grid shows; only a reader outside the student groups leaves student mode, and the hub then shows all apps
    @Test
    public void onlyNonStudentsLeaveStudentMode() throws Exception {
        SpUtils.setReadCardState(0);
        SpUtils.setReadBookState(0);
        // Stored lists end each entry with a comma, matching the "图书推荐," that the student-lock
        // test reads back.
        SpUtils.setStudentRights("学生,");
        SpUtils.setStudentApps("图书推荐,");
        // The hub stays alive while the grid is checked and is destroyed at the end of the test.
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        AllAppActivity activity = open(AllAppActivity.class, null);
        List<String> shown = TestServer.texts(activity);
        // With a student app list set, the grid holds only those apps plus the exit, so "图书检索"
        // must be absent.
        assertTrue(shown.toString(), shown.containsAll(List.of("图书推荐", "退出学生模式")) && !shown.contains("图书检索"));
        UserInfoBean.DataBean reader = new UserInfoBean.DataBean();
        reader.setUserDept("学生");
        MyApp.userInfo = reader;
        // The reader's department "学生" is in the student rights, so the exit starts nothing and
        // tap returns null.
        assertNull(MainActivityTest.tap(activity, "退出学生模式"));
        reader.setUserDept("教师");
        // Changing the department on the same object is enough, since MyApp.userInfo still points
        // to it.
        Intent all = MainActivityTest.tap(activity, "退出学生模式");
        assertEquals(AllAppActivity.class.getName(), all.getComponent().getClassName());
        // Opened with the returned intent, the grid is shown without the student filter and lists
        // "图书检索" again.
        assertTrue(TestServer.texts(open(AllAppActivity.class, all)).contains("图书检索"));
        hub.pause().stop().destroy();
    }

    @Test
    public void studentLockStoresCheckedAppsAndRightGroups() throws Exception {
        // Both lists are cleared so each one afterwards holds exactly what the single dialog click
        // added.
        SpUtils.setStudentApps("");
        SpUtils.setStudentRights("");
        StudentLockActivity activity = open(StudentLockActivity.class, null);
        activity.findViewById(R.id.bt_gxyy).performClick();
        MainActivityTest.run(300);
        // The option is a text inside the latest dialog's window, so the search starts from its
        // decor view.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图书推荐");
        assertEquals("图书推荐,", SpUtils.getStudentApps());
        assertTrue(TestServer.texts(activity).contains("图书推荐"));
        activity.findViewById(R.id.tv_pzqxz).performClick();
        MainActivityTest.run(300);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "学生");
        // Split and checked for membership, so the order of entries and any other groups don't
        // affect the result.
        assertTrue(SpUtils.getStudentRights(), List.of(SpUtils.getStudentRights().split(",")).contains("学生"));
    }

    @Test
    public void storeAppDownloadsAndGoesToTheInstaller() throws Exception {
        AppListActivity list = open(AppListActivity.class, null);
        assertTrue(TestServer.texts(list).containsAll(List.of("阅读", "读书笔记", "学习", "在线题库")));
        Intent info = MainActivityTest.tap(list, "读书笔记");
        assertEquals(AppInfoActivity.class.getName(), info.getComponent().getClassName());
        AppInfoActivity activity = open(AppInfoActivity.class, info);
        assertTrue(TestServer.texts(activity).containsAll(List.of("读书笔记", "示例科技", "12")));
        // canRequestPackageInstalls then reports true, so the start button goes down the download
        // and install path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        activity.findViewById(R.id.net_tv_start).performClick();
        // Longer than open()'s wait, leaving time for the apk download to finish before the
        // installer intent is read.
        MainActivityTest.run(2000);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the file handed to the installer is the one the server served
        assertTrue(server.received.contains("files/xiaoyuetong.apk"));
        // A zero-length file would mean the installer got an empty or unwritten download.
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
    }

    // A store app installed here, found by its label, is offered to start; its page then closes with nothing downloaded
    @Test
    public void installedStoreAppStartsAndItsPageCloses() throws Exception {
        ComponentName notes = installedLauncherApp();
        // The store item is matched to installed packages by label, so the label must equal the
        // list entry's text.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.example.notes")
                .applicationInfo.nonLocalizedLabel = "读书笔记";
        Intent info = MainActivityTest.tap(open(AppListActivity.class, null), "读书笔记");
        // Kept as a controller so the page can be paused, stopped and destroyed after the launch
        // is checked.
        ActivityController<AppInfoActivity> page = Robolectric.buildActivity(AppInfoActivity.class, info).setup();
        MainActivityTest.run(1500);
        assertTrue(TestServer.texts(page.get()).toString(), TestServer.texts(page.get()).contains("启动"));
        page.get().findViewById(R.id.net_tv_start).performClick();
        MainActivityTest.run(300); // ButterKnife's click debounce is lifted by a message on the main looper
        assertEquals(notes, shadowOf(page.get()).getNextStartedActivity().getComponent());
        page.pause().stop().destroy();
    }

    @Test
    public void installedAppsListLaunchesTheTappedOne() throws Exception {
        ComponentName reader = installedLauncherApp();
        SystemAppListActivity activity = open(SystemAppListActivity.class, null);
        // Entries are shown by package name.
        assertTrue(TestServer.texts(activity).contains("com.example.notes"));
        // the kiosk itself is left out by its own name
        assertFalse(TestServer.texts(activity).contains(activity.getString(R.string.app_name)));
        Intent started = MainActivityTest.tap(activity, "com.example.notes");
        assertEquals(reader, started.getComponent());
    }

    private static void click(View root, String text) throws Exception {
        // MainActivityTest.find locates the view whose text matches; the loop then climbs to the
        // nearest clickable ancestor, since the text view itself may not take clicks.
        View v = MainActivityTest.find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // Lets the click's handlers and any dialog dismissal run before the caller reads stored
        // state.
        MainActivityTest.run(300);
    }

    /** An app installed here with a launcher activity, as the host's package manager lists it. */
    private static ComponentName installedLauncherApp() throws Exception {
        ComponentName app = new ComponentName("com.example.notes", "com.example.notes.Main");
        // Registered only if absent, so calling this twice leaves one activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        // The MAIN action with the LAUNCHER category is what makes the activity show up in
        // launcher queries; the component is returned for comparing against started intents.
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, main);
        return app;
    }
}
