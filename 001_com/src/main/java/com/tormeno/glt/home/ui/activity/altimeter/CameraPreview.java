/*
 * Shows a live preview from camera id 0 on a SurfaceView that is flipped vertically. The camera is
 * opened, configured and started when the surface is created. It is stopped and released when the
 * surface is destroyed or release() is called, and both paths set mCamera back to null. changeRote
 * and setZoom return early when mCamera is null, so they only act while the camera is open. The
 * display orientation comes from a rotation index stored through SpUtils and the facing of camera
 * 0.
 */
package com.tormeno.glt.home.ui.activity.altimeter;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tormeno.glt.home.utils.SpUtils;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Holder of this view's own surface; the callback registered on it drives when the camera is
     * opened and released.
     */
    private final SurfaceHolder mHolder;
    /**
     * Non-null only between surfaceCreated and either surfaceDestroyed or release().
     */
    private Camera mCamera;

    public CameraPreview(Context context) {
        super(context);
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Mirrors the drawn preview top to bottom; changeRote changes only the camera's display
        // orientation, not this flip.
        setScaleY(-1f);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Opens camera id 0, the same id whose CameraInfo changeRote reads for its orientation
        // math.
        mCamera = Camera.open(0);
        try {

            // The logging loops below only write the camera count, facing values, supported sizes,
            // formats, focus modes, exposure range and white balance modes to the debug log; the
            // preview size is the only value they apply.
            int cameraCount = Camera.getNumberOfCameras();//得到摄像头的个数
            Log.d("123===", "相机个数===" + cameraCount);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < cameraCount; i++) {   // 这里变量i表示摄像头的ID
                Camera.getCameraInfo(i, cameraInfo);//得到每一个摄像头的信息
                Log.d("123===", "当前相机信息=" + cameraInfo.facing);
            }

            Camera.Parameters parameters = mCamera.getParameters();
            Log.d("123===", "预览分辨率-----------");
            List<Camera.Size> list = parameters.getSupportedPreviewSizes();
            for (Camera.Size size : list) {
                Log.d("123===", size.width + "---" + size.height);
            }
            // Takes whichever size the camera lists first; with a list of 1920x1080 then 1280x720
            // the preview runs at 1920x1080. The parameters are set before setPreviewDisplay and
            // startPreview, so the preview starts at that size.
            parameters.setPreviewSize(list.get(0).width, list.get(0).height);
            mCamera.setParameters(parameters);
            Log.d("123===", "预览分辨率-----------");
            Log.d("123===", "");
            Log.d("123===", "");

            Log.d("123===", "获得相机支持的图片预览格式-----------ImageFormat");
            List<Integer> list2 = parameters.getSupportedPreviewFormats();
            for (Integer in : list2) {
                Log.d("123===", "" + in);
            }
            Log.d("123===", "获得相机支持的图片预览格式-----------");
            Log.d("123===", "");
            Log.d("123===", "");
            Log.d("123===", "照片分辨率-----------");
            List<Camera.Size> list3 = parameters.getSupportedPictureSizes();
            for (Camera.Size size : list3) {
                Log.d("123===", size.width + "---" + size.height);
            }
            Log.d("123===", "照片分辨率-----------");
            Log.d("123===", "");
            Log.d("123===", "");
            Log.d("123===", "获得相机支持的图片格式-----------ImageFormat");
            List<Integer> list4 = parameters.getSupportedPictureFormats();
            for (Integer in : list4) {
                Log.d("123===", "" + in);
            }
            Log.d("123===", "获得相机支持的图片格式-----------");
            Log.d("123===", "");
            Log.d("123===", "");
            Log.d("123===", "对焦模式-----------ImageFormat");
            List<String> list5 = parameters.getSupportedFocusModes();
            for (String str : list5) {
                Log.d("123===", "" + str);
            }
            Log.d("123===", "对焦模式-----------");
            Log.d("123===", "");
            Log.d("123===", "");
            Log.d("123===", "曝光补偿-----------");
            int min = parameters.getMinExposureCompensation();
            int max = parameters.getMaxExposureCompensation();
            Log.d("123===", "最高=" + max);
            Log.d("123===", "最低=" + min);
            Log.d("123===", "曝光补偿-----------");
            Log.d("123===", "");
            Log.d("123===", "");
            Log.d("123===", "支持白平衡-----------");
            List<String> list1 = parameters.getSupportedWhiteBalance();
            for (String str : list1) {
                Log.d("123===", "--->" + str);
            }
            Log.d("123===", "支持白平衡-----------");
            Log.d("123===", "");
            Log.d("123===", "");

            // The surface has to be attached before startPreview; this is the call that can throw
            // the IOException caught below.
            mCamera.setPreviewDisplay(holder);


            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

    }

    /**
     * Removing the callback means this view gets no further surface events, so a recreated surface
     * does not reopen the camera.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder.removeCallback(this);
        if (mCamera == null) {
            return;
        }
        // Clears the preview callback and stops the preview before releasing; a released Camera
        // must not be used again, hence the reset to null.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    /**
     * 设置镜像旋转
     */
    public boolean changeRote() {
        if (mCamera == null) {
            Log.e("changeRote", "如果这里抛出空指针，确定设备摄像头是正常的？");
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        int displayRotation = 0;
        // Stored index 0 to 3 maps to 0, 90, 180 or 270 degrees; any other value leaves
        // displayRotation at 0.
        int rotation = SpUtils.getCameraRotation();
        switch (rotation) {
            case 0:
                displayRotation = 0;
                break;
            case 1:
                displayRotation = 90;
                break;
            case 2:
                displayRotation = 180;
                break;
            case 3:
                displayRotation = 270;
                break;
        }
        //----------------------------计算屏幕旋转角度---------------------------
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);

        int result;
        // Back camera: sensor orientation minus display rotation, with 360 added to keep it
        // non-negative; orientation 90 with index 3 gives (90 - 270 + 360) % 360 = 180.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            result = (info.orientation - displayRotation + 360) % 360;
        } else {
            // Front camera: the sum is taken, then negated modulo 360; orientation 270 with index
            // 0 gives 270, then (360 - 270) % 360 = 90.
            result = (info.orientation + displayRotation) % 360;
            result = (360 - result) % 360;
        }
        //----------------------------计算屏幕旋转角度---------------------------
        mCamera.setDisplayOrientation(result);
        // The parameters are read and written back unchanged; only setDisplayOrientation has an
        // effect here.
        mCamera.setParameters(parameters);
        return true;
    }

    /**
     * 设置焦距
     */
    public void setZoom(int zoom) {
        if (mCamera == null) {
            Log.e("setZoom", "如果这里抛出空指针，确定设备摄像头是正常的？");
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // The value is passed through unchecked; the Camera API's zoom index runs from 0 to
        // Parameters.getMaxZoom().
        parameters.setZoom(zoom);
        mCamera.setParameters(parameters);
    }

    /**
     * Also clears the preview texture before stopping. The null check makes this a no-op after
     * surfaceDestroyed, and any exception during teardown is only printed.
     */
    public void release() {
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewTexture(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
