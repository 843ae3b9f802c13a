/*
 * Lets the user pick one entry from the device's app list as the screen saver and stores the
 * chosen entry's url through SpUtils. Each time the screen resumes, it fetches the list for this
 * device id from the personal base URL. It keeps only four named built-in entries and web pages,
 * then restores the check mark by matching the stored url against the kept entries. Tapping a row
 * toggles it: the checked row is unchecked and the stored url emptied, while any other row becomes
 * the single checked row. The click handler, the load result and the adapter's row drawing all
 * share checkIndex.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.text.TextUtils;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ScreenSaverManageActivity extends CloudBaseActivity{
    @BindView(R.id.rcv)
    RecyclerView rcv;
    Adapter adapter;
    /**
     * The adapter's data list; the click handler reads the chosen url from it by position.
     */
    private List<HomeListBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Position of the checked row, or -1 when none is checked; the adapter draws the check icon
     * only at this position.
     */
    private int checkIndex = -1;

    @Override
    public int getContentView() {
        return R.layout.activity_screen_saver_manage;
    }
    @Override
    public void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter = new Adapter(listBeans));
        // Only one row is checked at a time; storing an empty string means no screen saver is
        // selected.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            playClickSound();
            if (position == checkIndex) {
                checkIndex = -1;
                SpUtils.setScreenSaver("");
                // A full refresh is needed because the previously checked row must lose its icon
                // too.
                adapter.notifyDataSetChanged();
            } else {
                checkIndex = position;
                SpUtils.setScreenSaver(listBeans.get(position).getUrl());
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list and drops a stored choice whose entry is no
        // longer offered.
        loadMainList();
    }

    public void loadMainList() {
        // With REQUEST_FAILED_READ_CACHE, a failed request falls back to the last response cached
        // under this key, so an offline device still shows its last list.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "app/GetDeviceAppList?Code=" + SpUtils.getAndroidDeviceId()).converter(new StringConvert()).cacheKey("mian").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).adapt(new ObservableResponse<String>()).map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> stringResponse) throws Exception {
                return CheckServiceMessageUtil.check(stringResponse);
            }
        }).compose(Transform.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            public void onStart(Disposable disposable) {
                // The request is tracked in mDisposables, and the loading dialog stays up until
                // onSuccess or onError dismisses it.
                mDisposables.add(disposable);
                mCustomDialog.show();
            }

            @Override
            public void onSuccess(String string) {
                mCustomDialog.dismiss();
                HomeListBean homeListBean = new MyGson().fromJson(string, HomeListBean.class);
                // A server-reported error only shows its message; the current list and the stored
                // choice stay unchanged.
                if (homeListBean.isIserror()) {
                    showToast(homeListBean.getErrormsg());
                } else {
                    //返回json转为实体
                    List<HomeListBean.DataBean.ListBean> list = homeListBean.getData().getList();
                    List<HomeListBean.DataBean.ListBean> needShowList = new ArrayList<>();
                    for (HomeListBean.DataBean.ListBean listBean : list) {
                        // The first switch maps the four built-in page names to 0 to 3 and
                        // everything else to -1; the second switch keeps all four built-in
                        // entries.
                        int CASE = -1;
                        String url = listBean.getUrl();
                        switch (url) {
                            case "图书检索":
                                CASE = 0;
                                break;
                            case "图书推荐":
                                CASE = 1;
                                break;
                            case "外借排行":
                                CASE = 2;
                                break;
                            case "阅读活动":
                                CASE = 3;
                                break;
                            default:
                                break;
                        }
                        switch (CASE) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                needShowList.add(listBean);
                                break;
                            default:
                                if (url.startsWith("http") && !url.toLowerCase().contains("userbarcode"))
                                    needShowList.add(listBean);
                                break;
                        }
                    }
                    // checkIndex is rebuilt against the filtered list, since positions from the
                    // previous list may no longer match.
                    checkIndex = -1;
                    String screenSaver = SpUtils.getScreenSaver();
                    if (!TextUtils.isEmpty(screenSaver)) {
                        for (int i = 0; i < needShowList.size(); i++) {
                            HomeListBean.DataBean.ListBean listBean = needShowList.get(i);
                            // The loop does not break, so if two entries share the url the last
                            // one is checked.
                            if (screenSaver.equals(listBean.getUrl())) {
                                checkIndex = i;
                            }
                        }
                    }
                    // A stored url that is not among the kept entries is cleared, so a removed
                    // page stops being the screen saver.
                    if (checkIndex < 0) {
                        SpUtils.setScreenSaver("");
                    }
                    // Replaces the rows and redraws them, which applies the new checkIndex.
                    adapter.replaceData(needShowList);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the old rows and check state stay as they were.
                mCustomDialog.dismiss();
                showToast(errorMsg);
            }
        });
    }

    class Adapter extends BaseQuickAdapter<HomeListBean.DataBean.ListBean, BaseViewHolder> {

        Adapter(List<HomeListBean.DataBean.ListBean> data) {
            super(R.layout.item_screen_saver, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeListBean.DataBean.ListBean item) {
            // The check image goes on the checkIndex row and a plain background on all others, so
            // rows must be redrawn whenever checkIndex changes.
            helper
                    .setText(R.id.tv_name, item.getName())
                    .setImageResource(R.id.iv_check, helper.getAdapterPosition() == checkIndex ? R.mipmap.icon_check_on : R.drawable.bg_transaction);
        }
    }
}
