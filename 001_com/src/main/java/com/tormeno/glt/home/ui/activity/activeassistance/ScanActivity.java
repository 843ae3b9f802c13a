/*
 * Scans a QR code with the camera-backed ZXingView and returns the decoded value to the caller.
 * initView makes this activity the scanner's delegate and limits decoding to the scan box. onStart
 * opens the camera and starts spotting, and onStop closes it. A successful scan vibrates, extracts
 * the id with getScanData, returns it under "userBarCode" with RESULT_OK, and finishes.
 * getUserInfoByBarCode looks a barcode up on a remote endpoint behind the progress dialog.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 扫码
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate{
    @BindView(R.id.zxingview)
    ZXingView mZXingView;

    @Override
    public int getContentView(){
        return R.layout.activity_scan_code;
    }

    @Override
    public void initView() {
       isShowBack = false;
        mZXingView.setDelegate(this);
        // Codes elsewhere in the camera preview are ignored; only the framed area is decoded.
        mZXingView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened on every start, matching stopCamera in onStop.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration as scan feedback.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Intent intent = new Intent();
        // The caller reads the extracted value from the "userBarCode" extra; only one result is
        // delivered because the activity finishes.
        intent.putExtra("userBarCode",getScanData(result));
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showToast("打开相机出错");
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 扫码结果处理
     * @param scanData
     * @return
     */
    public static String getScanData(String scanData){
        // Example: "x?a=1&id=42" gives "42"; with "&id=1&id=2" the last match wins, giving "2";
        // "&id=5&x=1" gives "5&x=1"; a string ending in "&id=" is returned whole; null or empty
        // gives "".
        if (TextUtils.isEmpty(scanData)){
            return "";
        }
        if (scanData.contains("&id=")){
            String substring = scanData.substring(scanData.lastIndexOf("&id=") + "&id=".length());
            if (TextUtils.isEmpty(substring)){
                return scanData;
            }
            return substring;
        }else {
            return scanData;
        }
    }


    public void getUserInfoByBarCode(String UserBarCode) {
        // The barcode is URI-encoded, so characters such as & or spaces cannot break the query
        // string.
        String url = SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbybarcode?barcode=" + Uri.encode(UserBarCode);
        OkGo.<String>get(url)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        // Each raw HTTP response is mapped through CheckServiceMessageUtil.check
                        // before it reaches the observer.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Registering the subscription lets the activity dispose of it later; the
                        // dialog stays up until success or error.
                        mDisposables.add(d);
                        mCustomDialog.show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        mCustomDialog.dismiss();
                        // The response body is not read: success only opens
                        // ActiveAssistanceActivity and closes the scanner.
                        CommonUtil.startActivity(mContext,ActiveAssistanceActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        mCustomDialog.dismiss();
                        showToast("数据获取失败,请重试");
                        // Resumes decoding so the user can scan again after a failed lookup; the
                        // camera is still open because the activity did not finish.
                        mZXingView.startSpot();
                    }
                });
       
    }
}
