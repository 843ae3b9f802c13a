/*
 * Holds a single Bitmap given to the constructor and returns that same object.
 */
package com.tormeno.glt.home.bean;

import android.graphics.Bitmap;

public class ImageCropMsg {
    private Bitmap bitmap;

    public ImageCropMsg(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
