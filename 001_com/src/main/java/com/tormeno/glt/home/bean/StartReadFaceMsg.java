package com.tormeno.glt.home.bean;

/**
 * 请求人像读取
 */
public class StartReadFaceMsg {
}
