package com.tormeno.glt.home.bean;

/**
 * Where the finger is on the screen while the sketch board erases, so the eraser icon can follow
 * it.
 */
public class EraserMoveMsg {
    private float rawX;
    private float rawY;

    public EraserMoveMsg(float rawX, float rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
    }

    public float getRawX() {
        return rawX;
    }

    public float getRawY() {
        return rawY;
    }
}
