package com.tormeno.glt.home.utils;

import java.nio.charset.StandardCharsets;

public class StringUtil {

    /**
     * The UTF-8 bytes of str as lower-case hex: "AB" gives "4142".
     */
    public static String strTo16(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The text whose UTF-8 bytes the hex gives: "4142" gives "AB". A trailing odd digit is
     * ignored.
     */
    public static String hexStringToString(String hex) {
        if (hex == null || hex.isEmpty()) {
            return "";
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
