// Stand-in for the serial port library (android_serialport_api): the machine's serial device
// files, /dev/tty* and /dev/pts/*.
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPortFinder {

    /**
     * Lists devices by file name alone, unlike the library, which reads /proc/tty/drivers.
     */
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        for (String dir : new String[]{"/dev", "/dev/pts"}) {
            File[] files = new File(dir).listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName();
                if (dir.equals("/dev") ? name.startsWith("tty") : !name.equals("ptmx")) {
                    paths.add(f.getPath());
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
