/*
 * Exercises media and teaching-tool screens: the poster banner, video playback, HDMI source
 * switching over a serial port, the blackboard crop upload, and the class and campus album lists.
 * Most tests start a screen through `screens.start`, settle, and read `server.data` or the views.
 * The serial test spawns a Python pseudo-terminal from the `PTY` script and links it at dev/ttyS1
 * under the working directory. Each chunk the app writes comes back as one upper-case hex line,
 * which the test reads as text. `playing` reads the video manager's private `current` field by
 * reflection.
 */
package com.tormeno.glt.home.ui.activity.fastvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.BehindGate;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.bean.ImageCropMsg;
import com.tormeno.glt.home.ui.activity.altimeter.AltimeterActivity;
import com.tormeno.glt.home.ui.activity.classalbum.ClassAlbumActivity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import org.greenrobot.eventbus.EventBus;
import com.tormeno.glt.home.ui.activity.signalsource.SignalSourceActivity;
import com.tormeno.glt.home.ui.activity.videoplay.VideoPlayActivity;
import com.tormeno.glt.home.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Media and teaching tools. */
@RunWith(RobolectricTestRunner.class)
public class MediaToolsTest extends BehindGate {
    /**
     * The poster feature is registered in `MyApp.AppsMap` before the activity starts. The test
     * then expects the results-resource request, a live activity, and at least two banner pages.
     * The pager is reached two `ViewGroup` levels inside `loop_view`, so a change in that view's
     * structure breaks the casts.
     */
    @Test
    public void posterBannerLoadsTheResultFiles() throws Exception {
        MyApp.AppsMap.put("知识海报", "A05");
        FastVideoActivity activity = screens.start(FastVideoActivity.class, new Intent()).get();
        TestServer.settle(1500);
        assertTrue(server.received.contains("micro/space/api/achieve/getresultsresourcesbydeviceid"));
        assertFalse(activity.isFinishing());
        RecyclerView pager = (RecyclerView) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.loop_view)).getChildAt(0)).getChildAt(0);
        assertTrue(pager.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void videoPlaysTheGivenAddressAndStopsOnPause() throws Exception {
        String clip = "file:///none/clip.mp4";
        // `ShadowMediaPlayer` needs media info registered for a data source before a player can
        // use it. Here the info is 1000 ms long with 0 ms preparation delay, so the file never has
        // to exist.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("type", clip);
        ActivityController<VideoPlayActivity> c = screens.start(VideoPlayActivity.class, intent);
        // Right after start, the screen's video view must be the manager's current player. Pausing
        // must clear it to null.
        assertSame(c.get().findViewById(R.id.nice_video_player), playing());
        c.pause();
        assertNull(playing());
    }

    @Test
    public void hdmiSourceIsSentOverTheSerialPortAfterTheCountdown() throws Exception {
        // The Python script opens a pty pair and prints the slave's path first. It then loops
        // forever, reading up to 512 bytes from the master and printing each read as a hex line.
        // That first line is read before the symlink is made, so `readLine` blocks until Python is
        // up. `python3` must be on the PATH.
        Process board = new ProcessBuilder("python3", "-c", PTY).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(board.getInputStream()));
        // The relative path resolves against the test's working directory. Any old link is removed
        // first, because `createSymbolicLink` fails when the file exists.
        File link = new File("dev/ttyS1");
        link.getParentFile().mkdirs();
        Files.deleteIfExists(link.toPath());
        Files.createSymbolicLink(link.toPath(), Paths.get(out.readLine()));
        try {
            SignalSourceActivity activity = screens.start(SignalSourceActivity.class, new Intent()).get();
            activity.findViewById(R.id.ll_hdmi).performClick();
            // Six seconds of looper time let the countdown end so the HDMI command is written. The
            // expected hex is the exact bytes the pseudo-terminal received.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals("A1F100FF43", out.readLine());
            // the pop closed (back or outside touch) after the switch, then during a new countdown: each source is sent once
            dismissPop();
            activity.findViewById(R.id.ll_phone).performClick();
            // The phone source must be sent even though its pop was dismissed during the
            // countdown. After six more looper seconds and a half-second real wait for late
            // output, nothing further may be readable.
            dismissPop();
            assertEquals("A1F100FF40", out.readLine());
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Thread.sleep(500);
            assertFalse(out.ready());
            activity.finish();
        } finally {
            board.destroy();
            Files.deleteIfExists(link.toPath());
            link.getParentFile().delete();
        }
    }

    /** What a back press or an outside touch does to the shown pop. */
    private static void dismissPop() {
        // Robolectric keeps the most recently shown `PopupWindow` of the application, so this
        // dismisses whichever pop opened last.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
    }

    /**
     * Three touches trace a stroke. Action codes 0, 2 and 1 give x = 10 + action × 20, that is 10,
     * 50 and 30, all at y 40. After the photo button, a 40×30 bitmap is posted as the crop result.
     * Exactly one upload with a non-zero size must reach the server.
     */
    @Test
    public void blackboardDrawingIsCroppedAndUploaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AltimeterActivity.class).putExtra("type", "黑板");
        AltimeterActivity activity = screens.start(AltimeterActivity.class, intent).get();
        View board = activity.findViewById(R.id.draw_view);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + action * 20, 40, 0));
        }
        activity.findViewById(R.id.ll_paizhao).performClick();
        TestServer.settle(200);
        Bitmap cropped = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        EventBus.getDefault().post(new ImageCropMsg(cropped));
        TestServer.settle(1500);
        assertEquals(1, server.data.getAsJsonArray("uploads").size());
        assertTrue(server.data.getAsJsonArray("uploads").get(0).getAsJsonObject().get("size").getAsInt() > 0);
    }

    @Test
    public void classAlbumShowsTheGradesAlbumsAndCampusShowsAll() throws Exception {
        // Grade G7 is stored first because the class album is expected to show only that grade's
        // album. The campus album lists both albums, in server order.
        SpUtils.setGradeID("G7");
        assertEquals(List.of("秋季运动会"), albums("班级相册"));
        assertEquals(List.of("秋季运动会", "校园开放日"), albums("校园风采"));
    }

    /** Scrolled to its end, the campus album list asks for the next page of 30 and adds it. */
    @Test
    public void campusAlbumsLoadTheNextPage() throws Exception {
        // Adds albums PA3 to PA34, 32 in all, with an empty `gradeID`. Together with the two seed
        // albums this makes 34, so a first page of 30 leaves 4 for the next.
        for (int i = 3; i <= 34; i++) {
            com.google.gson.JsonObject album = new com.google.gson.JsonObject();
            album.addProperty("PhotoAlbumID", "PA" + i);
            album.addProperty("title", "相册" + i);
            album.addProperty("gradeID", "");
            server.data.getAsJsonArray("photoAlbums").add(album);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassAlbumActivity.class).putExtra("type", "校园风采");
        ClassAlbumActivity activity = screens.start(ClassAlbumActivity.class, intent).get();
        TestServer.settle(1000);
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        assertEquals(31, rv.getAdapter().getItemCount()); // 30 albums and the load-more row
        // Scrolling to position 30 and forcing a measure and layout binds the load-more row. After
        // settling, the adapter's data must hold all 34 albums.
        rv.scrollToPosition(30);
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        TestServer.settle(1000);
        assertEquals(34, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
    }

    /**
     * Reads `GSYVideoManager`'s private `current` field by reflection, so a rename of that field
     * in the library breaks this helper.
     */
    private static Object playing() throws Exception {
        java.lang.reflect.Field f = GSYVideoManager.class.getDeclaredField("current");
        f.setAccessible(true);
        return f.get(GSYVideoManager.instance());
    }

    /**
     * Opens the album screen for the type and collects names from the laid-out child rows only.
     * Rows without `tv_album_name`, such as a load-more row, are skipped.
     */
    private List<String> albums(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassAlbumActivity.class).putExtra("type", type);
        ClassAlbumActivity activity = screens.start(ClassAlbumActivity.class, intent).get();
        TestServer.settle(1000);
        List<String> names = new ArrayList<>();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View name = rv.getChildAt(i).findViewById(R.id.tv_album_name);
            if (name != null) names.add(((android.widget.TextView) name).getText().toString());
        }
        return names;
    }

    /** A pseudo-terminal playing the device: prints its path, then each chunk written to it in hex. */
    static final String PTY = "import os,pty,sys\nm,s=pty.openpty()\nprint(os.ttyname(s),flush=True)\n"
            + "while True:\n d=os.read(m,512)\n print(d.hex().upper(),flush=True)\n";
}
