/*
 * Shows a live USB camera preview, or a gray drawing surface, under a sketch layer, with a toolbar
 * for drawing, erasing, undo, clearing, zoom and rotation. Picking a signal source calls
 * changeType to set up the toolbar and changeCamera to reopen the matching USB device. A capture
 * tap starts screen capture through MediaProjection, and onActivityResult turns the first frame
 * into cropImgBitmap. WeakHandler message 1 then opens the crop popup. Its ImageCropMsg event
 * saves the bitmap under filePath, uploads it and adds the result to boardPicPop. initView must
 * set cameraId before initUVCCamera runs, and the EventBus registration made in initView is undone
 * in onDestroy.
 */
package com.tormeno.glt.home.ui.activity.altimeter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.lgh.uvccamera.AutoFitTextureView;
import com.lgh.uvccamera.UVCCameraProxy;
import com.lgh.uvccamera.bean.PicturePath;
import com.lgh.uvccamera.callback.ConnectCallback;
import com.lgh.uvccamera.callback.PictureCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.backFloat.service.BackHomeMsg;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.DuibiPicMsg;
import com.tormeno.glt.home.bean.EraserMoveMsg;
import com.tormeno.glt.home.bean.ImageCropMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.NetWorkUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.pop.BoardPicPop;
import com.tormeno.glt.home.widget.pop.ImageCropPop;
import com.tormeno.glt.home.widget.pop.SignalSourceSelectPop;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 高拍仪
 */
public class AltimeterActivity extends BaseActivity implements SketchView.OnDrawChangedListener {


    /**
     * Request code for the screen-capture permission intent; onActivityResult only captures when
     * the returned request code equals this value.
     */
    public static final int EVENT_SCREENSHOT = 22;
    @BindView(R.id.ll_pizhu)
    LinearLayout llPizhu;
    @BindView(R.id.draw_view)
    SketchView mSketchView;
    @BindView(R.id.ll_heibanca)
    LinearLayout llHeibanca;
    @BindView(R.id.ll_chexiao)
    LinearLayout llChexiao;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.ll_paizhao)
    LinearLayout llPaizhao;
    @BindView(R.id.iv_eraser)
    ImageView ivEraser;

    private ColorPicker mColorPicker;
    private ImageView strokeImageView;
    /**
     * Intrinsic width of the circle drawable, used as the 100% size that seek bar progress scales
     * down from; it must be set before the first setSeekBarProgress call.
     */
    private int size;
    private ImageView eraserImageView;
    private View popupStrokeLayout;
    private View popupEraserLayout;
    /**
     * Rotation in degrees sent to the preview view; xuanzhuan only ever moves it through 0, 90,
     * 180 and 270.
     */
    private int Rotation = 0;
    /**
     * Picker colour saved when a popup opens, so its dismiss listener can put it back as the
     * picker's old centre colour.
     */
    private int oldColor;
    /**
     * Last progress stored by setSeekBarProgress for each mode, used to restore the seek bar each
     * time showPopup opens.
     */
    private int seekBarEraserProgress;
    private int seekBarStrokeProgress;
    @BindView(R.id.ll_xuanzhuan)
    LinearLayout llXuanzhuan;
    @BindView(R.id.ll_fangda)
    LinearLayout llFangda;
    @BindView(R.id.ll_suoxiao)
    LinearLayout llSuoxiao;
    @BindView(R.id.ll_huanyuan)
    LinearLayout llHuanyuan;

    /**
     * Toolbar groups that changeSelect restyles; each is expected to hold an ImageView at child 0
     * and a TextView at child 1.
     */
    private List<ViewGroup> viewList = new ArrayList<>();
    /**
     * Preview scale, kept between 1 and 3 by the zoom buttons.
     */
    private float zoomLevel = 1;
    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;
    private Image image;
    private Bitmap cropImgBitmap;
    private Bitmap saveBitmap;
    @BindView(R.id.ll_gpy)
    LinearLayout llGpy;
    SignalSourceSelectPop signalSourceSelectPop;
    @BindView(R.id.textureView)
    AutoFitTextureView mTextureView;
    /**
     * File name for the next upload; it is set when capture starts and read later by the
     * ImageCropMsg handler.
     */
    private String filePath = "";
    /**
     * Product name of the USB device to open; "-1" until a source is chosen, and compared with
     * UsbDevice.getProductName in changeCamera.
     */
    private String cameraId = "-1";
    private UVCCameraProxy mUVCCamera;
    ImageCropPop imageCropPop;
    /**
     * USB devices that passed isUsbCamera when initUVCCamera ran; the list is filled only there,
     * so changeCamera can pick only from devices attached at that time.
     */
    List<UsbDevice> usbDeviceList = new ArrayList<>();
    @BindView(R.id.rl_caozuo)
    RelativeLayout rlCaozuo;
    /**
     * Index in usbDeviceList of the device last matched by changeCamera.
     */
    private int usbDevicePosition = 0;
    BoardPicPop boardPicPop;
    @BindView(R.id.rl_duibi)
    RelativeLayout rlDuibi;
    @BindView(R.id.iv_duibi)
    ImageView ivDuibi;
    /**
     * Runs the delayed UI steps on the main thread: 1 shows the crop popup after a capture, 2
     * hides the toolbar and 3 reconnects the camera.
     */
    WeakHandler handler = new WeakHandler(this);

    /**
     * Holds the activity through a WeakReference, so delayed messages do not keep it reachable,
     * and drops every message once the activity has been collected.
     */
    static class WeakHandler extends Handler {
        private WeakReference<AltimeterActivity> weakActivity;

        public WeakHandler(AltimeterActivity activity) {
            weakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() is checked before use because a message can arrive after the activity has been
            // collected.
            if (weakActivity != null && weakActivity.get() != null) {
                AltimeterActivity activity = weakActivity.get();
                // Capture finished: reconnect the camera, show the cropped screen, reveal the
                // toolbar and restart its hide timer. removeMessages(2) cancels any earlier timer,
                // so only the newest 3-second countdown hides the toolbar.
                if (msg.what == 1) {
                    activity.changeCamera(activity.cameraId);
                    //展示预览图
                    activity.imageCropPop.show(activity.cropImgBitmap, activity.getWindow().getDecorView());
                    //展示操作按钮
                    activity.rlCaozuo.setAlpha(1);
                    //操作按钮倒计时，3秒无操作消失
                    removeMessages(2);
                    sendEmptyMessageDelayed(2, 3000);
                }
                // The toolbar is hidden through alpha only, so it stays laid out and still
                // receives taps.
                if (msg.what == 2) {
                    activity.rlCaozuo.setAlpha(0);
                }
                // Reconnects the camera without touching the toolbar.
                if (msg.what == 3) {
                    //重新链接摄像头
                    activity.changeCamera(activity.cameraId);
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_altimeter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Steps the rotation by 90 degrees and wraps around, so 270 goes to 0. Any other value would
     * fall through the switch unchanged, but only this method writes Rotation, which starts at 0.
     */
    public void xuanzhuan(View view) {
        switch (Rotation) {
            case 0:
                Rotation = 90;
                break;
            case 90:
                Rotation = 180;
                break;
            case 180:
                Rotation = 270;
                break;
            case 270:
                Rotation = 0;
                break;
        }
        mTextureView.setRotationData(Rotation);
    }

    /**
     * Builds the screen in order: source popup, crop and picture popups, toolbar list, stroke and
     * eraser popups with their starting sizes, colour picker, the initial source from getType(),
     * EventBus, the USB camera, and finally the first 5-second hide timer.
     */
    @Override
    public void initView() {
        //若无触摸则定时黑屏
        isScreenSaver = true;
        //不检测网络
        needCheckNet = false;
        // Index 1 is the label and index 0 the icon of the source button; the source popup and the
        // getType switch both update them.
        TextView txtGpy = (TextView) llGpy.getChildAt(1);
        ImageView imgGpy = (ImageView) llGpy.getChildAt(0);
        //展示操作按钮
        rlCaozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the hidden toolbar area only makes it visible again and restarts the
                // 5-second hide timer. A visible toolbar ignores the tap.
                if (rlCaozuo.getAlpha() == 0) {
                    rlCaozuo.setAlpha(1);
                    //操作按钮倒计时，5秒无操作消失
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 5000);
                }
            }
        });
        // Maps the chosen row to a source: 0 camera device, 1 blackboard, 2 phone mirroring, 3
        // HDMI. For the device rows cameraId comes from SpUtils, and each choice passes a type to
        // changeType.
        signalSourceSelectPop = new SignalSourceSelectPop(mContext, new SignalSourceSelectPop.OnItemClickListener() {
            @Override
            public void itemCheck(int selectPosition) {
                switch (selectPosition) {
                    case 0:
                        cameraId = SpUtils.getGpyCameraId();
                        imgGpy.setImageResource(R.mipmap.icon_gpy);
                        txtGpy.setText(ServiceTxtUtil.getEnText("高拍仪"));
                        changeType(1);
                        break;
                    case 1:
                        //切换为黑板模式
                        imgGpy.setImageResource(R.mipmap.icon_mnhb);
                        txtGpy.setText(ServiceTxtUtil.getEnText("黑板"));
                        changeType(0);
                        break;
                    case 2:
                        //切换为手机模式
                        changeType(2);
                        cameraId = SpUtils.getPhoneCameraId();
                        imgGpy.setImageResource(R.mipmap.xhy_sj);
                        txtGpy.setText(ServiceTxtUtil.getEnText("手机投屏"));
                        break;
                    case 3:
                        //切换为HDMI模式
                        changeType(3);
                        cameraId = SpUtils.getHdmiCameraId();
                        imgGpy.setImageResource(R.mipmap.xhy_hdmi);
                        txtGpy.setText(ServiceTxtUtil.getEnText("HDMI"));
                        break;

                }
                // The popup is closed and the camera reopened for every row, using whatever
                // cameraId holds at this point.
                signalSourceSelectPop.dismiss();
                changeCamera(cameraId);
            }
        });
        imageCropPop = new ImageCropPop(this);
        boardPicPop = new BoardPicPop(mContext);
        // Registration order has no effect; changeSelect matches entries by view id.
        viewList.add(llChexiao);
        viewList.add(llClear);
        viewList.add(llFangda);
        viewList.add(llHeibanca);
        viewList.add(llHuanyuan);
        viewList.add(llPaizhao);
        viewList.add(llPizhu);
        viewList.add(llSuoxiao);
        viewList.add(llXuanzhuan);
        mSketchView.setOnDrawChangedListener(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupStrokeLayout = inflater.inflate(R.layout.popup_sketch_stroke, null);
        popupEraserLayout = inflater.inflate(R.layout.popup_sketch_eraser, null);
        //设置英文
        CommonUtil.changeEnTxt(popupStrokeLayout);
        CommonUtil.changeEnTxt(popupEraserLayout);
        strokeImageView = popupStrokeLayout.findViewById(R.id.stroke_circle);
        eraserImageView = popupEraserLayout.findViewById(R.id.stroke_circle);
        // The circle drawable's intrinsic width sets the full size. The calls below start the
        // stroke at 7% and the eraser at 50% of it.
        Drawable circle = getResources().getDrawable(R.drawable.circle);
        size = circle.getIntrinsicWidth();
        setSeekBarProgress(7, SketchView.STROKE);
        setSeekBarProgress(50, SketchView.ERASER);
        //设置画笔颜色
        mColorPicker = popupStrokeLayout.findViewById(R.id.stroke_color_picker);
        // The saturation/value bar and the opacity bar feed the same picker, and every colour
        // change goes straight to the sketch view's stroke colour.
        SVBar sVBar = popupStrokeLayout.findViewById(R.id.sv_bar);
        mColorPicker.addSVBar(sVBar);
        OpacityBar opacityBar = popupStrokeLayout.findViewById(R.id.opacity_bar);
        mColorPicker.addOpacityBar(opacityBar);
        mColorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                mSketchView.setStrokeColor(color);
            }
        });
        // Starts the picker from the sketch view's current colour, so the first popup shows the
        // colour actually in use.
        mColorPicker.setColor(mSketchView.getStrokeColor());
        mColorPicker.setOldCenterColor(mSketchView.getStrokeColor());
        // Sets the starting source from the type label. A label matching no case leaves cameraId
        // at "-1" and changeType uncalled, so the toolbar keeps its layout state.
        String type = getType();
        switch (type) {
            case "高拍仪":
                cameraId = SpUtils.getGpyCameraId();
                imgGpy.setImageResource(R.mipmap.icon_gpy);
                txtGpy.setText(ServiceTxtUtil.getEnText("高拍仪"));
                changeType(1);
                break;
            case "黑板":
                //切换为黑板模式
                cameraId = "-1";
                imgGpy.setImageResource(R.mipmap.icon_mnhb);
                txtGpy.setText(ServiceTxtUtil.getEnText("黑板"));
                changeType(0);
                break;
            case "手机投屏":
                //切换为手机模式
                changeType(2);
                cameraId = SpUtils.getPhoneCameraId();
                imgGpy.setImageResource(R.mipmap.xhy_sj);
                txtGpy.setText(ServiceTxtUtil.getEnText("手机投屏"));
                break;
            case "HDMI投屏":
                //切换为HDMI模式
                changeType(3);
                cameraId = SpUtils.getHdmiCameraId();
                imgGpy.setImageResource(R.mipmap.xhy_hdmi);
                txtGpy.setText(ServiceTxtUtil.getEnText("HDMI"));
                break;
        }
        //注册eventbus
        EventBus.getDefault().register(this);
        //初始化摄像头
        initUVCCamera();
        //操作按钮倒计时，5秒无操作消失
        handler.removeMessages(2);
        // The earlier message 2 is removed first so only one hide timer is pending.
        handler.sendEmptyMessageDelayed(2, 5000);
    }

    /**
     * Handles every toolbar tap. Each tap restarts the 5-second hide timer and hides the eraser
     * marker. If the toolbar was hidden, the tap only reveals it and does nothing else.
     */
    @OnClick({R.id.ll_pizhu, R.id.ll_heibanca, R.id.ll_chexiao, R.id.ll_clear, R.id.ll_paizhao
            , R.id.ll_back_1, R.id.ll_back_2, R.id.iv_back, R.id.ll_xuanzhuan, R.id.ll_fangda
            , R.id.ll_suoxiao, R.id.ll_huanyuan, R.id.ll_show_left, R.id.ll_show_right, R.id.bt_qxdb})
    public void onViewClicked(View view) {
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 5000);
        //隐藏橡皮
        ivEraser.setVisibility(View.GONE);
        if (rlCaozuo.getAlpha() == 0) {
            //展示操作按钮
            rlCaozuo.setAlpha(1);
            return;
        }
        switch (view.getId()) {
            // The first tap on the pen or eraser switches mode. A second tap in the same mode
            // opens that tool's size popup instead.
            case R.id.ll_pizhu:
                if (mSketchView.getMode() == SketchView.STROKE) {
                    showPopup(view, SketchView.STROKE);
                } else {
                    mSketchView.setMode(SketchView.STROKE);
                }
                break;
            case R.id.ll_heibanca:
                if (mSketchView.getMode() == SketchView.ERASER) {
                    showPopup(view, SketchView.ERASER);
                } else {
                    mSketchView.setMode(SketchView.ERASER);
                }
                break;
            case R.id.ll_chexiao:
                mSketchView.undo();
                break;
            case R.id.ll_clear:
                mSketchView.erase();
                break;
            case R.id.ll_back_1:
            case R.id.ll_back_2:
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_show_left:
                boardPicPop.show(getWindow().getDecorView(), 0);
                break;
            case R.id.ll_show_right:
                boardPicPop.show(getWindow().getDecorView(), 1);
                break;
            case R.id.ll_paizhao:
                // The network check is made only while the window has focus. Without a connection
                // the capture stops here, before the toolbar is hidden.
                if (hasFocus) {
                    //无网络时提示
                    if (!NetWorkUtils.isNetworkConnected(this)) {
                        showJgPopWindow();
                        return;
                    }
                }
                //隐藏操作按钮
                rlCaozuo.setAlpha(0);
                //发射消息给首页
                EventBus.getDefault().postSticky(new BackHomeMsg(true));
                // Timestamped name such as board_1700000000000.png, so each capture gets its own
                // file name. The toolbar was made transparent before the capture that follows.
                filePath = "board_" + System.currentTimeMillis() + ".png";
                // Only requests permission here; the pixels are read in onActivityResult.
                takeScreenShot();//截屏
                break;
            case R.id.ll_xuanzhuan:
                xuanzhuan(view);
                break;
            case R.id.ll_fangda:
                // Each tap adds 0.1 and caps at 3, so from 1.0 about twenty taps reach the cap.
                // Float steps make values like 1.3000001 possible, which the caps tolerate.
                zoomLevel = (float) (zoomLevel + 0.1);
                if (zoomLevel >= 3) {
                    zoomLevel = 3;
                }
                mTextureView.setScale(zoomLevel);
                break;
            case R.id.ll_suoxiao:
                // Subtracts 0.1 and never goes below 1, the unzoomed scale.
                zoomLevel -= 0.1;
                if (zoomLevel <= 1) {
                    zoomLevel = 1;
                }
                mTextureView.setScale(zoomLevel);
                break;
            case R.id.ll_huanyuan:
                zoomLevel = 1;
                mTextureView.setScale(zoomLevel);
                break;
            case R.id.bt_qxdb:
                rlDuibi.setVisibility(View.GONE);
                changeCamera(cameraId);
                break;
        }
        // Restyles only ViewGroup sources. A group that is not in viewList, such as a back button,
        // leaves every listed entry in the unselected style.
        if (view instanceof ViewGroup) {
            changeSelect((ViewGroup) view);
        }
    }

    /**
     * Type 0 gives a gray drawing surface with pen, eraser, undo, clear and capture; the rotate
     * and zoom groups are hidden. Every other type uses a transparent surface, hides the eraser
     * and shows rotate and zoom. Drawings are erased on every switch.
     */
    private void changeType(int type) {
        //清除画板
        mSketchView.erase();
        if (type == 0) {
            mSketchView.setBackgroundColor(Color.parseColor("#707070"));
            llPizhu.setVisibility(View.VISIBLE);
            llHeibanca.setVisibility(View.VISIBLE);
            llChexiao.setVisibility(View.VISIBLE);
            llClear.setVisibility(View.VISIBLE);
            llPaizhao.setVisibility(View.VISIBLE);
            llXuanzhuan.setVisibility(View.GONE);
            llFangda.setVisibility(View.GONE);
            llSuoxiao.setVisibility(View.GONE);
            llHuanyuan.setVisibility(View.GONE);
        } else {
            mSketchView.setBackgroundColor(Color.parseColor("#00000000"));
            llPizhu.setVisibility(View.VISIBLE);
            llHeibanca.setVisibility(View.GONE);
            llChexiao.setVisibility(View.VISIBLE);
            llClear.setVisibility(View.VISIBLE);
            llXuanzhuan.setVisibility(View.VISIBLE);
            llPaizhao.setVisibility(View.VISIBLE);
            llFangda.setVisibility(View.VISIBLE);
            llSuoxiao.setVisibility(View.VISIBLE);
            llHuanyuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the tapped group a white icon tint and label on a transparent background, and every
     * other listed group a black tint, #363636 label and #EEEEEE background.
     */
    private void changeSelect(ViewGroup view) {
        for (ViewGroup viewGroup : viewList) {
            if (view.getId() == viewGroup.getId()) {
                ImageView img = (ImageView) viewGroup.getChildAt(0);
                TextView txt = (TextView) viewGroup.getChildAt(1);
                // setImageTintList needs API 21, so older devices change only text and background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    img.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                }
                txt.setTextColor(Color.parseColor("#ffffff"));
                viewGroup.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                ImageView img = (ImageView) viewGroup.getChildAt(0);
                TextView txt = (TextView) viewGroup.getChildAt(1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    img.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                }
                txt.setTextColor(Color.parseColor("#363636"));
                viewGroup.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }
        }
    }


    @Override
    public void onDrawChanged() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages 1–3 so none run against the destroyed screen, then releases the
        // camera and the EventBus subscription.
        handler.removeCallbacksAndMessages(null);
        //关闭摄像头
        if (mUVCCamera != null) {
            mUVCCamera.closeCamera();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens a new PopupWindow around the shared stroke or eraser layout, sized to its content and
     * placed above the anchor button. The colour is saved first for the dismiss listener.
     */
    private void showPopup(View anchorView, final int mode) {
        boolean erase = mode == SketchView.ERASER ? true : false;
        oldColor = mColorPicker.getColor();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        PopupWindow popup = new PopupWindow(mContext);
        popup.setContentView(erase ? popupEraserLayout : popupStrokeLayout);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View container = popup.getContentView();
        popup.setFocusable(true);
        // Only the old centre colour is reset on dismiss; the new colour stays on the picker and
        // the sketch view.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (mColorPicker.getColor() != oldColor)
                    mColorPicker.setOldCenterColor(oldColor);
            }
        });
        // some other visual settings
        popup.setBackgroundDrawable(new BitmapDrawable());
        // The content is measured before showing because the offsets below need its measured size.
        container.measure(CommonUtil.makeDropDownMeasureSpec(popup.getWidth()),
                CommonUtil.makeDropDownMeasureSpec(popup.getHeight()));

        // Centres the popup on the anchor: a 300 px popup over a 100 px button gives deltaX =
        // -|300 - 100| / 2 = -100.
        int deltaX = -(Math.abs(popup.getContentView().getMeasuredWidth() - anchorView.getWidth()) / 2);
        // Lifts the popup above the button: with a 80 px button and 200 px content, deltaY = -(80
        // + 200) = -280, so its bottom meets the button's top.
        int deltaY = -(anchorView.getHeight() + popup.getContentView().getMeasuredHeight());


        PopupWindowCompat.showAsDropDown(popup, anchorView, //
                deltaX,//
                deltaY,//
                Gravity.START);

        // set listener for size seekbar
        SeekBar mSeekBar;
        if (erase) {
            mSeekBar = popupEraserLayout.findViewById(R.id.stroke_seekbar);
        } else {
            mSeekBar = popupStrokeLayout.findViewById(R.id.stroke_seekbar);
        }
        // A new listener is set on each show. It captures this call's mode, so moving the bar
        // resizes only the tool whose popup is open.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setSeekBarProgress(progress, mode);
            }
        });
        int progress;
        if (erase) {
            progress = seekBarEraserProgress;
        } else {
            progress = seekBarStrokeProgress;
        }
        // Puts the bar back to the progress last stored for this mode.
        mSeekBar.setProgress(progress);
    }

    /**
     * Turns 0–100 progress into a pixel size and applies it to the preview circle, the sketch
     * view, and in eraser mode also the follow marker. Progress of 0 or 1 becomes 1, so the size
     * never reaches zero.
     */
    protected void setSeekBarProgress(int progress, int mode) {
        int calcProgress = 1;
        if (progress > 1) {
            calcProgress = progress;
        }
        // With size 100 and progress 7: newSize = round(100 / 100 * 7) = 7 and margin = (100 - 7)
        // / 2 = 46 in integer division, which keeps the circle centred in its original box.
        int newSize = Math.round(size / 100f * calcProgress);
        int margin = Math.round((size - newSize) / 2);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(newSize, newSize);
        params.setMargins(margin, margin, margin, margin);
        if (mode == SketchView.STROKE) {
            strokeImageView.setLayoutParams(params);
            seekBarStrokeProgress = progress;
        } else {
            // The marker gets new params without margins, so it sits at the parent's origin until
            // the next EraserMove sets its margins.
            RelativeLayout.LayoutParams eraserIv = new RelativeLayout.LayoutParams(newSize, newSize);
            ivEraser.setLayoutParams(eraserIv);
            eraserImageView.setLayoutParams(params);
            seekBarEraserProgress = progress;
        }
        mSketchView.setSize(newSize, mode);
    }

    /**
     * Receives the cropped image from the crop popup on the main thread. It saves the image to
     * filePath, uploads it, and adds the server path to boardPicPop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ImageCropMsg(ImageCropMsg imageCropMsg) {
        showToast("保存成功!", false);
        imageCropPop.dismiss();
        //上传服务器
        Bitmap bitmap = imageCropMsg.getBitmap();
        // Stops with a toast if the file cannot be written, before any upload starts.
        File file = CommonUtil.saveBitmap2File(bitmap, filePath);
        if (file == null) {
            showToast("图片保存失败");
            return;
        }
        List<File> files = new ArrayList<>();
        files.add(file);
        // Multipart POST to the configured base URL with the file under "File" and an empty
        // "UserBarCode". The String response is checked by CheckServiceMessageUtil and then parsed
        // into UploadImgBean.
        Observable<UploadImgBean> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "Upload/Posts")
                .addFileParams("File", files)
                .params("UserBarCode", "")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> {
                    String check = CheckServiceMessageUtil.check(stringResponse);
                    return new MyGson().fromJson(check, UploadImgBean.class);
                });
        observable.compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<UploadImgBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Keeping the Disposable in mDisposables ties the request to this
                        // activity's subscriptions.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(UploadImgBean uploadImgBean) {
                        // A server-side error flag is shown as a toast; only a clean response adds
                        // the image, using the local bitmap and base URL plus the returned path.
                        if (uploadImgBean.isIserror()) {
                            showToast(uploadImgBean.getErrormsg());
                        } else {
                            UploadImgBean.DataBean data = uploadImgBean.getData();
                            boardPicPop.addImgs(new BoardPicPop.ImageBean(bitmap, SpUtils.getPERSONAL_BASE_URL() + data.getFilePath()));
                            cropImgBitmap.recycle();
                            mCustomDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mCustomDialog.dismiss();
                        showToast(msg);
                    }
                });
    }

    /**
     * Shows the received bitmap in the comparison panel and reconnects the camera. The panel stays
     * until the bt_qxdb button hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DuiBiPic(DuibiPicMsg duibiPicMsg) {
        Bitmap bitmap = duibiPicMsg.getBitmap();
        Drawable drawable = new BitmapDrawable(bitmap);
        Glide.with(mContext).load(drawable).into(ivDuibi);
        rlDuibi.setVisibility(View.VISIBLE);
        //重新链接摄像头
        changeCamera(cameraId);
    }

    /**
     * Centres the eraser marker on the touch point, e.g. rawX 500 with a 40 px marker gives
     * leftMargin 480. The marker is shown only in eraser mode and hidden otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EraserMove(EraserMoveMsg eraserMoveMsg) {
        //橡皮跟随手指
        if (mSketchView.getMode() == SketchView.ERASER) {
            ivEraser.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivEraser.getLayoutParams();
            layoutParams.leftMargin = (int) eraserMoveMsg.getRawX() - ivEraser.getWidth() / 2;
            layoutParams.topMargin = (int) eraserMoveMsg.getRawY() - ivEraser.getHeight() / 2;
            ivEraser.setLayoutParams(layoutParams);
        } else {
            ivEraser.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the system for screen-capture consent; the reply comes back to onActivityResult with
     * EVENT_SCREENSHOT.
     */
    public void takeScreenShot() {
        mediaProjectionManager = (MediaProjectionManager) getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, EVENT_SCREENSHOT);
    }

    /**
     * Mirrors the screen into a screen-sized RGBA_8888 ImageReader, waits 100 ms, reads one frame
     * into cropImgBitmap and sends message 1 after a further second. Everything is released
     * afterwards, so each capture asks for consent again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("ScreenCapture", "onActivityResult...requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (requestCode == EVENT_SCREENSHOT) {
            super.onActivityResult(requestCode, resultCode, data);
            Log.e("ScreenCapture", "captureScreen...");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            Log.e("ScreenCapture", "displayMetrics width=" + screenWidth + ", height=" + screenHeight);
            // The reader holds at most 2 frames, and acquireLatestImage below takes the newest
            // one.
            ImageReader mImageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            // With no projection there is nothing to mirror, so the reader is closed and no frame
            // is read.
            if (mediaProjection == null) {
                mImageReader.close();
                return;
            }
            VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", screenWidth, screenHeight, displayMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
            // The delay gives the virtual display time to produce a frame. If none has arrived,
            // image is null and the crop popup never opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        image = mImageReader.acquireLatestImage();
                        if (image != null) {
                            Image.Plane[] planes = image.getPlanes();
                            Image.Plane p = planes[0];
                            ByteBuffer buffer = p.getBuffer();
                            int imgWidth = image.getWidth();
                            int imgHeight = image.getHeight();
                            Log.e("ScreenCapture", "image width=" + imgWidth + ", height=" + imgHeight);
                            int psize = p.getPixelStride();
                            int rstride = p.getRowStride();
                            // Rows may be longer than width × pixel size. With width 1080, pixel
                            // stride 4 and row stride 4352, rowPadding = 4352 - 4320 = 32 bytes.
                            int rowPadding = rstride - psize * imgWidth;
                            // Create bitmap 生成bitmap
                            cropImgBitmap = Bitmap.createBitmap(imgWidth + rowPadding / psize, imgHeight, Bitmap.Config.ARGB_8888);
                            cropImgBitmap.copyPixelsFromBuffer(buffer);
                            // Crops the padded copy back to the real 1080-pixel width.
                            cropImgBitmap = Bitmap.createBitmap(cropImgBitmap, 0, 0, imgWidth, imgHeight);
                            if (cropImgBitmap != null) {
                                Log.e("ScreenCapture", "屏幕截图成功!");
                                handler.sendEmptyMessageDelayed(1, 1000);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ScreenCapture", "截图出现异常：" + e.toString());
                    } finally {
                        if (image != null) {
                            image.close();
                        }
                        if (mImageReader != null) {
                            mImageReader.close();
                        }
                        if (virtualDisplay != null) {
                            virtualDisplay.release();
                        }
                        mImageReader.setOnImageAvailableListener(null, null);
                        // Stopping the projection here ends the session after every capture
                        // attempt, whether it worked or failed.
                        mediaProjection.stop();
                    }
                }
            }, 100);
        }
    }

    /**
     * Reopens the camera by product name. The current device is stopped and closed first, then the
     * first listed device whose product name equals cameraId is requested. The ConnectCallback
     * chain reconnects it once permission is granted.
     */
    private void changeCamera(String cameraId) {
        // With no cameras listed, nothing is closed or opened.
        if (usbDeviceList.size() > 0) {
            //重启摄像头
            mUVCCamera.stopPreview();
            mUVCCamera.closeCamera();
            for (int i = 0; i < usbDeviceList.size(); i++) {
                // TextUtils.equals also treats two nulls as equal. A cameraId that matches no
                // device leaves the camera closed.
                if (TextUtils.equals(usbDeviceList.get(i).getProductName(), cameraId)) {
                    usbDevicePosition = i;
                    mUVCCamera.getConfig().setProductName(cameraId);
                    mUVCCamera.requestPermission(usbDeviceList.get(usbDevicePosition));
                    return;
                }
            }
        }
    }

    /**
     * Creates the camera proxy with its config and preview surface, and lists the cameras attached
     * right now. cameraId is read once here as the configured product name.
     */
    private void initUVCCamera() {
        UsbManager mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        mUVCCamera = new UVCCameraProxy(mContext);
        //Config
        mUVCCamera.getConfig().isDebug(true)
                .setPicturePath(PicturePath.SDCARD)
                .setDirName("boardcam")
                .setProductName(cameraId);
        //set Preview
        mUVCCamera.setPreviewTexture(mTextureView);
        //set ConnectCallback
        mUVCCamera.setConnectCallback(new ConnectCallback() {
            // The callbacks form one chain: attach asks for permission, a grant connects, a
            // connection opens the camera, and opening starts a 1920×1080 preview. A detach closes
            // the camera.
            @Override
            public void onAttached(UsbDevice usbDevice) {
                mUVCCamera.requestPermission(usbDevice);
            }

            @Override
            public void onGranted(UsbDevice usbDevice, boolean granted) {
                if (granted) {
                    mUVCCamera.connectDevice(usbDevice);
                }
            }

            @Override
            public void onConnected(UsbDevice usbDevice) {
                mUVCCamera.openCamera();
            }

            @Override
            public void onCameraOpened() {
                mUVCCamera.setPreviewSize(1920, 1080);
                mUVCCamera.startPreview();
            }

            @Override
            public void onDetached(UsbDevice usbDevice) {
                mUVCCamera.closeCamera();
            }
        });
        //set PictureTakenCallback
        mUVCCamera.setPictureTakenCallback(new PictureCallback() {
            @Override
            public void onPictureTaken(String picPath) {
                // Only a null path counts as a failure; a successful capture shows nothing.
                if (picPath == null) {
                    showToast("图片保存失败");
                }
            }
        });
        // The names set here are used by the monitor's device checks, including the isUsbCamera
        // filter below.
        mUVCCamera.getmUsbMonitor().setCameraNames(ServiceTxtUtil.getEn("视频采集卡ProductName"));
        // Attached devices that fail isUsbCamera are left out, so changeCamera never selects them.
        for (UsbDevice usbDevice : mUsbManager.getDeviceList().values()) {
            //只保留摄像头设备
            boolean isCamera = mUVCCamera.getmUsbMonitor().isUsbCamera(usbDevice);
            if (isCamera) {
                usbDeviceList.add(usbDevice);
            }
        }
    }

    /**
     * Guarded so a call made before initUVCCamera does nothing.
     */
    public void stopPreview() {
        if (null != mUVCCamera) {
            mUVCCamera.stopPreview();
        }
    }

    /**
     * Opens this screen with the source label in the "type" extra; the getType switch in initView
     * expects one of its four labels.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, AltimeterActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

}
