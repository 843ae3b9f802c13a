package com.tormeno.glt.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Test helper: a pseudo-terminal opened by python3's pty module. The app's serial stand-in opens
 * {@link #path}; what it writes comes back here as hex, and {@link #send} plays the device's reply.
 */
public final class Pty {
    private static final String SCRIPT = "import pty,os,sys,select\n"
            + "m,s=pty.openpty()\nprint(os.ttyname(s),flush=True)\n"
            + "while True:\n r,_,_=select.select([m,0],[],[])\n"
            + " if m in r:\n  d=os.read(m,1024)\n  print(d.hex().upper(),flush=True)\n"
            + " if 0 in r:\n  l=sys.stdin.readline()\n  if not l: break\n  os.write(m,bytes.fromhex(l.strip()))\n";
    private final Process process;
    private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    public final String path;
    private final StringBuilder received = new StringBuilder();

    public Pty() throws IOException {
        process = new ProcessBuilder("python3", "-c", SCRIPT).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        path = out.readLine();
        Thread t = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) lines.add(l);
            } catch (IOException ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Waits until the app has written the given hex frame; true when it came. */
    public boolean expect(String hex, long millis) throws InterruptedException {
        runUntil(() -> {
            for (String l; (l = lines.poll()) != null; ) received.append(l);
            return received.indexOf(hex) >= 0;
        }, millis);
        return received.indexOf(hex) >= 0;
    }

    public void send(String hex) throws IOException {
        OutputStream in = process.getOutputStream();
        in.write((hex + "\n").getBytes());
        in.flush();
    }

    public void close() {
        process.destroy();
    }

    /** Runs the main looper for the given real time, its clock moving with it (delayed messages fire). */
    public static void run(long millis) throws InterruptedException {
        long start = System.currentTimeMillis();
        for (long done = 0, now; done < millis; done = now, Thread.sleep(20)) {
            now = System.currentTimeMillis() - start;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - done));
        }
    }

    /** Runs the main looper as {@link #run} does until the condition holds, for at most the given real time. */
    public static void runUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) run(50);
    }

    /** Picks the given port in the port list dialog the screen has just shown. */
    public static void choose(String path) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = d.findViewById(R.id.dialog_rcv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (path.equals(((android.widget.TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError(path + " not offered");
    }
}
