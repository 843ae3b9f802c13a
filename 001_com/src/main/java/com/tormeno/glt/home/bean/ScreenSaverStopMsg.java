package com.tormeno.glt.home.bean;

/**
 * 屏保停止事件
 */

public class ScreenSaverStopMsg {
}
