/*
 * Groups a cabinet ID, a reader ID and two antenna lists behind getters and setters, with defaults
 * that avoid null or ambiguous zero values.
 */
package com.tormeno.glt.home.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DriftCabinetAntennaInfo {

    //漂流柜编号
    private int driftCabinetId = -1;

    //读头编号
    private int readerId;
    //天线信息
    private List<HashMap<String,String>> antennaInfo;
    //天线编号列表
    private List<String> antennaId;

    public int getDriftCabinetId() {
        return driftCabinetId;
    }

    public void setDriftCabinetId(int driftCabinetId) {
        this.driftCabinetId = driftCabinetId;
    }

    public int getReaderId() {
        return readerId;
    }

    public void setReaderId(int readerId) {
        this.readerId = readerId;
    }

    /**
     * When the field is null this returns a new empty list, so callers can iterate without a null
     * check; items added to that list are not stored here.
     */
    public List<HashMap<String, String>> getAntennaInfo() {
        return antennaInfo == null ? new ArrayList<>() : antennaInfo;
    }

    public void setAntennaInfo(List<HashMap<String, String>> antennaInfo) {
        this.antennaInfo = antennaInfo;
    }

    public List<String> getAntennaId() {
        return antennaId == null?new ArrayList<>():antennaId;
    }

    public void setAntennaId(List<String> antennaId) {
        this.antennaId = antennaId;
    }
}
