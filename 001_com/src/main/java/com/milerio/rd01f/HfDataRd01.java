package com.milerio.rd01f;

/**
 * The RD01 reader shared by the reader helpers.
 */
public class HfDataRd01 {
    public static hflib reader = new hflib();

    /**
     * "0AFF" gives {0x0A, 0xFF}; null for null or empty text.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * len bytes from start as upper-case hex; null for a null or empty array.
     */
    public static String bytesToHexString(byte[] src, int start, int len) {
        if (src == null || src.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + len; i++) {
            sb.append(String.format("%02X", src[i] & 0xFF));
        }
        return sb.toString();
    }
}
