/*
 * Holds one String named base64, set in the constructor and returned unchanged.
 */
package com.tormeno.glt.home.bean;

/**
 * Description：读取到人脸信息
 */
public class ReadFaceMsg {
    private String base64;

    public ReadFaceMsg(String base64) {
        this.base64 = base64;
    }

    public String getBase64() {
        return base64;
    }
}
