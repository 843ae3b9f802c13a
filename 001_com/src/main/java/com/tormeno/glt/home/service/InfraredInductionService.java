/*
 * Turns MCU sensor messages into people-count updates and periodic door-status polling. onCreate
 * registers on the EventBus and opens the shared MCU serial helper, after which MCUDataMsg events
 * drive onDataReceived. Each trigger message republishes the sensor state as a SensorMsg and, when
 * counting is shown, increments count. Reaching the configured frequency bumps the stored total
 * and posts CountPeopleNumMsg, and a release message uploads a start/end record if enough triggers
 * were seen, then resets count. A success message sets the open-door command and starts a Timer
 * whose ticks pass through the main-thread handler to query the door status.
 */
package com.tormeno.glt.home.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.CountPeopleNumMsg;
import com.tormeno.glt.home.bean.MCUDataMsg;
import com.tormeno.glt.home.bean.SensorMsg;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InfraredInductionService extends Service {
    /**
     * startTime is taken on the first trigger of a run and endTime when a finished run is
     * uploaded; both are epoch milliseconds.
     */
    private long startTime;
    private long endTime;
    public static final String ACTION = "com.tormeno.glt.home.service.InfraredInductionService";

    public static void startService(Context context) {
        if (null == context)
            return;
        // Stopping first makes this a restart, so any running instance is destroyed before the new
        // start command.
        quitService(context);
        Intent intent = new Intent(context.getApplicationContext(), InfraredInductionService.class);
        intent.setAction(ACTION);
        context.startService(intent);

    }

    public static void quitService(Context context) {
        if (null == context)
            return;
        Intent intent = new Intent(context.getApplicationContext(), InfraredInductionService.class);
        intent.setAction(ACTION);
        context.stopService(intent);
    }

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
        // onDataReceived and the handler both write through this shared helper, so it is opened
        // before any event can arrive.
        MCUSerialPortUtils.getInstance().open();
    }

    //表示人数统计中的自增一
    public int count = 0;

    @Subscribe
    public void onDataReceived(MCUDataMsg mcuDataMsg) {
        // Any other payload matches no case and is ignored. The early returns skip only the
        // counting steps, never the SensorMsg post.
        switch (mcuDataMsg.getHexData()) {
            case "822083":
                EventBus.getDefault().post(new SensorMsg(false));
                if (!SpUtils.getShowCountPeopleNum()) {
                    return;
                }
                //数量达到频数，发起创建人数统计请求
                if (count >= SpUtils.getCountFrequency()) {
                    // With a frequency of 3, three triggers and then a release leave count at 3,
                    // so a record from the first trigger until now is uploaded. Two triggers and
                    // then a release upload nothing.
                    endTime = System.currentTimeMillis();
                    createWoodDataCube(DateUtils.getDateStrByTime(startTime), DateUtils.getDateStrByTime(endTime));

                }
                // The reset happens whether or not a record was sent, so each run starts from
                // zero.
                count = 0;
                break;
            case "822183":
                EventBus.getDefault().post(new SensorMsg(true));
                if (!SpUtils.getShowCountPeopleNum()) {
                    return;
                }
                count++;
                //记录开始时间
                if (count == 1) {
                    // count == 1 is tested before the frequency, so with a frequency of 1 the
                    // total is not bumped here, although the release still uploads a record.
                    startTime = System.currentTimeMillis();
                } else if (count == SpUtils.getCountFrequency()) {
                    // The total rises once per run, exactly when count equals the frequency, and
                    // further triggers in the same run add nothing. CountPeopleNumService reacts
                    // to the posted message by resending the stored total.
                    SpUtils.setCountPeopleNum(SpUtils.getCountPeopleNum() + 1);
                    EventBus.getDefault().post(new CountPeopleNumMsg());
                }
                break;
            case "success":
                // The door command is set on every success message, even when counting is hidden.
                MCUSerialPortUtils.getInstance().setOpenDoorCmd(0x0B);
                if (!SpUtils.getShowCountPeopleNum()) {
                    return;
                }
                // Each call builds a new Timer and stores it in the single timer field.
                getInfraredStatus();
        }
    }


    //timer类
    private Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /****
     * 定时查询红外状态
     */
    public void getInfraredStatus() {
        timer = new Timer();
        // The setting is in seconds. Timer.schedule throws IllegalArgumentException for a period
        // that is not positive, so an interval of 0 fails here. The first tick fires at once.
        int SCAN_INTERVAL = SpUtils.getInfraredInterval() * 1000;
        timer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 2;
                // The tick runs on the Timer thread, so it only posts a message, and the serial
                // query runs on the handler's thread.
                handler.sendMessage(message);
            }
        }, 0, SCAN_INTERVAL);
    }

    //handler
    Handler handler = new Handler(msg -> {
        // The handler is created while the service is constructed, so it uses the main looper.
        // Returning false lets Handler's own handleMessage run as well.
        if (msg.what == 2) {

            MCUSerialPortUtils.getInstance().getDoorStatus();
        }
        return false;
    });


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops further ticks from whichever timer was stored last.
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /****
     * 创建一个人员统计
     */
    public void createWoodDataCube(String startTime, String endTime) {
        // The body carries the device id and the run's start and end times as formatted by
        // DateUtils. The reply is checked, but its outcome is not used.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceCode", SpUtils.getAndroidDeviceId());
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        Observable<Response<String>> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/wooddatacube/create")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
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

                    }

                    @Override
                    public void onError(String s) {
                    }
                });
    }
}
