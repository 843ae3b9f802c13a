/*
 * Declares an empty class; only its type carries meaning.
 */
package com.tormeno.glt.home.bean;

public class ReaderPauseMsg {
    //暂停读头扫描
}
