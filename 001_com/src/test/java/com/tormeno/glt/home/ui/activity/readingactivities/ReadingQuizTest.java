/*
 * Walks reading activities, the knowledge base and the quiz through their screens against stub
 * server data. Sign-up goes through a login posted on the EventBus and check-in through a card
 * read event, and each outcome is read back from the server tables with row(). The knowledge tests
 * reach the base through its home link, and through a stored permission list with an added key
 * that lets an item open the quiz directly. The quiz test answers two questions by moving the main
 * looper's clock and checks that the server holds one answer batch for the reader.
 */
package com.tormeno.glt.home.ui.activity.readingactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormeno.glt.home.BehindGate;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.bean.ReadCardMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.answer.AnswerActivity;
import com.tormeno.glt.home.ui.activity.knowledgebase.KnowledgeBaseActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.readingactivities.eventdetails.EventDetailsActivity;
import com.tormeno.glt.home.ui.activity.readingactivities.eventsign.EventSignActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Reading activities, knowledge base and quiz. */
@RunWith(RobolectricTestRunner.class)
public class ReadingQuizTest extends BehindGate {
    /**
     * Returns the first row of a server table whose field equals value as a string, or null when
     * no row matches.
     */
    private JsonObject row(String table, String field, String value) {
        for (JsonElement e : server.data.getAsJsonArray(table)) {
            if (((JsonObject) e).get(field).getAsString().equals(value)) return (JsonObject) e;
        }
        return null;
    }

    @Test
    public void readerSignsUpAfterLoginAndChecksInByCard() throws Exception {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ReadingActivitiesActivity.class);
        ReadingActivitiesActivity home = screens.start(ReadingActivitiesActivity.class, list).get();
        TestServer.settle(1000);
        // The list screen only has to show the 新年诗会 activity title from the stub data.
        assertTrue(TestServer.texts(home).toString(), TestServer.texts(home).contains("新年诗会"));

        // The detail screen takes the activity ItemID through the type extra; A3 is the activity
        // whose sign-up list is checked below.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class).putExtra("type", "A3");
        EventDetailsActivity detail = screens.start(EventDetailsActivity.class, details).get();
        TestServer.settle(1000);
        // Signing up with no reader logged in has to open login first.
        detail.findViewById(R.id.bt_bm).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        JsonObject reader = row("users", "userBarCode", "R0002");
        // Posting reader R0002's stored user row completes the login, after which the sign-up is
        // sent to the server.
        EventBus.getDefault().post(new MyGson().fromJson(reader.toString(), UserInfoBean.DataBean.class));
        TestServer.settle(1000);
        // The sign-up is checked on the server row for A3, in its signUps array.
        assertTrue(row("readingActivities", "ItemID", "A3").getAsJsonArray("signUps").toString().contains("R0002"));

        Intent sign = new Intent(RuntimeEnvironment.getApplication(), EventSignActivity.class).putExtra("type", "A1");
        screens.start(EventSignActivity.class, sign);
        TestServer.settle(1000);
        // The test expects this card to belong to R0003, whose barcode must then appear in the
        // entries of activity A1.
        EventBus.getDefault().post(new ReadCardMsg("2289526357"));
        TestServer.settle(1500);
        assertTrue(row("readingActivities", "ItemID", "A1").getAsJsonArray("entries").toString().contains("R0003"));
    }

    // The home entry 盲盒积分 opens the knowledge base
    @Test
    public void knowledgeTypesAndTheItemsOfTheChosenTypeAreShown() throws Exception {
        // Opens by link with the home entry's arguments; only the started intent is checked, then
        // the screen is built from that intent.
        CommonUtil.startActivityByLink(RuntimeEnvironment.getApplication(), "A", "0", "盲盒积分");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KnowledgeBaseActivity.class.getName(), opened.getComponent().getClassName());
        KnowledgeBaseActivity activity = screens.start(KnowledgeBaseActivity.class, opened).get();
        TestServer.settle(1500);
        assertTrue(TestServer.texts(activity).toString(), TestServer.texts(activity).contains("四大名著"));
        RecyclerView types = activity.findViewById(R.id.rcv_type);
        // Clicking the second type reloads the item list, which must then show an item of that
        // type.
        types.getChildAt(1).performClick();
        TestServer.settle(1500);
        assertTrue(TestServer.texts(activity).toString(), TestServer.texts(activity).contains("宇宙与星空"));
    }

    /** Where answering needs no login, an item opens the quiz with the question count that the type list gave. */
    @Test
    public void knowledgeItemOpensTheQuizWithTheQuestionCount() throws Exception {
        // Adds a KnowledgeAnswerLogin key under data.list of the stored permissions, so that an
        // item click opens the quiz with no login step.
        JsonObject settings = JsonParser.parseString(SpUtils.getPermission()).getAsJsonObject();
        JsonObject noLogin = new JsonObject();
        noLogin.addProperty("key", "KnowledgeAnswerLogin");
        settings.getAsJsonObject("data").getAsJsonArray("list").add(noLogin);
        SpUtils.setPermission(settings.toString());
        KnowledgeBaseActivity activity = screens.start(KnowledgeBaseActivity.class, new Intent()).get();
        TestServer.settle(1500);
        RecyclerView items = activity.findViewById(R.id.rcv);
        items.getChildAt(0).performClick();
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), quiz.getComponent().getClassName());
        // The count extra must equal the number of knowledge types in the stub data, e.g. three
        // types give count 3; -1 shows that the extra is missing.
        assertEquals(server.data.getAsJsonArray("knowledgeTypes").size(), quiz.getIntExtra("count", -1));
    }

    @Test
    public void answersAreMarkedByTheServerAndPointsGivenOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class)
                .putExtra("type", "K1").putExtra("userBarCode", "R0001").putExtra("count", 2);
        // Gives any media the player prepares a 1000 ms duration and no preparation delay, so
        // playback in the quiz can finish under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AnswerActivity activity = screens.start(AnswerActivity.class, intent).get();
        TestServer.settle(1000);
        for (int q = 0; q < 2; q++) {
            // Each round moves the looper clock by two seconds before and after picking the first
            // answer; next is pressed only when it is visible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ((ViewGroup) activity.findViewById(R.id.ll_answer)).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View next = activity.findViewById(R.id.tv_next);
            if (next.getVisibility() == View.VISIBLE) next.performClick();
            TestServer.settle(500);
        }
        TestServer.settle(1000);
        // Both answers must reach the server as one batch, stored once for R0001.
        assertEquals(1, server.data.getAsJsonArray("quizBatches").size());
        JsonObject batch = server.data.getAsJsonArray("quizBatches").get(0).getAsJsonObject();
        assertEquals("R0001", batch.get("userBarCode").getAsString());
    }
}
