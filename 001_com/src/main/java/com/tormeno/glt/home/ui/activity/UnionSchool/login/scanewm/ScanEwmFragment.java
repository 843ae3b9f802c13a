/*
 * Turns the key events it is handed into codes through a ScanKeyManager and posts each finished
 * code on the default EventBus as a ScanEwmMsg. The host must forward key events to
 * onKeyDownChild, and only after initView has created the manager. The network callbacks do
 * nothing.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.scanewm;

import android.view.KeyEvent;
import android.view.View;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ScanEwmMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.ScanKeyManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ScanEwmFragment extends MVPBaseFragment<ScanEwmContract.View, ScanEwmPresenter> implements ScanEwmContract.View{

    private ScanKeyManager scanKeyManager;

    @Override
    public void onStart(Disposable disposable) {

    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String err) {

    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_scan_ewm;
    }

    @Override
    protected void initView(View view) {
        // Each scanned code is broadcast to subscribers
        scanKeyManager=new ScanKeyManager(result -> EventBus.getDefault().post(new ScanEwmMsg(result)));
    }


    /**
     * Hosts call this with raw key events; events that arrive before initView runs are dropped by
     * the null check.
     */
    public void onKeyDownChild(KeyEvent event) {
        // The back key is never fed to the scanner.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            if (scanKeyManager != null) {
                scanKeyManager.analysisKeyEvent(event);
            }
        }
    }
}
