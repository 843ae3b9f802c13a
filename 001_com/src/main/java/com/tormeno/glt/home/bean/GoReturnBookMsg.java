/*
 * Defines a class with no fields; an instance signals by its type.
 */
package com.tormeno.glt.home.bean;

public class GoReturnBookMsg {
    //去还书
}
