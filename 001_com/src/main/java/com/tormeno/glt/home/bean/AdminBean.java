/*
 * A plain mutable holder with setters, so admins can be built in code and kept in AdminLsitBean.
 * Both fields stay null until they are set.
 */
package com.tormeno.glt.home.bean;

/**
 * A stored administrator: reader code and name.
 */
public class AdminBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
