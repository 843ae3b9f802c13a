/*
 * LitePal model for one row of a location-change record. It holds an item's name, RFID code and
 * location name, plus the location it belongs to with that location's ID and code. Saving and
 * querying come from LitePalSupport; the class itself only holds values.
 */
package com.tormeno.glt.home.database;

import org.litepal.crud.LitePalSupport;

/**
 * 位置变更信息表
 */

public class BookChange extends LitePalSupport {
    /**
     * Row id. LitePal treats a field named id as the table's primary key and fills it when the row
     * is saved or loaded.
     */
    private int id;//数据表ID

    private String ItemName;
    private String ItemRFID;   //RFID编码
    private String ItemLocationName;  //所属位置名

    private String BelongsLocation;   //所属位置名称
    private String LocationID;        //所属位置ID
    private String LocationNumID;     //编码

    /**
     * Lets LitePal create instances when it reads rows back.
     */
    public BookChange(){}

    /**
     * Sets every column except id, which stays 0 until the row is saved.
     */
    public BookChange(String itemName, String itemRFID, String itemLocationName, String belongsLocation, String locationID, String locationNumID) {
        ItemName = itemName;
        ItemRFID = itemRFID;
        ItemLocationName = itemLocationName;
        BelongsLocation = belongsLocation;
        LocationID = locationID;
        LocationNumID = locationNumID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemRFID() {
        return ItemRFID;
    }

    public void setItemRFID(String itemRFID) {
        ItemRFID = itemRFID;
    }

    public String getItemLocationName() {
        return ItemLocationName;
    }

    public void setItemLocationName(String itemLocationName) {
        ItemLocationName = itemLocationName;
    }

    public String getBelongsLocation() {
        return BelongsLocation;
    }

    public void setBelongsLocation(String belongsLocation) {
        BelongsLocation = belongsLocation;
    }

    public String getLocationID() {
        return LocationID;
    }

    public void setLocationID(String locationID) {
        LocationID = locationID;
    }

    public String getLocationNumID() {
        return LocationNumID;
    }

    public void setLocationNumID(String locationNumID) {
        LocationNumID = locationNumID;
    }
}
