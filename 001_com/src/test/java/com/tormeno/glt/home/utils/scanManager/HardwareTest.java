/*
 * Drives the hardware layer under Robolectric: ReaderManager for card and book readers,
 * ReaderScanManager for cabinet antennas, MCUSerialPortUtils for the controller board and
 * BaiduTTSUtil for spoken prompts. The simulated readers take their tags from a temporary field
 * file, which setUp names in the reader.field system property. The board test and the serial card
 * reader test instead talk to a Python pseudo-terminal, exchanging hex lines over its stdin and
 * stdout. The code under test works on background threads and posts to the main looper, so most
 * waits go through idle, which passes real time and drains the looper together.
 */
package com.tormeno.glt.home.utils.scanManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tormeno.glt.home.Pty;
import com.tormeno.glt.home.baiduTTS.BaiduTTSUtil;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.readerScanManager.Antenna;
import com.tormeno.glt.home.utils.readerScanManager.Reader;
import com.tormeno.glt.home.utils.readerScanManager.ReaderScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** The hardware layer: readers, cabinet reader, controller board, voice prompts. */
@RunWith(RobolectricTestRunner.class)
public class HardwareTest {
    /**
     * Field file for the simulated readers, one tag a line: kind, UID and optional antenna. A new
     * one is made for each test, and it is read back after writes.
     */
    private File field;

    @Before
    public void setUp() throws Exception {
        field = File.createTempFile("field", ".txt");
        // Two ISO 15693 tags on antennas 1 and 2, and one ISO 14443A card. The cabinet test relies
        // on these antenna numbers matching its antenna ids.
        Files.write(field.toPath(), Arrays.asList(
                "15693 E00401501234ABCD ant=1",
                "15693 E00401505678EF01 ant=2",
                "14443a 1A2B3C4D"));
        // Set before any reader opens, since the simulated readers find the field file through
        // this property.
        System.setProperty("reader.field", field.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("reader.field");
        field.delete();
    }

    /**
     * Waits about ms of real time in 100 ms steps, advancing the paused main looper 100 ms per
     * step. Background threads run and the tasks they post execute. ms rounds up to whole steps:
     * idle(250) loops at t = 0, 100 and 200, waiting 300 ms.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Keeps what a reader reports. */
    static class Results implements ReaderResultListener {
        final List<String> books = new ArrayList<>(), cards = new ArrayList<>();
        /**
         * Connection states in report order. Here the hundred-thousands digit tells success (1)
         * from failure (2), e.g. 200002 / 100000 == 2.
         */
        final List<Integer> states = new ArrayList<>();

        public void bookCodes(String[] c) { books.addAll(Arrays.asList(c)); }
        public void cardCodes(String[] c) { cards.addAll(Arrays.asList(c)); }
        public void connectState(int s) { states.add(s); }
    }

    @Test
    public void rd01ReaderReadsCardsAndTagsAndWritesAfiAndBlocks() throws Exception {
        Results r = new Results();
        // Card and book reader on one port must still yield exactly one state, 100001, within 300
        // ms.
        ReaderManager manager = new ReaderManager(1, 1, r);
        manager.openCardReader("/dev/ttyUSB0");
        manager.openBookReader("/dev/ttyUSB0");
        idle(300);
        assertEquals(List.of(100001), r.states);
        // Within 2.5 s the book codes must include the antenna-1 tag, and some card code must
        // arrive.
        manager.startReader(2);
        idle(2500);
        assertTrue(r.books.toString(), r.books.contains("E00401501234ABCD"));
        assertTrue(r.cards.toString(), !r.cards.isEmpty());
        manager.onPause();
        idle(500);
        manager.startReader(0);
        // The AFI "7" is stored as two hex digits, so the tag's field line must then contain
        // afi=07.
        assertEquals(0, manager.setAfi("E00401501234ABCD", "7"));
        assertTrue(new String(Files.readAllBytes(field.toPath())).contains("afi=07"));
        manager.setBlockData("E00401501234ABCD", "B1234");
        // A plain sleep, not idle: the block write is awaited in real time only, then read back.
        Thread.sleep(500);
        assertEquals("B1234", manager.getBlockData("E00401501234ABCD"));
        manager.onDestroy();

        // On a port naming no device, the last state reported within 3.5 s must be a failure.
        Results m = new Results();
        new ReaderManager(3, 0, m).openCardReader("/dev/no-such-port");
        idle(3500);
        assertTrue(m.states.toString(), !m.states.isEmpty() && m.states.get(m.states.size() - 1) / 100000 == 2);
    }

    // An RD04T reader, and the RD04T mini, on a port that names nothing report that the open failed
    @Test
    public void rd04tReaderOnMissingPortReportsFailedOpen() throws Exception {
        Results rd04t = new Results(), mini = new Results();
        new ReaderManager(2, 0, rd04t).openCardReader("/dev/no-such-port");
        new ReaderManager(7, 0, mini).openCardReader("/dev/no-such-port");
        // Waits until both have reported; each must then have reported exactly one state, 200002.
        Pty.runUntil(() -> !rd04t.states.isEmpty() && !mini.states.isEmpty(), 10000);
        assertEquals(List.of(200002), rd04t.states);
        assertEquals(List.of(200002), mini.states);
    }

    // The M3650A card reader on a serial port answers the probe, then a card frame
    @Test
    public void serialCardReaderConnectsOnItsProbeReplyAndReadsTheCardFromItsFrame() throws Exception {
        // The script's first stdout line is the terminal path to open. Later lines are the bytes
        // the code wrote, in upper-case hex.
        Process board = new ProcessBuilder("python3", "-c", PTY).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(board.getInputStream()));
        OutputStream out = board.getOutputStream();
        try {
            Results r = new Results();
            ReaderManager manager = new ReaderManager(3, 0, r);
            manager.openCardReader(in.readLine());
            // The probe must be written within 1.2 s. The reply goes in as a hex line, which the
            // script writes as raw bytes, and it must make the reader report 100003.
            idle(1200);
            assertEquals("0108A12000010076", in.readLine());
            out.write("0108A12001000076\n".getBytes());
            out.flush();
            idle(1500);
            assertEquals(List.of(100003), r.states);
            manager.startReader(1);
            idle(1200);
            // The frame carries bytes A1 B2 C3 D4. The expected 3569595041 is 0xD4C3B2A1: those
            // bytes reversed, in decimal.
            out.write("0110A120000100A1B2C3D476\n".getBytes());
            out.flush();
            idle(600);
            assertTrue(r.cards.toString(), r.cards.contains("3569595041"));
            manager.onDestroy();
        } finally {
            board.destroy();
        }
    }

    @Test
    public void cabinetReaderReportsEachTagWithItsAntenna() throws Exception {
        ReaderScanManager scan = ReaderScanManager.getInstance();
        List<String> got = new ArrayList<>();
        scan.setScanResultListener(new ReaderScanManager.ReaderScanResultListener() {
            public void bookCodes(ArrayList<Antenna> list) {
                for (Antenna a : list) got.add(a.getUidStr() + "@" + a.getAntennaName());
            }
            public void success() { got.add("connected"); }
            public void error(String e) { got.add(e); }
        });
        scan.setConnectType(0);
        scan.connectTest("/dev/ttyS3");
        idle(300);
        Reader reader = new Reader();
        // Each map pairs an antennaId with the name the listener reports. Ids 1 and 2 match the
        // field's ant= values, so tags come back as UID@上层 and UID@下层.
        List<HashMap<String, String>> antennas = new ArrayList<>();
        for (String[] a : new String[][]{{"1", "上层"}, {"2", "下层"}}) {
            HashMap<String, String> m = new HashMap<>();
            m.put("antennaId", a[0]);
            m.put("antennaName", a[1]);
            antennas.add(m);
        }
        reader.setAntennaList(antennas);
        scan.startScanAll(List.of(reader));
        idle(800);
        assertTrue(got.toString(), got.contains("connected"));
        assertTrue(got.toString(), got.contains("E00401501234ABCD@上层") && got.contains("E00401505678EF01@下层"));
        scan.closeDevice();
    }

    @Test
    public void boardHandshakeDoorFrameAndRepliesGoOverTheSerialPort() throws Exception {
        Process board = new ProcessBuilder("python3", "-c", PTY).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(board.getInputStream()));
        OutputStream out = board.getOutputStream();
        try {
            // open takes no path, so the board's port is set through SpUtils first.
            SpUtils.setMCUDevicePath(in.readLine());
            MCUSerialPortUtils mcu = MCUSerialPortUtils.getInstance();
            mcu.open();
            idle(1200);
            // Handshake EE01FF must appear within 1.2 s; the answer 820183 must then make
            // isMcuConnect true.
            assertEquals("EE01FF", in.readLine());
            out.write("820183\n".getBytes());
            out.flush();
            idle(600);
            assertTrue(mcu.isMcuConnect());
            // readLine blocks until the frame arrives, so no idle is needed. Door 12 appears as
            // the hex digits 12 between EE and FF.
            mcu.openDoor(12);
            assertEquals("EE12FF", in.readLine());
            out.write("EE1201FF\n".getBytes());
            out.flush();
            idle(600);
            // The board's reply must be relayed in the newest broadcast, with the frame as its hex
            // extra.
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            Intent last = sent.get(sent.size() - 1);
            assertEquals("com.tormeno.mcu.backdata", last.getAction());
            assertEquals("EE1201FF", last.getStringExtra("hex"));
            mcu.close();
        } finally {
            board.destroy();
        }
    }

    @Test
    public void promptsAreSpokenByAndroidTtsOrElseByTheBaiduEngine() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        BaiduTTSUtil tts = new BaiduTTSUtil(RuntimeEnvironment.getApplication());
        idle(300);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        tts.speak("请放置借阅卡");
        assertEquals("请放置借阅卡", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // After reset Chinese is no longer listed, so this instance must fall back to the Baidu
        // engine. Android TTS then speaks nothing, leaving the last spoken text null.
        ShadowTextToSpeech.reset();
        BaiduTTSUtil baidu = new BaiduTTSUtil(RuntimeEnvironment.getApplication());
        idle(300);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        baidu.speak("借书成功");
        boolean speaking = false;
        // Polls ISSPEEK up to 100 times, 10 ms apart, draining the looper each time.
        for (int i = 0; i < 100 && !speaking; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            speaking = BaiduTTSUtil.ISSPEEK;
        }
        assertTrue(speaking);
        // The stub engine speaks one character every 50 ms. The four characters end after about
        // 200 ms, well inside this 1 s, so ISSPEEK must be false again.
        idle(1000);
        assertTrue(!BaiduTTSUtil.ISSPEEK);
        assertEquals(null, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    /** A pseudo-terminal playing the board: prints its path and each chunk written to it in hex; writes the hex lines it is given. */
    static final String PTY = "import os,pty,sys,threading\nm,s=pty.openpty()\nprint(os.ttyname(s),flush=True)\n"
            + "def w():\n for l in sys.stdin: os.write(m,bytes.fromhex(l.strip()))\n"
            + "threading.Thread(target=w,daemon=True).start()\n"
            + "while True:\n d=os.read(m,512)\n print(d.hex().upper(),flush=True)\n";
}
