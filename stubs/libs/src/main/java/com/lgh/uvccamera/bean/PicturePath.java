// Stand-in for the UVC camera library (com.lgh.uvccamera): where pictures go.
package com.lgh.uvccamera.bean;

public enum PicturePath {
    SDCARD
}
