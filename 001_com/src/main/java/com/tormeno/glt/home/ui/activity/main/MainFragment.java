/*
 * Builds the home screen from SpUtils settings in initView, then asks the presenter for the menu
 * and the weather. The replies come back through onComplete and getWeather, which fill a paged 2
 * by 4 grid and the weather row. Wifi and battery readings arrive over EventBus and update the
 * status icons, and the first reachable wifi reading reloads both the menu and the weather. The
 * field list also records whether the menu has been built: later menu replies only compare app
 * counts and restart the app when they differ.
 */
package com.tormeno.glt.home.ui.activity.main;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.BatteryMsg;
import com.tormeno.glt.home.bean.CheckWifiMsg;
import com.tormeno.glt.home.constant.Constant;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.recommendbook.RecommendBookActivity;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.fallingView.FallingView;
import com.tormeno.glt.home.widget.pageRecyelerView.HorizontalPageLayoutManager;
import com.tormeno.glt.home.widget.pageRecyelerView.PageIndicatorView;
import com.tormeno.glt.home.widget.pageRecyelerView.PagingScrollHelper;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home of style 0: the authorised apps as pages of a menu grid with a page indicator, under the
 * weather, the school and the device state (wifi latency, battery). The version and producer
 * labels open the settings through the password check, as on the card home.
 */
public class MainFragment extends MVPBaseFragment<MainContract.View, MainPresenter> implements MainContract.View {
    /**
     * A page of the menu holds ROWS x COLUMNS apps.
     */
    private static final int ROWS = 2;
    private static final int COLUMNS = 4;

    @BindView(R.id.iv_tianqi_bg)
    ImageView ivTianqiBg;
    @BindView(R.id.weater)
    FallingView weatherView;
    @BindView(R.id.iv_tianqi)
    ImageView ivTianqi;
    @BindView(R.id.tv_wendu)
    TextView tvWendu;
    @BindView(R.id.tv_tianqi)
    TextView tvTianqi;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.indicator)
    PageIndicatorView mIndicator;
    @BindView(R.id.iv_yuyan)
    ImageView ivYuyan;
    @BindView(R.id.giv_fengche1)
    View giv_fengche1;
    @BindView(R.id.giv_fengche2)
    View giv_fengche2;
    /**
     * tv_pwd1 shows the version label and, when clicked, opens the settings passing "0".
     */
    @BindView(R.id.tv_pwd1)
    TextView appVersion;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.tv_ms)
    TextView tvMs;
    /**
     * tv_pwd2 shows the producer name and opens the settings passing "1" when clicked.
     */
    @BindView(R.id.tv_pwd2)
    TextView ProducerName;
    @BindView(R.id.card_go_student)
    TextView cardGoStudent;
    @BindView(R.id.no_1)
    RelativeLayout no1;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.rl_battery)
    RelativeLayout rlBattery;

    /**
     * Null until the first successful menu reply; after that it marks the menu as built and holds
     * the apps shown.
     */
    private List<HomeListBean.DataBean.ListBean> list;
    private MenuAdapter menuAdapter;
    /**
     * Reports the page shown after each scroll to the indicator through onPageChange.
     */
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * False until a wifi reading other than 404 arrives; nothing in this class sets it back.
     */
    private boolean isConnect = false;

    @Override
    protected int getContentRes() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        // As on the card home, the battery row is shown only on API 26 and above.
        if (Build.VERSION.SDK_INT < 26) {
            rlBattery.setVisibility(View.GONE);
        }
        // The language toggle appears only when more than one language is configured.
        ivYuyan.setVisibility(SpUtils.getLanguageCount() > 1 ? View.VISIBLE : View.GONE);
        cardGoStudent.setVisibility(SpUtils.isLearningTable() ? View.VISIBLE : View.GONE);
        // For example, an application version name of Home and a package version of 3.1 give the
        // label "Home V3.1".
        appVersion.setText(MessageFormat.format("{0} V{1}", SpUtils.getApplicationVersionName(), CommonUtil.getVerName(mActivity)));
        ProducerName.setText(SpUtils.getProducerNmae());
        tvName.setText(ServiceTxtUtil.getEnText(SpUtils.getName()));
        if (!TextUtils.isEmpty(SpUtils.getLogo())) {
            Glide.with(mActivity).load(SpUtils.getLogo()).into(ivLogo);
        }

        rcv.setLayoutManager(new HorizontalPageLayoutManager(ROWS, COLUMNS));
        // The row layout comes from the presenter, so the look of a menu cell is chosen there.
        rcv.setAdapter(menuAdapter = new MenuAdapter(mPresenter.getMenuItemLayout()));
        scrollHelper.setUpRecycleView(rcv);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                // Guards against a page change arriving after the bound views are cleared.
                if (mIndicator != null) {
                    mIndicator.setSelectedPage(index);
                }
            }
        });
        scrollHelper.updateLayoutManger();
        // The action runs through setClickAnimate with the tapped view, and the item is looked up
        // by position only when the action runs.
        menuAdapter.setOnItemClickListener((adapter, v, position) -> setClickAnimate(v, () -> {
            HomeListBean.DataBean.ListBean listBean = menuAdapter.getItem(position);
            // Recorded for every tap, including the exit entry, before either branch.
            MyApp.CurrentFeatures = ServiceTxtUtil.getEnText(listBean.getName());
            // OID "-1" is the exit-student-mode entry, as on the card home.
            if (listBean.getOID().equals("-1")) {
                LoginActivity.start(mActivity, "退出学生模式");
                return;
            }
            // Set before the launch, so it holds the tapped app's group while that app starts.
            CheckServicePermissionUtil.PermissionGrout = listBean.getRightGroup();
            CommonUtil.startActivityByLink(mActivity, listBean.getOID(), listBean.getAppType(), listBean.getUrl());
            // Only launched apps are recorded; the exit entry returns before this line.
            mPresenter.createappsclickrecord(listBean.getOID());
        }));

        mPresenter.loadMainList();
        // The guard avoids registering twice, which EventBus rejects with an exception, if
        // initView runs again while still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen fetches the weather again and re-reads the name and the
        // language icon.
        mPresenter.getNowWeather();
        tvName.setText(ServiceTxtUtil.getEnText(SpUtils.getName()));
        ivYuyan.setImageResource(mPresenter.getLanguageRes());
    }

    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String response) {
        HomeListBean homeListBean = new MyGson().fromJson(response, HomeListBean.class);
        // A reply with iserror set shows its message and leaves the menu as it was.
        if (homeListBean.isIserror()) {
            showToast(homeListBean.getErrormsg());
            return;
        }
        // Once the menu is built, only a change in the number of apps matters: the app restarts
        // from FirstActivity, as on the card home.
        if (list != null) {
            // For example, a menu built with 9 apps and a reply filtering to 10 restarts the app,
            // while a reply with 9 different apps changes nothing on screen.
            if (list.size() != CommonUtil.studentApps(homeListBean.getData().getList()).size()) {
                FirstActivity.reStartApp(mActivity);
            }
            return;
        }
        list = CommonUtil.studentApps(homeListBean.getData().getList());
        // replaceData swaps the adapter's contents, which start out empty.
        menuAdapter.replaceData(list);
        int perPage = ROWS * COLUMNS;
        // The page count rounds up: with 8 per page, 9 apps give (9 + 7) / 8 = 2 pages, 8 apps
        // give 1 and 0 apps give 0.
        mIndicator.initIndicator((list.size() + perPage - 1) / perPage);
    }

    /**
     * Failures are ignored, so the menu keeps its last contents, and list stays null if nothing
     * has loaded yet, letting a later reply build it.
     */
    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void getWeather(String response) {
        try {
            // As on the card home, a reply that fails to parse leaves the previous weather.
            WeatherBean.DataBean data = new MyGson().fromJson(response, WeatherBean.class).getData();
            tvTianqi.setText(ServiceTxtUtil.getEnText(data.getText()));
            tvWendu.setText(MessageFormat.format("{0}°", data.getTemp()));
            // Any other type leaves the icon and background unchanged; a null type throws in the
            // switch and is swallowed below like a parse failure.
            switch (data.getType()) {
                case "晴天":
                    ivTianqi.setImageResource(R.mipmap.home_qing);
                    ivTianqiBg.setImageResource(mPresenter.getBgQing());
                    break;
                case "阴天":
                    ivTianqi.setImageResource(R.mipmap.home_duoyun);
                    ivTianqiBg.setImageResource(mPresenter.getBgYin());
                    break;
                case "雨天":
                    ivTianqi.setImageResource(R.mipmap.home_yu);
                    ivTianqiBg.setImageResource(mPresenter.getBgYu());
                    break;
                case "雪天":
                    ivTianqi.setImageResource(R.mipmap.home_xue);
                    ivTianqiBg.setImageResource(mPresenter.getBgXue());
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Weather errors are ignored, so the last weather shown stays.
     */
    @Override
    public void getWeatherErr(String msg) {
    }

    @OnClick({R.id.iv_yuyan, R.id.tv_pwd1, R.id.tv_pwd2, R.id.card_go_student, R.id.bt_shulunbo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pwd1:
                CommonUtil.startSettingActivity(mActivity, "0");
                break;
            case R.id.tv_pwd2:
                CommonUtil.startSettingActivity(mActivity, "1");
                break;
            case R.id.card_go_student:
                playClickSound();
                // The student table opens through the same link launcher as the menu apps, with an
                // empty OID and app type and the constant as the link.
                CommonUtil.startActivityByLink(mActivity, "", "", Constant.DEVICE_TABLE_STUDENT);
                break;
            case R.id.bt_shulunbo:
                playClickSound();
                CommonUtil.startActivity(mActivity, RecommendBookActivity.class);
                break;
            case R.id.iv_yuyan:
                // When needReturn() is true the toggle is skipped without the click sound.
                if (CommonUtil.needReturn()) return;
                playClickSound();
                // Toggles between language 0 and 1 and re-renders the texts that depend on it.
                SpUtils.setLanguage(SpUtils.getLanguage() == 0 ? 1 : 0);
                tvName.setText(ServiceTxtUtil.getEnText(SpUtils.getName()));
                ivYuyan.setImageResource(mPresenter.getLanguageRes());
                mPresenter.getNowWeather();
                // Rebinding every row makes convert() fetch each name again in the new language.
                menuAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkWifiMsg(CheckWifiMsg msg) {
        // ivWifi is null once the bound views are cleared, so a reading that arrives after that is
        // dropped.
        if (ivWifi == null)
            return;
        double wifiCode = msg.getWifiCode();
        // MessageFormat formats the double as a number, so 45.0 shows as "45ms" and 1234.0 as
        // "1,234ms" in English locales.
        tvMs.setText(MessageFormat.format("{0}ms", wifiCode));
        // 404 marks no connection; the latency bands are those of the card home.
        if (wifiCode == 404) {
            ivWifi.setImageResource(R.drawable.wifi_error);
            tvMs.setTextColor(getResources().getColor(R.color.error_color));
            return;
        }
        // The first reachable reading reloads the weather and the menu once.
        if (!isConnect) {
            mPresenter.getNowWeather();
            mPresenter.loadMainList();
            isConnect = true;
        }
        // Below 60 gives wifi_1 and 60 to below 90 gives wifi_2, both green; 90 to below 120 gives
        // wifi_3 in the warning colour; 120 and above gives wifi_4 in the error colour. A reading
        // of 75 thus shows wifi_2 in green.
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

    /**
     * No thread mode is given, so EventBus delivers this on the thread that posted the message. A
     * level of 15 or less shows battery0, above 15 up to 40 battery15, above 40 up to 70 battery75
     * and above 70 battery100; while charging the charge icon is shown at any level.
     */
    @Subscribe
    public void BatteryMsg(BatteryMsg msg) {
        tvBattery.setText(msg.getBattery() + "%");
        if (msg.isCharge())
            ivBattery.setImageResource(R.mipmap.battery_charge);
        else
            ivBattery.setImageResource(msg.getBattery() <= 15 ? R.mipmap.battery0 : msg.getBattery() <= 40 ? R.mipmap.battery15 : msg.getBattery() <= 70 ? R.mipmap.battery75 : R.mipmap.battery100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no more messages reach this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One app of the menu: its name in the current language and its icon, on the app's colour as
     * on the card home.
     */
    class MenuAdapter extends BaseQuickAdapter<HomeListBean.DataBean.ListBean, BaseViewHolder> {
        /**
         * Starts with an empty list that onComplete fills through replaceData.
         */
        MenuAdapter(int layoutResId) {
            super(layoutResId, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeListBean.DataBean.ListBean item) {
            // getIconColor must be a colour string that Color.parseColor accepts, such as #RRGGBB,
            // or binding the row throws IllegalArgumentException.
            helper.itemView.setBackgroundColor(Color.parseColor(item.getIconColor()));
            helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getName()));
            // Glide is tied to the activity, so the icon loads follow its lifecycle.
            Glide.with(mActivity).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_img));
        }
    }
}
