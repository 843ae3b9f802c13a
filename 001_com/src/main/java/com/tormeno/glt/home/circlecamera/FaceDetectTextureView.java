/*
 * Runs one Camera on a TextureView and feeds its preview frames to face detection. initCamera
 * opens the camera and applies the stored rotation; startCameraPreview records that preview is
 * wanted and starts it once the surface texture exists, and the surface callbacks restart or stop
 * it as the texture comes and goes. Each frame that passes the time gate is turned from NV21
 * through JPEG into a rotated Bitmap and goes to handleFrame. Results go straight to the listener,
 * and to the face border view by a post to the main thread.
 */
package com.tormeno.glt.home.circlecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import com.tormeno.glt.home.utils.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The camera preview. Each preview frame goes to handleFrame, which every MinDetectTime ms (or
 * MaxDetectTime ms after a frame the listener used, or while idle) looks for faces with
 * android.media.FaceDetector in a copy scaled by DetectConfig.Simple, and tells the listener.
 */
public class FaceDetectTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Handed out by getDetectConfig, so changes made by callers take effect at the next frame.
     */
    private final DetectConfig mConfig = new DetectConfig();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    /**
     * Kept apart from mPreviewing so a preview asked for before the surface exists starts once it
     * arrives.
     */
    private boolean mPreviewWanted;
    private boolean mPreviewing;
    /**
     * Earliest time, in ms, at which a frame is looked at; 0 at first, so the first frame passes.
     */
    private long mNextDetectTime;
    private IFramePreViewListener mListener;
    private IFaceRectView mFaceRectView;

    public interface IFramePreViewListener {
        /**
         * Every frame that is looked at.
         */
        boolean onFrame(Bitmap preFrame);

        /**
         * The result of each detection: the face (cut out when there is exactly one, else the
         * frame), the whole frame to upload, the faces found in the scaled copy and their number.
         * Returning true means the frame was used.
         */
        boolean onFaceFrame(Bitmap face, Bitmap uploadFaceFrame, FaceDetector.Face[] faces, int faceCount);
    }

    public FaceDetectTextureView(Context context) {
        this(context, null);
    }

    public FaceDetectTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public DetectConfig getDetectConfig() {
        return mConfig;
    }

    public void setFramePreViewListener(IFramePreViewListener listener) {
        mListener = listener;
    }

    void setFaceRectView(IFaceRectView faceRectView) {
        mFaceRectView = faceRectView;
    }

    public boolean initCamera() {
        if (mCamera != null) {
            return true;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return false;
        }
        // An id out of range falls back to camera 0: CameraId 3 with 2 cameras opens camera 0.
        int id = mConfig.CameraId >= 0 && mConfig.CameraId < count ? mConfig.CameraId : 0;
        try {
            mCamera = Camera.open(id);
        } catch (RuntimeException e) {
            mCamera = null;
            return false;
        }
        initCameraParam();
        return true;
    }

    /**
     * Applies the stored rotation (SpUtils.getCameraRotation, quarter turns) to the preview.
     */
    public void initCameraParam() {
        if (mCamera == null) {
            return;
        }
        try {
            // Quarter turns to degrees: a stored 5 gives 5 % 4 = 1, so 90 degrees.
            mCamera.setDisplayOrientation(SpUtils.getCameraRotation() % 4 * 90);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void startCameraPreview() {
        mPreviewWanted = true;
        // Resets the idle timer so a fresh preview starts with quick detection.
        mConfig.PreFaceTime = System.currentTimeMillis();
        SurfaceTexture texture = getSurfaceTexture();
        // Without a camera or surface only the wish is recorded, and onSurfaceTextureAvailable
        // starts the preview later; mPreviewing stops a second start.
        if (mCamera == null || texture == null || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewTexture(texture);
            mCamera.setPreviewCallback(this::onPreviewFrame);
            mCamera.startPreview();
            mPreviewing = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void stopCameraPreview() {
        mPreviewWanted = false;
        if (mCamera != null && mPreviewing) {
            // The callback is cleared first so no frame arrives for a stopped preview.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
        mPreviewing = false;
    }

    public void release() {
        stopCameraPreview();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    private void onPreviewFrame(byte[] data, Camera camera) {
        long now = System.currentTimeMillis();
        if (now < mNextDetectTime || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The buffer is read as NV21, the Camera default preview format.
        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The same rotation as the preview, so the Bitmap is upright as shown on screen.
        int rotation = SpUtils.getCameraRotation() % 4 * 90;
        if (frame != null && rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        }
        handleFrame(frame);
    }

    /**
     * Looks at one frame: the camera hands each preview frame in here.
     */
    public void handleFrame(Bitmap frame) {
        if (frame == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now < mNextDetectTime) {
            return;
        }
        // Idle after a long time without a face: PreFaceTime 10000, judge time 5000 and now 16000
        // give idle, so the next look waits MaxDetectTime.
        boolean idle = mConfig.EnableIdleSleepOption && now - mConfig.PreFaceTime > mConfig.IdleSleepOptionJudgeTime;
        // Set before the listener runs, so a frame it consumes in onFrame still moves the gate
        // forward.
        mNextDetectTime = now + (idle ? mConfig.MaxDetectTime : mConfig.MinDetectTime);
        mConfig.PreDetectTime = now;
        if (mListener != null && mListener.onFrame(frame)) {
            return;
        }
        if (!mConfig.EnableFaceDetect) {
            return;
        }
        // A scale outside (0, 1] falls back to 1, the full frame.
        float simple = mConfig.Simple > 0 && mConfig.Simple <= 1 ? mConfig.Simple : 1;
        // FaceDetector needs an even width, so the low bit is cleared: 643 wide at 0.5 gives 321,
        // then 320.
        int width = Math.max(2, (int) (frame.getWidth() * simple)) & ~1;
        int height = Math.max(1, (int) (frame.getHeight() * simple));
        // FaceDetector only accepts RGB_565 bitmaps.
        Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[mConfig.DETECT_FACE_NUM];
        int count = new FaceDetector(width, height, faces.length).findFaces(scaled, faces);
        // Trimmed to the faces found so no null slot reaches the listener or the border view.
        FaceDetector.Face[] found = new FaceDetector.Face[count];
        System.arraycopy(faces, 0, found, 0, count);
        if (count > 0) {
            mConfig.PreFaceTime = now;
        }
        // The face box is found in the scaled copy; simple maps it back onto the full frame.
        Bitmap face = count == 1 ? cropFace(frame, found[0], simple) : frame;
        // Maps detector coordinates to view pixels: a view 640 wide over a copy 320 wide gives 2,
        // used for both axes.
        float scaleX = getWidth() > 0 ? getWidth() / (float) width : 1;
        // Views may only be touched on the main thread, so drawing is posted there.
        mMainHandler.post(() -> {
            if (mFaceRectView != null) {
                if (count > 0) {
                    mFaceRectView.drawFaceBorder(found, scaleX);
                } else {
                    mFaceRectView.clearBorder();
                }
            }
        });
        if (mListener != null && mListener.onFaceFrame(face, frame, found, count)) {
            // A used frame holds detection back for MaxDetectTime, replacing the shorter wait set
            // above.
            mNextDetectTime = now + mConfig.MaxDetectTime;
        }
    }

    /**
     * A square of three eye distances around the face, in the full frame.
     */
    private static Bitmap cropFace(Bitmap frame, FaceDetector.Face face, float simple) {
        PointF mid = new PointF();
        face.getMidPoint(mid);
        float cx = mid.x / simple;
        float cy = mid.y / simple;
        // Half of three eye distances in full-frame pixels: eyes 20 apart at simple 0.5 give 40,
        // so half is 60 and the square is 120 wide.
        float half = face.eyesDistance() / simple * 1.5f;
        int left = (int) Math.max(0, cx - half);
        int top = (int) Math.max(0, cy - half);
        int right = (int) Math.min(frame.getWidth(), cx + half);
        int bottom = (int) Math.min(frame.getHeight(), cy + half);
        // A box clamped to nothing falls back to the whole frame.
        if (right - left <= 0 || bottom - top <= 0) {
            return frame;
        }
        return Bitmap.createBitmap(frame, left, top, right - left, bottom - top);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mPreviewWanted) {
            startCameraPreview();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // stopCameraPreview clears the wish, so it is saved and put back, letting a new surface
        // restart the preview.
        boolean wanted = mPreviewWanted;
        stopCameraPreview();
        mPreviewWanted = wanted;
        // True lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
