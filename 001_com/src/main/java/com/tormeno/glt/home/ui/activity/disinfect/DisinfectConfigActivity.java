/*
 * Lets an operator choose the serial device path of the disinfection cabinet, saves it, opens it
 * at 38400 baud and shows each received frame as hex. initView reads the saved path and fills a
 * list dialog with every path found by SerialPortFinder. It then builds one SerialHelper that all
 * later actions share. Picking a list entry closes that helper, stores the new path in SpUtils and
 * hands it to the helper. The connect button opens the port, and onClick maps test buttons to
 * fixed three-byte commands. Whenever the screen stops, the app is restarted through
 * FirstActivity.
 */
package com.tormeno.glt.home.ui.activity.disinfect;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.SerialHelper;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.ListDialog;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import tp.xmaihh.serialport.bean.ComBean;
import tp.xmaihh.serialport.utils.ByteUtil;

public class DisinfectConfigActivity extends BaseActivity {
    @BindView(R.id.tv_disinfect_usb)
    TextView tvDisinfectUsb;
    @BindView(R.id.tv_backmsg)
    TextView tvBackmsg;

    /**
     * One entry per device path, each with id "0"; itemClick reads only the name, which is the
     * full path.
     */
    List<ListDialog.ListBean> dialogUsbs = new ArrayList<>();
    ListDialog listDialog;

    private String disinfectDeviceUSB;
    private SerialHelper serialHelper;

    @Override
    public int getContentView() {
        return R.layout.activity_disinfect_config;
    }

    @Override
    public void initView() {
        // Saved path from SpUtils; it seeds both the helper below and the value shown after a new
        // pick.
        disinfectDeviceUSB = SpUtils.getDisinfectDeviceUsb();
        SerialPortFinder mSerialPortFinder = new SerialPortFinder();//串口列表
        String[] entryValues = mSerialPortFinder.getAllDevicesPath();
        for (String entryValue : entryValues) {
            // The id is always "0", so entries differ only by their path.
            dialogUsbs.add(new ListDialog.ListBean(String.valueOf(0), entryValue));
        }
        listDialog = new ListDialog(mContext, new ListDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position, ListDialog.ListBean listBean, int tag) {
                // serialHelper is assigned further down in initView, but this runs only when an
                // item is picked, after initView has finished; the old port is closed before the
                // stored path changes.
                serialHelper.close();
                // The assignment inside format both updates disinfectDeviceUSB and supplies the
                // label text, so the label, the saved value and the helper's port all get the same
                // path.
                tvDisinfectUsb.setText(MessageFormat.format("端口：{0}", disinfectDeviceUSB = listBean.getName()));
                SpUtils.setDisinfectDeviceUsb(disinfectDeviceUSB);
                serialHelper.setPort(disinfectDeviceUSB);
            }
        });
        tvDisinfectUsb.setOnClickListener(v -> {
            // Each tap on the port label hands the full device list to the dialog with tag 0.
            listDialog.setData(dialogUsbs, 0);
        });
        // Built with the saved path and 38400 baud but not opened here; the port opens only when
        // the connect button is pressed.
        serialHelper = new SerialHelper(disinfectDeviceUSB, 38400) {
            @Override
            protected void onDataReceived(ComBean comBean) {
                // Each frame is logged as its length plus hex. The label update is posted with
                // runOnUiThread so the TextView is touched only on the main thread.
                Log.d("comBeanSize", comBean.bRec.length + ">>hex>" + ByteUtil.ByteArrToHex(comBean.bRec));
                runOnUiThread(() -> {
                    // The binding's unbind sets tvBackmsg to null, so a frame posted after that is
                    // dropped instead of failing.
                    if (tvBackmsg != null) {
                        tvBackmsg.setText(comBean.bRec.length + ">>hex:" + ByteUtil.ByteArrToHex(comBean.bRec));
                    }
                });
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when the app only goes to the background, so leaving this
        // screen always restarts the app.
        FirstActivity.reStartApp(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_disinfect_usb, R.id.bt_connect})
    public void onViewClicked(View view) {
        // Only bt_connect has a case here; a bound click on tv_disinfect_usb falls through, and
        // its list is opened by the listener set in initView.
        switch (view.getId()) {
            case R.id.bt_connect:
                // A failed open is shown as a toast with the exception message, and the port stays
                // closed; IOException is also printed.
                try {
                    serialHelper.open();
                } catch (IOException e) {
                    showToast(e.getMessage());
                    e.printStackTrace();
                } catch (SecurityException e) {
                    showToast(e.getMessage());
                }
                break;
        }
    }

    /**
     * Each test button sends a three-byte frame that starts with EE and ends with FF, with the
     * middle byte choosing the action; for example bt_mcu_ver sends EE 01 FF.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_close_mos_1:
                serialHelper.sendHex("EE31FF");
                break;
            case R.id.bt_dj_down:
                serialHelper.sendHex("EE42FF");
                break;
            case R.id.bt_close_mos_2:
                serialHelper.sendHex("EE32FF");
                break;
            case R.id.bt_mcu_ver:
                serialHelper.sendHex("EE01FF");
                break;
            case R.id.bt_dj_stop:
                serialHelper.sendHex("EE51FF");
                break;
            case R.id.bt_dj_up:
                serialHelper.sendHex("EE41FF");
                break;
            case R.id.bt_open_mos_1:
                serialHelper.sendHex("EE11FF");
                break;
            case R.id.bt_open_mos_2:
                serialHelper.sendHex("EE12FF");
                break;
            case R.id.bt_serial_1_state:
                serialHelper.sendHex("EE21FF");
                break;
            case R.id.bt_serial_2_state:
                serialHelper.sendHex("EE22FF");
                break;
        }
    }
}
