package com.tormeno.glt.home.bean;

/**
 * The status part of every reply: success/msg or iserror/errormsg/errorcode, as the endpoint
 * fills them.
 */
public class BaseBean {
    private boolean success;
    private String msg;
    private boolean iserror;
    private String errormsg;
    private int errorcode;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public int getErrorcode() {
        return errorcode;
    }
}
