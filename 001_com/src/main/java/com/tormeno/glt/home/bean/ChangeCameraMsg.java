/*
 * Holds one int camera type, set in the constructor and not changeable afterwards.
 */
package com.tormeno.glt.home.bean;

public class ChangeCameraMsg {
    private int CameraType;

    public ChangeCameraMsg(int cameraType) {
        CameraType = cameraType;
    }

    public int getCameraType() {
        return CameraType;
    }
}
