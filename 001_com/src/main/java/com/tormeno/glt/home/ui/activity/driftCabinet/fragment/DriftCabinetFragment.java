/*
 * Runs the drift cabinet home screen. initView registers the fragment with EventBus, reads the
 * user passed in its arguments, and uses stored preferences to set the version text and to show or
 * hide the query and all-apps entries. Taps open login, query, settings or the app list. When
 * light sleep is enabled, onResume schedules the light to switch off after the configured delay; a
 * LightMsg with isOpen cancels that, and onPause cancels it and switches the light on. Latency
 * events update the Wi-Fi icon and the millisecond readout on the main thread. onDestroy undoes
 * the handler and EventBus setup.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lihang.ShadowLayout;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.CheckWifiMsg;
import com.tormeno.glt.home.database.DriftCabinetBean;
import com.tormeno.glt.home.database.ReaderBean;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.allapp.AllAppActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.LightMsg;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.ui.activity.driftCabinet.contract.DriftCabinetContract;
import com.tormeno.glt.home.ui.activity.driftCabinet.presenter.DriftCabinetPresenter;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.setting.SettingListActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriftCabinetFragment extends MVPBaseFragment<DriftCabinetContract.View, DriftCabinetPresenter> implements DriftCabinetContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_ms)
    TextView tvMs;

    @BindView(R.id.iv_wifi)
    ImageView ivWifi;

    @BindView(R.id.tv_query)
    TextView tvQuery;

    @BindView(R.id.sl_all_app)
    ShadowLayout slAllApp;

    private List<DriftCabinetBean> driftCabinetList;

    private List<ReaderBean> readerBeanList;
    private UserBookTypeBean.DataBean.ListBean userBookType;
    private UserInfoBean.DataBean userInfo;

    @Override
    protected int getContentRes() {
        return R.layout.activity_drifting_cabinet;
    }

    @Override
    protected void initView(View view) {
        // EventBus throws if a subscriber registers twice, and initView can run again for a
        // recreated view while the same fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returns false, so the long-click is reported as not consumed.
        tvTitle.setOnLongClickListener(v -> {
            Intent intent = new Intent(mActivity, SettingListActivity.class);
            startActivity(intent);
            return false;
        });

        // Requires an arguments bundle set at creation. DriftCabinetActivity hands the user under
        // "data", MainActivity the home list: anything but a user leaves userInfo null.
        java.io.Serializable data = getArguments().getSerializable("data");
        // The instanceof test also handles a null value under "data", leaving userInfo null.
        userInfo = data instanceof UserInfoBean.DataBean ? (UserInfoBean.DataBean) data : null;
        tvQuery.setVisibility(SpUtils.getDriftQuery() ? View.VISIBLE : View.GONE);
        // For example, a stored name "Home" and a package version "1.2" give "Home V1.2".
        tvVersion.setText(MessageFormat.format("{0} V{1}", SpUtils.getApplicationVersionName(), CommonUtil.getVerName(mActivity)));

        tvName.setText(SpUtils.getName());

        // In single-app mode the entry to the full app list is hidden.
        slAllApp.setVisibility(SpUtils.isOneApp() ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored time is in seconds: 30 gives a 30000 ms delay before lightCloseRunable
        // switches the light off.
        if (SpUtils.isOpenLightSleep())
            mHandler.postDelayed(lightCloseRunable, SpUtils.getLightSleepTime() * 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SpUtils.isOpenLightSleep()) {
            // Cancels the pending switch-off and turns the light on, so leaving this screen never
            // leaves it dark.
            mHandler.removeCallbacks(lightCloseRunable);
            MCUSerialPortUtils.getInstance().openMos();
        }
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending callback so it cannot fire after destruction. The unregister pairs
        // with the registration done in initView.
        mHandler.removeCallbacks(lightCloseRunable);
        EventBus.getDefault().unregister(this);
    }
    @BindView(R.id.tv_pwd1)
    TextView tvVersion;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @OnClick({R.id.sl_all_app, R.id.tv_login, R.id.tv_pwd1, R.id.tv_query})
    public void onViewClicked(View view) {
        // Three branches pass the navigation to setClickAnimate as a callback; the settings branch
        // starts its activity directly.
        switch (view.getId()) {
            case R.id.sl_all_app:
                setClickAnimate(view, () -> startActivity(new Intent(mActivity, AllAppActivity.class)));
                break;
            case R.id.tv_login:
                setClickAnimate(view, () -> LoginActivity.start(mActivity, "漂流柜"));
                break;

            case R.id.tv_pwd1:
                CommonUtil.startSettingActivity(mActivity, "0");
                break;

            case R.id.tv_query:
                setClickAnimate(view, () -> LoginActivity.start(mActivity, "读者查询"));
                break;
        }
    }


    private boolean lightMsg;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment, and
     * lightCloseRunable runs on that thread.
     */
    private Handler mHandler = new Handler();
    // Switches the light off once the sleep delay has passed
    Runnable lightCloseRunable = new Runnable() {

        @Override
        public void run() {
            MCUSerialPortUtils.getInstance().closeMos();
        }
    };

    /**
     * Uses the default thread mode, so it runs on the posting thread. Only an open message cancels
     * the pending switch-off; a closed message stores the flag but does not schedule a new one.
     */
    @Subscribe
    public void lightSleep(LightMsg lightMsg) {
        if (!SpUtils.isOpenLightSleep())
            return;
        this.lightMsg = lightMsg.isOpen;
        if (lightMsg.isOpen)
            mHandler.removeCallbacks(lightCloseRunable);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkWifiMsg(CheckWifiMsg checkWifiMsg) {
        // Returns early while the bound views are not set, so an event arriving then changes
        // nothing.
        if(ivWifi==null)
            return;
        double wifiCode = checkWifiMsg.getWifiCode();
        // MessageFormat formats the double with default locale number rules: 45.0 shows "45ms",
        // and 1234.5 shows "1,234.5ms" in an English locale.
        tvMs.setText(MessageFormat.format("{0}ms", wifiCode));
        // 404 is tested first because the bands below would otherwise put it in the slowest band.
        // Traced: 45 gives wifi_1 in green, 75 gives wifi_2 in green, 100 gives wifi_3 in the
        // warning colour, and 150 gives wifi_4 in the error colour.
        if (wifiCode == 404) {
            ivWifi.setImageResource(R.drawable.wifi_error);
            tvMs.setTextColor(getResources().getColor(R.color.error_color));
        } else if (wifiCode < 60) {
            ivWifi.setImageResource(R.drawable.wifi_1);
            tvMs.setTextColor(getResources().getColor(R.color.wifi_green_color));
        } else if (wifiCode < 90) {
            ivWifi.setImageResource(R.drawable.wifi_2);
            tvMs.setTextColor(getResources().getColor(R.color.wifi_green_color));
        } else if (wifiCode < 120) {
            ivWifi.setImageResource(R.drawable.wifi_3);
            tvMs.setTextColor(getResources().getColor(R.color.wifi_warn_color));
        } else {
            ivWifi.setImageResource(R.drawable.wifi_4);
            tvMs.setTextColor(getResources().getColor(R.color.error_color));
        }
    }

}
