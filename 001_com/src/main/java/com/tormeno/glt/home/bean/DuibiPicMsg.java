/*
 * Holds one Bitmap, passed in by the constructor and returned as the same object.
 */
package com.tormeno.glt.home.bean;

import android.graphics.Bitmap;

public class DuibiPicMsg {
    private Bitmap bitmap;

    public DuibiPicMsg(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
