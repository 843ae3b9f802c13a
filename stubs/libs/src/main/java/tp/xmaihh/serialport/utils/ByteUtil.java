// Stand-in for the serial port library (tp.xmaihh.serialport): bytes as upper-case hex.
package tp.xmaihh.serialport.utils;

public class ByteUtil {

    public static String Byte2Hex(Byte b) {
        return String.format("%02X", b & 0xff);
    }

    public static String ByteArrToHex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(Byte2Hex(b));
        }
        return s.toString();
    }
}
