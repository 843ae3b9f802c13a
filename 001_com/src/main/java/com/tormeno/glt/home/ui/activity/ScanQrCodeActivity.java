/*
 * Runs a camera QR scanner that opens web links. The permission request and the camera lifecycle
 * match ScanActivity: initView asks for camera and vibrate permissions, each grant starts
 * scanning, onStart restarts it and onStop and onDestroy release it. On a decode the phone
 * vibrates. Text that starts with "http" opens in WebActivity. The screen then closes whatever the
 * text was, and it sets no activity result.
 */
package com.tormeno.glt.home.ui.activity;

import android.Manifest;
import android.app.Service;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.web.WebActivity;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 二维码扫描界面
 */

public class ScanQrCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * Assigned in initView; the lifecycle methods use it without a null check.
     */
    private QRCodeView mQRCodeView;


    @Override
    public int getContentView() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        this.initTitle(ServiceTxtUtil.getEnText("扫一扫"));
        mQRCodeView = findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);


        requestEachRxPermission(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE);
    }

    /**
     * Runs once for each requested name, so granting both permissions starts the scanner twice.
     */
    protected void requestEachRxPermission(String... permissons) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(permissons)
                .subscribe(permission -> { // will emit 2 Permission objects
                    if (permission.granted) {
                        // `permission.name` is granted !
                        mQRCodeView.startCamera();
                        mQRCodeView.showScanRect();
                        mQRCodeView.startSpotDelay(10);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        showToast(String.format(getString(R.string.format_denied_permission), permission.name));
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        showToast(String.format(getString(R.string.format_denied_permission_and_no_ask), permission.name));
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Restarts scanning each time the activity becomes visible again.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();

        mQRCodeView.startSpotDelay(10);
    }

    @Override
    protected void onStop() {
        // Frees the camera whenever the activity is hidden.
        mQRCodeView.stopCamera();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        if (result.startsWith("http")) {
            // Passes the decoded text unchanged, together with the literal "windows".
            WebActivity.start(mContext, result, "windows");
        }

        // Runs whether or not a page was opened, so a scan that is not a link just closes the
        // scanner.
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private void vibrate() {
        // Checked against null before use.
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
