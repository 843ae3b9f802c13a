/*
 * Shows the add/edit popup for a reader connection, which is either a serial port with a baud rate
 * or a TCP address. initViews runs when the popup is built: it lists the serial devices, fills
 * three spinners through SpAdapter, and for an existing ReaderBean preselects its type, device and
 * baud rate or fills in its IP and port. One shared OnItemSelectedListener keeps mType, devicePath
 * and speed in step with the spinners and switches between the serial and TCP layouts. The confirm
 * button builds a new ReaderBean from those fields, keeping the old id when editing, and passes it
 * to addOrUpdate; delete and error go through the same listener.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import cn.finalteam.toolsfinal.StringUtils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.database.ReaderBean;
import com.tormeno.glt.home.ui.activity.setting.driftCabinet.adapter.SpAdapter;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @des 添加读写器 Popup
 */
public class AddReaderPopup {

    private CommonPopupWindow addReaderPopup;
    private Context mContext;
    /**
     * Reader being edited, or null when adding; it decides whether the delete button shows and
     * whose id confirm reuses.
     */
    private ReaderBean readerInfoBean;
    private LinearLayout layoutR232;
    private LinearLayout layoutTcp;
    private Spinner spSerial;
    private Spinner spBps;
    private Spinner spType;
    /**
     * Connection type taken from the spinner_type position: 0 is serial, any other value TCP.
     */
    private int mType = 0;
    /**
     * Baud rate for serial readers; starts at the first baudRate entry and follows sp_bps
     * selections.
     */
    private int speed=19200;
    /**
     * Serial device path; it stays null when no serial devices are found, because the default is
     * taken from devName[0] only if that entry exists.
     */
    private String devicePath;
    private String[] devName;
    private OnPopupWindowClickListener onPopupWindowClickListener;
    private String[] baudRate;

    public AddReaderPopup(Context mContext, ReaderBean readerInfoBean, OnPopupWindowClickListener onPopupWindowClickListener) {
        this.mContext = mContext;
        this.readerInfoBean = readerInfoBean;
        this.onPopupWindowClickListener = onPopupWindowClickListener;
        addReaderPopup = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_add_reader)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener((view, layoutResId) -> initViews(view)).create();
    }

    public void initViews(View view) {

        SerialPortFinder serialPortFinder = new SerialPortFinder();
        // devName keeps the device paths in the same order as the sp_serial entries, so a spinner
        // position maps straight to a path.
        List<String> devicesPathList = new ArrayList<>(Arrays.asList(serialPortFinder.getAllDevicesPath()));
        devName = devicesPathList.toArray(new String[]{});
        TextView qd = (TextView) view.findViewById(R.id.tv_qd);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        EditText etIp = (EditText) view.findViewById(R.id.et_ip);
        EditText etPort = (EditText) view.findViewById(R.id.et_port);
        layoutR232 = (LinearLayout) view.findViewById(R.id.layout_rs232);
        layoutTcp = (LinearLayout) view.findViewById(R.id.layout_tcp);
        spType = (Spinner) view.findViewById(R.id.spinner_type);
        spSerial = (Spinner) view.findViewById(R.id.sp_serial);
        spBps = (Spinner) view.findViewById(R.id.sp_bps);
        String[] comtypes = mContext.getResources().getStringArray(R.array.comtype_spinner);
        SpAdapter spinnerTypeAdapter = new SpAdapter(mContext);
        spinnerTypeAdapter.setDatas(comtypes);
        spType.setAdapter(spinnerTypeAdapter);
        // This selection is made before any listener is attached; the selections at the end of
        // initViews apply the stored values.
        spType.setSelection(0, true);

        SpAdapter spSerialAdapter = new SpAdapter(mContext);
        if (devName.length > 0) {
            devicePath = devName[0];
        }

        spSerialAdapter.setDatas(devName);
        spSerial.setAdapter(spSerialAdapter);
        // Fixed baud rate choices; the selected string is parsed into speed, so position 3 sets
        // speed to 115200.
        baudRate = new String[]{"19200", "38400", "57600", "115200"};
        SpAdapter spinnerBpsAdapter = new SpAdapter(mContext);
        spinnerBpsAdapter.setDatas(baudRate);
        spBps.setAdapter(spinnerBpsAdapter);

        // All three spinners share one listener, which tells them apart by view id.
        spSerial.setOnItemSelectedListener(onItemSelectedListener);
        spType.setOnItemSelectedListener(onItemSelectedListener);
        spBps.setOnItemSelectedListener(onItemSelectedListener);

        // Positions default to 0, so a new reader starts as serial, on the first device, at 19200.
        int type = 0;
        int serialIndex=0;
        int bpsIndex=0;
        if (readerInfoBean != null) {
            type = readerInfoBean.getConnectType();
            // connect type 0 is the serial port, otherwise TCP
            if (readerInfoBean.getConnectType()==0){
                // Looks for the stored serial path among the current devices; if it is no longer
                // listed, index 0 stays selected.
                for (int i=0;i<devName.length;i++){
                    if (devName[i].equals(readerInfoBean.getSerial())){
                        serialIndex=i;
                        break;
                    }
                }

                for (int i=0;i<baudRate.length;i++){
                    // The stored bps integer is compared as text, so 57600 matches position 2; a
                    // rate not in the list falls back to position 0, which is 19200.
                    if (baudRate[i].equals(""+readerInfoBean.getBps())){
                        bpsIndex=i;
                        break;
                    }
                }

            }else {
                etIp.setText(readerInfoBean.getIp());
                etPort.setText(readerInfoBean.getPort());
            }
            tvDelete.setVisibility(View.VISIBLE);
        }
        // Made after the listener is attached, so the listener can take mType, devicePath and
        // speed from these positions.
        spType.setSelection(type, true);
        spBps.setSelection(bpsIndex, true);
        spSerial.setSelection(serialIndex, true);

        close.setOnClickListener(v -> {
            addReaderPopup.dismiss();
        });

        tvDelete.setOnClickListener(v -> {
            onPopupWindowClickListener.delete(readerInfoBean);
            addReaderPopup.dismiss();
        });

        qd.setOnClickListener(v -> {
            // A new bean is built on each press and only the id is copied over, so fields of the
            // other connection type are not carried. The local variable hides the field, hence the
            // this. prefix below.
            ReaderBean readerInfoBean = new ReaderBean();
            if (this.readerInfoBean != null)
                readerInfoBean.setId(this.readerInfoBean.getId());
            readerInfoBean.setConnectType(mType);
            // Serial mode takes speed and devicePath as the spinners left them, without checks;
            // TCP mode requires both the IP and the port text.
            if (mType == 0) {
                readerInfoBean.setBps(speed);
                readerInfoBean.setSerial(devicePath);
            } else {
                if (StringUtils.isEmpty(etIp.getText().toString()) || StringUtils.isEmpty(etPort.getText().toString())) {
                    onPopupWindowClickListener.error("IP和端口号不能为空");
                    return;
                } else {
                    readerInfoBean.setIp(etIp.getText().toString());
                    readerInfoBean.setPort(etPort.getText().toString());
                }
            }
            // Confirm does not dismiss the popup itself; dismiss() is public for the caller.
            onPopupWindowClickListener.addOrUpdate(readerInfoBean);
        });

    }

    /**
     * One instance serves all three spinners by switching on parent.getId(); type position 0 shows
     * the RS232 layout and hides the TCP one, and any other position does the reverse.
     */
    public AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.spinner_type://连接方式
                    mType = position;
                    if (position == 0) {
                        layoutR232.setVisibility(View.VISIBLE);
                        layoutTcp.setVisibility(View.GONE);
                    } else {
                        layoutR232.setVisibility(View.GONE);
                        layoutTcp.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.sp_serial://串口
                    // The position indexes devName directly, which lines up because spSerial's
                    // adapter was filled from devName.
                    devicePath = devName[position];
                    break;

                case R.id.sp_bps://波特率
                    // baudRate holds only numeric strings, so parseInt gets a valid number here.
                    speed = Integer.parseInt(baudRate[position]);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * 显示
     *
     * @param view
     */
    public void show(View view) {
        addReaderPopup.show(view);
    }

    /**
     * 关闭
     */
    public void dismiss() {
        addReaderPopup.dismiss();
    }

    /**
     * delete receives the bean the popup was opened with, addOrUpdate a newly built bean, and
     * error a message for the user.
     */
    public interface OnPopupWindowClickListener {
        void delete(ReaderBean readerInfoBean);

        void addOrUpdate(ReaderBean readerInfoBean);

        void error(String errorMsg);
    }

}
