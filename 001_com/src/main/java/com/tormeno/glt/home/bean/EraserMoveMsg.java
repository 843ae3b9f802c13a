package com.tormeno.glt.home.bean;

/**
 * Where the eraser is on the screen, posted while the board is erased.
 */
public class EraserMoveMsg {
    private final int rawX;
    private final int rawY;

    public EraserMoveMsg(int rawX, int rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }
}
