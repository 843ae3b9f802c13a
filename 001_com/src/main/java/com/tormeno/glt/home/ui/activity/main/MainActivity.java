/*
 * Runs the device's home screen. It picks and hosts the home fragment for the configured edition,
 * opens the card and book readers, starts the float-window, MQTT, loop and people-counting
 * services, and registers broadcast receivers. Reader results go out both as EventBus posts and as
 * app-wide broadcasts. EventBus subscribers turn reader, speech, login and MQTT messages into
 * calls on the reader manager, the speech helper and the views. One Handler takes all delayed work
 * (screen saver launch, reader opening, shutdown countdown and the project-learning notice), fed
 * by touches, lifecycle callbacks, a shutdown Timer thread and MQTT messages, while a background
 * thread pings the server every five seconds until onDestroy clears its flag.
 */
package com.tormeno.glt.home.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.Receiver.BatteryLevelReceiver;
import com.tormeno.glt.home.Receiver.DataReceiver;
import com.tormeno.glt.home.backFloat.service.BackHomeMsg;
import com.tormeno.glt.home.backFloat.service.FloatWindowService;
import com.tormeno.glt.home.baiduTTS.BaiduTTSUtil;
import com.tormeno.glt.home.bean.AppRestartMsg;
import com.tormeno.glt.home.bean.AppSwitchMsg;
import com.tormeno.glt.home.bean.CheckWifiMsg;
import com.tormeno.glt.home.bean.MqttMsg;
import com.tormeno.glt.home.bean.MsgXueXiTingLogin;
import com.tormeno.glt.home.bean.ReaderBlockDataMsg;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderCardStatusMsg;
import com.tormeno.glt.home.bean.ReaderCardsMsg;
import com.tormeno.glt.home.bean.ReaderGetBarCodeMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderReTryScanMsg;
import com.tormeno.glt.home.bean.ReaderSetAfiMsg;
import com.tormeno.glt.home.bean.ReaderSetAfiStateMsg;
import com.tormeno.glt.home.bean.ReaderSetBarcodeMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.bean.SensorMsg;
import com.tormeno.glt.home.bean.ShowAllAppMsg;
import com.tormeno.glt.home.bean.SpeekMsg;
import com.tormeno.glt.home.constant.UrlsConstant;
import com.tormeno.glt.home.service.CountPeopleNumService;
import com.tormeno.glt.home.service.InfraredInductionService;
import com.tormeno.glt.home.service.LoopService;
import com.tormeno.glt.home.service.MyMqttService;
import com.tormeno.glt.home.ui.activity.allapp.AllAppActivity;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.ui.activity.driftCabinet.activity.DriftCabinetActivity;
import com.tormeno.glt.home.ui.activity.driftCabinet.activity.ShutdownCountdownActivity;
import com.tormeno.glt.home.ui.activity.driftCabinet.fragment.DevicesTestFragment;
import com.tormeno.glt.home.ui.activity.driftCabinet.fragment.DriftCabinetFragment;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.main.cardstyle.CardHomeFragment;
import com.tormeno.glt.home.ui.activity.main.roomcard.ClassCardFragment;
import com.tormeno.glt.home.ui.activity.screensaver.ScreenSaverActivity;
import com.tormeno.glt.home.ui.activity.setting.deviceconfig.DeviceConfigActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.NetWorkUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.readerScanManager.ReaderScanManager;
import com.tormeno.glt.home.utils.scanManager.ReaderManager;
import com.tormeno.glt.home.utils.scanManager.ReaderResultListener;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.BaseDialogPop;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_debug)
    ImageView ivDebug;//调试
    /**
     * Overlay shown or removed by sensorStatus according to each SensorMsg.
     */
    private View sensorView;//遮蔽层
    /**
     * Created on demand by startAlarm; null means no shutdown check is running, and onDestroy
     * cancels it and sets it back to null.
     */
    private Timer shutdownTimer;//检测自动开关机
    private FragmentManager fragmentManager;
    /**
     * Home fragment of the current edition; showFragment creates it once and afterwards only shows
     * it again.
     */
    private BaseFragment baseFragment;
    /**
     * Set only in drift-cabinet mode at startup; showFragment removes it from the container and
     * sets it to null.
     */
    private DevicesTestFragment devicesTestFragment;
    BaiduTTSUtil baiduTTSUtil;//语音

    /**
     * Created in initView unless the reader states still need configuring; the reader subscriber
     * methods call it directly.
     */
    private ReaderManager readerManager;//读写器

    BaseDialogPop dialogPop;

    private BatteryLevelReceiver receiver;
    private DataReceiver readerDataReceiver;
    BroadcastReceiver mBatInfoReceiver;
    /**
     * The same Intent object is used for starting and stopping the counting service so both calls
     * target it.
     */
    private Intent countService;//计数服务

    /**
     * Set by AppSwitchMsg and cleared in onRestart; while true, message 4 publishes nothing.
     */
    private boolean isSwtichApp = false;

    /**
     * Kept so onDestroy can stop the MQTT service it started.
     */
    private Intent mIntent;
    @BindView(R.id.ll_userinfo)
    LinearLayout llUserinfo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.bt_login_out)
    TextView btLoginOut;

    /**
     * Created in showFragment's default branch, started on login and on resume, cancelled on
     * pause; running out logs the user out.
     */
    private CountDownTimer userLoginOutTimer;
    /**
     * Idle logout time in milliseconds; stays 0 unless the UseByLogin permission is present.
     */
    private long loginOutTime = 0;

    /**
     * Built with the activity on the main thread, so the shutdown Timer thread and delayed posts
     * reach UI code through it: what 1 opens the screen saver, 2 opens readers, 3 opens the
     * shutdown countdown, 4 sends the project-learning notice.
     */
    Handler handler = new Handler(msg -> {
        // Posted by startTimer after the idle delay; the screen saver is skipped when there is no
        // network connection.
        if (msg.what == 1) {
            //启动屏保
            if (NetWorkUtils.isNetworkConnected(mContext))
                CommonUtil.startActivity(mContext, ScreenSaverActivity.class, false, true);
        }

        // Posted once, two seconds after initView; opens each reader whose stored state is
        // positive on its stored USB device, then starts or stops the counting service to match
        // the current setting.
        if (msg.what == 2) {
            if (SpUtils.getReadCardState() > 0)
                readerManager.openCardReader(SpUtils.getCardDeviceUsb());
            if (SpUtils.getReadBookState() > 0)
                readerManager.openBookReader(SpUtils.getBookDeviceUsb());

            if (SpUtils.getShowCountPeopleNum()) {
                startService(countService);
            } else {
                stopService(countService);
            }
        }

        if (msg.what == 3) {
            // obj carries the next start time text built by the shutdown Timer task.
            String startTime = (String) msg.obj;
            Intent intent = new Intent(mContext, ShutdownCountdownActivity.class);
            intent.putExtra("startTime", startTime);
            startActivity(intent);
        }

        // Posted 500 ms after an MQTT connect message or onRestart while project-learning status
        // is 1; publishes a JSON notice with the device id on the project-learning topic unless an
        // app switch is pending.
        if (msg.what == 4) {
            //发送项目化学习链接
            if (!isSwtichApp) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "项目化学习启动");
                jsonObject.put("deviceId", SpUtils.getAndroidDeviceId());
                MyMqttService.publish(SpUtils.getPBLpubliceTopic(), jsonObject.toJSONString());
            }
        }
        return false;
    });

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyLogger.jLog().d("Main-onNewIntent");
    }

    @Override
    public void initView() {
        disableSlidingBack = true;
        // The debug icon shows only when the stored base URL differs from the built-in one.
        ivDebug.setVisibility(SpUtils.getPERSONAL_BASE_URL().equals(UrlsConstant.PERSONAL_BASE_URL) ? View.GONE : View.VISIBLE);
        baiduTTSUtil = new BaiduTTSUtil(getApplicationContext());
        //启动前台服务
        Intent intent = new Intent(mContext, FloatWindowService.class);
        // From Android O the service is started with startForegroundService, which obliges it to
        // call startForeground shortly after; older versions use startService.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        //注册接收器
        registerReceiver();
        // Registration happens before the reader-state check, so it is in place even when the
        // activity finishes straight away for device configuration.
        EventBus.getDefault().register(this);

        // A state of -1 for either reader means it is not configured: configuration opens and this
        // activity finishes before the reader manager, dialog or services are set up.
        if (SpUtils.getReadCardState() == -1 || SpUtils.getReadBookState() == -1) {
            startActivity(new Intent(mContext, DeviceConfigActivity.class));
            finish();
            return;
        }

        //初始化读写器
        readerManager = new ReaderManager(SpUtils.getReadCardState(), SpUtils.getReadBookState(), new ReaderResultListener() {
            // First code of the last reported card read; empty while no card is present.
            private String oldCode = "";

            @Override
            public void connectState(int state) {
                // The status is posted sticky before any toast so subscribers that register later
                // still receive the latest connection state.
                EventBus.getDefault().postSticky(new ReaderCardStatusMsg(state));
                switch (state) {
                    // These two codes share the reader failure toast; on a counting machine the
                    // dialog also offers configuration or a book-reader restart.
                    case 200001:
                    case 200002:
                        showToast("读写器连接失败");
                        if (SpUtils.isCountingMachine()) {
                            dialogPop.show(getWindow().getDecorView());
                        }
                        break;
                    case 200003:
                        showToast("读卡器连接失败");
                        break;
                    case 200004:
                    case 200005:
                        showToast("读书设备连接失败");
                        break;
                }
            }

            @Override
            public void cardCodes(String[] code) {
                //同一张卡不重复上报
                if (code.length >= 1) {
                    // Example: reads [A], [A], [], [A] report A, skip the repeat, report the empty
                    // array, then report A again, because the empty read cleared oldCode.
                    if (oldCode.equals(code[0])) {
                        return;
                    }
                    oldCode = code[0];
                } else {
                    oldCode = "";
                }

                // Each accepted read goes to in-app subscribers and, as a broadcast whose String
                // array extra is "data", to other apps.
                EventBus.getDefault().post(new ReaderCardsMsg(code));

                //发送广播
                Intent mIntent = new Intent("com.tormeno.reader.carddata");
                mIntent.putExtra("data", code);
                sendBroadcast(mIntent);
            }

            @Override
            public void bookCodes(String[] code) {
                // Book reads are not de-duplicated; every call is posted and broadcast.
                EventBus.getDefault().post(new ReaderBooksMsg(code));

                //发送广播
                Intent mIntent = new Intent("com.tormeno.reader.bookdata");
                mIntent.putExtra("data", code);
                sendBroadcast(mIntent);
            }
        });
        // Confirm leaves for device configuration and finishes; the other button closes the reader
        // manager and reopens only the book reader, and only when it is configured.
        dialogPop = new BaseDialogPop(this, new BaseDialogPop.onConfirmListener() {
            @Override
            public void onConfirmClick() {
                dialogPop.dismiss();
                startActivity(new Intent(mContext, DeviceConfigActivity.class));
                finish();
            }

            @Override
            public void onClanceClick() {
                dialogPop.dismiss();
                if (readerManager != null && SpUtils.getReadBookState() > 0) {
                    readerManager.onDestroy();
                    readerManager.openBookReader(SpUtils.getBookDeviceUsb());
                }
            }
        });
        dialogPop.setTitle("异常提示");
        dialogPop.setMsg("读写器连接异常，请检查USB连接是否正常");
        dialogPop.setClance("重启");
        dialogPop.setConfirm("配置");

        sensorView = findViewById(R.id.sensor_view);

        countService = new Intent(mContext, CountPeopleNumService.class);
        // Reader opening waits two seconds through message 2 instead of running here.
        handler.sendEmptyMessageDelayed(2, 2 * 1000);

        LoopService.startLoopService(mContext);
        // Starts the ping loop, which repeats until onDestroy sets checkWifiTime to false.
        checkWifi();

        fragmentManager = getSupportFragmentManager();
        // Drift-cabinet devices open on the device test page; other devices open the MCU serial
        // port, start the infrared service and show the edition's home fragment.
        if (SpUtils.isDriftingCabinet()) {
            //漂流柜务测试页面
            devicesTestFragment = new DevicesTestFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, devicesTestFragment)
                    .commit();
        } else {
            MCUSerialPortUtils.getInstance().open();
            InfraredInductionService.startService(mContext);
            showFragment();
        }

        mIntent = new Intent(mContext, MyMqttService.class);
        startService(mIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchApp(AppSwitchMsg msg) {
        // Marks an app switch so message 4 stays silent until onRestart clears the flag.
        isSwtichApp = true;
    }

    /**
     * A reader outside the student groups has left student mode: all the apps are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAllApp(ShowAllAppMsg msg) {
        startActivity(new Intent(mContext, AllAppActivity.class).putExtra("all", true));
    }

    /**
     * 监听mqtt
     *
     * @param mqttMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttMsg(MqttMsg mqttMsg) {
        // Message type 1 with a stored project-learning topic subscribes to that topic and, for
        // status 1, schedules the notice in message 4.
        if (mqttMsg.getMsgType() == 1 && !TextUtils.isEmpty(SpUtils.getPBLpubliceTopic())) {
            //订阅项目化课程
            MyMqttService.subscribe(SpUtils.getPBLpubliceTopic());
            if (SpUtils.getPBLDevicesStatus() == 1) {
                //0.5秒后发送消息到服务器的项目化学习端
                handler.sendEmptyMessageDelayed(4, 500);
            }
        }
        // The tag then picks the action: start of class opens the learning desk link, a
        // project-learning start opens it only when the JSON message has appIsStart true, and
        // leaving the course resets the status to 0 so later connects send no notice.
        if (TextUtils.equals(mqttMsg.getTag(), "开始上课")) {
            //进入乐学桌
            CommonUtil.startActivityByLink(mContext, "", "", "乐学桌-学生");
        } else if (TextUtils.equals(mqttMsg.getTag(), "项目化学习启动")) {
            //进入项目化学习
            JSONObject jsonObject = JSON.parseObject(mqttMsg.getMessage());
            if (jsonObject.getBooleanValue("appIsStart")) {
                CommonUtil.startActivityByLink(mContext, "", "", "乐学桌-学生");
            }
        } else if (TextUtils.equals(mqttMsg.getTag(), "退出课程")) {
            //离开项目化学习
            SpUtils.setPBLDevicesStatus(0);
        }
    }

    /**
     * 注册接收器
     */
    private void registerReceiver() {
        //注册屏幕解锁接收器 接收home键
        IntentFilter filter = new IntentFilter();
        // Screen off closes the readers and user unlock reopens the configured ones, so reader
        // hardware is released while the screen is off.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.d("onReceive", "onReceive");
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    Log.d("onReceive", "screen on");
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    Log.d("onReceive", "screen off");
                    if (readerManager != null) {
                        readerManager.onDestroy();
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    Log.d("onReceive", "screen unlock");
                    if (readerManager != null) {
                        if (SpUtils.getReadCardState() > 0)
                            readerManager.openCardReader(SpUtils.getCardDeviceUsb());
                        if (SpUtils.getReadBookState() > 0)
                            readerManager.openBookReader(SpUtils.getBookDeviceUsb());
                    }
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) { //监听 home 键
                    Log.i("onReceive", " receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
                }
            }
        };
        // These three receivers are unregistered in onDestroy, after its ServiceTxtUtil.en check.
        registerReceiver(mBatInfoReceiver, filter);

        //注册电量接收器
        receiver = new BatteryLevelReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("android.intent.action.BATTERY_CHANGED");
        registerReceiver(receiver, filter1);

        readerDataReceiver = new DataReceiver();
        IntentFilter readerDataFilter = new IntentFilter();
        // Reader start and pause, app switch and MCU hex actions sent by other apps go to
        // DataReceiver.
        readerDataFilter.addAction("com.tormeno.cardReader.readerStart");
        readerDataFilter.addAction("com.tormeno.bookReader.readerStart");
        readerDataFilter.addAction("com.tormeno.reader.readerPause");
        readerDataFilter.addAction("com.tormeno.appSwitch");
        readerDataFilter.addAction("com.tormeno.mcu.sendHex");
        registerReceiver(readerDataReceiver, readerDataFilter);
    }


    /**
     * 监听遮蔽层
     *
     * @param sensorMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sensorStatus(SensorMsg sensorMsg) {
        // true shows the overlay; false removes it from the layout entirely.
        sensorView.setVisibility(sensorMsg.status ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides whichever fragments exist inside the caller's transaction, so the caller only has to
     * add or show the one it wants.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (baseFragment != null) {
            transaction.hide(baseFragment);
        }
        if (devicesTestFragment != null) {
            transaction.hide(devicesTestFragment);
        }
    }

    public void showFragment() {
        // The shutdown check starts here, so it runs only on devices that reach showFragment with
        // auto on/off enabled.
        if (SpUtils.getEnableAutoOnOff()) {
            startAlarm();
        }
        // The optional "data" extra given to this activity is passed to the new fragment through
        // CommonUtil.getFragmentInstance and may be null.
        HomeListBean.DataBean dataBean = (HomeListBean.DataBean) getIntent().getSerializableExtra("data");

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (devicesTestFragment != null) {
            fragmentTransaction.remove(devicesTestFragment);
            devicesTestFragment = null;
        }

        hideFragments(fragmentTransaction);

        String appVersionName = SpUtils.getApplicationVersionName();

        // Any version name containing the drift-cabinet label is reduced to that label so the
        // switch below matches it.
        if (appVersionName.contains("漂流柜")) {
            appVersionName = "漂流柜";
        }

        switch (appVersionName) {
            case "漂流柜":
                if (baseFragment == null) {
                    baseFragment = new DriftCabinetFragment();
                    Fragment fragmentInstance = CommonUtil.getFragmentInstance(baseFragment, dataBean);
                    fragmentTransaction.add(R.id.fragment_container, fragmentInstance);
                } else {
                    fragmentTransaction.show(baseFragment);
                }
                break;
            case "电子班牌":
                if (baseFragment == null) {
                    baseFragment = new ClassCardFragment();
                    Fragment fragmentInstance = CommonUtil.getFragmentInstance(baseFragment, dataBean);
                    fragmentTransaction.add(R.id.fragment_container, fragmentInstance);
                } else {
                    fragmentTransaction.show(baseFragment);
                }
                break;
            default:
                if (baseFragment == null) {
                    // With UseByLogin the user bar shows and the permission value is read as
                    // minutes, e.g. "5" gives 5 × 60 × 1000 = 300000 ms; a value that is not a
                    // number gives 45000 ms.
                    if (CheckServicePermissionUtil.hasPermission("UseByLogin")) {
                        llUserinfo.setVisibility(View.VISIBLE);
                        String permissionValue = CheckServicePermissionUtil.getPermissionValue("UseByLogin");
                        if (CommonUtil.isNumber(permissionValue)) {
                            loginOutTime = Integer.parseInt(permissionValue) * 60 * 1000;
                        } else {
                            loginOutTime = 45 * 1000;
                        }
                    }

                    // Each one-second tick sets the button to "退出"; when time runs out onFinish
                    // resets the name and button to the logged-out labels and clears
                    // MyApp.userInfo. With loginOutTime 0 it finishes as soon as it starts.
                    userLoginOutTimer = new CountDownTimer(loginOutTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long timer = millisUntilFinished / 1000;
                            btLoginOut.setText("退出");
                        }

                        @Override
                        public void onFinish() {
                            tvUserName.setText("请先登录");
                            btLoginOut.setText("登录");
                            MyApp.userInfo = null;
                        }
                    };
                    // Home style 0 selects MainFragment; any other value selects CardHomeFragment.
                    baseFragment = SpUtils.getHomeStyle() == 0 ? new MainFragment() : new CardHomeFragment();
                    Fragment fragmentInstance = CommonUtil.getFragmentInstance(baseFragment, dataBean);
                    fragmentTransaction.add(R.id.fragment_container, fragmentInstance);
                } else {
                    fragmentTransaction.show(baseFragment);
                }
                break;
        }

        // commitAllowingStateLoss lets the change go through even after state has been saved, and
        // the change is then lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The sticky BackHomeMsg tells subscribers whether the home screen is in front: true here,
        // false in onPause.
        EventBus.getDefault().postSticky(new BackHomeMsg(true));
        // Each return to the home screen restarts the screen saver countdown.
        startTimer();

        showLxtLogin();
    }

    private void showLxtLogin() {
        // The logout countdown restarts from its full duration, and only for a logged-in user with
        // the UseByLogin permission.
        if (CheckServicePermissionUtil.hasPermission("UseByLogin") && MyApp.userInfo != null) {
            if (userLoginOutTimer != null) {
                userLoginOutTimer.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().postSticky(new BackHomeMsg(false));
        // Dropping message 1 keeps the screen saver from opening over another activity.
        handler.removeMessages(1);

        if (userLoginOutTimer != null) {
            userLoginOutTimer.cancel();
        }
    }

    private void startTimer() {
        // Single-app mode, or a screen saver setting that is empty after removing "[*]" and
        // trimming, leaves no countdown.
        if (SpUtils.isOneApp()) {
            //单机版不开启任何网络类的功能
            return;
        }
        //判断有无屏保
        if (TextUtils.isEmpty(SpUtils.getScreenSaver().replace("[*]", "").trim())) {
            return;
        }
        // Removing first leaves only one pending message, so each call restarts the delay; e.g. a
        // setting of 60 opens the screen saver 60 s after the last touch.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, SpUtils.getRecommendBookTime() * 1000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch resets the idle countdown before normal dispatch, including touches that
        // child views consume.
        startTimer();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back is swallowed so the back key cannot leave the home screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread; an empty message stops
     * current speech instead of speaking.
     */
    @Subscribe()
    public void speekTxt(SpeekMsg speekMsg) {
        if (TextUtils.isEmpty(speekMsg.getMsg())) {
            baiduTTSUtil.stop();
            return;
        }
        baiduTTSUtil.speak(speekMsg.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgXueXiTingLogin(MsgXueXiTingLogin msgXueXiTingLogin) {
        // A login replaces MyApp.userInfo, shows the user name and starts the idle logout
        // countdown.
        MyApp.userInfo = msgXueXiTingLogin.getUserInfo();
        tvUserName.setText(msgXueXiTingLogin.getUserInfo().getUserName());
        if (userLoginOutTimer != null) {
            userLoginOutTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the ping loop once its current pass and sleep finish.
        checkWifiTime = false;

        MyMqttService.unsubscribe(SpUtils.getPBLpubliceTopic());
        if (mIntent != null)
            stopService(mIntent);

        // When ServiceTxtUtil.en is null the method returns here and everything below it is
        // skipped.
        if (ServiceTxtUtil.en == null)
            return;

        unregisterReceiver(receiver);
        unregisterReceiver(readerDataReceiver);
        unregisterReceiver(mBatInfoReceiver);

        EventBus.getDefault().unregister(this);
        if (baiduTTSUtil != null)
            baiduTTSUtil.onDestroy();
        // Clears pending screen saver, reader, shutdown and notice messages so none of them runs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        if (readerManager != null)
            readerManager.onDestroy();
        if (countService != null)
            stopService(countService);
        LoopService.quitLoopService(mContext);
        if (shutdownTimer != null) {
            // cancel stops future runs and purge drops the cancelled task from the timer's queue.
            shutdownTimer.cancel();
            shutdownTimer.purge();
            shutdownTimer = null;
        }
        ReaderScanManager.getInstance().closeDevice();
        MCUSerialPortUtils.getInstance().close();
    }

    /**
     * 切换应用回来时通知项目化学习端
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // isSwtichApp is cleared on return, so this path and message 4 notify the project
        // learning side again after an AppSwitchMsg.
        if (isSwtichApp) {
            isSwtichApp = false;
        }
        if (!TextUtils.isEmpty(SpUtils.getPBLpubliceTopic())) {
            if (SpUtils.getPBLDevicesStatus() == 1) {
                //0.5秒后发送消息到服务器的项目化学习端
                handler.sendEmptyMessageDelayed(4, 500);
            }
        }
        System.gc();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory();
        System.gc();
    }

    /**
     * Reader subscribers use the default thread mode and call the reader manager on the posting
     * thread; they rely on initView having created readerManager.
     */
    @Subscribe
    public void readerStart(ReaderStartMsg msg) {
        readerManager.startReader(msg.getType());
    }

    @Subscribe
    public void readerPause(ReaderPauseMsg msg) {
        readerManager.onPause();
    }

    @Subscribe
    public void readerReTryScanMsg(ReaderReTryScanMsg msg) {
        readerManager.reTryScan();
    }

    @Subscribe
    public void readerSetAfi(ReaderSetAfiMsg msg) {
        // The setAfi result is posted back together with the same book so the requester can match
        // it.
        EventBus.getDefault().post(new ReaderSetAfiStateMsg(msg.getBook(), readerManager.setAfi(msg.getBook(), msg.getType())));
    }

    @Subscribe
    public void readerSetBarcodeMsg(ReaderSetBarcodeMsg msg) {
        readerManager.setBlockData(msg.getBook(), msg.getBarcode());
    }

    @Subscribe
    public void readerGetBarCodeMsg(ReaderGetBarCodeMsg msg) {
        // The block data read from the book is posted back paired with that book.
        EventBus.getDefault().post(new ReaderBlockDataMsg(msg.getBook(), readerManager.getBlockData(msg.getBook())));
    }

    private TimerTask shutdownTimerTask;

    public void startAlarm() {
        // The null check keeps repeated showFragment calls from starting a second Timer.
        if (shutdownTimer == null) {
            shutdownTimer = new Timer();
            //间隔时间
            int INTERVAL = 10 * 1000;
            // Runs on the Timer thread immediately and then every 10 s.
            shutdownTimerTask = new TimerTask() {
                @Override
                public void run() {

                    //获取关机时间
                    long cabinetOffTimeMillis = SpUtils.getCabinetOffTime();
                    //获取当前时间戳
                    long currentTimeMillis = System.currentTimeMillis();
                    // Once the stored off time has passed, each run may ask for the countdown
                    // again; the foreground check below stops repeats while the countdown is in
                    // front.
                    if (currentTimeMillis > cabinetOffTimeMillis) {
                        //执行关机操作
                        String foregroundActivityName = CommonUtil.getForegroundActivityName(mContext);

                        boolean mainIsForeground = foregroundActivityName.equals(MainActivity.class.getName());
                        boolean cabinetForeground = foregroundActivityName.equals(DriftCabinetActivity.class.getName());
                        boolean screenSaverForeground = foregroundActivityName.equals(ScreenSaverActivity.class.getName());
                        boolean shutdownForeground = foregroundActivityName.equals(ShutdownCountdownActivity.class.getName());

                        // The countdown opens when people counting is on or the home, cabinet or
                        // screen saver activity is in front, and never while the countdown
                        // activity itself is in front.
                        if ((SpUtils.getShowCountPeopleNum() || mainIsForeground || cabinetForeground || screenSaverForeground) && !shutdownForeground) {
                            Calendar c = Calendar.getInstance();
                            // Date.getDay gives 0 for Sunday through 6 for Saturday; when
                            // getCabinetWeekEndOff is false, Friday (5) adds 3 days and Saturday
                            // (6) adds 2, both landing on Monday, while other days and the true
                            // case add 1.
                            int week = c.getTime().getDay();

                            //计算下次开机日期
                            if (!SpUtils.getCabinetWeekEndOff()) {
                                if (week == 5) {
                                    c.add(Calendar.DATE, 3);
                                } else if (week == 6) {
                                    c.add(Calendar.DATE, 2);
                                } else {
                                    c.add(Calendar.DATE, 1);
                                }
                            } else {
                                c.add(Calendar.DATE, 1);
                            }

                            // Next start date formatted with FORMATTER_YMD, a space, then the
                            // stored on time; sent as message 3 so the activity starts from the
                            // handler's thread.
                            String startTime = DateUtils.FORMATTER_YMD.format(c.getTime()) + " " + SpUtils.getCabinetOnTime();
                            Message message = new Message();
                            message.what = 3;
                            message.obj = startTime;
                            handler.sendMessage(message);
                        }
                    }
                }
            };
            shutdownTimer.schedule(shutdownTimerTask, 0, INTERVAL);

        }
    }

    @Subscribe
    public void restartApp(AppRestartMsg restartMsg) {
        // Finishing the activity lets onDestroy run its teardown.
        finish();
    }

    /**
     * Read by the ping thread before each pass; onDestroy sets it to false to end the loop.
     */
    boolean checkWifiTime = true;

    /**
     * 检查WIFI质量
     */
    private void checkWifi() {
        new Thread(() -> {
            while (true && checkWifiTime) {
                try {
                    // Pings the first address resolved from the stored base URL four times.
                    String[] strings = CommonUtil.parseHostGetIPAddress(SpUtils.getPERSONAL_BASE_URL());
                    String packetLoss = new String();
                    Process p = Runtime.getRuntime().exec("/system/bin/ping -c 4 " + strings[0]);
                    BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String str = new String();//保存请求结果
                    while ((str = buf.readLine()) != null) {
                        // For a line like "4 packets transmitted, 4 received, 0% packet loss", i +
                        // 10 skips "received, " and j + 1 keeps the percent sign, giving "0%".
                        if (str.contains("packet loss")) {
                            int i = str.indexOf("received");
                            int j = str.indexOf("%");
                            System.out.println("丢包率:" + str.substring(i + 10, j + 1));
                            packetLoss = str.substring(i + 10, j + 1);
                        }
                        // For "rtt min/avg/max/mdev = 10.1/12.4/15.7/2.0 ms", the first slash at
                        // or after index 20 follows the min value and the next dot ends the
                        // average, so delay is "12".
                        if (str.contains("avg")) {
                            int i = str.indexOf("/", 20);
                            int j = str.indexOf(".", i);
                            System.out.println("延迟:" + str.substring(i + 1, j));
                            String delay = str.substring(i + 1, j);

                            EventBus.getDefault().post(new CheckWifiMsg(Double.parseDouble(delay)));
                        }
                    }
                    buf.close();
                    p.destroy();

                } catch (Exception e) {
                    // Any exception in the pass, such as an unparsable delay, posts 404 as the
                    // delay value.
                    EventBus.getDefault().post(new CheckWifiMsg(404));
                }

                try {
                    // Waits 5 s between passes; each pass also lasts as long as its four pings
                    // take.
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @OnClick(R.id.bt_login_out)
    public void onClick() {
        // The button label holds the login state: "登录" opens login with the "学习亭" tag, otherwise
        // the countdown is cancelled and onFinish is called directly to log out at once.
        if (btLoginOut.getText().equals("登录")) {
            LoginActivity.start(mContext, "学习亭");
        } else {
            if (userLoginOutTimer!=null) {
                userLoginOutTimer.cancel();
                userLoginOutTimer.onFinish();
            }
        }
    }
}
