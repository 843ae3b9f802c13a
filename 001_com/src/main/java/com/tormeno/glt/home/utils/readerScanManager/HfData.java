/*
 * Keeps a static instance that holds one hflib reader object and a connected flag, which the scan
 * manager sets and reads. It also provides two helpers: a hex formatter for byte ranges and a
 * grouping of Antenna records by name. The constructor is public, so other instances can be made,
 * but only INSTANCE is returned by getInstance.
 */
package com.tormeno.glt.home.utils.readerScanManager;

import com.milerio.hf.hflib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HfData {

    private static HfData INSTANCE = new HfData();

    public static HfData getInstance() {
        return INSTANCE;
    }

    private boolean isConnect = false;
    public hflib readerLib;


    public HfData() {
        readerLib = new hflib();
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    /**
     * 字节转换成16 进制字符串
     */
    public String bytesToHexString(byte[] src, int start, int len) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Returns null for a null or empty array. Otherwise each byte in [start, start+len)
        // becomes two uppercase hex digits, so 0x0A gives "0A". The range is not checked against
        // src.length, so an overrun throws ArrayIndexOutOfBoundsException.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = start; i < start + len; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Builds one list per getAntennaName value and keeps input order within each list. A null name
     * is a valid HashMap key, so all unnamed antennas share one list.
     */
    public Map<String, List<Antenna>> groupByLocationNumName(List<Antenna> antennaInfoList) {
        Map<String, List<Antenna>> result = new HashMap<>();
        for (int i = 0; i < antennaInfoList.size(); i++) {
            String locationNUm = antennaInfoList.get(i).getAntennaName();
            if (result.containsKey(locationNUm)) {
                Objects.requireNonNull(result.get(locationNUm)).add(antennaInfoList.get(i));
            } else {
                List<Antenna> list = new ArrayList<>();
                list.add(antennaInfoList.get(i));
                result.put(locationNUm, list);
            }
        }
        return result;
    }
}
