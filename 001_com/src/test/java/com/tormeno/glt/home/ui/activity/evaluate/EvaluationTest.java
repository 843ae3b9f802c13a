/*
 * Drives the evaluation and campus-selection screens under Robolectric against the `server`
 * inherited from BehindGate, then checks what the server recorded or what the screens show. Each
 * test starts an activity through `screens.start` and acts on it with a simulated scan result,
 * card reads posted on EventBus, or clicks. It calls `TestServer.settle` between steps. Most tests
 * compare row counts in `server.data` tables taken before and after. The `user` and `count`
 * helpers read `server.data` directly, so they see the same rows that the app's requests change.
 */
package com.tormeno.glt.home.ui.activity.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tormeno.glt.home.BehindGate;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.bean.ReadCardMsg;
import com.tormeno.glt.home.bean.ReaderCardsMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.campusselection.detail.SelectionDetailActivity;
import com.tormeno.glt.home.ui.activity.campusselection.main.EvaluateDetailActivity;
import com.tormeno.glt.home.ui.activity.campusselection.list.SelectionListActivity1;
import com.tormeno.glt.home.ui.activity.classevaluate.ClassEvaluateActivity;
import com.tormeno.glt.home.ui.activity.groupevaluate.GroupEvaluateActivty;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Evaluation and campus selection. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends BehindGate {
    /**
     * Finds the entry in the server's "users" array whose `userID` matches, then turns it into the
     * bean the evaluate screen takes as its "data" extra by round-tripping the JSON text through
     * `MyGson`. Returns null when no user matches. Every entry must carry a `userID`, or the
     * lookup throws.
     */
    private UserInfoBean.DataBean user(String userID) {
        for (com.google.gson.JsonElement e : server.data.getAsJsonArray("users")) {
            if (((JsonObject) e).get("userID").getAsString().equals(userID)) return new MyGson().fromJson(e.toString(), UserInfoBean.DataBean.class);
        }
        return null;
    }

    /**
     * Counts rows of a `server.data` table whose field, read as a string, equals `value`. Rows
     * lacking the field are skipped instead of failing. An unknown table name makes Gson's
     * `getAsJsonArray` return null, and the loop then throws.
     */
    private int count(String table, String field, String value) {
        int n = 0;
        for (com.google.gson.JsonElement e : server.data.getAsJsonArray(table)) {
            if (((JsonObject) e).has(field) && ((JsonObject) e).get(field).getAsString().equals(value)) n++;
        }
        return n;
    }

    /**
     * The scan button must open the QR capture screen. Feeding back the code TG1 must add exactly
     * one evaluation for user 1001 and hit the teacher-evaluation QR endpoint. The screen is
     * paused and resumed before its score is read, so the shown value is the one present after the
     * new evaluation.
     */
    @Test
    public void scannedPersonalTagIsPostedForTheUserAndTheScoreShown() throws Exception {
        int before = count("evaluations", "userID", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("data", user("1001"));
        org.robolectric.android.controller.ActivityController<EvaluateActivity> c = screens.start(EvaluateActivity.class, intent);
        EvaluateActivity activity = c.get();
        TestServer.settle(500);
        activity.findViewById(R.id.eva_sao).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // `receiveResult` hands the activity the result for the captured intent, as if the capture
        // screen had returned `RESULT_OK` with the scanned text.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "TG1"));
        TestServer.settle(1500);
        assertEquals(before + 1, count("evaluations", "userID", "1001"));
        assertTrue(server.received.contains("micro/eval/api/app/teacherevaluation/teacherevaluationcreateqrcode"));
        c.pause().resume();
        TestServer.settle(1000);
        // The expected score is recomputed from `server.data` rather than fixed, so it holds
        // whatever seed evaluations user 1001 has. The `(long)` cast drops any fraction before the
        // text compare, e.g. 2.5 + 3 = 5.5 gives "5".
        double sum = 0;
        for (com.google.gson.JsonElement e : server.data.getAsJsonArray("evaluations")) {
            if (((JsonObject) e).get("userID").getAsString().equals("1001")) sum += ((JsonObject) e).get("score").getAsDouble();
        }
        assertEquals(String.valueOf((long) sum), ((TextView) activity.findViewById(R.id.tv_evaluate_score)).getText().toString());
    }

    /**
     * The same card is read twice, yet only one new evaluation for user 1002 may appear after the
     * send button, so a repeated card must not add the member again. The screen must also finish
     * after sending.
     */
    @Test
    public void groupMembersAddedByCardAreSentWithTheirScores() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupEvaluateActivty.class)
                .putExtra("name", "小组合作优秀").putExtra("userName", "王丽").putExtra("score", "3")
                .putExtra("departmentName", "语文组").putExtra("tagCode", "TG2").putExtra("userID", "1003");
        GroupEvaluateActivty activity = screens.start(GroupEvaluateActivty.class, intent).get();
        int before = count("evaluations", "userID", "1002");
        EventBus.getDefault().post(new ReaderCardsMsg(new String[]{"0218893066"}));
        TestServer.settle(1000);
        EventBus.getDefault().post(new ReaderCardsMsg(new String[]{"0218893066"}));
        TestServer.settle(1000);
        activity.findViewById(R.id.bt_group_evaluate_go).performClick();
        TestServer.settle(1000);
        assertEquals(before + 1, count("evaluations", "userID", "1002"));
        assertTrue(activity.isFinishing());
    }

    /**
     * On the login screen opened for class evaluation, one card read must start
     * `ClassEvaluateActivity` with user 1003's bean as "data". That start only happens after the
     * main looper runs four seconds of delayed work. The last line opens that screen from the
     * captured intent.
     */
    @Test
    public void classEvaluationOpensForTheReaderWhoseCardIsRead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "班级评价");
        LoginActivity activity = screens.start(LoginActivity.class, intent).get();
        TestServer.settle(300);
        EventBus.getDefault().post(new ReadCardMsg("1144201745"));
        TestServer.settle(1000);
        // `idleFor` advances the main looper's clock, so delayed posted tasks run without real
        // waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassEvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", ((UserInfoBean.DataBean) next.getSerializableExtra("data")).getUserID());
        screens.start(ClassEvaluateActivity.class, next);
    }

    // 参与评选 on the second theme's page lists that theme's works
    @Test
    public void joiningOpensTheChosenTheme() throws Exception {
        // The second entry of "evaluateThemes" is parsed into the parcelable bean that
        // `EvaluateDetailActivity` reads from "evaluateBean". Index 1 is used so the list has to
        // follow the chosen theme, not the first one.
        android.os.Parcelable theme = new MyGson().fromJson(server.data.getAsJsonArray("evaluateThemes").get(1).toString(),
                com.tormeno.glt.home.ui.activity.campusselection.EvaluateThemeBean.DataBean.ListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateDetailActivity.class).putExtra("evaluateBean", theme);
        EvaluateDetailActivity detail = screens.start(EvaluateDetailActivity.class, intent).get();
        TestServer.settle(500);
        detail.findViewById(R.id.tv_join_evaluate).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The list screen is built from the intent the join click produced, so the theme reaches
        // it only through that intent's extras.
        SelectionListActivity1 list = screens.start(SelectionListActivity1.class, shadowOf(detail).getNextStartedActivity()).get();
        TestServer.settle(1500);
        assertTrue(TestServer.texts(list).toString(), TestServer.texts(list).containsAll(java.util.List.of("阅读之星", "我的读书笔记")));
    }

    /**
     * Opens theme 1's works and clicks the first row to reach its detail. It then votes twice with
     * the same card. The record count for work 101 must grow by exactly one, so a reader's second
     * vote on a work is not stored.
     */
    @Test
    public void workIsVotedByCardOncePerReader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectionListActivity1.class).putExtra("evaluateThemeId", "1");
        SelectionListActivity1 list = screens.start(SelectionListActivity1.class, intent).get();
        TestServer.settle(1500);
        androidx.recyclerview.widget.RecyclerView works = list.findViewById(R.id.rv_works);
        works.getChildAt(0).performClick();
        TestServer.settle(1000);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        SelectionDetailActivity detail = screens.start(SelectionDetailActivity.class, detailIntent).get();
        TestServer.settle(500);
        int before = count("evaluateRecords", "EvaluateWorkID", "101");
        for (String card : new String[]{"0218893066", "0218893066"}) {
            detail.findViewById(R.id.sl_comment).performClick();
            TestServer.settle(1000);
            // the reader gives each option its last star
            androidx.recyclerview.widget.RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_evaluate_option);
            assertTrue(options.getChildCount() > 0);
            for (int i = 0; i < options.getChildCount(); i++) {
                android.view.View star = options.getChildAt(i).findViewById(R.id.star);
                long t = android.os.SystemClock.uptimeMillis();
                // A single `ACTION_DOWN` at x = width − 1 and half the height lands on the right
                // edge of the star view. For a 100-pixel-wide star that is x 99, y 50 at height
                // 100.
                star.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, star.getWidth() - 1, star.getHeight() / 2f, 0));
            }
            EventBus.getDefault().post(new ReaderCardsMsg(new String[0]));
            EventBus.getDefault().post(new ReaderCardsMsg(new String[]{card}));
            TestServer.settle(1500);
        }
        assertEquals(before + 1, count("evaluateRecords", "EvaluateWorkID", "101"));
    }
}
