/*
 * Defines a class with no fields or methods; only its type is meaningful.
 */
package com.tormeno.glt.home.bean;

public class ChangeVideoDeviceMsg {
    //切换视频设备
}
