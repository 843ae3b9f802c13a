/*
 * Carries a hex data String in a public, writable field, plus two status String constants.
 */
package com.tormeno.glt.home.bean;

public class DisplayCmdMsg {
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public String hexData;

    public String getHexData() {
        return hexData;
    }

    public DisplayCmdMsg(String hexData) {
        this.hexData = hexData;
    }

}
