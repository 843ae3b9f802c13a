package com.milerio.hf;

import java.util.ArrayList;
import java.util.List;

/**
 * The 9091 multi-antenna reader shared by the reader helpers, with its antenna list.
 */
public class HfData {
    public static hflib reader = new hflib();

    /**
     * One entry per antenna to inventory.
     */
    public static List<InventoryTagMap> mlist = new ArrayList<>();

    /**
     * len bytes from start as upper-case hex; null for a null or empty array.
     */
    public static String bytesToHexString(byte[] src, int start, int len) {
        return com.HF.scanlable.HfData.HfGetData.bytesToHexString(src, start, len);
    }
}
