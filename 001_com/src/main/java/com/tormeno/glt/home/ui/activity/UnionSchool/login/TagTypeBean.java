/*
 * Describes one login-method tab by its name and index. It gives the tab's sort order from stored
 * settings and the color and background resources for its selected and unselected states, some of
 * which depend on the stored style.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login;

import android.text.TextUtils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SpUtils;

public class TagTypeBean {
    private String name;
    private int index;
    /**
     * Reads the stored setting named loginType followed by the index, for example loginType2 for
     * index 2. An unset or empty value gives 0.
     */
    public int getPaixu() {
        String value = SpUtils.getValue("loginType"+index);
        return TextUtils.isEmpty(value)?0:Integer.parseInt(value);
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

    /**
     * Style 1 gives black text for the selected state, and any other style gives white.
     */
    public int getRankTextColorOn() {
        return SpUtils.getStyle() ==1? R.color.textBlack : R.color.white;
    }

    public int getTextColorOn() {
        return R.color.white;
    }

    public int getTextColorOff() {
        return R.color.textBlack;
    }

    public int getBgOn() {
        return SpUtils.getStyle() ==1? R.drawable.bg_tab_select:R.mipmap.child_bt_skdl;
    }

    public int getBgOff() {
        return R.drawable.bg_transaction;
    }
}
