/*
 * Converts and labels prices in the unit code returned by SpUtils.getPriceDw, read again on every
 * call. Each method lazily builds one shared map of ValuationUnitEntity objects. When the code has
 * no entry, each method falls back to CNY or ￥ and the unscaled amount.
 */
package com.tormeno.glt.home.utils;

import android.util.SparseArray;

import com.tormeno.glt.home.entity.ValuationUnitEntity;

public class ValuationUnitUtil {
    private static SparseArray<ValuationUnitEntity> entities;

    public static String getUnit() {
        return getUnit(true);
    }

    public static String getUnit(boolean initials) {
        if (entities == null)
            entities = new ValuationUnitEntity().ValuationUnitMaps();
        int priceDw = SpUtils.getPriceDw();
        // initials picks the acronym over the tag, so an unknown code gives "CNY" from getUnit()
        // and "￥" from getUnit(false).
        if (entities.indexOfKey(priceDw) == -1) return initials ? "CNY" : "￥";
        return initials ? entities.get(priceDw).getAcronym() : entities.get(priceDw).getTag();
    }


    public static String getNumber(String num) {
        return getNumber(num, 2);
    }

    /**
     * @param num 需要计算的数值
     * @param jd  精度 2代表向下保留两位小数，其他为向下保留四位小数
     */
    public static String getNumber(String num, int jd) {
        if (entities == null)
            entities = new ValuationUnitEntity().ValuationUnitMaps();
        int priceDw = SpUtils.getPriceDw();
        // An unknown unit returns the input untouched, without the rounding the other branches
        // apply.
        if (entities.indexOfKey(priceDw) == -1) return num;
        // Any precision other than 2, such as 3, takes the four-place branch.
        if (jd != 2) {
            return CommonUtil.toPoint4down(CommonUtil.multiply(num, entities.get(priceDw).getRate()));

        }
        return CommonUtil.toPoint2down(CommonUtil.multiply(num, entities.get(priceDw).getRate()));

    }


    public static String getNumberUnit(String number) {
        return getNumberUnit(number, true);
    }

    public static String getNumberUnit(String number, boolean initials) {
        if (entities == null)
            entities = new ValuationUnitEntity().ValuationUnitMaps();
        int priceDw = SpUtils.getPriceDw();
        // For example, with an unknown unit getNumberUnit("10") returns "10 CNY", neither scaled
        // nor reformatted.
        if (entities.indexOfKey(priceDw) == -1) return number + " " + (initials ? "CNY" : "￥");
        ValuationUnitEntity entity = entities.get(priceDw);
        // The converted amount is shown to four places.
        String amount = CommonUtil.multiply(number, entity.getRate());
        return CommonUtil.toPoint4(amount) + " " + (initials ? entity.getAcronym() : entity.getTag());
    }
}
