/*
 * Shows a thirty-second countdown before the cabinet switches off, along with the next start time
 * passed in the intent. If the countdown runs out, the time until that start is sent to the MCU as
 * a hex string and the screen closes. The cancel button swaps the countdown panel for a password
 * panel. A correct password pushes the stored cabinet off time back one day, marks the countdown
 * as ended and closes the screen. The back key does nothing.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ShutdownCountdownActivity extends AppCompatActivity {

    private CountDownTimer countDownTimer;
    private TextView tvTime;
    private String startTime;
    private LinearLayout llCountdown;
    private RelativeLayout rlPwd;
    private boolean isEnd = false;

    /**
     * Translates the message through ServiceTxtUtil, then both speaks and toasts it.
     */
    protected void showToast(String msg, boolean err) {
        msg = ServiceTxtUtil.getEnText(msg);
        CommonUtil.speek(msg);
        CommonUtil.showToast(msg, err);
    }


    public void initPwd() {
        TextView qd = findViewById(R.id.tv_qd);
        ImageView close = findViewById(R.id.iv_close);
        EditText pwd = findViewById(R.id.et_mm);
        // Closing the password panel clears the input and hides the keyboard before showing the
        // countdown again; the timer keeps running meanwhile.
        close.setOnClickListener(view -> {
            hideKeyboard(pwd);
            pwd.setText("");
            llCountdown.setVisibility(View.VISIBLE);
            rlPwd.setVisibility(View.GONE);
        });
        qd.setOnClickListener(view -> {
            String mm = CommonUtil.trimEdit(pwd);
            if (TextUtils.isEmpty(mm)) {
                showToast("请输入密码", true);
                return;
            }
            // The expected password is the previous day's date formatted as yyyyMMdd, computed
            // from the device clock at the moment of the tap.
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_YEAR, -1);//得到前一天的日期
            Date daysBeforeDate = cal.getTime();
            String mDateFormat = "yyyyMMdd";
            SimpleDateFormat format = new SimpleDateFormat(mDateFormat);
            String yyyyMMdd = format.format(daysBeforeDate);
            if (!yyyyMMdd.equals(mm)) {
                showToast("密码错误", true);
                return;
            }
            // Adds 86,400,000 ms (24 hours) to the stored off time.
            SpUtils.setCabinetOffTime(SpUtils.getCabinetOffTime() + 24 * 60 * 60 * 1000);
            // isEnd makes onFinish return early if the timer still fires.
            isEnd = true;
            countDownTimer.cancel();
            finish();
            overridePendingTransition(0, 0);
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shutdown_countdown);
        llCountdown = findViewById(R.id.ll_count_down);
        rlPwd = findViewById(R.id.rl_pwd);
        initPwd();
        startTime = getIntent().getStringExtra("startTime");
        tvTime = findViewById(R.id.tv_time);
        TextView tvStartTime = findViewById(R.id.tv_start_time);
        tvStartTime.setText(MessageFormat.format("下次开机时间：{0}", startTime));
        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCountdown.setVisibility(View.GONE);
                rlPwd.setVisibility(View.VISIBLE);
            }
        });
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvTime != null) {
                    tvTime.setText(String.valueOf(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (isEnd) return;
                // startTime must be in DateUtils.FORMATTER_YMDHM form. Only a positive difference
                // is sent to the MCU.
                long nextTime = DateUtils.getDateTime(startTime, DateUtils.FORMATTER_YMDHM);
                long time = DateUtils.calDateDifferent(nextTime, System.currentTimeMillis());
                if (time > 0) {
                    // Lower-case hex padded to six digits, then upper-cased, so 300 becomes
                    // "00012C". Values above 0xFFFFFF give more than six digits.
                    String strHex = String.format("%06x", time).toUpperCase();
                    Log.e("time", ">>>>>" + strHex);
                    MCUSerialPortUtils.getInstance().sendAutoSwitchOnOff(strHex);
                }
                finish();
                overridePendingTransition(0, 0);
            }
        };
        countDownTimer.start();

    }

    /**
     * Left empty so the back key cannot dismiss the countdown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * Hides the soft keyboard attached to the given view's window, and does nothing when the input
     * service is unavailable.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
