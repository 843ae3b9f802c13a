/*
 * Test screen for camera face capture and lookup, which also holds camera settings. The radio
 * group writes the chosen camera type to preferences, and xuanzhuan cycles the stored rotation.
 * openXJ starts the preview. When the face-detect view reports a face frame, the listener sets
 * isRead and posts the bitmap to the main-thread handler. The handler shows the bitmap, shows its
 * saved file size, Base64-encodes it and posts it to a face lookup endpoint. Each response
 * callback shown resets isRead, so at most one lookup is pending at a time. userBarCode and time
 * hide repeats of the same person within 5 seconds.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.circlecamera.FaceDetectTextureView;
import com.tormeno.glt.home.circlecamera.FaceDetectView;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.MessageFormat;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_msg) TextView tvMsg;
    @BindView(R.id.rootLayout) FaceDetectView faceDetectView;
    @BindView(R.id.rl_camera) RelativeLayout rlCamera;
    @BindView(R.id.iv_tx) ImageView ivTx;
    @BindView(R.id.tv_face) TextView tv_face;
    @BindView(R.id.tv_size) TextView tv_size;
    @BindView(R.id.rb_camera_1) RadioButton rbCamera1;
    @BindView(R.id.rb_camera_2) RadioButton rbCamera2;
    @BindView(R.id.rg_camera) RadioGroup rgCamera;
    /**
     * Set when a face frame is handed to the handler and cleared by the request callbacks; while
     * it is true, onFaceFrame drops new face frames.
     */
    private boolean isRead = false;
    /**
     * Bar code of the last person shown; it starts empty, so the first real match is never treated
     * as a repeat.
     */
    private String userBarCode = "";
    private long time;//刷人脸的时间
    /**
     * Filled by isCameraCanUse; it is reset to an empty array before each query, so a failed query
     * leaves it empty.
     */
    String[] cameraIds;

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        needCheckServiceTxt=false;
        // The listener only writes the preference: rb_camera_1 stores 1 and rb_camera_2 stores 0.
        // A preview that is already running is not reconfigured here.
        rgCamera.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_camera_1:
                    SpUtils.setFaceCameraType(1);
                    break;
                case R.id.rb_camera_2:
                    SpUtils.setFaceCameraType(0);
                    break;
                default:
                    break;
            }
        });

        // The listener is registered above, so checking a button here can fire it and write the
        // same value back.
        if (SpUtils.getFaceCameraType() == 1) {//1普通   0：广角
            rbCamera1.setChecked(true);
        } else {
            rbCamera2.setChecked(true);
        }

        // Raw frames are ignored (onFrame returns false); only frames with detected faces lead to
        // an upload.
        faceDetectView.setFramePreViewListener(new FaceDetectTextureView.IFramePreViewListener() {
            @Override
            public boolean onFrame(Bitmap preFrame) {
                return false;
            }

            @Override
            public boolean onFaceFrame(Bitmap oldFrame, Bitmap uploadFaceFrame, FaceDetector.Face[] mBuffer, int number) {
                MyLogger.jLog().i("当前图片人脸个数：" + number);
                // Checking and setting the flag on this callback's thread keeps a second frame
                // from being queued while one is pending.
                if (isRead) return false;
                isRead = true;
                // The handler is created during activity construction on the main thread, so its
                // callback runs on the main looper and may touch views.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = uploadFaceFrame;
                handler.sendMessage(msg);
                return true;
            }
        });
        // At startup this only warns; the preview is not started until openXJ is called.
        if (!isCameraCanUse()) {
            showToast("摄像头连接失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The view and detect config are set up once, guarded by isHasInit, but the preview is started
     * again on every call.
     */
    private void startCamera() {
        if (!faceDetectView.isHasInit()) {
            faceDetectView.initView();
            //调用初始化摄像头的方法
            faceDetectView.initCamera();

            //设置识别参数，时间单位：毫秒
            faceDetectView.getDetectConfig().EnableFaceDetect = true;
            faceDetectView.getDetectConfig().MinDetectTime = 1000;
            // Simple comes from the stored picture quality passed to CommonUtil.div as a string
            // with "10", and the result is cast to float.
            faceDetectView.getDetectConfig().Simple = (float) CommonUtil.div(String.valueOf(SpUtils.getFacePicQuality()),"10",1,1);
            faceDetectView.getDetectConfig().MaxDetectTime = 2000;
            faceDetectView.getDetectConfig().EnableIdleSleepOption = true;
            faceDetectView.getDetectConfig().IdleSleepOptionJudgeTime = 10000;
        }
        faceDetectView.startCameraPreview();
    }

    /**
     * Steps run in order: show the frame, save it to learn its size, encode it, then send it. The
     * JSON body is {image: <base64>, imageType: "BASE64"}.
     */
    Handler handler = new Handler(message -> {
        Bitmap bitmap = (Bitmap) message.obj;
        ivTx.setImageBitmap(bitmap);
        File faceFile = CommonUtil.saveBitmap2File(bitmap, "人脸.jpg");
        // If saving fails, faceFile is null and the size label is cleared instead of showing a
        // number.
        String size = faceFile == null ? "" : CommonUtil.getNetFileSizeDescription(faceFile.length());
        tv_size.setText(size);
        String image = CommonUtil.bitmapToBase64(bitmap);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("image", image);
        jsonObject.put("imageType", "BASE64");
        // The raw response is checked by CheckServiceMessageUtil in map, before the result is
        // switched to the UI scheduler. The subscription is added to mDisposables so the activity
        // can dispose of it.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyface")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) throws Exception {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        mCustomDialog.dismiss();
                        UserInfoBean userInfoBean = new MyGson().fromJson(s, UserInfoBean.class);
                        // Any server-side error re-enables detection. Error code 50003 with data
                        // present prefixes the message with that user's bar code.
                        if (userInfoBean.isIserror()) {
                            isRead = false;
                            if (userInfoBean.getErrorcode() == 50003 && userInfoBean.getData() != null) {
                                showToast(userInfoBean.getData().getUserBarCode() + userInfoBean.getErrormsg());
                            } else {
                                showToast(userInfoBean.getErrormsg());
                            }
                            return;
                        }
                        UserInfoBean.DataBean userInfo = userInfoBean.getData();
                        // A recognised user without the right group is rejected, and detection is
                        // re-enabled so the next face can be tried.
                        if (!CheckServicePermissionUtil.userHasPermission(userInfo.getUserRightGroup())) {
                            showToast("没有权限使用该功能");
                            isRead = false;
                            return;
                        }
                        // Same bar code within 5000 ms of the last display is ignored silently.
                        // Example: a person shown at t=0 is skipped at t=3000 and shown again at
                        // t=6000. time only moves on display, so a person who stays in view
                        // reappears about every 5 seconds.
                        if (userInfo.getUserBarCode().equals(userBarCode) && System.currentTimeMillis() - time < 5000) {
                            isRead = false;
                            return;
                        }

                        tv_face.setText(MessageFormat.format("班级：{0} 姓名：{1} 分数：{2}",
                                userInfo.getUserDept(),userInfo.getUserName(),userInfo.getUserScore()));
                        // These are recorded only after a successful display, which is the
                        // reference point for the 5-second repeat check.
                        time = System.currentTimeMillis();
                        userBarCode = userInfo.getUserBarCode();
                        isRead = false;
                    }

                    @Override
                    public void onError(String s) {
                        showToast("数据获取失败,请重试");
                        isRead = false;
                    }
                });
        // Returning true marks the message as handled.
        return true;
    });

    /**
     * Requests a token with the client_credentials grant, using the stored client id and secret.
     * The dialog is shown in onStart and dismissed on both outcomes. tvMsg gets the checked
     * response text or the error text.
     */
    public void getToken(View v) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "oauth2/connect/token")
                .params("client_id", SpUtils.getClientId())
                .params("client_secret", SpUtils.getclientSecret())
                .params("grant_type", "client_credentials")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) throws Exception {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                        mCustomDialog.show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        mCustomDialog.dismiss();
                        tvMsg.setText(s);
                    }

                    @Override
                    public void onError(String s) {
                        mCustomDialog.dismiss();
                        tvMsg.setText(s);
                    }
                });
    }

    /**
     * Starts the preview only if the system reports at least one camera.
     */
    public void openXJ(View v){
        if(!isCameraCanUse()){
            showToast("摄像头连接失败");
            return;
        }
        startCamera();
    }

    /**
     * Stops the preview and clears the face border drawn on the overlay.
     */
    public void endDetect(){
        faceDetectView.stopCameraPreview();
        faceDetectView.getFaceRectView().clearBorder();
    }

    /**
     * Cycles the stored rotation 0→1→2→3→0 (e.g. 3 becomes 0). Any other stored value is left
     * unchanged. initCameraParam then reapplies the camera parameters.
     */
    public void xuanzhuan(View v) {
        if(!isCameraCanUse()){
            showToast("摄像头连接失败");
            return;
        }
        int rotation = SpUtils.getCameraRotation();
        switch (rotation) {
            case 0:
                SpUtils.setCameraRotation(1);
                break;
            case 1:
                SpUtils.setCameraRotation(2);
                break;
            case 2:
                SpUtils.setCameraRotation(3);
                break;
            case 3:
                SpUtils.setCameraRotation(0);
                break;
            default:
                break;

        }
        faceDetectView.initCameraParam();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field may already be null, for example after SettingActivity_ViewBinding.unbind
        // clears it.
        if (faceDetectView != null) {
            endDetect();
            faceDetectView.release();
        }
    }

    /**
     * Besides answering, this shows the camera radio group only when more than one camera exists.
     * It returns false when there are no cameras or a CameraAccessException is thrown.
     */
    public boolean isCameraCanUse() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        cameraIds = new String[]{};

        try {
            cameraIds = manager.getCameraIdList();
            if (cameraIds.length > 0) {
                if(cameraIds.length>1){
                    rgCamera.setVisibility(View.VISIBLE);
                }else{
                    rgCamera.setVisibility(View.GONE);
                }
                return true;
            } else {
                return false;
            }
        } catch (CameraAccessException e) {
            return false;
        }
    }
}
