package com.tormeno.glt.home.bean;

/**
 * 从桌面点击: 查看全部APP
 */

public class ShowAllAppMsg {
}
