package com.tormeno.glt.home.bean;

import android.text.TextUtils;

/**
 * The person chosen in a people picker: barcode, name and class. An all-empty message clears the
 * choice.
 */
public class SelectUserMsg {
    private String code;
    private String name;
    private String className;

    public SelectUserMsg(String code, String name, String className) {
        this.code = code;
        this.name = name;
        this.className = className;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public boolean isNull() {
        return TextUtils.isEmpty(code) && TextUtils.isEmpty(name) && TextUtils.isEmpty(className);
    }
}
