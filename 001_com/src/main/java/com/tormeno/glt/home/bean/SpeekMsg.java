/*
 * Carries one text message string, fixed at construction and read through getMsg.
 */
package com.tormeno.glt.home.bean;

public class SpeekMsg {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public SpeekMsg(String msg){
        this.msg = msg;
    }

}
