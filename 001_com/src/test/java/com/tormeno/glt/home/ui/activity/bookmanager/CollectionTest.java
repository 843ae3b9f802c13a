package com.tormeno.glt.home.ui.activity.bookmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.Pty;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.database.BookShelf;
import com.tormeno.glt.home.database.Books;
import com.tormeno.glt.home.ui.activity.bookmanager.bookshelfinventory.BookshelfInventoryActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode.LabelConversionNoBarCodeActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.labelconversion.LabelConversionActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.spotcheck.SpotCheckActivity;
import com.tormeno.glt.home.ui.activity.setting.DjjModelActivity;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.ui.activity.bookinfo.BookInfoActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.newbookcollection.NewBookCollectionActivity;
import com.tormeno.glt.home.ui.activity.floatingcabinet.FloatingCabinetActivity;
import com.tormeno.glt.home.ui.activity.setting.barcodeinput.BarCodeInputActivity;
import com.tormeno.glt.home.ui.activity.shelfbinding.ShelfBindingActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.mail.internet.MimeUtility;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Collection management: shelf and book tags come from the reader stand-in's field file. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends ReaderScreens {

    /** Offline work mode stores the lendable books and the shelves locally, then opens the shelf inventory. */
    @Test
    public void offlineModeStoresBooksAndShelves() throws Exception {
        DjjModelActivity.start(main.get(), 2);
        DjjModelActivity activity = start(DjjModelActivity.class, shadowOf(main.get()).getNextStartedActivity());
        activity.findViewById(R.id.ll_offline).performClick();
        run(100);
        activity.findViewById(R.id.bt_qr).performClick();
        run(2000);
        assertEquals(8, LitePal.findAll(Books.class).size());
        assertEquals(4, LitePal.findAll(BookShelf.class).size());
        assertEquals(BookshelfInventoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A sync stored on this day of the month in an earlier month is done again; when it fails, the options come back. */
    @Test
    public void offlineSyncOfAnotherMonthRunsAndItsFailureGivesOptionsBack() throws Exception {
        SpUtils.setOffDataSyncTime(new Date().getDate());
        server.stop();
        DjjModelActivity.start(main.get(), 2);
        DjjModelActivity activity = start(DjjModelActivity.class, shadowOf(main.get()).getNextStartedActivity());
        activity.findViewById(R.id.ll_offline).performClick();
        run(100);
        activity.findViewById(R.id.bt_qr).performClick();
        run(2000);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_root).getVisibility());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.rl_progress).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A shelf's inventory finds its misplaced and unconverted tags and mails the missing books. */
    @Test
    public void shelfInventoryReportsMissingByMail() throws Exception {
        SpUtils.setAutoScanBook(true);
        BookshelfInventoryActivity activity = start(BookshelfInventoryActivity.class, null);
        run(1500);
        ((EditText) activity.findViewById(R.id.et_number)).setText("A-01-03");
        activity.findViewById(R.id.btn_start).performClick();
        put("15693 E0040150A1B2C301", "15693 E0040150A1B2C303", "15693 E004015099999999");
        run(2500);
        activity.findViewById(R.id.btn_start).performClick();
        run(100);
        assertEquals("错架(1本)", ((TextView) activity.findViewById(R.id.tv_count_cuojia)).getText().toString());
        assertEquals("未转换(1本)", ((TextView) activity.findViewById(R.id.tv_count_wzh)).getText().toString());
        String mail = mailMissing(activity, "librarian@school.example");
        assertTrue(mail, mail.contains("RCPT TO:<librarian@school.example>"));
        assertTrue(mail, mail.contains("B0002") && mail.contains("B0004"));
    }

    /** With no book on the shelf read, its missing books are mailed to an address with a dot and a subdomain. */
    @Test
    public void shelfInventoryMailsMissingToDottedAddress() throws Exception {
        BookshelfInventoryActivity activity = start(BookshelfInventoryActivity.class, null);
        run(1500);
        ((EditText) activity.findViewById(R.id.et_number)).setText("A-01-03");
        activity.findViewById(R.id.btn_start).performClick();
        Pty.runUntil(() -> "停止扫描".equals(((TextView) activity.findViewById(R.id.btn_start)).getText().toString()), 10000);
        activity.findViewById(R.id.btn_start).performClick();
        run(100);
        String mail = mailMissing(activity, "li.ming@mail.school.example");
        assertTrue(mail, mail.contains("RCPT TO:<li.ming@mail.school.example>") && mail.contains("B0002"));
    }

    /** Mails the inventory's missing books to that address through a loopback SMTP responder; what the client sent. */
    private static String mailMissing(Activity activity, String address) throws Exception {
        ServerSocket smtp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("mail.host", "127.0.0.1");
        System.setProperty("mail.port", String.valueOf(smtp.getLocalPort()));
        StringBuilder mail = new StringBuilder();
        Thread responder = new Thread(() -> smtp(smtp, mail));
        responder.start();
        activity.findViewById(R.id.bt_dcys).performClick();
        run(100); // the screen's buttons take the next click again (a click left pending would swallow the next test's first)
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_email)).setText(address);
        pop.findViewById(R.id.tv_ok).performClick();
        responder.join(5000);
        smtp.close();
        return mail.toString();
    }

    /** The spot check, started with that shelf number while the tag is read, then stopped. */
    private SpotCheckActivity spotCheck(String shelf, String tag) throws Exception {
        SpotCheckActivity activity = start(SpotCheckActivity.class, null);
        run(1500);
        ((EditText) activity.findViewById(R.id.et_number)).setText(shelf);
        activity.findViewById(R.id.btn_start).performClick();
        put("15693 " + tag);
        run(2500);
        activity.findViewById(R.id.btn_start).performClick();
        return activity;
    }

    /** Books read while a shelf number is set are recorded at the server as standing on that shelf. */
    @Test
    public void spotCheckLocatesBooksOnShelf() throws Exception {
        SpUtils.setAutoScanBook(true);
        SpotCheckActivity activity = spotCheck("A-01-04", "E0040150A1B2C303");
        run(1000);
        assertEquals("N12", server.data.getAsJsonArray("items").get(2).getAsJsonObject().get("locationNumID").getAsString());
    }

    /** Offline: books located on the second of a room's two shelves are queued, then synced, for that shelf. */
    @Test
    public void offlineSpotCheckSyncsChosenShelf() throws Exception {
        SpUtils.setDjjWorkModel(2);
        SpUtils.setNetBookDataSync(true);
        SpUtils.setNetBookShelfSync(true);
        SpUtils.setAutoScanBook(true);
        new BookShelf("A-01-03", "一楼", "", "A0103", "L1", "N11").save();
        new BookShelf("A-01-04", "一楼", "", "A0104", "L1", "N12").save();
        new Books("书", "B0001", "E0040150A1B2C301", 1, "A-01-03", "L1", "N11").save();
        SpotCheckActivity activity = spotCheck("A-01-04", "E0040150A1B2C301");
        run(500);
        activity.findViewById(R.id.bt_sync).performClick();
        run(1000);
        assertEquals("N12", server.data.getAsJsonArray("items").get(0).getAsJsonObject().get("locationNumID").getAsString());
    }

    /** A book moved to a new tag: the server links the tag to its bar code, the tag gets the bar code blocks and the in-library AFI. */
    @Test
    public void labelConversionWritesBarcodeAndAfi() throws Exception {
        convert(LabelConversionActivity.class);
        String tag = Files.readString(field.toPath());
        assertTrue(tag, tag.contains("afi=07") && tag.contains("data=4230303037"));
    }

    /** As the conversion above, without bar code blocks: the tag is linked and its AFI set. */
    @Test
    public void labelConversionWithoutBarcodeSetsAfi() throws Exception {
        convert(LabelConversionNoBarCodeActivity.class);
        String tag = Files.readString(field.toPath());
        assertTrue(tag, tag.contains("afi=07") && !tag.contains("data="));
    }

    /** The operator signs in, sets the shelf, puts the new tag on the pad and converts bar code B0007 to it; the operator's conversions are counted and listed. */
    private void convert(Class<? extends Activity> screen) throws Exception {
        SpUtils.setAutoScanBook(true);
        Activity activity = start(screen, null);
        activity.onWindowFocusChanged(true);
        run(1500);
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_number)).setText("T0001");
        pop.findViewById(R.id.pop_qd).performClick();
        ((EditText) activity.findViewById(R.id.et_number)).setText("A-01-04");
        activity.findViewById(R.id.btn_start).performClick();
        put("15693 E004015099990007");
        run(2000);
        ((EditText) activity.findViewById(R.id.et_barcode)).setText("B0007");
        activity.findViewById(R.id.btn_conversion).performClick();
        Pty.runUntil(() -> "转换数量：1".equals(((TextView) activity.findViewById(R.id.tv_count)).getText().toString())
                && ((RecyclerView) activity.findViewById(R.id.rcv)).getAdapter().getItemCount() == 1, 10000);
        assertEquals("E004015099990007", server.data.getAsJsonArray("items").get(6).getAsJsonObject().get("itemRFID").getAsString());
        assertEquals("转换数量：1", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rcv)).getAdapter().getItemCount());
    }

    /** A minimal SMTP server for one mail: what the client sends is kept, the text decoded. */
    private static void smtp(ServerSocket server, StringBuilder got) {
        try (Socket s = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            out.write("220 localhost\r\n");
            out.flush();
            boolean data = false;
            StringBuilder body = new StringBuilder();
            for (String line; (line = in.readLine()) != null; ) {
                if (data) {
                    if (line.equals(".")) {
                        data = false;
                        got.append(new String(MimeUtility.decode(new ByteArrayInputStream(body.toString().getBytes()), "quoted-printable").readAllBytes(), StandardCharsets.UTF_8));
                        out.write("250 OK\r\n");
                    } else body.append(line).append("\n");
                } else {
                    got.append(line).append('\n');
                    data = line.equals("DATA");
                    out.write(data ? "354 go on\r\n" : line.startsWith("QUIT") ? "221 bye\r\n" : "250 OK\r\n");
                }
                out.flush();
                if (line.startsWith("QUIT")) return;
            }
        } catch (Exception e) {
            got.append(e);
        }
    }

    /** A scanned ISBN finds its title and opens its detail. */
    @Test
    public void scannedIsbnOpensBook() throws Exception {
        NewBookCollectionActivity activity = start(NewBookCollectionActivity.class, null);
        scan(activity, "9787535732309");
        run(1500);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("type"));
    }

    /** A shelf number picked, then the shelf tag on the pad is bound to it at the server. */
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

    /** After a shelf is bound, its tag still on the pad is refused for the next shelf. */
    @Test
    public void boundTagRefusedForNextShelf() throws Exception {
        ShelfBindingActivity activity = start(ShelfBindingActivity.class, null);
        run(1500);
        ((RecyclerView) activity.findViewById(R.id.rcv_numbwe)).getChildAt(1).performClick();
        put("15693 E0040150000F0012");
        run(3000);
        assertTrue(spoken.toString(), spoken.contains("当前rfid已绑定"));
    }

    /** After the password, the book on the pad gets its bar code written into its blocks, read back and counted. */
    @Test
    public void barcodeWrittenIntoTag() throws Exception {
        put("15693 E0040150A1B2C301");
        BarCodeInputActivity activity = start(BarCodeInputActivity.class, null);
        run(1500);
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_mm)).setText(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L)));
        pop.findViewById(R.id.tv_qd).performClick();
        Pty.runUntil(() -> spoken.contains("写入成功"), 10000);
        assertTrue(Files.readString(field.toPath()).contains("data=4230303031"));
        assertTrue(spoken.toString(), spoken.contains("写入成功"));
    }

    /** The drift bookcase shows its cabinets, the first one's layers and the first layer's titles. */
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
