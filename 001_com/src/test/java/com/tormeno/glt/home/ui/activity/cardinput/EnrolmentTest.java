/*
 * Drives the card-binding and face-enrolment screens end to end under Robolectric, against the
 * server that TestServer starts. setUp stores a card reader state, a book reader state and a
 * one-entry administrator list, opens MainActivity with the data from TestServer.behindGate, and
 * drains the started-activity queue so each test sees only what it starts. Most tests reach a
 * picking screen through adminLogin, which opens LoginActivity, posts a scanned bar code on
 * EventBus and builds whatever screen the login starts. Cards are presented by writing a line into
 * the temporary file named by the reader.field property. Results are checked in server.data and
 * server.received, and run advances both the server and the main looper.
 */
package com.tormeno.glt.home.ui.activity.cardinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.circlecamera.FaceDetectTextureView;
import com.tormeno.glt.home.constant.SpConstant;
import com.tormeno.glt.home.bean.ScanEwmMsg;
import com.tormeno.glt.home.ui.activity.facedel.FaceDelActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.selectpeople.ClassUserBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SharedPreferencesHelper;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EnrolmentTest {
    private StubServer server;
    private Application app;
    /**
     * Temporary file whose path is published as the reader.field system property; writing a line
     * into it is how a test presents a card to the reader.
     */
    private File field;
    private ActivityController<MainActivity> main;
    /**
     * Controllers built by the tests and helpers, destroyed in tearDown in the order they were
     * built; main is destroyed separately after them.
     */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        field = File.createTempFile("field", ".txt");
        // Set before MainActivity is built, so anything that reads the property while the activity
        // starts up sees this test's file.
        System.setProperty("reader.field", field.getPath());
        Intent intent = new Intent(app, MainActivity.class).putExtra("data", TestServer.behindGate(server, "kiosk-0001"));
        SpUtils.setReadCardState(1);
        SpUtils.setReadBookState(1);
        // The one stored administrator has code T0001, the bar code that the tests scan.
        SpUtils.setAdmin("{\"adminBeans\":[{\"code\":\"T0001\",\"name\":\"王丽\"}]}");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // 2500 ms lets the start-up requests finish; the empty loop then pops every activity
        // started so far, so later getNextStartedActivity calls return only what the test itself
        // starts.
        run(2500);
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        main.destroy();
        server.stop();
        field.delete();
    }

    /**
     * Works in 100 ms steps, each giving TestServer.settle 50 ms and then moving the main looper
     * clock 100 ms; run(2500) makes 25 steps, and run(150) makes 2 because the loop rounds up.
     */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            TestServer.settle(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Logs in by bar code on the login screen of that type and returns the screen that it opens. */
    private Activity adminLogin(String type, String barCode) throws Exception {
        LoginActivity.start(main.get(), type);
        // LoginActivity.start only records the intent in the shadow application; building a
        // controller from that intent is what creates the login screen.
        opened.add(Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        EventBus.getDefault().post(new ScanEwmMsg(barCode));
        run(4000);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The class comes from the started intent, so one helper serves every login type; if the
        // login starts nothing, next is null and the test fails here.
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        opened.add(c);
        Activity a = c.get();
        run(1500);
        return a;
    }

    private static void click(Activity a, int list, int row) {
        RecyclerView rv = a.findViewById(list);
        // Without a measure and layout pass the RecyclerView has no child views; row is the index
        // among the laid-out children, which matches the adapter position only while the list is
        // unscrolled.
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(row).performClick();
    }

    // With no administrator stored, an administrator's login is refused, not a crash
    @Test
    public void noStoredAdministratorRefusesTheLogin() throws Exception {
        // Removes the administrator list that setUp stored, so the scanned T0001 matches no one.
        new SharedPreferencesHelper(app, SpConstant.SP_NAME_PERSON).remove("Admin");
        LoginActivity.start(main.get(), "自助办证");
        opened.add(Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        EventBus.getDefault().post(new ScanEwmMsg("T0001"));
        run(4000);
        assertEquals("没有操作权限", ShadowToast.getTextOfLatestToast());
    }

    // An administrator picks a pupil by grade and class, and the card on the reader is bound to the pupil
    @Test
    public void adminBindsCardOnReaderToPickedPupil() throws Exception {
        Activity cards = adminLogin("自助办证", "T0001");
        // Grade, class and pupil are each taken from the first row, with a wait after each pick so
        // the next list can load from the server.
        click(cards, R.id.rcv_nianji, 0);
        run(1000);
        click(cards, R.id.rcv_banji, 0);
        run(1000);
        click(cards, R.id.rcv_xuesheng, 0);
        run(500);
        // The reader sees this line as a card on the field; the assertion then reads the rfid that
        // the server stored for its first user.
        Files.writeString(field.toPath(), "14443a 5A6B7C01\n");
        run(3000);
        assertEquals("0024931162", server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("rfid").getAsString());
    }
    // Where the school is organised by grades, the administrator opens a grade, picks a class in the tree and a pupil, whose card is bound
    @Test
    public void gradeTreePickerHandsPickedPupilToCardBinding() throws Exception {
        // The current organisation setting is kept and restored in finally, so later tests see the
        // old value even if this one fails.
        int organization = SpUtils.getSchoolOrganization();
        SpUtils.setSchoolOrganization(1);
        try {
            Activity cards = adminLogin("自助办证", "T0001");
            // The first tap opens the first grade; the class then shows in row 1 of the same tree.
            click(cards, R.id.rcv_grade_tree, 0);
            run(1000);
            click(cards, R.id.rcv_grade_tree, 1);
            run(1000);
            click(cards, R.id.rcv_xuesheng, 1);
            run(500);
            Files.writeString(field.toPath(), "14443a 5A6B7C02\n");
            run(3000);
            // server.received is the failure message, so a failed match shows every request that
            // was made.
            assertEquals(server.received.toString(), "0041708378", server.data.getAsJsonArray("users").get(3).getAsJsonObject().get("rfid").getAsString());
        } finally {
            SpUtils.setSchoolOrganization(organization);
        }
    }
    // A pupil's enrolled face is shown and removed
    @Test
    public void enrolledFaceShownAndRemoved() throws Exception {
        // Only the bar code and name are set; FaceDelActivity receives this bean through
        // CommonUtil.startActivity.
        ClassUserBean.DataBean.ListBean pupil = new ClassUserBean.DataBean.ListBean();
        pupil.setUserBarCode("R0001");
        pupil.setUserName("李小明");
        CommonUtil.startActivity(main.get(), FaceDelActivity.class, pupil);
        Activity faces = Robolectric.buildActivity(FaceDelActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        run(1500);
        assertEquals("李小明", ((TextView) faces.findViewById(R.id.tv_name)).getText().toString());
        faces.findViewById(R.id.bt_del).performClick();
        run(1500);
        // The server's first user must have an empty face after the delete, and the screen must be
        // closing.
        assertEquals("", server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("face").getAsString());
        assertTrue(faces.isFinishing());
    }
    // After a name search, the class picked again shows its people, not an emptied grid
    @Test
    public void searchedNameThenClassPickedAgain() throws Exception {
        Activity faces = adminLogin("人脸录入", "T0001");
        click(faces, R.id.rcv_nianji, 0);
        run(1000);
        click(faces, R.id.rcv_banji, 0);
        run(1000);
        // The adapter is read once, so the size check after the search and the second class pick
        // is made on the same adapter's replaced data.
        BaseQuickAdapter<?, ?> people = (BaseQuickAdapter<?, ?>) ((RecyclerView) faces.findViewById(R.id.rcv_xuesheng)).getAdapter();
        int inClass = people.getData().size();
        assertTrue(inClass > 0);
        ((EditText) faces.findViewById(R.id.et_search_name)).setText("李");
        run(2000);
        click(faces, R.id.rcv_banji, 0);
        run(2500);
        assertEquals(inClass, people.getData().size());
    }
    // An administrator picks a pupil, and the face that the camera preview hands on is enrolled for the pupil
    @Test
    public void adminEnrolsFaceOfPickedPupil() throws Exception {
        Activity faces = adminLogin("人脸录入", "T0001");
        click(faces, R.id.rcv_nianji, 0);
        run(1000);
        click(faces, R.id.rcv_banji, 0);
        run(1000);
        click(faces, R.id.rcv_xuesheng, 1);
        run(500);
        // Picking a pupil shows a popup; its tv_ok confirms the choice before the camera starts.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        run(1500);
        // The preview listener is read by reflection from rootLayout and called directly, as the
        // camera preview would call it on a detected face.
        FaceDetectTextureView.IFramePreViewListener preview = ReflectionHelpers.getField(faces.findViewById(R.id.rootLayout), "mListener");
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A blank 64 by 64 bitmap goes in as both frames, with an array of one empty Face slot and
        // a face count of 1.
        preview.onFaceFrame(face, face, new FaceDetector.Face[1], 1);
        run(2000);
        assertTrue(server.received.toString(), server.received.contains("micro/dc/open/cloud/userfeature/create"));
        assertTrue(server.data.getAsJsonArray("users").get(3).getAsJsonObject().get("face").getAsString().length() > 0);
    }
}
