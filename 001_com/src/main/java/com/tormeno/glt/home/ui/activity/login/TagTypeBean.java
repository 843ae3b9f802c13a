/*
 * Holds one login-method tab: its name, its position index, a number saved in preferences under
 * that index, and resource IDs for its text colour and background, where the selected-state text
 * colour and background switch on the saved style.
 */
package com.tormeno.glt.home.ui.activity.login;

import android.text.TextUtils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SpUtils;

public class TagTypeBean {
    private String name;
    private int index;

    /**
     * The key is "loginType" plus index, so index 2 reads "loginType2"; a missing or empty value
     * gives 0, and a non-numeric value makes Integer.parseInt throw.
     */
    public int getPaixu() {
        String string = SpUtils.getValue("loginType" + index);
        if (TextUtils.isEmpty(string)) {
            return 0;
        } else {
            return Integer.parseInt(string);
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
        return SpUtils.getStyle() == 1 ? R.color.textBlack : R.color.white;
    }

    public int getTextColorOn() {
        return R.color.white;
    }

    public int getTextColorOff() {
        return R.color.textBlack;
    }

    public int getBgOn() {
        return SpUtils.getStyle() == 1 ? R.drawable.bg_tab_select : R.mipmap.child_bt_skdl;
    }

    public int getBgOff() {
        return R.drawable.bg_transaction;
    }
}
