/*
 * Carries one int type, set by the constructor and read through getType.
 */
package com.tormeno.glt.home.bean;

public class ReaderStartMsg {
    private int type;

    public int getType() {
        return type;
    }

    public ReaderStartMsg(int type) {
        this.type = type;
    }
}
