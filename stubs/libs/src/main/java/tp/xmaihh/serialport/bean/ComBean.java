// Stand-in for the serial port library (tp.xmaihh.serialport): one chunk read from a port.
package tp.xmaihh.serialport.bean;

import java.util.Arrays;

public class ComBean {

    public byte[] bRec;

    public ComBean(String port, byte[] buffer, int size) {
        bRec = Arrays.copyOf(buffer, size);
    }
}
