package com.tormeno.glt.home.ui.activity.bookmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.bookcirculationrecord.BookCirculationRecordActivity;
import com.tormeno.glt.home.ui.activity.bookcollecting.BookCollectingActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.batchreturn.BatchReturnActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/** Self-service borrow and return: cards and tags come from the reader stand-in's field file. */
@RunWith(RobolectricTestRunner.class)
public class CirculationTest extends ReaderScreens {

    /** Books on the pad and a reader card: the loans are recorded, the tags' AFI is set to borrowed, the result spoken. */
    @Test
    public void borrowRecordsLoansAndWritesAfi() throws Exception {
        put("15693 E0040150A1B2C303", "15693 E0040150A1B2C304");
        open("借书");
        run(3000);
        put("15693 E0040150A1B2C303", "15693 E0040150A1B2C304", "14443a A1B2C3D4");
        run(5000);
        assertEquals(2, openLoans("R0001"));
        assertTrue(Files.readString(field.toPath()).contains("afi=C2"));
        assertTrue(spoken.toString(), spoken.contains("李小明,借书成功"));
    }

    /** A book lent to another reader is refused: its tag keeps its AFI and its row shows the refusal. */
    @Test
    public void refusedBookKeepsItsAfi() throws Exception {
        put("15693 E0040150A1B2C303", "15693 E0040150A1B2C306 afi=07");
        BookManagerActivity activity = open("借书");
        run(3000);
        put("15693 E0040150A1B2C303", "15693 E0040150A1B2C306 afi=07", "14443a A1B2C3D4");
        for (int i = 0; i < 100 && !spoken.contains("李小明,借书成功"); i++) run(50);
        run(1000); // the reader writes the tags; the rows show for 3 s after the borrow
        for (String tag : Files.readAllLines(field.toPath())) {
            if (tag.contains("C303")) assertTrue(tag, tag.contains("afi=C2"));
            if (tag.contains("C306")) assertTrue(tag, tag.contains("afi=07"));
        }
        java.util.List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rcv)).getAdapter()).getData();
        assertEquals(2, rows.size());
        for (Object row : rows) {
            BooksBean.DataBean.ListBean book = (BooksBean.DataBean.ListBean) row;
            assertEquals(book.getItemBarcode(), !book.getItemBarcode().equals("B0006"), book.isSuccess());
        }
    }

    /** A tag the server does not know is listed as unconverted and stops the borrow of the whole pile. */
    @Test
    public void unconvertedTagBlocksBorrow() throws Exception {
        put("15693 E0040150A1B2C303", "15693 E004015099999999");
        open("借书");
        run(3000);
        put("15693 E0040150A1B2C303", "15693 E004015099999999", "14443a A1B2C3D4");
        run(3000);
        assertTrue(spoken.toString(), spoken.contains("1本图书未转换") && spoken.contains("图书未转换"));
        assertEquals(0, openLoans("R0001"));
        assertTrue(!server.received.contains("micro/dc/open/cloud/itemscollection/borrow"));
    }

    /** Switched from borrow to return, the books on the pad are returned at the server and their AFI set back. */
    @Test
    public void switchToReturnGivesBooksBack() throws Exception {
        BookManagerActivity activity = open("借书");
        run(2000); // the reader starts a second after the screen; a tap within that second would debounce its start
        activity.findViewById(R.id.tv_qhs).performClick();
        put("15693 E0040150A1B2C306 afi=C2");
        run(4000);
        assertEquals(0, openLoans("T0001"));
        assertTrue(Files.readString(field.toPath()).contains("afi=07"));
        assertTrue(spoken.toString(), spoken.contains("归还成功"));
        assertTrue(server.received.contains("micro/dc/book/getmyborrowlist"));
    }

    /** A copy in the library and an unknown tag on the return pad: nothing is returned, and the screen says so. */
    @Test
    public void returnOfTagsNotOnLoanFails() throws Exception {
        put("15693 E0040150A1B2C303", "15693 E004015099999999");
        open("还书");
        run(4000);
        assertTrue(spoken.toString(), spoken.contains("归还失败"));
    }

    /** Batch return: a scan session gathers the tags on the pad, then all are returned at once; only the loans count. */
    @Test
    public void batchReturnGivesAllBack() throws Exception {
        SpUtils.setAutoScanBook(true);
        put("15693 E0040150A1B2C305", "15693 E0040150A1B2C306", "15693 E0040150A1B2C303", "15693 E004015099999999");
        BatchReturnActivity activity = start(BatchReturnActivity.class, null);
        run(2500);
        activity.findViewById(R.id.bt_return).performClick();
        run(2500);
        activity.findViewById(R.id.bt_return).performClick();
        run(2000);
        assertEquals(0, openLoans("R0002") + openLoans("T0001"));
        assertTrue(spoken.toString(), spoken.contains("2本图书已归还"));
    }

    /** A teacher collects the books on the pad for the class after a card login, then they are shelved again. */
    @Test
    public void classBooksCollectedThenShelved() throws Exception {
        put("15693 E0040150A1B2C301", "15693 E0040150A1B2C303");
        BookCollectingActivity collect = collecting(0);
        collect.findViewById(R.id.ll_updata).performClick();
        run(1500);
        start(LoginActivity.class, shadowOf(collect).getNextStartedActivity());
        put("15693 E0040150A1B2C301", "15693 E0040150A1B2C303", "14443a 11223344");
        run(6000);
        confirm();
        assertEquals(3, openLoans("T0001"));
        assertTrue(spoken.toString(), spoken.contains("领用成功"));
        BookCollectingActivity shelve = collecting(1);
        shelve.findViewById(R.id.ll_updata).performClick();
        run(1500);
        confirm();
        assertEquals(1, openLoans("T0001"));
        assertTrue(spoken.toString(), spoken.contains("归架成功"));
    }

    /** A tag the server does not know is listed in red and stops the shelving until its row is removed. */
    @Test
    public void redRowIsRemovedBeforeShelving() throws Exception {
        put("15693 E0040150A1B2C301", "15693 E004015099999999");
        BookCollectingActivity shelve = collecting(1);
        RecyclerView rows = shelve.findViewById(R.id.rcv);
        assertEquals(2, rows.getChildCount());
        shelve.findViewById(R.id.ll_updata).performClick();
        run(1500);
        assertEquals("请先移除标红图书", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).findViewById(R.id.ll_del).performClick();
        shelve.findViewById(R.id.ll_updata).performClick();
        run(1500);
        confirm();
        assertTrue(spoken.toString(), spoken.contains("归架成功"));
    }

    /** A book on the pad lists its loans and returns, the loans counted. */
    @Test
    public void bookOnPadShowsItsCirculation() throws Exception {
        put("15693 E0040150A1B2C301");
        BookCirculationRecordActivity activity = start(BookCirculationRecordActivity.class, null);
        run(4000);
        assertEquals("西游记", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rcv)).getAdapter().getItemCount());
    }

    private void confirm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_qd).performClick();
        run(2000);
    }

    /** The collecting screen of that type (0 collect, 1 shelve), started from the hub, once the books on the pad are read. */
    private BookCollectingActivity collecting(int type) throws InterruptedException {
        BookCollectingActivity.start(main.get(), type);
        BookCollectingActivity activity = start(BookCollectingActivity.class, shadowOf(main.get()).getNextStartedActivity());
        run(2500);
        return activity;
    }

    private BookManagerActivity open(String type) {
        BookManagerActivity.start(main.get(), type, null);
        return start(BookManagerActivity.class, shadowOf(main.get()).getNextStartedActivity());
    }

    private int openLoans(String user) {
        int n = 0;
        for (JsonElement e : server.data.getAsJsonArray("loans")) {
            JsonObject loan = e.getAsJsonObject();
            if (loan.get("userBarCode").getAsString().equals(user) && loan.get("returnTime").getAsString().isEmpty()) n++;
        }
        return n;
    }
}
