/*
 * Reports this device as online to the server every LOOP_INTERVAL_SECS seconds while the service
 * runs. startLoopService stops any running instance and starts a fresh one. Each start command
 * schedules a periodic task on the shared static timer, and that task raises isServiceRuning and
 * sends the updateOnlineTime request. onDestroy clears the flag and swaps in a new timer, since a
 * cancelled Timer cannot take more tasks.
 */
package com.tormeno.glt.home.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮询服务
 */
public class LoopService extends Service {
    public static final String ACTION = "com.tormeno.glt.home.service.LoopService";
    /**
     * Raised only by a timer tick and cleared by the constructor and onDestroy, so it reads true
     * only once at least one tick has run.
     */
    public static boolean isServiceRuning = false;
    /**
     * The default of 240 s gives startLoop a period of 240000 ms.
     */
    public static int LOOP_INTERVAL_SECS = 240;
    /**
     * Static, so the timer outlives any single service instance.
     */
    public static Timer timer = new Timer();
    private static Context context;

    public static void startLoopService(Context context) {
        if (null == context)
            return;
        quitLoopService(context);
        MyLogger.jLog().e("开启轮询服务，轮询间隔：" + LoopService.LOOP_INTERVAL_SECS + "s");
        Intent intent = new Intent(context.getApplicationContext(), LoopService.class);
        intent.setAction(ACTION);
        context.startService(intent);
    }

    public LoopService() {
        // A new instance has not run any tick yet.
        isServiceRuning = false;
    }

    public static void quitLoopService(Context context) {
        if (null == context)
            return;
        Intent intent = new Intent(context.getApplicationContext(), LoopService.class);
        intent.setAction(ACTION);
        MyLogger.jLog().e("关闭轮询服务...");
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command schedules another periodic task on the same timer, so repeated
        // starts without a stop send extra requests per interval. startLoopService stops the
        // service first, and onDestroy replaces the timer.
        startLoop();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.jLog().e("轮询服务退出，执行onDestory()方法，inServiceRuning赋值false");
        isServiceRuning = false;
        // A cancelled Timer rejects new tasks with IllegalStateException, so a fresh one is
        // installed for the next start.
        timer.cancel();
        timer = new Timer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 开始轮询
     */
    private void startLoop() {
        if (null == timer)
            timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread.
                isServiceRuning = true;
                setState();
            }
        }, 0, LoopService.LOOP_INTERVAL_SECS * 1000);
    }

    /***
     * 发送轮询请求
     */
    public void setState() {
        // The device id is sent as code. The reply goes through CheckServiceMessageUtil, and both
        // success and error are ignored, so a failed report is simply sent again on the next tick.
        Observable<Response<String>> observable = OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/console/open/library/companyHardware/updateOnlineTime")
                .params("code", SpUtils.getAndroidDeviceId())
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
