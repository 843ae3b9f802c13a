// Stand-in for the serial port library (tp.xmaihh.serialport): opens the named device file for
// reading and writing (a terminal is set raw at the baud rate with stty, so a pseudo-terminal can
// play the board) and hands each chunk read to onDataReceived on its reader thread.
package tp.xmaihh.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import tp.xmaihh.serialport.bean.ComBean;

public abstract class SerialHelper {

    private String port;
    private final int baudRate;
    private FileInputStream in;
    private FileOutputStream out;
    private Thread reader;
    private volatile boolean open;

    public SerialHelper(String port, int baudRate) {
        this.port = port;
        this.baudRate = baudRate;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void open() throws IOException {
        if (port == null || !new File(port).exists()) {
            throw new FileNotFoundException(port);
        }
        try {
            new ProcessBuilder("stty", "-F", port, String.valueOf(baudRate), "raw", "-echo")
                    .redirectErrorStream(true).redirectOutput(new File("/dev/null")).start().waitFor();
        } catch (IOException | InterruptedException ignored) {
            // not a terminal, or no stty: the file is used as it is
        }
        in = new FileInputStream(port);
        out = new FileOutputStream(port);
        open = true;
        final FileInputStream input = in;
        reader = new Thread(() -> {
            byte[] buffer = new byte[512];
            try {
                while (open) {
                    int n = input.available();
                    if (n > 0) {
                        n = input.read(buffer, 0, Math.min(n, buffer.length));
                        onDataReceived(new ComBean(port, buffer, n));
                    } else {
                        Thread.sleep(50);
                    }
                }
            } catch (IOException | InterruptedException ignored) {
                // closed
            }
        }, "SerialHelper " + port);
        reader.start();
    }

    public void close() {
        open = false;
        if (reader != null) {
            reader.interrupt();
            reader = null;
        }
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
        }
        in = null;
        out = null;
    }

    public boolean isOpen() {
        return open;
    }

    /** Writes the bytes of the hex text; nothing while the port is closed. */
    public void sendHex(String hex) {
        if (!open) {
            return;
        }
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            out.write(b);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected abstract void onDataReceived(ComBean comBean);
}
