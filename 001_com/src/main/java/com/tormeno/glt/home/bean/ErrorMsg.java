/*
 * Carries one error String that only the constructor sets.
 */
package com.tormeno.glt.home.bean;

/**
 * 错误信息
 * */
public class ErrorMsg {
    public ErrorMsg(String err) {
        this.err = err;
    }

    private String err;

    public String getErr() {
        return err;
    }
}
