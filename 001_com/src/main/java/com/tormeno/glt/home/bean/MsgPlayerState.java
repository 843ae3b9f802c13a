/*
 * Wraps one int state that is fixed when the object is built.
 */
package com.tormeno.glt.home.bean;

public class MsgPlayerState {
    private int state;

    public MsgPlayerState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
