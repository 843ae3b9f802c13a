/*
 * Carries one sensor status flag, set by the constructor and still publicly writable.
 */
package com.tormeno.glt.home.bean;

/**
 * 人体红外感应状态
 */

public class SensorMsg {
    public boolean status;
    public SensorMsg(boolean status){
        this.status = status;
    }
}
