/*
 * Configures people counting: an on/off switch, a count frequency, an infrared interval, a counter
 * type (1 or 2) and the counter's serial port path. The switch, port and counter type are saved to
 * SpUtils as soon as they change; frequency and interval are saved only by the save button, which
 * then restarts the app. Port paths come from SerialPortFinder and are offered in a ListDialog
 * when the port row is tapped.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.ListDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CountConfigActivity extends CloudBaseActivity {
    @BindView(R.id.switch_count)
    Switch switchCount;
    @BindView(R.id.et_interval)
    EditText etInterval;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.ll_count_config)
    LinearLayout llCountConfig;
    @BindView(R.id.tv_serial_port)
    TextView tvSerialPort;
    List<ListDialog.ListBean> dialogPorts;
    private ListDialog listDialog;
    private SerialPortFinder mSerialPortFinder;
    @BindView(R.id.rb_counter_1)
    RadioButton rbCounter1;
    @BindView(R.id.rb_counter_2)
    RadioButton rbCounter2;
    @BindView(R.id.rg_counter)
    RadioGroup rgCounter;

    @Override
    public int getContentView() {
        return R.layout.activity_count_config;
    }

    @Override
    public void initView() {
        mSerialPortFinder = new SerialPortFinder();
        // Keeps the soft keyboard hidden when the screen opens even though it has text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        switchCount.setChecked(SpUtils.getShowCountPeopleNum());
        // Saves each toggle at once and shows or hides the numeric settings block to match.
        switchCount.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                switchCount.setChecked(true);
            }
            SpUtils.isShowCountPeopleNum(b);
            llCountConfig.setVisibility(b ? View.VISIBLE : View.GONE);
        });
        // Initial visibility follows the stored flag, as the listener would set it.
        llCountConfig.setVisibility(SpUtils.getShowCountPeopleNum() ? View.VISIBLE : View.GONE);
        etCount.setText(String.valueOf(SpUtils.getCountFrequency()));
        etInterval.setText(String.valueOf(SpUtils.getInfraredInterval()));
        dialogPorts = new ArrayList<>();
        String[] ports = mSerialPortFinder.getAllDevicesPath();
        for (String port : ports) {
            // Each entry is labelled by its path, which the click handler stores; the first
            // ListBean argument is "0" for every port.
            dialogPorts.add(new ListDialog.ListBean(String.valueOf(0), port));
        }

        // With no ports found only a toast appears and the list stays empty.
        if (dialogPorts.size() == 0) {
            showToast("未检测到串口");
        }

        listDialog = new ListDialog(mContext, new ListDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position, ListDialog.ListBean listBean, int tag) {
                tvSerialPort.setText(MessageFormat.format("计数管端口：{0}", listBean.getName()));
                // Saved immediately, independent of the save button.
                SpUtils.setCountDevPath(listBean.getName());
            }
        });

        // Shows the stored path whether or not it is among the detected ports.
        tvSerialPort.setText(MessageFormat.format("计数管端口：{0}", SpUtils.getCountDevPath()));



        // Attached before the initial check below, so that check can fire it and write the type
        // again.
        rgCounter.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_counter_1:
                    SpUtils.setCounterType(1);
                    break;
                case R.id.rb_counter_2:
                    SpUtils.setCounterType(2);
                    break;
            }
        });

        // Only a stored 1 checks the first button; any other value checks the second.
        if(SpUtils.getCounterType()==1)rbCounter1.setChecked(true);
        else rbCounter2.setChecked(true);
    }


    @OnClick({R.id.tv_serial_port, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                String countStr = CommonUtil.trimEdit(etCount);
                String intervalStr = CommonUtil.trimEdit(etInterval);
                try {
                    // E.g. "-5" is stored as 0; "abc" throws, the field is reset to the stored
                    // value and nothing is saved. Each field has its own try so one bad entry does
                    // not block the other.
                    int frequency = Integer.parseInt(countStr);
                    if (frequency < 0) frequency = 0;
                    SpUtils.setCountFrequency(frequency);
                    // Reading back shows exactly what was stored, e.g. 0 after a negative entry.
                    etCount.setText(String.valueOf(SpUtils.getCountFrequency()));
                    showToast("设置成功", false);
                } catch (Exception e) {
                    etCount.setText(String.valueOf(SpUtils.getCountFrequency()));
                }

                try {
                    int interval = Integer.parseInt(intervalStr);
                    if (interval < 0) interval = 0;
                    SpUtils.setInfraredInterval(interval);
                    etInterval.setText(String.valueOf(SpUtils.getInfraredInterval()));
                    showToast("设置成功", false);
                } catch (Exception e) {
                    etInterval.setText(String.valueOf(SpUtils.getInfraredInterval()));
                }

                // Restarts whether or not either value parsed.
                FirstActivity.reStartApp(mContext);
                break;
            case R.id.tv_serial_port:
                // Hands the detected port list to the dialog on each tap.
                listDialog.setData(dialogPorts, 11);
                break;
        }
    }

    /**
     * Nothing extra to release; only the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
