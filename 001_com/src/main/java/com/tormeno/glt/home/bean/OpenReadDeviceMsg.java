/*
 * Defines a class with no fields, so it signals by type alone.
 */
package com.tormeno.glt.home.bean;

public class OpenReadDeviceMsg {
    //开启读头
}
