/*
 * Carries a pause flag; the constructor argument always replaces the false default.
 */
package com.tormeno.glt.home.bean;

public class ChangeRfidReadStateMsg {
    private boolean pause = false;

    public ChangeRfidReadStateMsg(boolean pause) {
        this.pause = pause;
    }

    public boolean isPause() {
        return pause;
    }
}
