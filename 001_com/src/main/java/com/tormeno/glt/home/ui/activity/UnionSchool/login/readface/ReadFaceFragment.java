/*
 * Runs a camera face-detection preview and turns each detection callback into a message for a
 * handler that holds the fragment weakly. Exactly one face yields a shown picture plus a Base64
 * frame posted on EventBus; any other count yields an error text. Messages 1 and 2, sent with
 * delays, start the camera and end the pause before a retake. The visibility of ll_pic and bt_pai,
 * together with the hidden flag, gates capture: a frame is taken only while both views are GONE
 * and the fragment is shown, so after one capture later frames are ignored until readFaceErr or
 * hiding resets them. onStop drops all pending messages and stops the preview, and onStart
 * schedules them again.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.readface;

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

public class ReadFaceFragment extends MVPBaseFragment<ReadFaceContract.View, ReadFacePresenter>
        implements ReadFaceContract.View {

    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.iv_pic)
    CircleImageView iv_pic;
    @BindView(R.id.tv_tps)
    TextView tv_tps;
    @BindView(R.id.rootLayout)
    FaceDetectView faceDetectView;
    @BindView(R.id.bt_pai)
    TextView bt_pai;
    @BindView(R.id.tv_error_msg)
    TextView tv_error_msg;

    /**
     * Mirrors onHiddenChanged; while true the handler drops face results.
     */
    private boolean hidden = false;

    /**
     * Pair from the last accepted capture: index 0 is shown in iv_pic, index 1 is the frame
     * encoded to Base64. The fragment recycles both when a new pair replaces them and in
     * onDestroyView.
     */
    Bitmap[] bitmap;

    /**
     * Sets only the "NoSpeek" argument, so no "CameraType" is stored.
     */
    public static ReadFaceFragment getNoSpeekFragment() {
        ReadFaceFragment readFaceFragment = new ReadFaceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("NoSpeek", true);
        readFaceFragment.setArguments(bundle);
        return readFaceFragment;
    }

    public static ReadFaceFragment getInstance(int CameraType) {
        ReadFaceFragment readFaceFragment = new ReadFaceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CameraType", CameraType);
        readFaceFragment.setArguments(bundle);
        return readFaceFragment;
    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_read_face;
    }

    @Override
    protected void initView(View rootView) {

        faceDetectView.setFramePreViewListener(new FaceDetectTextureView.IFramePreViewListener() {
            @Override
            public boolean onFrame(Bitmap preFrame) {
                return false;
            }

            @Override
            public boolean onFaceFrame(Bitmap bitmap, Bitmap uploadFaceFrame, FaceDetector.Face[] faces, int faceCount) {
                MyLogger.jLog().i("当前图片人脸个数：" + faceCount);
                // Exactly one face sends message 0 with the bitmaps; zero or two or more faces
                // send message -1 with the count.
                if (faceCount == 1) {
                    if (bitmap != null) {
                        // Removing any queued message 0 first keeps at most one pending capture,
                        // the newest.
                        handler.removeMessages(0);
                        Message message = new Message();
                        message.what = 0;
                        // The handler relies on this order: index 0 for display, index 1 for
                        // upload.
                        message.obj = new Bitmap[]{bitmap, uploadFaceFrame};
                        handler.sendMessage(message);

                    }
                } else {
                    handler.removeMessages(-1);
                    Message message = new Message();
                    message.what = -1;
                    message.obj = faceCount;
                    handler.sendMessage(message);
                }
                return true;
            }
        });

        // The camera is not started here but by message 1, 800 ms later, via initCamera.
        initCamera();
    }

    public void initCamera() {
        if (isCameraCanUse()) {
            if (!NoSpeek) {
                showToast("请看摄像头", false);
            }
            tv_tps.setVisibility(View.GONE);

            // Clearing message 1 first keeps repeated calls from queuing two camera starts.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 800);
        } else {
            // With no usable camera no start is scheduled, so the preview stays off until
            // initCamera runs again.
            tv_tps.setVisibility(View.VISIBLE);
            tv_tps.setText("请检查摄像头连接是否正常");
            tv_tps.setTextColor(getResources().getColor(R.color.red_f3323b));
            showToast("请检查摄像头连接是否正常");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;

        // Setting both views GONE means that, once the fragment is shown again, the handler's gate
        // is open and capture resumes.
        if (hidden) {
            ll_pic.setVisibility(View.GONE);
            bt_pai.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping every pending message keeps a queued start, face result or button hide from
        // running while stopped; onStart schedules the start again.
        handler.removeMessages(-1);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeCallbacksAndMessages(null);
        if (faceDetectView != null) {
            // Only the preview stops here; onStart restarts it and onDestroyView releases the view.
            faceDetectView.stopCameraPreview();
            cameraStopped = true;
        }
    }

    /**
     * Set only when onStop actually stopped a preview, so the first onStart after creation does
     * not queue a second start beside the one initCamera queued.
     */
    private boolean cameraStopped;

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the camera start that the stop cancelled, also when it had not yet run, and
        // ends a retake pause whose message 2 was dropped by the stop.
        if (cameraStopped && faceDetectView != null) {
            cameraStopped = false;
            // INVISIBLE means a readFaceErr pause was running when the fragment stopped.
            if (bt_pai.getVisibility() == View.INVISIBLE) {
                handler.sendEmptyMessageDelayed(2, 2000);
            }
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 800);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bitmap != null) {
            for (Bitmap b : bitmap) {
                if (!b.isRecycled()) {
                    b.recycle();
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
     * Runs from message 1. Setup and detection config happen once, guarded by isHasInit, while the
     * preview is started on every call.
     */
    private void startCamera() {
        ll_pic.setVisibility(View.GONE);
        if (!faceDetectView.isHasInit()) {
            faceDetectView.initView();
            faceDetectView.initCamera();
            faceDetectView.getDetectConfig().EnableFaceDetect = true;
            faceDetectView.getDetectConfig().MinDetectTime = 1000L;
            //清晰度
            faceDetectView.getDetectConfig().Simple = (float) CommonUtil.div(String.valueOf(SpUtils.getFacePicQuality()), "10", 1, 1);
            faceDetectView.getDetectConfig().MaxDetectTime = 2000L;
            faceDetectView.getDetectConfig().EnableIdleSleepOption = true;
            faceDetectView.getDetectConfig().IdleSleepOptionJudgeTime = 10000L;//无人值守无人脸检测时长
        }
        faceDetectView.startCameraPreview();
    }

    @OnClick({R.id.bt_pai})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_pai) {
            // After the click animation, announces a new read and then resets the screen to
            // capture state through readFaceErr.
            setClickAnimate(view, () -> {
                EventBus.getDefault().post(new StartReadFaceMsg());
                showToast("请看摄像头", false);
                readFaceErr();
            });
        }
    }

    /**
     * Request callback, not the lifecycle onStart: keeps the disposable and shows the dialog until
     * onComplete or onError dismisses it.
     */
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
     * 重新开始人脸识别
     */
    public void readFaceErr() {
        // Null means the views are unbound, so there is nothing to reset.
        if (ll_pic == null) return;
        ll_pic.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the handler's gate closed, so faces are ignored until
        // message 2 sets GONE 2000 ms later; onStart also tests for INVISIBLE to resume that
        // pause.
        bt_pai.setVisibility(View.INVISIBLE);

        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 2000);

        EventBus.getDefault().post(new ReTryFaceMsg());


    }

    String[] cameraIds;

    /**
     * True only when the camera list is non-empty; any exception while reading it gives false. The
     * id list is kept in cameraIds.
     */
    public boolean isCameraCanUse() {
        boolean canUse = true;
        CameraManager mCameraManager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraIds = mCameraManager.getCameraIdList();
            if (cameraIds != null && cameraIds.length > 0) {
                String id = cameraIds[0];
            } else {
                canUse = false;
            }
        } catch (Exception e) {

            canUse = false;
        }
        return canUse;
    }


    /**
     * The weak reference keeps queued messages from holding the fragment; once it is collected,
     * messages do nothing.
     */
    static class WeakHandler extends Handler {

        private WeakReference<ReadFaceFragment> weakFragment;

        public WeakHandler(ReadFaceFragment fragment) {
            weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakFragment != null && weakFragment.get() != null) {
                ReadFaceFragment fragment = weakFragment.get();
                // Null views mean the fragment is unbound, so every message is ignored.
                if (fragment.ll_pic == null) return;
                switch (msg.what) {
                    case -1:
                        // Face results are accepted only while the picture and button are both
                        // GONE and the fragment is not hidden.
                        if (fragment.ll_pic.getVisibility() == View.VISIBLE || fragment.hidden)
                            return;
                        if (fragment.bt_pai.getVisibility() != View.GONE || fragment.hidden)
                            return;

                        fragment.tv_error_msg.setVisibility(View.VISIBLE);
                        // Every "0" in the looked-up text becomes the count; if the text comes
                        // back unchanged, a count of 2 reads 检测到2个人脸.
                        fragment.tv_error_msg.setText(ServiceTxtUtil.getEnText("检测到0个人脸").replace("0", String.valueOf(msg.obj)));
                        break;
                    case 0:
                        if (fragment.ll_pic.getVisibility() == View.VISIBLE || fragment.hidden)
                            return;
                        if (fragment.bt_pai.getVisibility() != View.GONE || fragment.hidden)
                            return;

                        fragment.tv_error_msg.setVisibility(View.GONE);

                        // Recycles the previous pair before taking ownership of the new one.
                        if (fragment.bitmap != null) {
                            for (Bitmap b : fragment.bitmap) {
                                if (!b.isRecycled()) {
                                    b.recycle();
                                }
                            }
                            fragment.bitmap = null;
                        }
                        fragment.bitmap = (Bitmap[]) msg.obj;
                        // Only the upload frame is encoded and posted; the display bitmap is shown
                        // as is.
                        String base64 = CommonUtil.bitmapToBase64(fragment.bitmap[1]);

                        fragment.iv_pic.setImageBitmap(fragment.bitmap[0]);

                        // Making both views visible closes the gate, so later frames are ignored
                        // until readFaceErr or hiding clears them.
                        fragment.ll_pic.setVisibility(View.VISIBLE);
                        fragment.bt_pai.setVisibility(View.VISIBLE);

                        EventBus.getDefault().post(new ReadFaceMsg(base64));
                        break;
                    case 1:
                        fragment.startCamera();
                        break;

                    case 2:
                        // Ends the retake pause and reopens capture.
                        fragment.bt_pai.setVisibility(View.GONE);
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created with the fragment and holding it weakly.
     */
    WeakHandler handler = new WeakHandler(this);
}
