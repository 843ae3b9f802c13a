/*
 * Shows a live face camera preview. When the detector reports exactly one face, it shows the
 * cropped face, encodes the upload frame to Base64 and posts it on the event bus. Any other face
 * count shows an error text with that count. Detector callbacks and timers all go through one
 * WeakHandler, keyed by message what: 1 starts the camera, 0 accepts a face, -1 reports a wrong
 * count and 2 ends the retake pause. The visibility of ll_pic and bt_pai acts as shared state, so
 * a captured face stays on screen until the user retakes.
 */
package com.tormeno.glt.home.ui.activity.login.readface;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReTryFaceMsg;
import com.tormeno.glt.home.bean.ReadFaceMsg;
import com.tormeno.glt.home.bean.StartReadFaceMsg;
import com.tormeno.glt.home.circlecamera.FaceDetectTextureView;
import com.tormeno.glt.home.circlecamera.FaceDetectView;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class ReadFaceFragment extends MVPBaseFragment<ReadFaceContract.View, ReadFacePresenter> implements ReadFaceContract.View {
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.iv_pic)
    CircleImageView iv_pic;
    /**
     * Face frame at index 0 and upload frame at index 1 of the last accepted face; they are
     * recycled before being replaced and in onDestroyView.
     */
    Bitmap[] bitmap;
    @BindView(R.id.tv_tps)
    TextView tv_tps;
    @BindView(R.id.rootLayout)
    FaceDetectView faceDetectView;
    @BindView(R.id.bt_pai)
    TextView bt_pai;
    @BindView(R.id.tv_error_msg)
    TextView tv_error_msg;
    /**
     * Mirrors onHiddenChanged; while true, messages 0 and -1 are dropped.
     */
    private boolean hidden = false;
    /**
     * Set only when onStop stopped the preview, so the first onStart does nothing, because
     * initView has already called initCamera.
     */
    private boolean cameraStopped = false;
    String[] cameraIds;

    public ReadFaceFragment() {
    }


    /**
     * Builds a fragment whose arguments carry NoSpeek set to true.
     */
    public static ReadFaceFragment getNoSpeekFragment() {
        ReadFaceFragment fragment = new ReadFaceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("NoSpeek", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment whose arguments carry the given CameraType.
     */
    public static ReadFaceFragment getInstance(int CameraType) {
        ReadFaceFragment fragment = new ReadFaceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CameraType", CameraType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentRes() {
        return R.layout.fragment_read_face;
    }

    @Override
    protected void initView(android.view.View view) {

        faceDetectView.setFramePreViewListener(new FaceDetectTextureView.IFramePreViewListener() {
            @Override
            public boolean onFrame(Bitmap preFrame) {
                return false;
            }

            @Override
            //当前人脸和人脸个数
            public boolean onFaceFrame(Bitmap face, Bitmap uploadFaceFrame, FaceDetector.Face[] faces, int foundFaceCount) {
                MyLogger.jLog().i("当前图片人脸个数：" + foundFaceCount);

                // Removing the pending message first means a burst of frames leaves only the
                // newest face queued.
                if (foundFaceCount == 1) {
                    if (face != null) {
                        handler.removeMessages(0);

                        Message message = new Message();
                        message.what = 0;
                        message.obj = new Bitmap[]{face, uploadFaceFrame};
                        handler.sendMessage(message);
                    }
                } else {
                    // Covers zero or several faces; the count travels as msg.obj and replaces any
                    // queued count.
                    handler.removeMessages(-1);
                    Message message = new Message();
                    message.what = -1;
                    message.obj = foundFaceCount;
                    handler.sendMessage(message);
                }
                return true;
            }
        });
        initCamera();
    }

    /**
     * If a camera is listed, it hides the tip and queues message 1 to start the camera after 800
     * ms. Otherwise it shows a red tip and a toast and never starts the camera.
     */
    public void initCamera() {
        if (isCameraCanUse()) {
            if (!NoSpeek)
                showToast("请看摄像头", false);
            tv_tps.setVisibility(android.view.View.GONE);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 800);
        } else {
            tv_tps.setVisibility(android.view.View.VISIBLE);
            tv_tps.setText("请检查摄像头连接是否正常");
            tv_tps.setTextColor(getResources().getColor(R.color.red_f3323b));
            showToast("请检查摄像头连接是否正常");
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            ll_pic.setVisibility(android.view.View.GONE);
            bt_pai.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops every pending message, including a delayed camera start, then stops the camera
        // preview. onStart restarts it, and the camera is released in onDestroyView.
        handler.removeMessages(-1);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeCallbacksAndMessages(null);
        if (faceDetectView != null) {
            faceDetectView.stopCameraPreview();
            cameraStopped = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (cameraStopped && faceDetectView != null) {
            cameraStopped = false;
            // Ends a retake pause whose message 2 was dropped by the stop.
            if (bt_pai.getVisibility() == android.view.View.INVISIBLE) {
                handler.sendEmptyMessageDelayed(2, 2000);
            }
            initCamera();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bitmap != null) {
            for (Bitmap item : bitmap) {
                if (!item.isRecycled()) {
                    item.recycle();
                }
            }
            bitmap = null;
        }
        if (faceDetectView != null) {
            faceDetectView.stopCameraPreview();
            faceDetectView.release();
            faceDetectView = null;
        }

    }

    /**
     * Initializes and configures the detector only once, then starts the preview on every call.
     */
    private void startCamera() {
        ll_pic.setVisibility(android.view.View.GONE);
        if (!faceDetectView.isHasInit()) {
            faceDetectView.initView();
            faceDetectView.initCamera();
            faceDetectView.getDetectConfig().EnableFaceDetect = true;
            // Detection interval bounds are in milliseconds: 1000 to 2000.
            faceDetectView.getDetectConfig().MinDetectTime = 1000;
            // Takes the stored face picture quality and divides it by 10 through CommonUtil.div.
            faceDetectView.getDetectConfig().Simple = (float) CommonUtil.div(String.valueOf((SpUtils.getFacePicQuality())), "10", 1, 1);
            faceDetectView.getDetectConfig().MaxDetectTime = 2000;
            faceDetectView.getDetectConfig().EnableIdleSleepOption = true;
            // 10 * 1000 gives a 10000 ms idle judge time.
            faceDetectView.getDetectConfig().IdleSleepOptionJudgeTime = 10 * 1000;
        }
        faceDetectView.startCameraPreview();
    }

    @OnClick({R.id.bt_pai})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.bt_pai:
                setClickAnimate(view, () -> {
                    EventBus.getDefault().post(new StartReadFaceMsg());

                    showToast("请看摄像头", false);
                    readFaceErr();
                });
                break;
        }
    }


    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
        mCustomDialog.show();
    }

    @Override
    public void onComplete(String response) {
        showToast(response, false);
        mCustomDialog.dismiss();
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
    }


    /**
     * It returns early once the views are unbound. Setting bt_pai to INVISIBLE rather than GONE
     * keeps the handler dropping faces and counts for 2 s until message 2 sets it GONE.
     */
    public void readFaceErr() {
        if (ll_pic == null) return;
        ll_pic.setVisibility(android.view.View.GONE);
        bt_pai.setVisibility(android.view.View.INVISIBLE);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 2000);
        EventBus.getDefault().post(new ReTryFaceMsg());
    }

    /**
     * Holds the fragment only weakly, so delayed messages do not keep it alive after it is gone.
     */
    static class WeakHandler extends Handler {
        private WeakReference<ReadFaceFragment> weakFragment;

        public WeakHandler(ReadFaceFragment f) {
            weakFragment = new WeakReference<ReadFaceFragment>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakFragment != null && weakFragment.get() != null) {
                ReadFaceFragment fragment = weakFragment.get();
                // A null ll_pic means the views were unbound, so late messages are ignored.
                if (fragment.ll_pic == null)
                    return;
                switch (msg.what) {
                    case 0:
                        // A face is accepted only while no picture is shown, the fragment is
                        // visible and bt_pai is GONE. The same gate applies to case -1.
                        if (fragment.ll_pic.getVisibility() == android.view.View.VISIBLE)
                            return;
                        if (fragment.hidden)
                            return;
                        if (fragment.bt_pai.getVisibility() != android.view.View.GONE)
                            return;
                        if (fragment.hidden)
                            return;
                        fragment.tv_error_msg.setVisibility(android.view.View.GONE);
                        if (fragment.bitmap != null) {
                            for (Bitmap item : fragment.bitmap) {
                                if (!item.isRecycled()) {
                                    item.recycle();
                                }
                            }
                            fragment.bitmap = null;
                        }
                        // Takes over the array sent by onFaceFrame; the previous frames were
                        // recycled just above.
                        fragment.bitmap = (Bitmap[]) msg.obj;
                        String uploadUserFace = CommonUtil.bitmapToBase64(fragment.bitmap[1]);
                        fragment.iv_pic.setImageBitmap(fragment.bitmap[0]);
                        fragment.ll_pic.setVisibility(android.view.View.VISIBLE);
                        fragment.bt_pai.setVisibility(android.view.View.VISIBLE);
                        EventBus.getDefault().post(new ReadFaceMsg(uploadUserFace));
                        break;
                    case 2:
                        fragment.bt_pai.setVisibility(android.view.View.GONE);
                        break;
                    case -1:
                        if (fragment.ll_pic.getVisibility() == android.view.View.VISIBLE)
                            return;
                        if (fragment.hidden)
                            return;
                        if (fragment.bt_pai.getVisibility() != android.view.View.GONE)
                            return;
                        if (fragment.hidden)
                            return;
                        fragment.tv_error_msg.setVisibility(android.view.View.VISIBLE);
                        // Puts the count in place of every '0' in the translated text; for
                        // example, a count of 2 turns "0" into "2".
                        fragment.tv_error_msg.setText(ServiceTxtUtil.getEnText("检测到0个人脸").replace("0", String.valueOf(msg.obj)));
                        break;
                    case 1:
                        fragment.startCamera();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Reports false when listing camera ids throws or returns no ids; it also stores the ids in
     * cameraIds.
     */
    public boolean isCameraCanUse() {
        CameraManager mCameraManager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraIds = mCameraManager.getCameraIdList();
        } catch (Exception e) {
            return false;
        }
        if (cameraIds == null || cameraIds.length <= 0)
            return false;
        return true;
    }

    /**
     * Created when the field is initialized, so it exists before initView posts to it.
     */
    WeakHandler handler = new WeakHandler(ReadFaceFragment.this);
}
