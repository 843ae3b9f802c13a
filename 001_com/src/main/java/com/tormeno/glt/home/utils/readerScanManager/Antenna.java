/*
 * Holds one tag reading as four plain fields. The Parcel constructor and writeToParcel must keep
 * the same field order and types: id, name, rssi, uid. Changing one without the other corrupts
 * every list sent between screens. CREATOR is the static field Android looks up to rebuild
 * instances.
 */
package com.tormeno.glt.home.utils.readerScanManager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag seen by the cabinet reader: its UID, the antenna that saw it and the signal strength.
 * Parcelable, as the borrowed and returned lists go to the result screen.
 */
public class Antenna implements Parcelable {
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

    public Antenna() {
    }

    /**
     * Reads in the exact order writeToParcel writes: int, string, int, string.
     */
    protected Antenna(Parcel in) {
        antennaId = in.readInt();
        antennaName = in.readString();
        rssi = in.readInt();
        uidStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(antennaId);
        dest.writeString(antennaName);
        dest.writeInt(rssi);
        dest.writeString(uidStr);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Must be public, static and named CREATOR for the Parcelable machinery to find it.
     */
    public static final Creator<Antenna> CREATOR = new Creator<Antenna>() {
        @Override
        public Antenna createFromParcel(Parcel in) {
            return new Antenna(in);
        }

        @Override
        public Antenna[] newArray(int size) {
            return new Antenna[size];
        }
    };
}
