/*
 * Holds one double wifiCode, set only through the constructor and read through its getter.
 */
package com.tormeno.glt.home.bean;

/**
 * Description： Wifi检测信息
 */
public class CheckWifiMsg {
    private double wifiCode;

    public CheckWifiMsg(double wifiCode) {
        this.wifiCode = wifiCode;
    }

    public double getWifiCode() {
        return wifiCode;
    }
}
