/*
 * Carries a hex data String in a public field, alongside two status String constants.
 */
package com.tormeno.glt.home.bean;

public class MCUDataMsg {

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public String hexData;

    public String getHexData() {
        return hexData;
    }

    public MCUDataMsg(String hexData) {
        this.hexData = hexData;
    }

}
