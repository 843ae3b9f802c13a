/*
 * LitePal maps each field to a column of the table, and saving or querying goes through the
 * LitePalSupport methods.
 */
package com.tormeno.glt.home.database;

import org.litepal.crud.LitePalSupport;

/**
 * 漂流柜表：柜号、所属位置、读写器名称和天线配置（DriftCabinetAntennaInfo 的 JSON）
 */
public class DriftCabinetBean extends LitePalSupport {
    /**
     * No setter: LitePal treats the field named id as the key and fills it when a row is saved or
     * read.
     */
    private int id;
    private String number;
    private String belongsLocation;
    private String readerName;
    private String readerInfo;

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBelongsLocation() {
        return belongsLocation;
    }

    public void setBelongsLocation(String belongsLocation) {
        this.belongsLocation = belongsLocation;
    }

    public String getReaderName() {
        return readerName;
    }

    public void setReaderName(String readerName) {
        this.readerName = readerName;
    }

    public String getReaderInfo() {
        return readerInfo;
    }

    public void setReaderInfo(String readerInfo) {
        this.readerInfo = readerInfo;
    }
}
