package com.tormeno.glt.home.bean;

/**
 * The people counter's value kept by the server for this device, as text.
 */
public class CounterBean {

    private boolean iserror;
    private String data;

    public boolean isIserror() {
        return iserror;
    }

    public String getData() {
        return data;
    }
}
