package com.tormeno.glt.home.bean;

/**
 * Where the eraser is on the screen, posted while the board is erased.
 */
public class EraserMoveMsg {
    private final int rawX;
    private final int rawY;

    public EraserMoveMsg(int rawX, int rawY) {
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

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
    public float getRawX() {
        return rawX;
    }

    public float getRawY() {
        return rawY;
    }
}
