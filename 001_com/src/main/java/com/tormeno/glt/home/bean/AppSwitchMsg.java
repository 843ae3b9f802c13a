/*
 * Declares an empty class; an instance signals by its type alone.
 */
package com.tormeno.glt.home.bean;

public class AppSwitchMsg {
    //切换应用
}
