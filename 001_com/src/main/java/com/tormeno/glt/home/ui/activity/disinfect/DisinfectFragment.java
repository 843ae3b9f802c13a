/*
 * Drives a disinfection cabinet over a serial port at 38400 baud, on the path saved by the config
 * screen. initView opens the port, and 200 ms later handler message 0 sends a version query and
 * arms a 2 s ERROR watchdog. Every received frame cancels that watchdog and is matched as a hex
 * string. The matching reply either sends the next command or schedules a delayed handler message.
 * A login result posted on EventBus runs checkCanStart, whose reply shows a "not closed" hint or
 * opens the work panel and starts the sequence. The field index is shared by the serial callback,
 * the handler and changeState, which redraws three step rows and the open/stop buttons.
 */
package com.tormeno.glt.home.ui.activity.disinfect;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.SerialHelper;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.ThreadUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.DisinfectOpeningPop;
import com.tormeno.glt.home.widget.DisinfectStopPop;
import com.tormeno.glt.home.widget.JumpTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tp.xmaihh.serialport.bean.ComBean;
import tp.xmaihh.serialport.utils.ByteUtil;

public class DisinfectFragment extends BaseFragment {

    @BindView(R.id.ll_disinfect_not_close)
    LinearLayout llDisinfectNotClose;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.ll_disinfect_time_select)
    LinearLayout llDisinfectTimeSelect;
    @BindView(R.id.iv_door)
    ImageView ivDoor;
    @BindView(R.id.tv_door_msg)
    JumpTextView tvDoorMsg;
    @BindView(R.id.rb_door)
    ProgressBar rbDoor;
    @BindView(R.id.iv_xd)
    ImageView ivXd;
    @BindView(R.id.tv_xd_msg)
    JumpTextView tvXdMsg;
    @BindView(R.id.rb_xd)
    ProgressBar rbXd;
    @BindView(R.id.iv_xs)
    ImageView ivXs;
    @BindView(R.id.tv_xs_msg)
    JumpTextView tvXsMsg;
    @BindView(R.id.rb_xs)
    ProgressBar rbXs;
    @BindView(R.id.ll_disinfect_work)
    LinearLayout llDisinfectWork;
    @BindView(R.id.bt_stop)
    Button btStop;
    @BindView(R.id.bt_open)
    Button btOpen;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    /**
     * Message code for the connection watchdog; it is kept apart from the step codes 0 to 5 used
     * by the same handler.
     */
    private final int ERROR = 404;
    /**
     * In milliseconds and set from the seek bar; each ozone phase timer is time / 2, so the
     * default 600000 ms gives 300000 ms, which is 5 minutes.
     */
    private long time = 10 * 60 * 1000;//消毒计时
    private SerialHelper serialHelper;
    /**
     * Written both in the serial callback and in UI-thread code, and read by changeState.
     */
    private int index = 0;//当前步骤：0关闭舱门，1臭氧消毒，2稀释臭氧，3完成

    /**
     * Both lists are index-aligned with the steps: row i of xdcViewInfos shows the texts of
     * xdcDataInfos entry i, and changeState walks them together.
     */
    List<XdcViewInfo> xdcViewInfos = new ArrayList<>();
    List<XdcDataInfo> xdcDataInfos = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.fragment_disinfect;
    }

    @Override
    protected void initView(View v) {
        serialHelper = new SerialHelper(SpUtils.getDisinfectDeviceUsb(), 38400) {
            @Override
            protected void onDataReceived(ComBean comBean) {
                // Any frame at all proves the cabinet answered, so the pending ERROR redirect is
                // cancelled before decoding.
                handler.removeMessages(ERROR);
                // Bytes 0x82 0x20 0x83 become "822083". Only exact whole-frame strings match
                // below, so any other frame leaves status at -1 and does nothing.
                String msg = ByteUtil.ByteArrToHex(comBean.bRec);
                Log.d("comBeanSize", comBean.bRec.length + ">>hex>" + msg);
                int status = -1;
                switch (msg) {
                    case "820183":
                        status = 0;
                        break;
                    case "821183":
                        status = 3;
                        break;
                    case "822083":
                        status = 1;
                        break;
                    case "823183":
                        status = 4;
                        break;
                    case "824183":
                        status = 2;
                        break;
                    case "824283":
                        status = 5;
                        break;
                }
                // Replies first map to a status, then the status chooses the action.
                switch (status) {
                    case 0:
                        handler.removeMessages(ERROR);
                        break;
                    case 1:
                        // SystemClock.sleep blocks the thread that delivered this frame, for 1 s
                        // here and 10 s in case 2, before the next command is sent.
                        SystemClock.sleep(1000);
                        serialHelper.sendHex("EE22FF");
                        break;
                    case 2:
                        SystemClock.sleep(10000);
                        serialHelper.sendHex("EE11FF");
                        break;
                    case 3:
                        // Marks step 1 and re-queries the door; after time / 2, message 3 sends
                        // EE31FF. Removing message 3 first means a repeated reply restarts the
                        // countdown instead of adding a second one.
                        index = 1;
                        checkCanStart();
                        handler.removeMessages(3);
                        handler.sendEmptyMessageDelayed(3, time / 2);
                        break;
                    case 4:
                        // Same pattern for step 2. After time / 2, message 4 sets index to 3 and
                        // redraws the finished state.
                        index = 2;
                        checkCanStart();
                        handler.removeMessages(4);
                        handler.sendEmptyMessageDelayed(4, time / 2);
                        break;
                    case 5:
                        // After 10 s, message 5 closes the opening popup and returns to the
                        // time-select panel.
                        handler.removeMessages(5);
                        handler.sendEmptyMessageDelayed(5, 10000);
                        break;
                }
                // Reply codes that change views are handled in a second mapping on the UI thread.
                ThreadUtils.runOnUiThread(() -> {
                    int viewStatus = -1;
                    switch (msg) {
                        case "822183":
                            viewStatus = 0;
                            break;
                        case "822383":
                            viewStatus = 1;
                            break;
                        case "822283":
                            viewStatus = 2;
                            break;
                    }
                    switch (viewStatus) {
                        case 0:
                            llDisinfectNotClose.setVisibility(View.VISIBLE);
                            llDisinfectTimeSelect.setVisibility(View.GONE);
                            tvErrorMsg.setText(ServiceTxtUtil.getEnText("请将消毒仓左侧归位"));
                            break;
                        case 1:
                            llDisinfectNotClose.setVisibility(View.VISIBLE);
                            llDisinfectTimeSelect.setVisibility(View.GONE);
                            tvErrorMsg.setText(ServiceTxtUtil.getEnText("请将消毒仓右侧归位"));
                            break;
                        case 2:
                            llDisinfectTimeSelect.setVisibility(View.GONE);
                            llDisinfectWork.setVisibility(View.VISIBLE);
                            // Reply 822283 starts the sequence: step 0 is redrawn, and 1 s later
                            // message 1 sends EE41FF.
                            index = 0;
                            changeState();
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(1, 1000);
                            break;
                    }
                });
            }
        };
        // If open throws, the user gets a toast and is sent to the config screen, and the host
        // activity finishes.
        try {
            serialHelper.open();
            // The first query is sent 200 ms after opening, through message 0, which also arms the
            // watchdog.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 200);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("消毒仓连接异常");
            startActivity(new Intent(mActivity, DisinfectConfigActivity.class));
            mActivity.finish();
        }
        // The order here must match xdcDataInfos and the index numbering: door, ozone, dilution.
        xdcViewInfos.add(new XdcViewInfo(ivDoor, rbDoor, tvDoorMsg));
        xdcViewInfos.add(new XdcViewInfo(ivXd, rbXd, tvXdMsg));
        xdcViewInfos.add(new XdcViewInfo(ivXs, rbXs, tvXsMsg));

        xdcDataInfos.add(new XdcDataInfo(1, ServiceTxtUtil.getEnText("等待关闭舱门"), ServiceTxtUtil.getEnText("正在关闭舱门，请稍后..."), ServiceTxtUtil.getEnText("已关闭")));
        xdcDataInfos.add(new XdcDataInfo(0, ServiceTxtUtil.getEnText("等待关闭舱门"), ServiceTxtUtil.getEnText("正在臭氧消毒，请等待..."), ServiceTxtUtil.getEnText("消毒完成")));
        xdcDataInfos.add(new XdcDataInfo(0, ServiceTxtUtil.getEnText("等待臭氧消毒"), ServiceTxtUtil.getEnText("正在稀释臭氧，请等待..."), ServiceTxtUtil.getEnText("稀释完成，可以开启舱门")));

        disinfectOpeningPop = new DisinfectOpeningPop(mActivity);
        // Progress 0 to 3 picks 10, 20, 30 or 40 minutes; any other progress leaves time
        // unchanged.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        time = 10 * 60 * 1000;
                        break;
                    case 1:
                        time = 20 * 60 * 1000;
                        break;
                    case 2:
                        time = 30 * 60 * 1000;
                        break;
                    case 3:
                        time = 40 * 60 * 1000;
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The guard prevents a second registration if initView runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Called when a UserInfoBean.DataBean is posted on EventBus. It dismisses the BaseFragment
     * dialog, resets to step 0 and queries the door state, and the reply decides whether
     * disinfection starts.
     */
    @Subscribe
    public void userInfo(UserInfoBean.DataBean dataBean) {
        mCustomDialog.dismiss();
        index = 0;
        checkCanStart();
    }

    /**
     * Messages run on the Looper of the thread that built the fragment. Codes 1 and 3 send a
     * single command, code 4 marks every step done, code 5 resets the panels, and ERROR leaves for
     * the config screen.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    serialHelper.sendHex("EE01FF");
                    handler.removeMessages(ERROR);
                    // If no frame arrives within 2 s, the ERROR case redirects to the config
                    // screen.
                    handler.sendEmptyMessageDelayed(ERROR, 2000);
                    break;
                case 1:
                    serialHelper.sendHex("EE41FF");
                    break;
                case 2:
                    serialHelper.sendHex("EE11FF");
                    break;
                case 3:
                    serialHelper.sendHex("EE31FF");
                    break;
                case 4:
                    index = 3;
                    changeState();
                    break;
                case 5:
                    disinfectOpeningPop.dismiss();
                    llDisinfectTimeSelect.setVisibility(View.VISIBLE);
                    llDisinfectNotClose.setVisibility(View.GONE);
                    llDisinfectWork.setVisibility(View.GONE);
                    showToast("消毒完成", false);
                    break;
                case ERROR:
                    showToast("连接异常");
                    startActivity(new Intent(mActivity, DisinfectConfigActivity.class));
                    mActivity.finish();
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; the plain Handler leaves it
            // empty.
            return false;
        }
    });
    DisinfectOpeningPop disinfectOpeningPop;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped first, so a 2 s watchdog or a minutes-long step timer
        // cannot fire into a destroyed fragment; then the port is closed.
        handler.removeCallbacksAndMessages(null);
        serialHelper.close();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends EE21FF. Reply 822183 or 822383 shows the left or right hint, and 822283 starts the
     * work sequence.
     */
    public void checkCanStart() {
        serialHelper.sendHex("EE21FF");
    }

    @OnClick({2131362094, R.id.btn_retry, R.id.btn_start, R.id.bt_open, R.id.bt_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This only opens login; disinfection starts later, through userInfo, once the login
            // result is posted.
            case R.id.btn_start://开始消毒
                LoginActivity.start(mActivity, "消毒仓");
                break;
            case R.id.bt_open://开启舱门
                // Sends EE42FF and shows the opening popup. After 10 s, message 5 returns to time
                // selection, and a 824283 reply restarts that same 10 s timer.
                serialHelper.sendHex("EE42FF");
                disinfectOpeningPop.show(getView());
                handler.removeMessages(5);
                handler.sendEmptyMessageDelayed(5, 10000);
                break;
            case R.id.bt_stop: //停止消毒
                new DisinfectStopPop(mActivity).show(getView(), new DisinfectStopPop.OnClickListener() {
                    @Override
                    public void stop() {
                        // Both commands are sent back to back with no wait between them.
                        serialHelper.sendHex("EE31FF");
                        serialHelper.sendHex("EE32FF");
                    }
                });
                break;
            case R.id.btn_retry:
                checkCanStart();
                break;
        }
    }

    /**
     * The three views of one step row: the done icon, the busy spinner and the message text.
     */
    class XdcViewInfo {
        ImageView ivState;
        ProgressBar pbLoad;
        JumpTextView tvMsg;

        public XdcViewInfo(ImageView ivState, ProgressBar pbLoad, JumpTextView tvMsg) {
            this.ivState = ivState;
            this.pbLoad = pbLoad;
            this.tvMsg = tvMsg;
        }
    }

    /**
     * The texts for one step: waitMsg for before it, workMsg while it runs, and stopMsg once it is
     * done.
     */
    class XdcDataInfo {
        int state = 0;
        String waitMsg;
        String workMsg;
        String stopMsg;

        public XdcDataInfo(int state, String waitMsg, String workMsg, String stopMsg) {
            this.state = state;
            this.waitMsg = waitMsg;
            this.workMsg = workMsg;
            this.stopMsg = stopMsg;
        }
    }

    /**
     * Rows before index show the icon and stopMsg, the row at index shows the spinner and workMsg
     * as jump text, and later rows show waitMsg. For example, index 1 gives door done, ozone
     * running and dilution waiting, while index 3 marks all three rows done.
     */
    private void changeState() {
        for (int i = 0; i < xdcViewInfos.size(); i++) {
            XdcViewInfo xdcViewInfo = xdcViewInfos.get(i);
            if (i < index) {
                xdcViewInfo.ivState.setVisibility(View.VISIBLE);
                xdcViewInfo.pbLoad.setVisibility(View.GONE);
                xdcViewInfo.tvMsg.setText(xdcDataInfos.get(i).stopMsg);
            }
            if (i == index) {
                xdcViewInfo.ivState.setVisibility(View.GONE);
                xdcViewInfo.pbLoad.setVisibility(View.VISIBLE);
                xdcViewInfo.tvMsg.setJumpText(xdcDataInfos.get(i).workMsg);
            }
            if (i > index) {
                xdcViewInfo.ivState.setVisibility(View.GONE);
                xdcViewInfo.pbLoad.setVisibility(View.GONE);
                xdcViewInfo.tvMsg.setText(xdcDataInfos.get(i).waitMsg);
            }
        }
        // Buttons: none at step 0, only "open" at step 3, and only "stop" at steps 1 and 2.
        if (index == 0) {
            btOpen.setVisibility(View.GONE);
            btStop.setVisibility(View.GONE);
        } else if (index == 3) {
            btOpen.setVisibility(View.VISIBLE);
            btStop.setVisibility(View.GONE);
        } else {
            btOpen.setVisibility(View.GONE);
            btStop.setVisibility(View.VISIBLE);
        }
    }
}
