package com.tormeno.glt.home.ui.activity.bookmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.bookinfo.BookInfoActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.newbookcollection.NewBookCollectionActivity;
import com.tormeno.glt.home.ui.activity.floatingcabinet.FloatingCabinetActivity;
import com.tormeno.glt.home.ui.activity.setting.barcodeinput.BarCodeInputActivity;
import com.tormeno.glt.home.ui.activity.shelfbinding.ShelfBindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Collection management (issue 17): shelf and book tags come from the reader stand-in's field file. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends ReaderScreens {

    /** J30: a scanned ISBN finds its title and opens its detail. */
    @Test
    public void scannedIsbnOpensBook() throws Exception {
        NewBookCollectionActivity activity = start(NewBookCollectionActivity.class, null);
        scan(activity, "9787535732309");
        run(1500);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("type"));
    }

    /** J31: a shelf number picked, then the shelf tag on the pad is bound to it at the server. */
    @Test
    public void shelfTagBindsToPickedNumber() throws Exception {
        ShelfBindingActivity activity = start(ShelfBindingActivity.class, null);
        run(1500);
        ((RecyclerView) activity.findViewById(R.id.rcv_numbwe)).getChildAt(1).performClick();
        put("15693 E0040150000F0012");
        run(2500);
        assertEquals("E0040150000F0012", server.data.getAsJsonArray("locationNums").get(1).getAsJsonObject().get("locationNumRFID").getAsString());
        assertTrue(spoken.toString(), spoken.contains("绑定成功"));
    }

    /** J32: after the password, the book on the pad gets its bar code written into its blocks, read back and counted. */
    @Test
    public void barcodeWrittenIntoTag() throws Exception {
        put("15693 E0040150A1B2C301");
        BarCodeInputActivity activity = start(BarCodeInputActivity.class, null);
        run(1500);
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_mm)).setText(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L)));
        pop.findViewById(R.id.tv_qd).performClick();
        run(5000);
        assertTrue(Files.readString(field.toPath()).contains("data=4230303031"));
        assertTrue(spoken.toString(), spoken.contains("写入成功"));
    }

    /** J33: the drift bookcase shows its cabinets, the first one's layers and the first layer's titles. */
    @Test
    public void bookcaseListsLayersAndBooks() throws Exception {
        FloatingCabinetActivity activity = start(FloatingCabinetActivity.class, null);
        run(2000);
        assertEquals(3, count(activity, R.id.rcv_plg));
        assertEquals(2, count(activity, R.id.rcv_ceng));
        assertEquals(3, count(activity, R.id.rcv_book));
    }

    private static int count(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    private static void scan(Activity activity, String code) {
        for (char c : code.toCharArray()) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
