/*
 * Runs a camera QR scanner for a caller that wants the decoded text back. initView finds the
 * scanner, routes its callbacks to this activity and asks for camera and vibrate permissions. Each
 * granted permission starts the camera, the scan frame and recognition. onStart repeats that start
 * whenever the screen becomes visible, onStop releases the camera and onDestroy frees the scanner.
 * On a decode the phone vibrates, the text goes into the result intent and the activity finishes.
 */
package com.tormeno.glt.home.ui.activity;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.constant.Constant;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 二维码扫描界面
 */

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * Null until initView assigns it; onStart, onStop, onDestroy and the permission callback all
     * use it without a null check.
     */
    private QRCodeView mQRCodeView;


    @Override
    public int getContentView() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        ScanActivity.this.initTitle(ServiceTxtUtil.getEnText("扫一扫"));
        mQRCodeView = findViewById(R.id.zxingview);
        // Sends decode results to onScanQRCodeSuccess and camera failures to
        // onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);


        requestEachRxPermission(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE);
    }

    /**
     * requestEach emits one Permission per name, so this callback runs once per name. A grant of
     * either permission runs the start sequence, so with both granted it runs twice.
     */
    protected void requestEachRxPermission(String... permissons) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(permissons)
                .subscribe(permission -> { // will emit 2 Permission objects
                    if (permission.granted) {
                        // `permission.name` is granted !
                        mQRCodeView.startCamera();
                        mQRCodeView.showScanRect();
                        // Recognition begins after a 10 ms delay.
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

        // Also runs on the first start, before the permission answer arrives.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();

        mQRCodeView.startSpotDelay(10);
    }

    @Override
    protected void onStop() {
        // Releases the camera while the screen is hidden; onStart reopens it.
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
        Intent intent = new Intent();
        intent.putExtra(Constant.SCAN_RESULT_KEY, result);
        // Callers must test for SCAN_ACTIVITY_RESULT_CODE (123), not RESULT_OK; the decoded text
        // is under the SCAN_RESULT_KEY ("scan_result") extra.
        setResult(Constant.SCAN_ACTIVITY_RESULT_CODE, intent);

        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // One vibration of 200 ms.
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
