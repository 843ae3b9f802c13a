/*
 * Settings screen for scheduled power-on and power-off through an MCU on a serial port. initView
 * reads from SpUtils the on time (an "HH:mm" string), the off time (a timestamp), both switches
 * and the MCU port path. It also fills a port picker with every serial device path and registers
 * for EventBus. Every switch, picker or time-dialog change is written back to SpUtils at once. MCU
 * replies arrive as MCUDataMsg events and are shown only while this screen is in front, until
 * onDestroy unregisters.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.MCUDataMsg;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.ListDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定时开关机设置
 */
public class OnOffTimeConfigActivity extends BaseActivity {


    @BindView(R.id.tv_on_time)
    TextView tvOnTime;
    @BindView(R.id.tv_off_time)
    TextView tvOffTime;
    @BindView(R.id.switch_weekend_on_off)
    Switch switchWeekendOnOff;
    @BindView(R.id.tv_mcu_serial_port)
    TextView tvMcuSerialPort;
    @BindView(R.id.tv_cmd_msg)
    TextView tvCmdMsg;
    @BindView(R.id.switch_auto_on_off)
    Switch switchAutoOnOff;
    @BindView(R.id.ll_auto_on_off)
    LinearLayout llAutoOnOff;

    List<ListDialog.ListBean> dialogPorts;
    private ListDialog listDialog;
    private SerialPortFinder mSerialPortFinder;

    @Override
    public int getContentView() {
        return R.layout.activity_on_off_time_config;
    }

    @Override
    public void initView() {
        needCheckServiceTxt = false;
        // Sets the auto on/off section's visibility from the stored flag before any listener is
        // attached.
        showTimeSetting();
        mSerialPortFinder = new SerialPortFinder();
        tvOnTime.setText(MessageFormat.format("开机时间： {0}", SpUtils.getCabinetOnTime()));
        // The off time is stored as a timestamp and is formatted to hours and minutes for display,
        // while the on time is shown as stored.
        tvOffTime.setText(MessageFormat.format("关机时间： {0}", DateUtils.getStrByTimeStamp(SpUtils.getCabinetOffTime(), DateUtils.HHmm)));
        switchWeekendOnOff.setChecked(SpUtils.getCabinetWeekEndOff());
        switchWeekendOnOff.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                switchWeekendOnOff.setChecked(true);
            }
            SpUtils.setCabinetWeekEndOff(isChecked);
        });
        switchAutoOnOff.setChecked(SpUtils.getEnableAutoOnOff());
        switchAutoOnOff.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                switchAutoOnOff.setChecked(true);
            }
            SpUtils.setEnableAutoOnOff(isChecked);
            // Called after saving because showTimeSetting reads the flag from SpUtils, not from
            // the switch.
            showTimeSetting();
        });
        dialogPorts = new ArrayList<>();
        String[] allDevices = mSerialPortFinder.getAllDevicesPath();
        for (String allDevice : allDevices) {
            dialogPorts.add(new ListDialog.ListBean(String.valueOf(0), allDevice));
        }
        // With no devices, only the toast is shown; the picker is still created, with an empty
        // list.
        if (dialogPorts.size() == 0) {
            showToast("未检测到串口");
        }

        listDialog = new ListDialog(mContext, new ListDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position, ListDialog.ListBean listBean, int tag) {
                tvMcuSerialPort.setText(MessageFormat.format("MCU端口：{0}", listBean.getName()));
                // Only stores the chosen path; opening the MCU port is left to the connect button.
                SpUtils.setMCUDevicePath(listBean.getName());
            }
        });
        tvMcuSerialPort.setText(MessageFormat.format("MCU端口：{0}", SpUtils.getMCUDevicePath()));
        // Registered here and unregistered in onDestroy, so onDataReceived can receive events for
        // the activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    public void showTimeSetting() {
        if (SpUtils.getEnableAutoOnOff()) {
            llAutoOnOff.setVisibility(View.VISIBLE);
        } else {
            llAutoOnOff.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.tv_mcu_serial_port, R.id.tv_on_time, R.id.tv_off_time, R.id.btn_connect, R.id.bt_config_success, R.id.btn_shutdown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_config_success:
                FirstActivity.reStartApp(mContext);
                break;
            case R.id.btn_connect:
                MCUSerialPortUtils.getInstance().open();
                break;
            case R.id.btn_shutdown:
                // The difference between one minute ahead and now, in the unit calDateDifferent
                // returns, is sent only when positive. "%06x" pads to at least six hex digits, so
                // a value of 60 becomes "00003C" after upper-casing; values above 0xFFFFFF give
                // more digits.
                long timeDifference = DateUtils.calDateDifferent(System.currentTimeMillis() + 60 * 1000, System.currentTimeMillis());
                if (timeDifference > 0) {
                    String strHex = String.format("%06x", timeDifference).toUpperCase();
                    MCUSerialPortUtils.getInstance().sendAutoSwitchOnOff(strHex);
                }
                break;
            case R.id.tv_mcu_serial_port:
                // Tag 12 is passed with the list; itemClick above ignores its tag.
                listDialog.setData(dialogPorts, 12);
                break;
            case R.id.tv_on_time: {
                // The stored on time must split on ':' into two integer parts, which preset the
                // picker's hour and minute.
                String[] split = SpUtils.getCabinetOnTime().split(":");
                new TimePickerDialog(this, (timePicker, hourOfDay, minute) -> {
                    SpUtils.setCabinetOnTime(DateUtils.format24Hour(hourOfDay) + ":" + DateUtils.format24Hour(minute));
                    tvOnTime.setText(MessageFormat.format("开机时间： {0}", SpUtils.getCabinetOnTime()));
                }, Integer.parseInt(split[0]), Integer.parseInt(split[1]), true).show();
                break;
            }
            case R.id.tv_off_time: {
                String[] split = DateUtils.getStrByTimeStamp(SpUtils.getCabinetOffTime(), DateUtils.HHmm).split(":");
                new TimePickerDialog(this, (timePicker, hourOfDay, minute) -> {
                    // The picked hour and minute are joined to today's date and parsed with
                    // FORMATTER_YMDHM. The stored off time is therefore a full timestamp on the
                    // day it was set: picking 18:30 stores today at 18:30.
                    long offTime = DateUtils.getDateTime(DateUtils.getDateYMD(new Date()) + " " + DateUtils.format24Hour(hourOfDay) + ":" + DateUtils.format24Hour(minute), DateUtils.FORMATTER_YMDHM);
                    SpUtils.setCabinetOffTime(offTime);
                    tvOffTime.setText(MessageFormat.format("关机时间： {0}", DateUtils.getStrByTimeStamp(SpUtils.getCabinetOffTime(), DateUtils.HHmm)));
                }, Integer.parseInt(split[0]), Integer.parseInt(split[1]), true).show();
                break;
            }
            default:
                break;
        }
    }

    @Subscribe
    public void onDataReceived(MCUDataMsg mcuDataMsg) {
        // Events are dropped unless the foreground activity's name equals this class's name, so
        // messages posted while another screen is on top change nothing here.
        if (!CommonUtil.getForegroundActivityName(this).equals(this.getClass().getName())) {
            return;
        }
        // Only "error" triggers a toast; every message that passes the check, these two included,
        // is then shown in tvCmdMsg.
        switch (mcuDataMsg.getHexData()) {
            case "success":
                break;
            case "error":
                showToast("连接异常");
                break;
            default:
                break;
        }
        tvCmdMsg.setText(mcuDataMsg.getHexData());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
