/*
 * Exercises four counter screens against the stub data of a shared base class: a moral-option
 * sign-in confirmed through login, activity points for a scanned participant, card roll-call, and
 * service punch with its record list. Each test starts a screen through screens.start, lets it
 * settle, acts on its views, and then checks the rows the server stored in server.data along with
 * the texts shown. Logins and card reads reach the screens as EventBus posts. Two helpers count
 * matching rows in a server table and read a text view from a visible list row.
 */
package com.tormeno.glt.home.ui.activity.moral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormeno.glt.home.BehindGate;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.bean.ReadCardMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.activeassistance.ActiveAssistanceActivity;
import com.tormeno.glt.home.ui.activity.activeassistance.ScanActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.servicepunch.ServicePunchActivity;
import com.tormeno.glt.home.ui.activity.servicepunch.ServicePunchRecordActivity;
import com.tormeno.glt.home.ui.activity.signin.SignInActivity;
import com.tormeno.glt.home.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

/** Moral education, activity points, roll-call sign-in and service punch. */
@RunWith(RobolectricTestRunner.class)
public class MoralActivityTest extends BehindGate {
    /**
     * Counts the rows of a server table whose field, read as a string, equals value. A missing
     * table counts 0 and rows without the field are skipped; e.g. two of three signIns rows with
     * userBarCode R0002 give 2.
     */
    private int rows(String table, String field, String value) {
        int n = 0;
        if (!server.data.has(table)) return 0;
        for (JsonElement e : server.data.getAsJsonArray(table)) {
            if (((JsonObject) e).has(field) && ((JsonObject) e).get(field).getAsString().equals(value)) n++;
        }
        return n;
    }

    /**
     * Reads the text of the view with the given id in the row-th child of the list; children are
     * the laid-out rows, so row indexes visible rows, not adapter positions.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void checkedOptionIsSignedInForTheLoggedInReaderAndCounted() throws Exception {
        // Two options are stored, comma separated; the assertions below take child 1 as the second
        // option, 卫生, and child 0 as the first.
        SpUtils.setMoralOption("迟到,卫生");
        MoralManagerActivity activity = screens.start(MoralManagerActivity.class, new Intent()).get();
        TestServer.settle(1000);
        RecyclerView options = activity.findViewById(R.id.rcv_moral_option);
        options.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        // Confirming with no reader logged in opens login, tagged with the screen type; the
        // sign-in only goes on once a user is posted on the EventBus.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("德育管理", login.getStringExtra("type"));
        // The first user in the stub data is turned into a login result and posted, as the login
        // screen would.
        JsonObject reader = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        EventBus.getDefault().post(new MyGson().fromJson(reader.toString(), UserInfoBean.DataBean.class));
        TestServer.settle(1000);
        // Only the chosen option gets the sign-in: its row shows 1人 while the other stays at 0人.
        assertEquals(1, rows("moralSigns", "activitiesType", "卫生"));
        assertEquals("1人", text(options, 1, R.id.tv_sign_num));
        assertEquals("0人", text(options, 0, R.id.tv_sign_num));
        assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
        // The same option again that day is refused by the server, and not reported as saved.
        options.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        // Posting the reader again drives the second attempt; the count staying at 1 shows that no
        // new sign-in was stored.
        EventBus.getDefault().post(new MyGson().fromJson(reader.toString(), UserInfoBean.DataBean.class));
        TestServer.settle(1000);
        assertEquals(1, rows("moralSigns", "activitiesType", "卫生"));
        assertEquals("记录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedParticipantGetsPointsForTheChosenItem() throws Exception {
        ActiveAssistanceActivity activity = screens.start(ActiveAssistanceActivity.class, new Intent()).get();
        TestServer.settle(1500);
        RecyclerView items = activity.findViewById(R.id.viewPager).findViewById(R.id.rcv);
        // Picks the second item on the pager's first page; the count check later keys on activity
        // item 12, which this pick must carry.
        items.getChildAt(1).performClick();
        activity.findViewById(R.id.ll_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // Returns the scan screen's result as if it had finished with a reader barcode, which
        // starts the participant lookup.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("userBarCode", "R0002"));
        TestServer.settle(1000);
        RecyclerView found = activity.findViewById(R.id.recycler_view);
        // Picks the first participant found, then opens the user panel where the score field sits.
        found.getChildAt(0).performClick();
        activity.findViewById(R.id.ll_user).performClick();
        TestServer.settle(100);
        ((EditText) activity.findViewById(R.id.et_score)).setText("3");
        // Counted just before commit, so the check is relative and holds whatever records the stub
        // data already has.
        int before = rows("activityRecords", "activityItemID", "12");
        activity.findViewById(R.id.tv_commit).performClick();
        TestServer.settle(1000);
        assertEquals(before + 1, rows("activityRecords", "activityItemID", "12"));
    }

    @Test
    public void cardSignsTheReaderInOnceAndTheClassListShowsIt() throws Exception {
        SignInActivity activity = screens.start(SignInActivity.class, new Intent()).get();
        TestServer.settle(500);
        // Taken before the card read so that the assertions compare against the rows already
        // present.
        int before = rows("signIns", "userBarCode", "R0002");
        EventBus.getDefault().post(new ReadCardMsg("0218893066"));
        TestServer.settle(1500);
        assertEquals(before + 1, rows("signIns", "userBarCode", "R0002"));
        java.util.List<String> texts = TestServer.texts(activity);
        assertTrue(texts.toString(), texts.contains("张华"));
        // A second read of the same card must not add a sign-in: the count stays at before + 1.
        EventBus.getDefault().post(new ReadCardMsg("0218893066"));
        TestServer.settle(1500);
        assertEquals(before + 1, rows("signIns", "userBarCode", "R0002"));
    }

    @Test
    public void cardPunchIsRecordedForTheChosenType() throws Exception {
        ServicePunchActivity activity = screens.start(ServicePunchActivity.class, new Intent()).get();
        TestServer.settle(1000);
        RecyclerView types = activity.findViewById(R.id.rcv);
        // The server offers exactly two punch types; the first is chosen before the card is read.
        assertEquals(2, types.getAdapter().getItemCount());
        types.getChildAt(0).performClick();
        EventBus.getDefault().post(new ReadCardMsg("3569595041"));
        TestServer.settle(1500);
        // The card read must add one clock record for UserID 1001, and the chosen type's row must
        // then show a count containing 1.
        assertEquals(1, rows("clockRecords", "UserID", "1001"));
        assertTrue(text(types, 0, R.id.tv_count).contains("1"));
        activity.findViewById(R.id.tv_record).performClick();
        // The record screen is built from the intent the record button queued, so it gets the same
        // extras.
        ServicePunchRecordActivity records = screens.start(ServicePunchRecordActivity.class, shadowOf(activity).getNextStartedActivity()).get();
        TestServer.settle(1000);
        RecyclerView list = records.findViewById(R.id.rv_record);
        assertEquals("整理书架", text(list, 0, R.id.tv_type));
        // the type chosen in the pop filters the records by its name
        records.findViewById(R.id.sl_select_type).performClick();
        // Popup content is not laid out on its own, so the list inside is measured and laid out by
        // hand before its second child can be clicked.
        RecyclerView pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        pop.measure(0, 0);
        pop.layout(0, 0, 1000, 1000);
        pop.getChildAt(1).performClick();
        TestServer.settle(1000);
        assertEquals("整理书架", text(list, 0, R.id.tv_type));
    }
}
