/*
 * Stores and reads string values by key through SpUtils, adding no logic of its own.
 */
package com.tormeno.glt.home.utils;

/**
 * 简单获取缓存数据
 */
public class NetCacheDataUtils {
    /**通过key获取value*/
    public static String getCacheData(String key){
        return SpUtils.getValue(key);
    }

    /**设置key和value*/
    public static void setCacheData(String key,String value){
        SpUtils.setVaule(key,value);
    }



}
