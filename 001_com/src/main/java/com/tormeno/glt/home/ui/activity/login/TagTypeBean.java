package com.tormeno.glt.home.ui.activity.login;

import android.text.TextUtils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SpUtils;

public class TagTypeBean {
    private String name;
    private int index;

    /**
     * Reads the saved order for this tab under key "loginType" + index (index 2 reads
     * "loginType2"). Missing or empty gives 0; a non-numeric value throws NumberFormatException.
     */
    public int getPaixu() {
        String string = SpUtils.getValue("loginType" + index);
        if (TextUtils.isEmpty(string)) {
            return 0;
        } else {
            int i = Integer.parseInt(string);
            return i;
        }
    }

    public TagTypeBean(String name, int index) {
        this.name = name;
        this.index = index;
    }


    public int getIndex() {
        return index;
    }


    public String getName() {
        return name;
    }


    public int getRankTextColorOn() {
        int textColor = SpUtils.getStyle() == 1 ? R.color.textBlack : R.color.white;
        return textColor;
    }

    public int getTextColorOn() {
        int textColor = R.color.white;
        return textColor;
    }

    public int getTextColorOff() {
        return R.color.textBlack;
    }

    /**
     * Style 1 uses a drawable background; every other style uses a mipmap image.
     */
    public int getBgOn() {
        int bgOn = SpUtils.getStyle() == 1 ? R.drawable.bg_tab_select : R.mipmap.child_bt_skdl;
        return bgOn;
    }

    public int getBgOff() {
        return R.drawable.bg_transaction;
    }
}
