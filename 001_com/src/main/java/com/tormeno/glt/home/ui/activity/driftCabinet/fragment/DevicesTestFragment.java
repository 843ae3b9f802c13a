/*
 * Runs a startup self-test for the cabinet, showing a spinner per check that is swapped for a
 * pass/fail icon as each result arrives. Results come from presenter callbacks, EventBus events
 * from the MCU serial link and card reader, a direct camera probe and antenna readings, and each
 * is stored in resultMap under one of nine keys. A Handler ticks once a second: when all nine keys
 * are present and true it ends the test and hands over to the main activity; at 60 seconds it
 * retries failed checks, and at 120 it escalates through a persisted reboot counter. Door-lock
 * checking starts only after the MCU reports success, through a Timer that polls each door in turn
 * via the same Handler.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.fragment;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.MCUDataMsg;
import com.tormeno.glt.home.bean.ReaderCardStatusMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.ui.activity.driftCabinet.contract.DevicesTestContract;
import com.tormeno.glt.home.ui.activity.driftCabinet.presenter.DevicesTestPresenter;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.setting.SettingListActivity;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.readerScanManager.Reader;
import com.tormeno.glt.home.utils.readerScanManager.ReaderScanManager;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the contract's View, so the presenter reports cabinet number, reader state, init data,
 * API connection and antenna readings back through the overrides below.
 */
public class DevicesTestFragment extends MVPBaseFragment<DevicesTestContract.View, DevicesTestPresenter> implements DevicesTestContract.View {
    /**
     * Message codes for mHandler; 101 (spoken start prompt) and 200 (hand over to the main
     * activity) are used as bare literals below.
     */
    public static final int TIME_DOWN = 10;
    public static final int OPEN_MOS = 222;
    public static final int GET_DOOR_STATUS = 12;
    public static final int REBOOT = 250;
    /**
     * Keys into resultMap, one per check; these nine keys are exactly what the success test in the
     * TIME_DOWN tick counts.
     */
    public static final String SY_CONNECT = "api_connect";
    public static final String INIT_DATA = "initData";
    public static final String CABINET_NUM = "cabinetNum";
    public static final String MCU_STATUS = "mcuStatus";
    public static final String READER_STATUS = "readerStatus";
    public static final String READ_CARD_STATUS = "readCardStatus";
    public static final String DOOR_LOCK_STATUS = "doorLockStatus";
    public static final String CAMERA_STATUS = "cameraStatus";
    public static final String ANTENNA_SWR = "AntennaSWR";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    @BindView(R.id.icon)
    ImageView imageView;
    @BindView(R.id.btn_try_test)
    Button btnTryTest;

    @BindView(R.id.pb_reader_status)
    ProgressBar pbReaderStatus;//读写器连接状态
    @BindView(R.id.iv_reader_status)
    ImageView ivReaderStatus;

    @BindView(R.id.pb_card_status)
    ProgressBar pbCardStatus;//读卡状态
    @BindView(R.id.iv_card_status)
    ImageView ivCardStatus;

    @BindView(R.id.pb_cabinet)
    ProgressBar pbCabinet;//柜体号
    @BindView(R.id.tv_cabinet_num)
    TextView tvCabinetNum;

    @BindView(R.id.pb_camera_status)
    ProgressBar pbCameraStatus;//摄像头
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.iv_camera_status)
    ImageView ivCameraStatus;

    @BindView(R.id.pb_firmware_status)
    ProgressBar pbFirmwareStatus;//硬件状态
    @BindView(R.id.iv_firmware_status)
    ImageView ivFirmwareStatus;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.pb_init_status)
    ProgressBar pbInitStatus;
    @BindView(R.id.iv_init_status)
    ImageView ivInitStatus;
    @BindView(R.id.tv_init_error)
    TextView tvInitError;
    @BindView(R.id.tv_init_data_num)
    TextView tvInitDataNum;

    @BindView(R.id.pb_syapi_status)
    ProgressBar pbSApiStatus;
    @BindView(R.id.iv_syapi_status)
    ImageView ivSApiStatus;
    @BindView(R.id.tv_syapi_error)
    TextView tvSApiError;

    @BindView(R.id.pb_door_lock_status)
    ProgressBar pbDoorLockStatus;//门锁状态
    @BindView(R.id.iv_door_lock_status)
    ImageView ivDoorLockStatus;
    @BindView(R.id.tv_door_lock)
    TextView tvDoorLock;

    @BindView(R.id.tv_antenna_quality_value)
    TextView tvAntennaQualityValue;


    private MainActivity mainActivity;
    private Integer[] doorNumArr;
    /**
     * Check key to pass/fail; a key is absent until its check first reports, so the map size shows
     * how many checks have finished.
     */
    private Map<String, Boolean> resultMap = new HashMap<>(9);
    /**
     * Grows by one "0" per tap on the icon; five taps open settings.
     */
    private String pwd = "";
    /**
     * Seconds since the test started; tryTest does not reset it, so counting continues past 60
     * toward 120.
     */
    private int timeCount = 0;
    /**
     * Index into doorNumArr of the next door to poll; it wraps back to 0 after the last door.
     */
    private int polling =0;
    /**
     * Non-null only while door polling runs; cancelled once every door reads closed, on final
     * failure, or in onDestroy.
     */
    private Timer timer;
    /**
     * Door number (11, 12, ...) to whether its last reply meant closed; re-polling a door
     * overwrites its entry.
     */
    private Map<Integer, Boolean> doorStatusMap = new HashMap<>();
    /**
     * Every antenna reading received so far; its size is compared with the antenna count to know
     * when all have arrived.
     */
    private List<String> antennaSWRList = new ArrayList<>();
    /**
     * Latches true once any antenna reads 4 or more and is never cleared.
     */
    private boolean antennaSWRError =false;
    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the fragment;
     * all timed steps and door polls go through it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DOOR_STATUS:
                    // Depends on getCabinetNum having set doorNumArr; an empty array (cabinet
                    // number 0 or less) makes each poll do nothing.
                    if (doorNumArr.length > 0) {
                        // The door number is set first so that the reply handled in getDoorStatus
                        // can be matched to it through getOpenDoorCmd.
                        MCUSerialPortUtils.getInstance().setOpenDoorCmd(doorNumArr[polling]);
                        MCUSerialPortUtils.getInstance().getDoorStatus();
                        // With three doors the index runs 0, 1, 2, 0, ..., one door per timer
                        // tick.
                        if(polling<doorNumArr.length-1){
                            polling++;
                        }else{
                            polling = 0;
                        }
                    }
                    break;
                case 101:
                    CommonUtil.speek("开始自检");
                    break;
                case 200:
                    mainActivity.showFragment();
                    break;
                case REBOOT:
                    rebootAction();
                    break;
                // Reached one second after all checks pass; announces success, switches the MCU
                // outputs, then hands over 2.2 seconds later.
                case OPEN_MOS:
                    CommonUtil.speek("自检结束,设备正常");
                    // openMos is skipped when light sleep is enabled, while openMos3 is sent
                    // either way.
                    if(!SpUtils.isOpenLightSleep())
                        MCUSerialPortUtils.getInstance().openMos();

                    MCUSerialPortUtils.getInstance().openMos3();
                    mHandler.sendEmptyMessageDelayed(200, 2200L);
                    break;
                case TIME_DOWN:
                    timeCount++;
                    if (tvDownTime != null) {
                        tvDownTime.setText(String.valueOf(timeCount));
                    }
                    // Removing before re-posting keeps exactly one pending tick even if TIME_DOWN
                    // was also sent from elsewhere.
                    mHandler.removeMessages(TIME_DOWN);
                    mHandler.sendEmptyMessageDelayed(TIME_DOWN, 1000);
                    // The size check is needed because getTestSuccess returns true for an empty or
                    // partial map; with eight results all true this still waits.
                    if (getTestSuccess()&&resultMap.size()==9) {//  检测成功
                        // Returning here skips the timeout checks and posts no further tick, so
                        // the countdown stops.
                        mPresenter.onDestroy();
                        mHandler.removeMessages(TIME_DOWN);
                        mHandler.sendEmptyMessageDelayed(OPEN_MOS, 1000);
                        return false;
                    }

                    // At 60 seconds only the failed checks are re-run; tryTest posts a new tick,
                    // so counting goes on and 120 comes 60 seconds later.
                    if (timeCount == 60) {//检测失败 重新检测
                        mHandler.removeMessages(TIME_DOWN);
                        showToast("检测失败，重新检测");
                        tryTest();
                    } else if (timeCount == 120) {//检测失败 重启app
                        mHandler.removeMessages(TIME_DOWN);
                        // The counter is stored through SpUtils so it survives the restart: first
                        // failure restarts the app, second reboots the system, third resets it to
                        // 0 and stops.
                        SpUtils.setCabinetRebootNum(SpUtils.getCabinetRebootNum() + 1);
                        if (SpUtils.getCabinetRebootNum() == 1) {
                            FirstActivity.reStartApp(mainActivity);
                        } else if (SpUtils.getCabinetRebootNum() == 2) {//重启系统
                            mHandler.removeMessages(REBOOT);
                            mHandler.sendEmptyMessageDelayed(REBOOT, 500);
                        } else {
                            SpUtils.setCabinetRebootNum(0);
                            showToast("检测失败，请联系技术人员");
                            tvTitle.setText(Html.fromHtml("启动检测<font color=\"#E5404F\">(检测失败，请联系技术人员)</font>"));
                            // Stops door polling so nothing keeps hitting the serial port after
                            // the test is given up.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    /**
     * Runs the shell command "reboot" through Runtime.exec; any failure is only printed and the
     * app keeps running.
     */
    public void rebootAction() {
        String command = "reboot";
        try {
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when no stored value is false; an empty map also yields true, which is why callers
     * check the size too.
     */
    public boolean getTestSuccess() {
        boolean allPassed = true;

        for (Boolean value : resultMap.values()) {
            if (!value) {
                allPassed = false;
                break;
            }
        }
        return allPassed;
    }

    /**
     * Starts the countdown before firing the checks so timeouts count from now; the MCU check is
     * started by opening the serial port, and its result arrives as an MCUDataMsg.
     */
    public void startTest() {
        initProgressBar();
        mHandler.removeMessages(TIME_DOWN);
        mHandler.sendEmptyMessage(TIME_DOWN);

        //柜体号
        mPresenter.getCabinetNum();
        //读写器状态
        mPresenter.getReaderStatus();
        //初始化
        mPresenter.getToken();
        //硬件状态
        MCUSerialPortUtils.getInstance().open();
        // The camera is only probed when the "Face" service permission is present; otherwise it is
        // marked passed so the nine-key total can still be reached.
        if (CheckServicePermissionUtil.hasPermission("Face")) {
            isCameraCanUse();
            llCamera.setVisibility(View.VISIBLE);
        } else {
            resultMap.put(CAMERA_STATUS, true);
        }
    }

    /**
     * Re-runs only checks that have already reported a failure, resetting their spinner first;
     * checks that never reported have no entry and are not retried here.
     */
    public void tryTest() {
        for (Map.Entry<String, Boolean> entry : resultMap.entrySet()) {
            if (!entry.getValue()) {
                switch (entry.getKey()) {
                    case READER_STATUS:
                        //重新检测
                        pbReaderStatus.setVisibility(View.VISIBLE);
                        ivReaderStatus.setVisibility(View.GONE);
                        //读写器状态
                        mPresenter.getReaderStatus();
                        break;
                    // A failed card-read or door-lock result is left as is here, with no retry.
                    case READ_CARD_STATUS:
                        break;
                    case CAMERA_STATUS:
                        //摄像头
                        pbCameraStatus.setVisibility(View.VISIBLE);
                        ivCameraStatus.setVisibility(View.GONE);
                        isCameraCanUse();
                        break;
                    case CABINET_NUM:
                        //读取柜号
                        pbCabinet.setVisibility(View.VISIBLE);
                        tvCabinetNum.setVisibility(View.GONE);
                        mPresenter.getCabinetNum();
                        break;
                    case MCU_STATUS:
                        //重新检测
                        pbFirmwareStatus.setVisibility(View.VISIBLE);
                        ivFirmwareStatus.setVisibility(View.GONE);
                        tvVersion.setText("");
                        MCUSerialPortUtils.getInstance().open();
                        break;
                    case INIT_DATA:
                        //重新检测
                        pbInitStatus.setVisibility(View.VISIBLE);
                        ivInitStatus.setVisibility(View.GONE);
                        tvInitError.setText("");
                        tvInitDataNum.setText("初始化数据：");
                        mPresenter.initBooks();
                        break;
                    case SY_CONNECT:
                        pbSApiStatus.setVisibility(View.VISIBLE);
                        ivSApiStatus.setVisibility(View.GONE);
                        tvSApiError.setText("");
                        //初始化
                        mPresenter.getToken();
                        break;
                    case DOOR_LOCK_STATUS:
                        break;
                }
            }
        }
        // Restarts the once-a-second tick that the 60-second branch removed before calling this.
        mHandler.sendEmptyMessage(TIME_DOWN);
    }

    /**
     * Probes camera 0 by opening it and round-tripping its parameters; if open throws, mCamera
     * stays null and the check fails.
     */
    public void isCameraCanUse() {
        boolean canUse = false;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(0);
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
        }

        // Releasing right away frees the camera for the rest of the app after the probe.
        if (mCamera != null) {
            mCamera.release();
            canUse = true;
        }
        resultMap.put(CAMERA_STATUS, canUse);
        pbCameraStatus.setVisibility(View.GONE);
        ivCameraStatus.setVisibility(View.VISIBLE);
        ivCameraStatus.setSelected(canUse);
    }

    /**
     * Resets spinners and texts for the checks started in startTest; the door-lock row and antenna
     * text are not reset here.
     */
    public void initProgressBar() {
        //读写器状态
        pbReaderStatus.setVisibility(View.VISIBLE);
        ivReaderStatus.setVisibility(View.GONE);

        //读卡状态
        pbCardStatus.setVisibility(View.VISIBLE);
        ivCardStatus.setVisibility(View.GONE);

        //柜体号
        pbCabinet.setVisibility(View.VISIBLE);
        tvCabinetNum.setVisibility(View.GONE);

        //摄像头
        pbCameraStatus.setVisibility(View.VISIBLE);
        ivCameraStatus.setVisibility(View.GONE);

        //硬件状态
        pbFirmwareStatus.setVisibility(View.VISIBLE);
        ivFirmwareStatus.setVisibility(View.GONE);
        tvVersion.setText("");

        //初始化检测
        pbInitStatus.setVisibility(View.VISIBLE);
        ivInitStatus.setVisibility(View.GONE);
        tvInitError.setText("");
        tvInitDataNum.setText("初始化数据：");

        pbSApiStatus.setVisibility(View.VISIBLE);
        ivSApiStatus.setVisibility(View.GONE);
        tvSApiError.setText("");
    }

    /**
     * Keeps the presenter's RxJava subscription in mDisposables.
     */
    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String msg) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_devices_test;
    }

    /**
     * EventBus is registered before startTest so that a sticky ReaderCardStatusMsg already posted
     * is delivered as soon as this fragment subscribes.
     */
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        mainActivity = (MainActivity) getActivity();
        // Speaks the start prompt one second after the view is set up.
        mHandler.sendEmptyMessageDelayed(101, 1000);
        startTest();
        // getAntennaSWR appends to this builder, so it must exist before any antenna reading
        // arrives.
        stringBuilder = new StringBuilder();
    }

    /**
     * Lists every door whose last reply meant open and returns true only if none did; shown doors
     * are 1-based, e.g. door 12 open gives " 2号门未关".
     */
    public boolean checkDoorStatus() {
        boolean isClose = true;
        StringBuilder doorNums = new StringBuilder();
        for (Map.Entry<Integer, Boolean> entry : doorStatusMap.entrySet()) {
            if (!entry.getValue()) {
                // Door numbers start at 11, so subtracting 10 gives the door number shown to the
                // user.
                doorNums.append(" ").append(entry.getKey() - 10).append("号门");
                isClose = false;
            }
        }
        tvDoorLock.setText("");
        if (doorNums.length() > 0) {
            tvDoorLock.setText(MessageFormat.format("{0}未关", doorNums.toString()));
        }
        return isClose;
    }

    /**
     * Sticky, so a status posted before this fragment registered is still received; the activity
     * check skips updates once detached.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getReaderCardStatus(ReaderCardStatusMsg readerCardStatusMsg) {
        if (getActivity() != null) {
            boolean isSuccess = true;
            // Types 200001, 200002 and 200003 mark a card-read failure; any other type counts as a
            // pass.
            if (readerCardStatusMsg.getType() == 200001 || readerCardStatusMsg.getType() == 200002 || readerCardStatusMsg.getType() == 200003) {
                isSuccess = false;
            }
            resultMap.put(READ_CARD_STATUS, isSuccess);
            pbCardStatus.setVisibility(View.GONE);
            ivCardStatus.setVisibility(View.VISIBLE);
            ivCardStatus.setSelected(isSuccess);
            // Removing the sticky event stops it from being delivered again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(readerCardStatusMsg);
        }
    }

    /**
     * Records the MCU result and swaps its spinner for a pass/fail icon.
     */
    public void mcuStatus(boolean isSuccess) {
        resultMap.put(MCU_STATUS, isSuccess);
        pbFirmwareStatus.setVisibility(View.GONE);
        ivFirmwareStatus.setVisibility(View.VISIBLE);
        ivFirmwareStatus.setSelected(isSuccess);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataReceived(MCUDataMsg mcuDataMsg) {
        // MCU data is ignored while this fragment is not the visible page.
        if (!getUserVisibleHint()) {
            return;
        }
        // Besides "success" and "error", the two groups of five codes are door-state replies; the
        // first group means closed when getDoorLockSort is true, the second the opposite.
        switch (mcuDataMsg.getHexData()) {
            case "success":
                mcuStatus(true);
                // Safe to call on repeated "success" replies, since a timer is only started when
                // none exists.
                startGetDoorStatusTask();
                break;
            case "error":
                mcuStatus(false);

                // On MCU failure door polling never starts, so the door-lock check is failed here
                // as well.
                resultMap.put(DOOR_LOCK_STATUS, false);
                pbDoorLockStatus.setVisibility(View.GONE);
                ivDoorLockStatus.setVisibility(View.VISIBLE);
                ivDoorLockStatus.setSelected(false);

                break;
            case "822083":
            case "822283":
            case "822483":
            case "822683":
            case "822883":
                getDoorStatus(SpUtils.getDoorLockSort());
                break;
            case "822183":
            case "822383":
            case "822583":
            case "822783":
            case "822983":
                getDoorStatus(!SpUtils.getDoorLockSort());
                break;
            default:
                break;
        }
    }

    /**
     * Stores the reply under the door last set in MCUSerialPortUtils; once every door has an entry
     * and all read closed, polling stops and the door-lock check passes.
     */
    public void getDoorStatus(boolean isClose) {
        doorStatusMap.put(MCUSerialPortUtils.getInstance().getOpenDoorCmd(), isClose);
        // Counts distinct doors, so with three doors this waits until doors 11, 12 and 13 have
        // each replied at least once.
        if (doorStatusMap.size() == doorNumArr.length) {
            if (checkDoorStatus()) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                resultMap.put(DOOR_LOCK_STATUS, true);
                pbDoorLockStatus.setVisibility(View.GONE);
                ivDoorLockStatus.setVisibility(View.VISIBLE);
                ivDoorLockStatus.setSelected(true);
            }
        }
    }

    /**
     * Retry restarts the whole app; the icon doubles as a hidden entry to settings.
     */
    @OnClick({R.id.btn_try_test, R.id.icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_try_test:
                FirstActivity.reStartApp(mainActivity);
                break;
            case R.id.icon:
                // pwd is only reset when it reaches "00000", and each fifth tap does that.
                pwd += "0";
                if (pwd.equals("00000")) {
                    startActivity(new Intent(mActivity, SettingListActivity.class));
                    pwd = "";
                    // Clearing all Handler messages stops the countdown and any pending handover
                    // or reboot while settings are open.
                    mHandler.removeCallbacksAndMessages(null);
                    tvDownTime.setVisibility(View.GONE);
                    btnTryTest.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Cancels the door timer and every pending Handler message, then unregisters the EventBus
     * registration made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getReaderNum(int currentSize) {
    }

    @Override
    public void getRfidNum(int rfidNum) {
        // Shows the RFID count inside the init-data label, e.g. 35 gives "初始化数据(35)：".
        tvInitDataNum.setText(MessageFormat.format("初始化数据({0})：", rfidNum));
    }

    @Override
    public void getCabinetNum(int cabinetNum) {
        // A cabinet number of 0 or less fails the check and is shown in red.
        resultMap.put(CABINET_NUM, cabinetNum > 0);
        pbCabinet.setVisibility(View.GONE);
        tvCabinetNum.setVisibility(View.VISIBLE);
        if (cabinetNum <= 0) {
            tvCabinetNum.setTextColor(getResources().getColor(R.color.bg_red));
        } else {
            tvCabinetNum.setTextColor(getResources().getColor(R.color.textBlack1));
        }
        tvCabinetNum.setText(String.valueOf(cabinetNum));
        // Builds the door list from 11 upward, e.g. cabinetNum 3 gives [11, 12, 13]; a negative
        // number gives an empty array rather than an exception.
        doorNumArr = new Integer[Math.max(cabinetNum, 0)];
        for (int i = 0; i < cabinetNum; i++) {
            doorNumArr[i] = 11 + i;
        }
    }


    /**
     * Polls one door per second through mHandler until getDoorStatus, the final failure branch or
     * onDestroy cancels the timer.
     */
    public void startGetDoorStatusTask() {
        if (timer == null) {
            timer = new Timer();
            int SCAN_INTERVAL = 1 * 1000;
            // A delay of 0 sends the first poll right away, then one every second.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer thread only posts a message; the serial calls run in the Handler.
                    Message message = new Message();
                    message.what = GET_DOOR_STATUS;
                    mHandler.sendMessage(message);
                }
            }, 0, SCAN_INTERVAL);
        }
    }

    @Override
    public void getReaderStatus(boolean connectState) {
        resultMap.put(READER_STATUS, connectState);
        pbReaderStatus.setVisibility(View.GONE);
        ivReaderStatus.setVisibility(View.VISIBLE);
        ivReaderStatus.setSelected(connectState);
    }

    @Override
    public void initData(boolean isSuccess, String message) {
        resultMap.put(INIT_DATA, isSuccess);
        pbInitStatus.setVisibility(View.GONE);
        ivInitStatus.setVisibility(View.VISIBLE);
        ivInitStatus.setSelected(isSuccess);
        if (!isSuccess) {
            tvInitError.setText(ServiceTxtUtil.getEnText(message));
        }

    }

    @Override
    public void getSYBackground(boolean isSuccess, String message) {
        resultMap.put(SY_CONNECT, isSuccess);
        pbSApiStatus.setVisibility(View.GONE);
        ivSApiStatus.setVisibility(View.VISIBLE);
        ivSApiStatus.setSelected(isSuccess);
        if (!isSuccess) {
            tvSApiError.setText(ServiceTxtUtil.getEnText(message));
        }
    }
    private StringBuilder stringBuilder ;

    /**
     * 显示天线信号，全部天线返回后开始扫描
     */
    @Override
    public void getAntennaSWR(int index,String antennaSWR,List<Reader> readerList) {
        // Moved to the UI thread because it touches views and the shared list and builder.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                antennaSWRList.add(antennaSWR);
                // A reading below 4 counts as good, e.g. "1.8" is listed normally while "4.2" is
                // shown in red as poor; a non-numeric string makes parseDouble throw.
                if((Double.parseDouble(antennaSWR)<4)){
                    stringBuilder.append("天线").append(index).append("信号：").append(antennaSWR).append("<br/>");
                }else{
                    // One poor antenna fails the whole antenna check, even if later readings are
                    // good.
                    antennaSWRError = true;
                    stringBuilder.append("<font color=\"#FF707F\">天线").append(index).append("信号：").append(antennaSWR).append(" 质量差</font>").append("<br/>");
                }
                tvAntennaQualityValue.setText( Html.fromHtml(stringBuilder.toString()));

                // Only the first reader's antenna count is used; once that many readings have
                // arrived, scanning starts on all readers and the antenna result is stored.
                if(antennaSWRList.size() == readerList.get(0).getAntennaList().size()){
                    ReaderScanManager.getInstance().startScanAll(readerList);
                    resultMap.put(ANTENNA_SWR, !antennaSWRError);
                }
            }
        });
    }

}
