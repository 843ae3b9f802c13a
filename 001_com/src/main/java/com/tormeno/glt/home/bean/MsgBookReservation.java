/*
 * Declares an empty class, so only its type carries meaning.
 */
package com.tormeno.glt.home.bean;

public class MsgBookReservation {
    //图书预约
}
