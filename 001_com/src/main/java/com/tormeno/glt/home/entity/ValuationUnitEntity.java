/*
 * Describes selectable currency units, each with a string resource name, a short code, a rate kept
 * as text and a tag. Two builders supply the same six units under ids 0 to 5, but they fill the
 * fields differently. In ValuationUnitList, acronym holds a Chinese label and tag holds the code.
 * In ValuationUnitMaps, acronym holds the code and tag holds a display string.
 */
package com.tormeno.glt.home.entity;

import android.util.SparseArray;

import com.tormeno.glt.home.R;

import java.util.ArrayList;
import java.util.List;

public class ValuationUnitEntity {

    private int id;
    private int name;
    private String acronym;
    /**
     * Kept as a String, so callers must parse it before any arithmetic. Entry 0 carries "1".
     */
    private String rate;
    private String tag;

    public ValuationUnitEntity() {
    }

    public ValuationUnitEntity(int id, int name,String acronym, String rate, String tag) {
        this.id = id;
        this.name = name;
        this.acronym = acronym;
        this.rate = rate;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public int getName() {
        return name;
    }



    public String getAcronym() {
        return acronym;
    }

    public String getRate() {
        return rate;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns a new list each call. Here tag carries the three-letter code, for example "USD" for
     * id 1.
     */
    public List<ValuationUnitEntity> ValuationUnitList(){
        List<ValuationUnitEntity> list = new ArrayList<>();
        list.add(new ValuationUnitEntity(0, R.string.rmb, "人民币", "1","CNY"));
        list.add(new ValuationUnitEntity(1, R.string.meiyuan, "美元", "0.1477","USD"));
        list.add(new ValuationUnitEntity(2, R.string.hanyuan, "韩元", "165.6528","KRW"));
        list.add(new ValuationUnitEntity(3, R.string.gangyuan, "港元", "1.1588","HKD"));
        list.add(new ValuationUnitEntity(4, R.string.ouyuan, "欧元", "0.1303","EUR"));
        list.add(new ValuationUnitEntity(5, R.string.riyuan, "日元", "16.3216","JPY"));
        return list;
    }

    /**
     * Returns a new SparseArray keyed by id. Here acronym carries the code and tag a display
     * string, written as Unicode escapes except "HK" for key 3.
     */
    public SparseArray<ValuationUnitEntity> ValuationUnitMaps(){
        SparseArray<ValuationUnitEntity> maps = new SparseArray<>();
        maps.put(0,new ValuationUnitEntity(0, R.string.rmb, "CNY", "1","\uffe5"));
        maps.put(1,new ValuationUnitEntity(1, R.string.meiyuan, "USD", "0.1477","$"));
        maps.put(2,new ValuationUnitEntity(2, R.string.hanyuan, "KRW", "165.6528","\u20a9"));
        maps.put(3,new ValuationUnitEntity(3, R.string.gangyuan, "HKD", "1.1588","HK"));
        maps.put(4,new ValuationUnitEntity(4, R.string.ouyuan, "EUR", "0.1303","\u20ac"));
        maps.put(5,new ValuationUnitEntity(5, R.string.riyuan, "JPY", "16.3216","\u5186"));
        return maps;
    }

}
