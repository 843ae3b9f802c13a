/*
 * Contract for a view that draws or clears borders around detected faces.
 */
package com.tormeno.glt.home.circlecamera;

import android.media.FaceDetector;

public interface IFaceRectView {

    void drawFaceBorder(FaceDetector.Face[] faceInfos, float scaleX);
    void clearBorder();

}
