/*
 * Carries a single int type that the constructor fixes.
 */
package com.tormeno.glt.home.bean;

public class ReaderCardStatusMsg {
    private int type;

    public ReaderCardStatusMsg(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
