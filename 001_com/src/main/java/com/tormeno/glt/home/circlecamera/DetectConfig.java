/*
 * Groups mutable face-detection settings as public fields with defaults. CameraType is read from
 * SpUtils.getFaceCameraType once for each new instance, so a later change to the stored preference
 * needs a new DetectConfig.
 */
package com.tormeno.glt.home.circlecamera;

import com.tormeno.glt.home.utils.SpUtils;

public class DetectConfig {
    public int CameraType = SpUtils.getFaceCameraType();
    public long PreDetectTime = 0;
    public long PreFaceTime = 0;
    public float Simple = 0.1f;
    public long MinDetectTime = 1000;
    public long MaxDetectTime = 2000;
    // 动态检测
    public boolean EnableFaceDetect = true;

    public boolean EnableIdleSleepOption = false;
    public long IdleSleepOptionJudgeTime = 60000;  // default: 60 seconds no face detected

    public int DETECT_FACE_NUM = 10;
    public boolean setPreviewSize = false;

    public int CameraId = -1;
}
