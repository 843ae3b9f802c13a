/*
 * Keeps an external people-counter display in step with the locally stored count. On creation it
 * registers on the EventBus, opens a 9600-baud serial port when the counter type is 1, and pushes
 * the stored count. It then asks the server for its count and, on success, stores and pushes that
 * value. Later CountPeopleNumMsg events resend the stored count, and destruction closes the port
 * and unregisters. sendNum checks the same counter type to choose between this port and the shared
 * MCU link.
 */
package com.tormeno.glt.home.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.CountPeopleNumMsg;
import com.tormeno.glt.home.bean.CounterBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SerialHelper;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tp.xmaihh.serialport.bean.ComBean;

/**
 * @Description: 计数器service
 */
public class CountPeopleNumService extends Service {
    //串口辅助类
    private SerialHelper serialHelper;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only counter type 1 gets its own port; any other type sends through the shared MCU
        // helper, so serialHelper stays null.
        if (SpUtils.getCounterType() == 1) {
            //初始化serialHelper连接串口
            serialHelper = new SerialHelper(SpUtils.getCountDevPath(), 9600) {
                // Data coming back from the counter is ignored, so the port is used only for
                // writing.
                @Override
                protected void onDataReceived(ComBean paramComBean) {
                }
            };
            try {
                //打开串口
                serialHelper.open();
            } catch (Exception e) {
                // A failed open is only printed, so creation goes on and later sends still go to
                // this helper.
                e.printStackTrace();
            }
        }
        //发送当前计数器数
        sendNum(SpUtils.getCountPeopleNum());
        //获取服务器当前计数器数
        getWoodDataCubeCount();
    }

    /**
     * 发送计数指令
     */
    public void sendNum(int i) {
        if(SpUtils.getCounterType() == 1){
            // The type 1 frame is the fixed prefix 010600 00, then the count as at least four
            // uppercase hex digits, then the CRC from CommonUtil. For 26 the body is 01060000001A.
            // The width is a minimum, so values above 65535 give a longer field.
            String sendNum = String.format("%04x", i).toUpperCase();
            String cmd = "010600" + "00" + sendNum;
            String crc = CommonUtil.getCRC(cmd);
            serialHelper.sendHex(cmd + crc);
        }else {
            //走mcu发协议
            String numStr = String.format("%06x", i).toUpperCase();
            // The MCU frame puts the count, as at least six uppercase hex digits, between A4 and
            // A5, so 26 becomes A400001AA5.
            String cmdStr= "A4"+numStr+"A5";
            MCUSerialPortUtils.getInstance().sendHex(cmdStr);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭串口连接
        if (serialHelper != null) {
            // serialHelper is only set for counter type 1, hence the null check.
            serialHelper.close();
        }
        EventBus.getDefault().unregister(this);
    }

    /****
     * 收到计数器数值改变的后，发送计数指令
     * @param countPeopleNumMsg
     */
    @Subscribe
    public void refreshNum(CountPeopleNumMsg countPeopleNumMsg) {
        // The message carries nothing used here; the value always comes from SpUtils, so whoever
        // posts it must store the new count first.
        sendNum(SpUtils.getCountPeopleNum());
    }

    /***
     * 获取后台计数器的数值
     */
    public void getWoodDataCubeCount() {
        Observable<Response<String>> observable = OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/wooddatacube/count?deviceCode=" + SpUtils.getAndroidDeviceId())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> response) {
                return CheckServiceMessageUtil.check(response);
            }
        }).compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        CounterBean counterBean = gson.fromJson(s, CounterBean.class);
                        // Only a non-error reply overwrites the local count, and data must be a
                        // decimal integer string for parseInt. Failures reaching onError are
                        // dropped, which leaves the count already sent in onCreate.
                        if (!counterBean.isIserror()) {
                            //成功获取到计数器的值
                            SpUtils.setCountPeopleNum(Integer.parseInt(counterBean.getData()));
                            //发送新的计数给设备
                            sendNum(SpUtils.getCountPeopleNum());
                        }
                    }

                    @Override
                    public void onError(String s) {
                    }
                });
    }
}
