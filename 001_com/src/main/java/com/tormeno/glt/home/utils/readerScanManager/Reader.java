/*
 * Serializable settings for one reader: a connection type (0 serial, 1 network), a device path and
 * baud or an IP and port, plus a list of antenna maps.
 */
package com.tormeno.glt.home.utils.readerScanManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Reader implements Serializable {
    private int connectType = 0;//0串口，1网络
    private String devPath;
    private int baud;
    private String ip;
    private String port;

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getDevPath() {
        return devPath;
    }

    public void setDevPath(String devPath) {
        this.devPath = devPath;
    }

    public int getBaud() {
        return baud;
    }

    public void setBaud(int baud) {
        this.baud = baud;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * getAntennaNum in ReaderScanManager reads the "antennaId" and "antennaName" keys from each
     * map.
     */
    private List<HashMap<String, String>> antennaList;

    public List<HashMap<String, String>> getAntennaList() {
        // Never returns null. A missing list yields a new empty list, which callers can iterate
        // without a null check, but items added to it are not stored.
        if (antennaList == null) {
            return new ArrayList<>();
        }
        return antennaList;
    }
    public void setAntennaList(List<HashMap<String, String>> antennaList) {
        this.antennaList = antennaList;
    }
}
