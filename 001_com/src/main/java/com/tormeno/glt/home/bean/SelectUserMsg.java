package com.tormeno.glt.home.bean;

import android.text.TextUtils;

/**
 * The reader picked in the people selector; all empty when the selection is cleared.
 */
public class SelectUserMsg {
    private final String code;
    private final String name;
    private final String className;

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
        return TextUtils.isEmpty(code);
    }
}
