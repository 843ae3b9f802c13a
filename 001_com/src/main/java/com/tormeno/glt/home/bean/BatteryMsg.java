/*
 * Holds a battery int and a charging flag, both fixed by the constructor because there are no
 * setters.
 */
package com.tormeno.glt.home.bean;

public class BatteryMsg {
    private int battery;
    private boolean isCharge;

    public BatteryMsg(int battery, boolean isCharge) {
        this.battery = battery;
        this.isCharge = isCharge;
    }

    public int getBattery() {
        return battery;
    }

    public boolean isCharge() {
        return isCharge;
    }
}
