/*
 * Switches a display's input between screen casting and HDMI by writing hex command strings to a
 * serial port at 9600 baud. Tapping a source stores its type and shows a confirmation popup.
 * onEnter then sends the command for the stored type, while onExit resets the type to 0 and sends
 * a separate command. The port is opened in initView and closed in onDestroy. sendCommand writes
 * only while the port is open and otherwise shows a toast.
 */
package com.tormeno.glt.home.ui.activity.signalsource;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.widget.pop.SignalSourceChangePop;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import tp.xmaihh.serialport.SerialHelper;
import tp.xmaihh.serialport.bean.ComBean;
import tp.xmaihh.serialport.utils.ByteUtil;

public class SignalSourceActivity extends MVPBaseActivity<SignalSourceContract.View, SignalSourcePresenter> implements SignalSourceContract.View {
    private int type;//1 投屏 2 HDMI
    SignalSourceChangePop signalSourceChangePop;
    /**
     * Null until initView creates it; onDestroy closes it only if it was created.
     */
    private SerialHelper serialHelper;

    @Override
    public int getContentView() {
        return R.layout.activity_signal_source;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serialHelper != null) {
            serialHelper.close();
        }
    }

    @Override
    public void initView() {
        initTitle(MyApp.CurrentFeatures);
        signalSourceChangePop = new SignalSourceChangePop(mContext, new SignalSourceChangePop.onConfirmListener() {
            @Override
            public void onExit() {
                // Resetting to 0 means a later onEnter without a new button tap sends nothing,
                // since the switch has no case for 0.
                type=0;
                sendCommand("A1F100FF44");
            }

            @Override
            public void onEnter() {
                // type is set by onViewClicked before the popup is shown; any value other than 1
                // or 2 sends no command.
                switch (type) {
                    case 1://投屏
                        sendCommand("A1F100FF40");
                        break;
                    case 2://HDMI
                        sendCommand("A1F100FF43");
                        break;
                }
            }
        });
        // Anonymous subclass whose only behaviour is to log each received byte array as a hex
        // string with its length.
        serialHelper = new SerialHelper("dev/ttyS1", 9600) {

            @Override
            protected void onDataReceived(ComBean comBean) {
                String hex = ByteUtil.ByteArrToHex(comBean.bRec);
                Log.d("comBeanSize", comBean.bRec.length + ">>hex>" + hex);
                if (hex.equals("F1")) {
                    //调 显示源成功
                }
            }
        };

        try {
            // A failed open is only printed, so every later sendCommand finds the port closed and
            // shows the toast instead.
            serialHelper.open();//开启串口
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects initView to have run, because serialHelper is dereferenced without a null check.
     */
    private void sendCommand(String hex) {
        if (serialHelper.isOpen()) {
            serialHelper.sendHex(hex);
        } else {
            Toast.makeText(mContext, "串口未打开", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart(Disposable disposable) {

    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    /**
     * Each source button sets type before showing the popup, so onEnter knows which command to
     * send; the back button just finishes.
     */
    @OnClick({R.id.ll_back, R.id.ll_hdmi, R.id.ll_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_hdmi:
                type = 2;
                signalSourceChangePop.show(getWindow().getDecorView(), "HDMI");
                break;
            case R.id.ll_phone:
                type = 1;
                signalSourceChangePop.show(getWindow().getDecorView(), "手机投屏");
                break;
        }
    }
}
