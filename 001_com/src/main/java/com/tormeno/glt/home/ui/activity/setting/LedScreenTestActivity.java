/*
 * Test screen for an LED display driven over a serial port. initView lists every serial device
 * path for a picker dialog and builds a SerialHelper on a default port at 19200 baud. The connect
 * button opens the port, and the other buttons send fixed hex frames or GB2312 hex text wrapped by
 * cmd(). Received bytes are logged and shown as hex on the UI thread, and onDestroy closes the
 * port.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import butterknife.BindView;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SerialHelper;
import com.tormeno.glt.home.widget.ListDialog;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import tp.xmaihh.serialport.bean.ComBean;
import tp.xmaihh.serialport.utils.ByteUtil;

/**
 * LED屏串口测试
 */
public class LedScreenTestActivity extends BaseActivity {


    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_backmsg)
    TextView tvBackmsg;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    private String ledDeviceUSB;
    ListDialog listDialog;
    List<ListDialog.ListBean> dialogUsbs = new ArrayList<>();
    private SerialHelper serialHelper;

    @Override
    public int getContentView() {
        return R.layout.activity_led_screen_test;
    }

    @Override
    public void initView() {
        isScreenSaver = true;
        // Default device path, used until a port is picked from the dialog.
        ledDeviceUSB = "/dev/ttyUSB1";
        tvDevice.setText("/dev/ttyUSB1");//默认
        SerialPortFinder mSerialPortFinder = new SerialPortFinder();
        String[] allDevices = mSerialPortFinder.getAllDevicesPath();
        for (String allDevice : allDevices) {
            // Each entry gets id "0" and the device path as its name; itemClick reads the name
            // back as the port path.
            dialogUsbs.add(new ListDialog.ListBean(String.valueOf(0), allDevice));
        }
        listDialog = new ListDialog(mContext, new ListDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position, ListDialog.ListBean listBean, int tag) {
                // The current port is closed before the helper is given the new path.
                serialHelper.close();
                // The assignment inside the format call updates ledDeviceUSB and the label in one
                // step.
                tvDevice.setText(MessageFormat.format("端口：{0}", ledDeviceUSB = listBean.getName()));
                serialHelper.setPort(ledDeviceUSB);
            }
        });
        tvDevice.setOnClickListener(view -> {
            listDialog.setData(dialogUsbs, 0);
        });
        // Built after listDialog, but initView finishes before any dialog click can reach the
        // close() call above.
        serialHelper = new SerialHelper(ledDeviceUSB, 19200) {
            @Override
            protected void onDataReceived(final ComBean comBean) {
                Log.d("comBeanSize", comBean.bRec.length + ">>hex>" + ByteUtil.ByteArrToHex(comBean.bRec));
                // The reply is posted to the UI thread for display, and the null check covers
                // tvBackmsg being null by then.
                runOnUiThread(() -> {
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        serialHelper.close();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            //串口连接
            case R.id.bt_connect:
                try {
                    // An IOException or SecurityException from opening the port is reported as a
                    // toast with its message.
                    serialHelper.open();
                } catch (IOException e) {
                    showToast(e.getMessage());
                    e.printStackTrace();
                } catch (SecurityException e) {
                    showToast(e.getMessage());
                }
                break;
            //清除
            case R.id.bt_clear:
                serialHelper.sendHex("EE00FF040700FF");
                break;
            //初始化
            case R.id.bt_init:
                serialHelper.sendHex("EE00FF010700FF");
                break;
            //显示内容
            case R.id.bt_read_content: {
                String content = CommonUtil.trimEdit(etContent);
                String gb2312ToHex = CommonUtil.getGB2312ToHex(content);
                // Empty input gives an empty hex string, and the method returns without sending
                // anything.
                if (TextUtils.isEmpty(gb2312ToHex)) {
                    return;
                }
                // Content and title frames are built the same way and differ only in the header
                // passed to cmd().
                serialHelper.sendHex(cmd("EE00FF03", gb2312ToHex));
                break;
            }
            //显示标题
            case R.id.bt_read_title: {
                String title = CommonUtil.trimEdit(etTitle);
                String gb2312ToHex = CommonUtil.getGB2312ToHex(title);
                if (TextUtils.isEmpty(gb2312ToHex)) {
                    return;
                }
                serialHelper.sendHex(cmd("EE00FF02", gb2312ToHex));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds a frame from the head, one length byte, the payload hex and the trailer "00FF". The
     * length is the frame's total hex-character count halved into bytes, counting the 2 characters
     * of the length byte itself. With an 8-character head and an 8-character payload, that is 8 +
     * 8 + 4 + 2 = 22 characters, so the length byte is 11. The cast keeps only the low 8 bits of
     * the count.
     */
    private String cmd(String head, String center) {
        String end = "00FF";

        int strLen = head.length() + center.length() + end.length() + 2;
        String lenHex = ByteUtil.Byte2Hex((byte) (strLen / 2));

        return head +
                lenHex +
                center +
                end;

    }
}
