/*
 * Carries a single code string, fixed at construction and read through getEwmCode.
 */
package com.tormeno.glt.home.bean;

public class ScanEwmMsg {
    private String ewmCode;

    public ScanEwmMsg(String ewmCode){
        this.ewmCode = ewmCode;
    }

    public String getEwmCode() {
        return ewmCode;
    }
}
