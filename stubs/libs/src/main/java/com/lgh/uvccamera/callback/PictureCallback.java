// Stand-in for the UVC camera library (com.lgh.uvccamera): a picture was saved (null: it failed).
package com.lgh.uvccamera.callback;

public interface PictureCallback {
    void onPictureTaken(String path);
}
