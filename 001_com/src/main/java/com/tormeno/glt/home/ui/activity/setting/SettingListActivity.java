/*
 * Serves as the settings menu: it can gate entry behind a password popup, shows device-ID and MAC
 * QR popups, and opens the individual configuration screens. initView builds all three popups
 * through initEwmPop before wiring the buttons, because the focus callback and the QR handlers
 * read those fields. pwdSuccess stays false until the password popup accepts input, so the popup
 * reappears each time the window regains focus. isUpdate is raised whenever the activity restarts
 * after another screen covered it, and leaving by back then restarts the whole app through
 * FirstActivity.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.constant.UrlsConstant;
import com.tormeno.glt.home.ui.activity.disinfect.DisinfectActivity;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.ui.activity.setting.barcodeinput.BarCodeInputActivity;
import com.tormeno.glt.home.ui.activity.setting.deviceconfig.DeviceConfigActivity;
import com.tormeno.glt.home.ui.activity.setting.driftCabinet.DriftCabinetConfigActivity;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.GlideCacheUtil;
import com.tormeno.glt.home.utils.QRCodeUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SettingListActivity extends BaseActivity {
    private Button btnAutoShutdown;
    private Button bt_djj_model, bt_xj_model, bt_plg;
    /**
     * Three popups built once in initEwmPop; showEwm and showMac share one layout and differ only
     * in the value they encode and label.
     */
    CommonPopupWindow showEwm, showMac,showpwd;
    private Button bt_restart;
    /**
     * Set only after a correct password; once true, focus changes no longer bring up showpwd.
     */
    private boolean pwdSuccess = false;

    /**
     * Builds the popups without showing them; each builder callback receives the popup's view and
     * fills or wires its children there.
     */
    private void initEwmPop() {
        showEwm = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_device_ewm)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener((view, layoutResId) -> {
                    TextView androidid = view.findViewById(R.id.tv_id);
                    ImageView androididEwm = view.findViewById(R.id.iv_ewm);
                    // Encodes the device ID from SpUtils as a QR bitmap with size arguments 250
                    // and 250, and the label below repeats the same ID as text.
                    Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(SpUtils.getAndroidDeviceId(), 250, 250);
                    androididEwm.setImageBitmap(qrCodeBitmap);
                    androidid.setText(MessageFormat.format("设备ID:{0}", SpUtils.getAndroidDeviceId()));
                })
                .create();
        showMac = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_device_ewm)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener((view, layoutResId) -> {
                    TextView androidid = view.findViewById(R.id.tv_id);
                    ImageView androididEwm = view.findViewById(R.id.iv_ewm);
                    // Same as the device-ID popup, but both the QR code and the label use the
                    // wired MAC address from CommonUtil.
                    Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(CommonUtil.getLineMacAddress(), 250, 250);
                    androididEwm.setImageBitmap(qrCodeBitmap);
                    androidid.setText(MessageFormat.format("MAC:{0}", CommonUtil.getLineMacAddress()));
                })
                .create();
        showpwd = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_setting_pwd)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener((view, layoutResId) -> {
                    TextView qd = view.findViewById(R.id.tv_qd);
                    ImageView close = view.findViewById(R.id.iv_close);
                    EditText pwd = view.findViewById(R.id.et_mm);
                    // Closing without a correct password also finishes the activity, so the menu
                    // cannot stay usable behind a dismissed password popup.
                    close.setOnClickListener(view1 ->{
                        showpwd.dismiss();
                        finish();
                    });
                    qd.setOnClickListener(view1 ->{
                        String mm = CommonUtil.trimEdit(pwd);
                        // An empty entry, as returned by trimEdit, only shows a toast and keeps
                        // the popup open.
                        if(TextUtils.isEmpty(mm)){
                            showToast("请输入密码");
                            return;
                        }
                        // The expected password is the previous calendar day in device local time
                        // formatted as yyyyMMdd, so it is always eight digits and changes at
                        // midnight; adding -1 to DAY_OF_YEAR rolls back across month and year
                        // boundaries.
                        Calendar cal = GregorianCalendar.getInstance();
                        cal.setTime(new Date());
                        cal.add(Calendar.DAY_OF_YEAR, -1);
                        Date daysBeforeDate = cal.getTime();
                        String yyyyMMdd = new SimpleDateFormat("yyyyMMdd").format(daysBeforeDate);
                        if(!yyyyMMdd.equals(mm)){
                            showToast("密码错误");
                            return;
                        }
                        // Marked before dismissing, so later focus gains, such as returning from a
                        // sub-screen, skip the popup for the rest of this activity's life.
                        pwdSuccess = true;
                        showpwd.dismiss();
                    });
                })
                .create();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup is shown only while the activity is not finishing, no correct password has
        // been entered yet and SpUtils reports the system password as enabled.
        if (!isFinishing() && hasFocus && !pwdSuccess && SpUtils.isOpenSystemPwd()) {
            if(showpwd != null){
                showpwd.show(decorView);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting_list;
    }

    @Override
    public void initView() {
        // Both BaseActivity checks are switched off for this screen.
        needCheckNet = false;
        needCheckServiceTxt = false;
        initEwmPop();
        btnAutoShutdown = findViewById(R.id.btn_mcu);
        bt_djj_model = findViewById(R.id.bt_djj_model);
        bt_xj_model = findViewById(R.id.bt_xj_model);
        bt_plg = findViewById(R.id.bt_plg);
        bt_restart = findViewById(R.id.bt_restart);
        // Each model button is visible only when SpUtils reports the matching device type;
        // otherwise it is GONE and takes no layout space.
        bt_djj_model.setVisibility(SpUtils.isCountingMachine() ? View.VISIBLE : View.GONE);
        bt_xj_model.setVisibility(SpUtils.isLearningTable() ? View.VISIBLE : View.GONE);
        bt_plg.setVisibility(SpUtils.isDriftingCabinet() ? View.VISIBLE : View.GONE);

        // A long press stores the Cs variants of base URL, client ID and client secret from
        // UrlsConstant, while a normal click stores the default variants; both then clear the
        // Glide image cache and restart.
        bt_restart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                SpUtils.setPERSONAL_BASE_URL(UrlsConstant.PERSONAL_BASE_URL_CS);
                SpUtils.setClientId(UrlsConstant.ClientIdCs);
                SpUtils.setclientSecret(UrlsConstant.clientSecretCs);
                // Created on the UI thread, so the Handler runs on the main looper; the restart
                // fires about 1000 ms after the new values are written.
                Handler handler = new Handler(msg -> {
                    FirstActivity.reStartApp(mContext);
                    return false;
                });
                handler.sendEmptyMessageDelayed(0, 1000);
                // Returning true consumes the long press so the normal click listener does not
                // also fire and overwrite the Cs values with the defaults.
                return true;
            }
        });
        bt_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                SpUtils.setPERSONAL_BASE_URL(UrlsConstant.PERSONAL_BASE_URL);
                SpUtils.setClientId(UrlsConstant.ClientId);
                SpUtils.setclientSecret(UrlsConstant.clientSecret);
                Handler handler = new Handler(msg -> {
                    FirstActivity.reStartApp(mContext);
                    return false;
                });
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        });
        // Runs on every creation of this screen, so the flag is cleared again whenever the MCU is
        // not connected at that moment.
        if (!MCUSerialPortUtils.getInstance().isMcuConnect()) {
            //未连接串口 自动开关机按钮强制关闭
            SpUtils.setEnableAutoOnOff(false);
        }
    }

    /**
     * Navigation handlers take a View so they can be bound as click callbacks; each starts its
     * target screen, and coming back from any of them sets isUpdate through onRestart.
     */
    public void open1(View v) {
        Intent intent = new Intent(this, AppTypeSetActivity.class);
        startActivity(intent);
    }

    public void student(View v) {
        Intent intent = new Intent(this, StudentLockActivity.class);
        startActivity(intent);
    }


    public void open2(View v) {
        Intent intent = new Intent(this, AdminListActivity.class);
        startActivity(intent);
    }

    public void open3(View v) {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    public void open4(View v) {
        Intent intent = new Intent(this, FaceSettingActivity.class);
        startActivity(intent);
    }

    public void open5(View v) {
        Intent intent = new Intent(this, DisinfectActivity.class);
        startActivity(intent);
    }

    public void open7(View v) {
        Intent intent = new Intent(this, FunctionSwitchActivity.class);
        startActivity(intent);
    }

    /**
     * open8 and open9 open the same RFID reader screen, differing only in the integer passed to
     * RfidReadActivity.start.
     */
    public void open8(View v) {
        RfidReadActivity.start(this, 1);
    }

    public void open9(View v) {
        RfidReadActivity.start(this, 0);
    }

    public void barcodeInput(View view) {
        startActivity(new Intent(mContext, BarCodeInputActivity.class));
    }

    public void driftingCabinetConfig(View v) {
        Intent intent = new Intent(this, DriftCabinetConfigActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the system Settings app via ACTION_SETTINGS; this activity stays on the back stack
     * underneath.
     */
    public void exit(View v) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * Goes through onBackPressed rather than finish so the isUpdate restart check also applies to
     * this button.
     */
    public void finish(View v) {
        onBackPressed();
    }

    public void allApp(View v) {
        CommonUtil.startActivity(mContext, SystemAppListActivity.class);
    }

    /**
     * Both QR popups are anchored on the decor view of this window.
     */
    public void showDeviceEwm(View view) {
        showEwm.show(getWindow().getDecorView());
    }

    public void showDeviceMac(View view) {
        showMac.show(getWindow().getDecorView());
    }

    public void rfidConnect(View view) {
        CommonUtil.startActivity(mContext, DeviceConfigActivity.class);
    }


    public void screenSaver(View view) {
        CommonUtil.startActivity(mContext, ScreenSaverManageActivity.class);
    }

    public void djjModel(View view) {
        CommonUtil.startActivity(mContext, DjjModelActivity.class);
    }

    public void xjModel(View view) {
        CommonUtil.startActivity(mContext, TableCameraSetActivity.class);
    }

    public void onOffConfig(View view) {
        CommonUtil.startActivity(mContext, OnOffTimeConfigActivity.class);
    }

    public void countConfig(View view) {
        CommonUtil.startActivity(mContext, CountConfigActivity.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity comes back after being stopped, such as after a
        // sub-screen, so any such return marks the settings as possibly changed.
        isUpdate = true;
    }

    /**
     * Only the two QR popups are dismissed here; the password popup is left to the focus logic,
     * which shows it again when needed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (showEwm != null) {
            showEwm.dismiss();
        }
        if (showMac != null) {
            showMac.dismiss();
        }
    }
    private boolean isUpdate = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The restart follows super.onBackPressed, which has already begun finishing this
        // activity; without any earlier onRestart, back simply closes the menu.
        if (isUpdate) {
            FirstActivity.reStartApp(mContext);
        }
    }
}
