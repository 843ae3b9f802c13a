/*
 * Wraps one String message that is fixed at construction, with no setter.
 */
package com.tormeno.glt.home.bean;

public class AnswerSpeekMsg {
    private String msg;

    public AnswerSpeekMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}
