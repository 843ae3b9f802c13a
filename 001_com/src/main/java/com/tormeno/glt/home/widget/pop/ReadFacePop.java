/*
 * Runs a face-lookup popup. It checks that a camera exists and starts the FaceDetectView preview
 * 800 ms later. When exactly one face is found, it sends the upload frame as Base64 to the user
 * lookup endpoint and passes the returned user data to the caller. Frame callbacks go through
 * mHandler by message code: -1 shows a face-count error, 0 freezes the captured image and starts
 * the request, and 1 starts the countdown and the camera. A 15-second CountDownTimer counts down
 * on the close label and, when it runs out, reports null and closes. onDismiss cancels any pending
 * start, the timer, the request and the camera.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.media.FaceDetector;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.circlecamera.FaceDetectTextureView;
import com.tormeno.glt.home.circlecamera.FaceDetectView;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import razerdp.basepopup.BasePopupWindow;

/**
 * 人脸识别
 */
public class ReadFacePop extends BasePopupWindow {
    /**
     * Filled by isCameraCanUse with the ids listed by CameraManager.
     */
    String[] cameraIds;
    TextView tv_error_msg, tv_tps, tvClose;
    ImageView iv_pic;
    FaceDetectView faceDetectView;
    /**
     * The last single-face capture: index 0 is the frame shown to the user, and index 1 is the
     * frame uploaded.
     */
    Bitmap[] bitmap;
    /**
     * Receives the matched user's data, or null when the countdown runs out.
     */
    OnClickListener onClickListener;

    public interface OnClickListener {
        void getUserInfoByFace(UserInfoBean.DataBean dataBean);
    }

    /**
     * Subscription of the lookup in flight, kept so destoryFaceDetectView can dispose it when the
     * popup closes.
     */
    Disposable disposable;

    public ReadFacePop(Context context) {
        super(context);
        // The constructor only inflates and binds the views. The camera is not touched until show
        // calls initCamera.
        setContentView(createPopupById(R.layout.pop_read_face));
        setOutSideDismiss(true);
        setOverlayMask(true);
        initView();
    }

    public void show(OnClickListener onClickListener) {
        // The camera check runs first. The preview itself starts 800 ms later through message 1.
        initCamera();
        this.onClickListener = onClickListener;
        showPopupWindow();
    }

    public void initView() {


        tv_error_msg = findViewById(R.id.tv_error_msg);
        iv_pic = findViewById(R.id.iv_pic);
        tv_tps = findViewById(R.id.tv_tps);
        tvClose = findViewById(R.id.tv_close);
        faceDetectView = findViewById(R.id.rootLayout);
        tvClose.setOnClickListener(v -> dismiss());


        // onFrame returns false for plain frames, and only face frames are acted on. Before each
        // send, the pending message of the same code is removed, so a burst of frames leaves only
        // the newest result queued.
        faceDetectView.setFramePreViewListener(new FaceDetectTextureView.IFramePreViewListener() {
            @Override
            public boolean onFrame(Bitmap preFrame) {
                return false;
            }

            @Override
            public boolean onFaceFrame(Bitmap bitmap, Bitmap uploadFaceFrame, FaceDetector.Face[] faces, int faceCount) {
                MyLogger.jLog().i("当前图片人脸个数：" + faceCount);
                // Exactly one face is required. Zero or several faces post the count as an error
                // instead.
                if (faceCount == 1) {
                    if (bitmap != null) {
                        mHandler.removeMessages(0);
                        Message message = new Message();
                        message.what = 0;
                        Bitmap[] faceFrames = {bitmap, uploadFaceFrame};
                        message.obj = faceFrames;
                        mHandler.sendMessage(message);
                    }
                } else {

                    mHandler.removeMessages(-1);
                    Message message = new Message();
                    message.what = -1;
                    message.obj = faceCount;
                    mHandler.sendMessage(message);

                }
                return true;
            }
        });
    }

    /**
     * 销毁人脸识别实例
     */
    public void destoryFaceDetectView() {
        // Drops the captured frames, cancels the lookup, and stops and releases the camera.
        // onDismiss calls it on every close.
        if (bitmap != null)
            bitmap = null;
        if (disposable != null) {
            disposable.dispose();
        }
        if (faceDetectView != null) {
            faceDetectView.stopCameraPreview();
            faceDetectView.release();
        }
    }

    /**
     * 检查摄像头状态
     */
    public void initCamera() {
        // Hiding the captured image lets handler cases -1 and 0 accept frames again.
        iv_pic.setVisibility(View.GONE);
        if (isCameraCanUse()) {
            CommonUtil.showToast("请看摄像头");
            tv_tps.setText("请将人脸移入识别框");
            // Removing any queued start first means repeated calls schedule only one camera start.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 800);
        } else {
            tv_tps.setText("请检查摄像头连接是否正常");
            tv_tps.setTextColor(getContext().getResources().getColor(R.color.red_f3323b));
            CommonUtil.showToast("请检查摄像头连接是否正常", true);
        }
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:

                    // While the captured image is visible, a lookup is in progress. Further frames
                    // are ignored until readFaceErr hides it or the popup closes.
                    if (iv_pic.getVisibility() == View.VISIBLE) {
                        return false;
                    }
                    tv_error_msg.setVisibility(View.VISIBLE);
                    // Every "0" in the text returned by ServiceTxtUtil.getEnText is replaced with
                    // the face count, so a count of 3 turns each "0" into "3".
                    tv_error_msg.setText(ServiceTxtUtil.getEnText("检测到0个人脸").replace("0", String.valueOf(msg.obj)));

                    break;
                case 0:
                    if (iv_pic.getVisibility() == View.VISIBLE) {
                        return false;
                    }
                    tv_error_msg.setVisibility(View.GONE);
                    bitmap = (Bitmap[]) msg.obj;
                    // The upload frame, bitmap[1], is encoded for the request, while the display
                    // frame, bitmap[0], is shown as the frozen image.
                    String base64 = CommonUtil.bitmapToBase64(bitmap[1]);
                    iv_pic.setImageBitmap(bitmap[0]);
                    iv_pic.setVisibility(View.VISIBLE);
                    tv_tps.setVisibility(View.VISIBLE);
                    tv_tps.setText("人脸匹配中，请稍等");
                    // The countdown is paused while the server matches the face. readFaceErr
                    // restarts it from the full 15 seconds.
                    mCountDownTimer.cancel();
                    //读取人脸
                    readFace(base64);
                    break;
                case 1:
                    mCountDownTimer.start();
                    startCamera();
                    break;
            }
            return false;
        }
    });

    private void startCamera() {
        // Detection settings are applied only on first initialisation. EnableFaceDetect and
        // EnableIdleSleepOption are turned on, MinDetectTime is set to 1000, MaxDetectTime to 2000
        // and IdleSleepOptionJudgeTime to 10000. Simple comes from CommonUtil.div applied to the
        // stored face picture quality and "10".
        if (!faceDetectView.isHasInit()) {
            faceDetectView.initView();
            faceDetectView.initCamera();
            faceDetectView.getDetectConfig().EnableFaceDetect = true;
            faceDetectView.getDetectConfig().MinDetectTime = 1000;
            faceDetectView.getDetectConfig().Simple = (float) CommonUtil.div(String.valueOf(SpUtils.getFacePicQuality()), "10", 1, 1);
            faceDetectView.getDetectConfig().MaxDetectTime = 2000;
            faceDetectView.getDetectConfig().EnableIdleSleepOption = true;
            faceDetectView.getDetectConfig().IdleSleepOptionJudgeTime = 10000;
        }
        faceDetectView.startCameraPreview();
    }

    /**
     * Runs for 15000 ms and ticks every 500 ms. Integer division shows whole seconds, so 14500 ms
     * left appears as "14s".
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(15000, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
            long miao = (millisUntilFinished / 1000);

            tvClose.setText("关闭(" + miao + "s)");
        }

        @Override
        public void onFinish() {
            // A null result tells the caller that no face was matched in time.
            if (onClickListener != null) {
                onClickListener.getUserInfoByFace(null);
            }
            dismiss();
        }
    };

    /**
     * Returns true when CameraManager lists at least one camera id. Any exception, such as a
     * camera access error, is treated as no camera. The camera is not opened here.
     */
    public boolean isCameraCanUse() {
        CameraManager cameraManager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraIds = cameraManager.getCameraIdList();
            if (cameraIds != null && cameraIds.length > 0) {
                String cameraId = cameraIds[0];
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Posts a JSON body with the Base64 image and imageType "BASE64" to the personal base URL plus
     * the lookup path. The response passes through CheckServiceMessageUtil.check, runs on the
     * schedulers chosen by Transform.switchSchedulers, and is parsed into a UserInfoBean on
     * success.
     */
    public void readFace(String base64) {
        JSONObject object = new JSONObject();
        object.put("image", base64);
        object.put("imageType", "BASE64");
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyface").upRequestBody(CommonUtil.getRequestBody(object)).converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> responseBaen) throws Exception {
                        return CheckServiceMessageUtil.check(responseBaen);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(String s) {
                        UserInfoBean userInfoBean = new Gson().fromJson(s, UserInfoBean.class);
                        // A server-side error flag shows its message and returns to scanning
                        // through readFaceErr. Otherwise the data is delivered and the popup
                        // closes.
                        if (userInfoBean.isIserror()) {
                            CommonUtil.showToast(userInfoBean.getErrormsg(), true);
                            readFaceErr();
                        } else {
                            if (onClickListener != null) {
                                onClickListener.getUserInfoByFace(userInfoBean.getData());
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        CommonUtil.showToast(message, true);
                        readFaceErr();
                    }
                });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        mHandler.removeMessages(1);
        mCountDownTimer.cancel();
        destoryFaceDetectView();
    }

    /**
     * Hides the frozen image so the frame handler accepts new faces, restores the prompt and
     * restarts the 15-second countdown.
     */
    public void readFaceErr() {
        iv_pic.setVisibility(View.GONE);
        tv_tps.setText("请将人脸移入识别框");
        mCountDownTimer.start();
    }
}
