// Stand-in for the UVC camera library (com.lgh.uvccamera): the camera's settings.
package com.lgh.uvccamera.config;

import com.lgh.uvccamera.bean.PicturePath;

public class CameraConfig {

    private boolean debug;
    private PicturePath picturePath = PicturePath.SDCARD;
    private String dirName;
    private String productName;

    public CameraConfig isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public CameraConfig setPicturePath(PicturePath picturePath) {
        this.picturePath = picturePath;
        return this;
    }

    public CameraConfig setDirName(String dirName) {
        this.dirName = dirName;
        return this;
    }

    public CameraConfig setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductName() {
        return productName;
    }
}
