/*
 * LitePal model for a location tag. It holds a place's name, its parent location's name and ID,
 * its RFID code, its barcode and its own code. LocationID and LocationNumID use the same names in
 * Books and BookChange, so rows in those tables can be matched to a shelf by these values.
 */
package com.tormeno.glt.home.database;

import org.litepal.crud.LitePalSupport;

/**
 * 设备编码表（位置标签）
 */
public class BookShelf extends LitePalSupport {
    /**
     * Primary key that LitePal assigns on save. It is 0 on an object built by the constructor
     * below.
     */
    private int id;//数据表ID

    private String LocationNum;       //位置名称
    private String BelongsLocation;   //所属位置名称
    private String LocationNumRFID;   //RFID编码
    private String LocationNumBarcode;//条码
    private String LocationID;        //所属位置ID
    private String LocationNumID;     //编码

    /**
     * Sets every column except id. This is the only constructor shown, so every instance created
     * in code starts with all six strings supplied.
     */
    public BookShelf(String locationNum, String belongsLocation, String locationNumRFID, String locationNumBarcode, String locationID, String locationNumID) {
        LocationNum = locationNum;
        BelongsLocation = belongsLocation;
        LocationNumRFID = locationNumRFID;
        LocationNumBarcode = locationNumBarcode;
        LocationID = locationID;
        LocationNumID = locationNumID;
    }

    public String getLocationID() {
        return LocationID;
    }

    public String getLocationNumID() {
        return LocationNumID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocationNum() {
        return LocationNum;
    }

    public void setLocationNum(String locationNum) {
        LocationNum = locationNum;
    }

    public String getBelongsLocation() {
        return BelongsLocation;
    }

    public void setBelongsLocation(String belongsLocation) {
        BelongsLocation = belongsLocation;
    }

    public String getLocationNumRFID() {
        return LocationNumRFID;
    }

    public void setLocationNumRFID(String locationNumRFID) {
        LocationNumRFID = locationNumRFID;
    }

    public String getLocationNumBarcode() {
        return LocationNumBarcode;
    }

    public void setLocationNumBarcode(String locationNumBarcode) {
        LocationNumBarcode = locationNumBarcode;
    }

    public void setLocationID(String locationID) {
        LocationID = locationID;
    }

    public void setLocationNumID(String locationNumID) {
        LocationNumID = locationNumID;
    }

}
