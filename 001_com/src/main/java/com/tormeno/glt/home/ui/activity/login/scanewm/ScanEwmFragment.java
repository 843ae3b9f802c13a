/*
 * Turns scanner key presses into events. initView creates a ScanKeyManager whose callback posts
 * each decoded code as a ScanEwmMsg on the default EventBus, and key events reach it through
 * onKeyDownChild. The network callbacks inherited from the view contract are left empty.
 */
package com.tormeno.glt.home.ui.activity.login.scanewm;

import android.view.KeyEvent;
import android.view.View;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ScanEwmMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.ScanKeyManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ScanEwmFragment extends MVPBaseFragment<ScanEwmContract.View, ScanEwmPresenter> implements ScanEwmContract.View {
    private ScanKeyManager scanKeyManager;//扫描按键工具类

    @Override
    protected int getContentRes() {
        return R.layout.fragment_scan_ewm;
    }

    @Override
    protected void initView(final View view) {
        //扫码回调
        scanKeyManager = new ScanKeyManager(qrCode ->
                EventBus.getDefault().post(new ScanEwmMsg(qrCode))
        );
    }

    @Override
    public void onStart(Disposable d) {

    }

    @Override
    public void onComplete(String json) {

    }

    @Override
    public void onError(String msg) {

    }

    /**
     * 接收按键事件，返回键除外
     */
    public void onKeyDownChild(KeyEvent event) {
        // The back key is never passed to the scan decoder.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && scanKeyManager != null)
            scanKeyManager.analysisKeyEvent(event);                 //分析扫描枪的键值
    }
}
