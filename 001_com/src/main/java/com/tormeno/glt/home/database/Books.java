/*
 * LitePal model for a book. It holds the title, barcode, RFID code, a circulation state stored as
 * an int, and the location name, ID and code the book is filed under.
 */
package com.tormeno.glt.home.database;

import org.litepal.crud.LitePalSupport;

/**
 * 图书表
 */

public class Books extends LitePalSupport {

    /**
     * Primary key filled by LitePal when the row is saved or loaded. It is 0 before then.
     */
    private int id;//数据表ID
    private String ItemName;                //图书名
    private String ItemBarcode;             //条码
    private String ItemRFID;                //RFID编码
    /**
     * Plain int whose values this class does not define. A Books built with the no-arg constructor
     * has 0 here.
     */
    private int ItemCircState;        //图书状态
    /**
     * Holds a location name, matching the meaning of BookShelf's LocationNum under a different
     * column name.
     */
    private String ItemLocationNum;         //所属位置名
    private String LocationID;              //所属位置ID
    private String LocationNumID;           //编码

    /**
     * Lets LitePal create instances when it reads rows back.
     */
    public Books(){}

    /**
     * Sets every column except id.
     */
    public Books(String itemName, String itemBarcode, String itemRFID, int itemCircState, String itemLocationNum, String locationID, String locationNumID) {
        ItemName = itemName;
        ItemBarcode = itemBarcode;
        ItemRFID = itemRFID;
        ItemCircState = itemCircState;
        ItemLocationNum = itemLocationNum;
        LocationID = locationID;
        LocationNumID = locationNumID;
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

    public String getItemBarcode() {
        return ItemBarcode;
    }

    public void setItemBarcode(String itemBarcode) {
        ItemBarcode = itemBarcode;
    }

    public String getItemRFID() {
        return ItemRFID;
    }

    public void setItemRFID(String itemRFID) {
        ItemRFID = itemRFID;
    }

    public int getItemCircState() {
        return ItemCircState;
    }

    public void setItemCircState(int itemCircState) {
        ItemCircState = itemCircState;
    }

    public String getItemLocationNum() {
        return ItemLocationNum;
    }

    public void setItemLocationNum(String itemLocationNum) {
        ItemLocationNum = itemLocationNum;
    }

}
