/*
 * Wraps the camera preview and a border overlay in one layout that builds its children lazily in
 * initView. Every camera call forwards to the FaceDetectTextureView and does nothing before
 * initView, so initView must come first; the listener is kept so one set earlier is passed on when
 * the preview is built. The texture view reports faces to the overlay, which draws the squares.
 */
package com.tormeno.glt.home.circlecamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The face camera of the login and settings screens: the camera preview with the borders of the
 * faces found drawn over it.
 */
public class FaceDetectView extends FrameLayout {
    private FaceDetectTextureView mTextureView;
    private FaceRectView mFaceRectView;
    private FaceDetectTextureView.IFramePreViewListener mListener;
    private boolean mHasInit;

    public FaceDetectView(Context context) {
        super(context);
    }

    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isHasInit() {
        return mHasInit;
    }

    public void initView() {
        // A second call would add a second preview and overlay, so it is ignored.
        if (mHasInit) {
            return;
        }
        mTextureView = new FaceDetectTextureView(getContext());
        mFaceRectView = new FaceRectView(getContext());
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the preview, so it is drawn on top of it.
        addView(mFaceRectView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextureView.setFaceRectView(mFaceRectView);
        // Passes on a listener set before initView.
        mTextureView.setFramePreViewListener(mListener);
        mHasInit = true;
    }

    public void initCamera() {
        if (mTextureView != null) {
            // Opens the camera; before initView nothing happens.
            mTextureView.initCamera();
        }
    }

    public void initCameraParam() {
        if (mTextureView != null) {
            mTextureView.initCameraParam();
        }
    }

    /**
     * The detection settings; before initView there is no camera yet and a fresh, unused config
     * is returned.
     */
    public DetectConfig getDetectConfig() {
        return mTextureView != null ? mTextureView.getDetectConfig() : new DetectConfig();
    }

    /**
     * Null before initView.
     */
    public IFaceRectView getFaceRectView() {
        return mFaceRectView;
    }

    /**
     * The camera preview; null before initView.
     */
    public FaceDetectTextureView getTextureView() {
        return mTextureView;
    }

    public void setFramePreViewListener(FaceDetectTextureView.IFramePreViewListener listener) {
        // Stored so that initView can hand it to a preview built later.
        mListener = listener;
        if (mTextureView != null) {
            mTextureView.setFramePreViewListener(listener);
        }
    }

    public void startCameraPreview() {
        if (mTextureView != null) {
            mTextureView.startCameraPreview();
        }
    }

    public void stopCameraPreview() {
        if (mTextureView != null) {
            mTextureView.stopCameraPreview();
        }
    }

    public void release() {
        if (mTextureView != null) {
            mTextureView.release();
        }
    }

    /**
     * Draws a square around each face found, in the preview's scale.
     */
    static class FaceRectView extends View implements IFaceRectView {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final PointF mMid = new PointF();
        /**
         * Null means no border is drawn.
         */
        private FaceDetector.Face[] mFaces;
        private float mScale = 1;

        FaceRectView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            // 2 dp turned into pixels by the screen density.
            mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            mPaint.setColor(Color.GREEN);
        }

        @Override
        public void drawFaceBorder(FaceDetector.Face[] faceInfos, float scaleX) {
            // The array is kept as given and read again on each draw.
            mFaces = faceInfos;
            mScale = scaleX;
            // Asks for onDraw to run with the new faces.
            invalidate();
        }

        @Override
        public void clearBorder() {
            mFaces = null;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mFaces == null) {
                return;
            }
            for (FaceDetector.Face face : mFaces) {
                // Slots not filled by the detector stay null and are skipped.
                if (face == null) {
                    continue;
                }
                face.getMidPoint(mMid);
                // The same square as the crop, three eye distances wide, in view pixels: eyes 20
                // apart at scale 2 give half 60, a square 120 wide.
                float half = face.eyesDistance() * 1.5f * mScale;
                float cx = mMid.x * mScale;
                float cy = mMid.y * mScale;
                canvas.drawRect(cx - half, cy - half, cx + half, cy + half, mPaint);
            }
        }
    }
}
