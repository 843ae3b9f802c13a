package com.tormeno.glt.home.bean;

/**
 * 结束扫码
 */

public class StopScanUserMsg {
}
