/*
 * Holds one option's name and the count shown beside it. The count starts at 0, and the fragment
 * adds reply counts to it.
 */
package com.tormeno.glt.home.ui.activity.moral;

public class MoralOptionBean {
    private String moralOptionName;
    private int signNum = 0;

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public String getMoralOptionName() {
        return moralOptionName;
    }

    public void setMoralOptionName(String moralOptionName) {
        this.moralOptionName = moralOptionName;
    }
}
