/*
 * Shows a card-style home screen with the producer name, app version, user name, language toggle,
 * weather, Wi-Fi latency and battery level, plus a ViewPager of app pages. On init and resume the
 * presenter loads the app list and the weather, and answers come back through onComplete and
 * getWeather. EventBus events update the Wi-Fi and battery indicators and reset the page timeout.
 * The fields list, listhome, homeFragment and nextPageFragment are filled once by the first
 * successful list load and reused by the language toggle. A weak handler runs a repeating
 * one-second tick (message 0) and a ten-second return from the second page to the first (message
 * 2).
 */
package com.tormeno.glt.home.ui.activity.main.cardstyle;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.BatteryMsg;
import com.tormeno.glt.home.bean.CheckWifiMsg;
import com.tormeno.glt.home.bean.ScreenSaverStopMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.main.MainContract;
import com.tormeno.glt.home.ui.activity.main.MainPresenter;
import com.tormeno.glt.home.ui.activity.main.WeatherBean;
import com.tormeno.glt.home.ui.activity.main.cardstyle.home.HomeFragment;
import com.tormeno.glt.home.ui.activity.main.cardstyle.nextpage.NextPageFragment;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.viewPagerAdapter.TabFragmentPagerAdapter;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardHomeFragment extends MVPBaseFragment<MainContract.View, MainPresenter> implements MainContract.View {
    @BindView(R.id.tv_syzn)
    TextView tvSyzn;
    @BindView(R.id.iv_tianqi)
    ImageView ivTianqi;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_yuyan)
    ImageView ivYuyan;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_tianqi)
    TextView tvTianqi;
    @BindView(R.id.tv_wendu)
    TextView tvWendu;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_ms)
    TextView tvMs;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.rl_battery)
    RelativeLayout rlBattery;
    TabFragmentPagerAdapter tabFragmentPagerAdapter;
    /**
     * Pages handed to the adapter; cleared and refilled only by the first successful list load.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    FragmentManager fragmentManager;
    HomeFragment homeFragment;
    NextPageFragment nextPageFragment;
    /**
     * Filtered app list from the first load; once non-null it marks the pager as built, so later
     * loads only compare its size.
     */
    List<HomeListBean.DataBean.ListBean> list;
    /**
     * Apps shown on the first page: the whole list when it has 12 or fewer, otherwise a subList
     * view of its first 12.
     */
    List<HomeListBean.DataBean.ListBean> listhome;
    /**
     * Set by the first Wi-Fi reading that is not 404, so weather and list are reloaded once when
     * the network comes up.
     */
    boolean isConnect = false;
    /**
     * Created at field initialisation, so it uses the looper of the thread constructing the
     * fragment.
     */
    WeakHandler handler = new WeakHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        //获取天气
        mPresenter.getNowWeather();
        tvName.setText(ServiceTxtUtil.getEnText(SpUtils.getName()));
        ivYuyan.setImageResource(mPresenter.getLanguageRes());
        // Each resume queues a message 0, which the handler reposts every second while the views
        // are bound.
        startTimer();
    }

    private void startTimer() {
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {

        // The battery row is hidden below API 26.
        if (Build.VERSION.SDK_INT < 26) {
            rlBattery.setVisibility(View.GONE);
        }

        // The language toggle only appears when more than one language is configured.
        ivYuyan.setVisibility(SpUtils.getLanguageCount() > 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_app_version).setOnLongClickListener(v -> {
            CommonUtil.pwd = "";
            showToast("操作成功", false);
            // Returning true consumes the long press, so the version click that opens settings
            // does not also fire.
            return true;
        });
        tvAppVersion.setText(MessageFormat.format("{0} V{1}", SpUtils.getApplicationVersionName(), CommonUtil.getVerName(mActivity)));
        tvName.setText(ServiceTxtUtil.getEnText(SpUtils.getName()));
        tvSyzn.setText(SpUtils.getProducerNmae());
        // Pages are nested fragments, so they must use the child manager.
        fragmentManager = getChildFragmentManager();
        //获取列表
        mPresenter.loadMainList();
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void getWeather(String response) {
        // Any parse failure, missing data or null type lands in the empty catch and leaves the
        // previous weather display untouched.
        try {
            WeatherBean weatherBean = new MyGson().fromJson(response, WeatherBean.class);
            WeatherBean.DataBean data = weatherBean.getData();
            tvTianqi.setText(ServiceTxtUtil.getEnText(data.getText()));
            tvWendu.setText(MessageFormat.format("{0}°", data.getTemp()));
            // Types other than the four listed keep the current icon.
            switch (data.getType()) {
                case "晴天":
                    ivTianqi.setImageResource(R.mipmap.home_qing);
                    break;
                case "阴天":
                    ivTianqi.setImageResource(R.mipmap.home_duoyun);
                    break;
                case "雨天":
                    ivTianqi.setImageResource(R.mipmap.home_yu);
                    break;
                case "雪天":
                    ivTianqi.setImageResource(R.mipmap.home_xue);
                    break;
            }


        } catch (Exception e) {
        }
    }

    @Override
    public void getWeatherErr(String errorMsg) {
    }

    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String response) {
        HomeListBean homeListBean = new MyGson().fromJson(response, HomeListBean.class);
        // On a server error only a toast is shown and the pages stay as they are.
        if (homeListBean.isIserror()) {
            showToast(homeListBean.getErrormsg());
            return;
        }
        // Later loads, for example the one triggered on reconnect, rebuild nothing: a different
        // filtered count restarts the app through FirstActivity, and an equal count is ignored.
        if (list != null) {
            if (list.size() != CommonUtil.studentApps(homeListBean.getData().getList()).size()) {
                FirstActivity.reStartApp(mActivity);
            }
            return;
        }

        list = CommonUtil.studentApps(homeListBean.getData().getList());

        fragmentList.clear();
        int size = list.size();
        // The grid size is the smallest of 6, 9 or 12 that fits. For example 8 apps give a 9-slot
        // page, while 15 apps give a 12-slot page with the first 12, a second page with all 15,
        // and visible page indicators.
        if (size <= 6) {
            listhome = list;
            homeFragment = HomeFragment.getInstance(6);
            fragmentList.add(homeFragment);
        } else if (size <= 9) {
            listhome = list;
            homeFragment = HomeFragment.getInstance(9);
            fragmentList.add(homeFragment);
        } else if (size <= 12) {
            listhome = list;
            homeFragment = HomeFragment.getInstance(12);
            fragmentList.add(homeFragment);
        } else {
            iv_home.setVisibility(View.VISIBLE);
            iv_all.setVisibility(View.VISIBLE);
            listhome = list.subList(0, 12);
            homeFragment = HomeFragment.getInstance(12);
            fragmentList.add(homeFragment);
            nextPageFragment = new NextPageFragment();
            fragmentList.add(nextPageFragment);
        }


        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(fragmentManager, fragmentList);
        viewpager.setAdapter(tabFragmentPagerAdapter);
        // The limit equals the page count, so both pages stay alive when swiping.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        // Added only once, because every later onComplete returns before reaching here.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvName.setText(ServiceTxtUtil.getEnText(SpUtils.getName()));
                    iv_home.setImageResource(R.mipmap.home_on);
                    iv_all.setImageResource(R.mipmap.dian_off);
                    // Page 0 cancels any pending auto-return; page 1 replaces it with a fresh
                    // ten-second one, so at most one is queued.
                    handler.removeMessages(2);
                } else {
                    tvName.setText(ServiceTxtUtil.getEnText("全部应用"));
                    iv_home.setImageResource(R.mipmap.home_off);
                    iv_all.setImageResource(R.mipmap.dian_on);
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 10 * 1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first page gets listhome and the second page the full list.
        homeFragment.initData(listhome);
        if (nextPageFragment != null) {
            nextPageFragment.initData(list);
        }

    }

    @Override
    public void onError(String errorMsg) {
    }


    @OnClick({R.id.tv_syzn, R.id.iv_yuyan, R.id.tv_app_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_syzn:
                CommonUtil.startSettingActivity(mActivity, "1");
                break;
            case R.id.tv_app_version:
                CommonUtil.startSettingActivity(mActivity, "0");
                break;
            case R.id.iv_yuyan:
                if (CommonUtil.needReturn()) return;
                playClickSound();
                // Toggles between 0 and 1; any other stored value becomes 0.
                SpUtils.setLanguage(SpUtils.getLanguage() == 0 ? 1 : 0);
                tvName.setText(ServiceTxtUtil.getEnText(SpUtils.getName()));
                ivYuyan.setImageResource(mPresenter.getLanguageRes());
                // Weather and pages are reloaded so their text follows the new language; the null
                // checks skip pages not yet built.
                mPresenter.getNowWeather();
                if (listhome != null && homeFragment != null) {
                    homeFragment.initData(listhome);
                }
                if (list != null && nextPageFragment != null) {
                    nextPageFragment.initData(list);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkWifiMsg(CheckWifiMsg msg) {
        // A null view means the views are not bound, so the event is dropped.
        if (ivWifi == null)
            return;
        double wifiCode = msg.getWifiCode();
        tvMs.setText(MessageFormat.format("{0}ms", wifiCode));
        // 404 is treated as no connection and is still shown as "404ms".
        if (wifiCode == 404) {
            ivWifi.setImageResource(R.drawable.wifi_error);
            tvMs.setTextColor(getResources().getColor(R.color.error_color));
        } else {
            // The first good reading reloads the weather and list; onComplete then only compares
            // counts.
            if (!isConnect) {
                mPresenter.getNowWeather();
                mPresenter.loadMainList();
                isConnect = true;
            }
            // For example 75 gives wifi_2 in green, 100 gives wifi_3 in warning colour, and 120 or
            // more gives wifi_4 in error colour.
            if (wifiCode < 60) {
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        // Clearing every callback and message also ends the message 0 chain and any pending return
        // to page 0.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void touchMsg(ScreenSaverStopMsg msg) {
        // A screen-saver stop while on the second page restarts the ten-second countdown.
        if (viewpager.getCurrentItem() == 1) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 10 * 1000);
        }
    }

    @Subscribe
    public void BatteryMsg(BatteryMsg msg) {
        // Charging overrides the level icon. Otherwise up to 15 gives battery0, 16 to 40 gives
        // battery15, 41 to 70 gives battery75 and above that battery100; for example 50 shows
        // battery75.
        tvBattery.setText(msg.getBattery() + "%");
        if (msg.isCharge())
            ivBattery.setImageResource(R.mipmap.battery_charge);
        else
            ivBattery.setImageResource(msg.getBattery() <= 15 ? R.mipmap.battery0 : msg.getBattery() <= 40 ? R.mipmap.battery15 : msg.getBattery() <= 70 ? R.mipmap.battery75 : R.mipmap.battery100);
    }

    /**
     * 弱引用
     * 防止内存泄漏问题
     */
    static class WeakHandler extends Handler {

        /**
         * A weak reference, so delayed messages do not keep a destroyed fragment reachable.
         */
        private WeakReference<CardHomeFragment> weakFragment;

        public WeakHandler(CardHomeFragment fragment) {
            weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakFragment != null && weakFragment.get() != null) {
                CardHomeFragment fragment = weakFragment.get();
                // Unbound views drop every message, so the message 0 chain also stops here.
                if (fragment.tvAppVersion == null)
                    return;
                if (msg.what == 0) {
                    fragment.startTimer();
                }
                if (msg.what == 1) {
                    if (fragment.ivWifi == null)
                        return;
                    // The payload is parsed through its string form and uses the same 404 and
                    // 60/90/120 thresholds as checkWifiMsg.
                    double wifiCode = Double.parseDouble(String.valueOf(msg.obj));
                    fragment.tvMs.setText(MessageFormat.format("{0}ms", msg.obj));
                    if (wifiCode == 404) {
                        fragment.ivWifi.setImageResource(R.drawable.wifi_error);
                        fragment.tvMs.setTextColor(fragment.getResources().getColor(R.color.error_color));
                    } else {
                        if (wifiCode < 60) {
                            fragment.ivWifi.setImageResource(R.drawable.wifi_1);
                            fragment.tvMs.setTextColor(fragment.getResources().getColor(R.color.wifi_green_color));
                        } else if (wifiCode < 90) {
                            fragment.ivWifi.setImageResource(R.drawable.wifi_2);
                            fragment.tvMs.setTextColor(fragment.getResources().getColor(R.color.wifi_green_color));
                        } else if (wifiCode < 120) {
                            fragment.ivWifi.setImageResource(R.drawable.wifi_3);
                            fragment.tvMs.setTextColor(fragment.getResources().getColor(R.color.wifi_warn_color));
                        } else {
                            fragment.ivWifi.setImageResource(R.drawable.wifi_4);
                            fragment.tvMs.setTextColor(fragment.getResources().getColor(R.color.error_color));
                        }
                    }
                }
                if (msg.what == 2) {
                    // Returns to page 0 and restores the title and indicators, but only if the
                    // user is still on page 1.
                    if (fragment.viewpager.getCurrentItem() == 1) {
                        fragment.viewpager.setCurrentItem(0);
                        fragment.tvName.setText(ServiceTxtUtil.getEnText(SpUtils.getName()));
                        fragment.iv_home.setImageResource(R.mipmap.home_on);
                        fragment.iv_all.setImageResource(R.mipmap.dian_off);
                    }
                }
            }
            super.handleMessage(msg);
        }
    }
}
