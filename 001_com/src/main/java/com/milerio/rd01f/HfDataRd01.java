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
        return com.HF.scanlable.HfData.HfGetData.hexStringToBytes(hex);
    }

    /**
     * len bytes from start as upper-case hex; null for a null or empty array.
     */
    public static String bytesToHexString(byte[] src, int start, int len) {
        return com.HF.scanlable.HfData.HfGetData.bytesToHexString(src, start, len);
    }
}
