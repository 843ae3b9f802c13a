package com.tormeno.glt.home.utils.readerScanManager;

/**
 * One tag seen by the cabinet reader: its UID, the antenna that saw it and the signal strength.
 */
public class Antenna {
    private int antennaId;
    private String antennaName;
    private int rssi;
    private String uidStr;

    public int getAntennaId() {
        return antennaId;
    }

    public void setAntennaId(int antennaId) {
        this.antennaId = antennaId;
    }

    public String getAntennaName() {
        return antennaName;
    }

    public void setAntennaName(String antennaName) {
        this.antennaName = antennaName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getUidStr() {
        return uidStr;
    }

    public void setUidStr(String uidStr) {
        this.uidStr = uidStr;
    }
}
