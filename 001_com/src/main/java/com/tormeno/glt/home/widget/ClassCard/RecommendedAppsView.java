/*
 * Builds a home-screen card that fetches the device's app list, filters it with
 * CommonUtil.studentApps and shows at most the first three entries in a non-scrolling three-column
 * grid. Tapping a grid item opens that entry, and tapping elsewhere on the card opens the first
 * entry. An entry whose OID is "-1" starts LoginActivity instead of an app link. loadData moves
 * cardLoadingView through loading, error and success and fills the adapter. loadDisposable and
 * loadCancelled cancel a running request on detach and restart it on the next attach.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RecommendedAppsView extends RelativeLayout {

    TextView tvAppTitle;
    RecyclerView rcv;
    Adapter adapter;
    CardLoadingView cardLoadingView;

    /**
     * The list handed to the adapter. Item clicks and the card click read entries from it by
     * position, so they rely on it matching what the adapter shows.
     */
    List<HomeListBean.DataBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Holds the running request from onStart until the request succeeds, fails or the view
     * detaches.
     */
    Disposable loadDisposable;
    /**
     * Set only when a detach disposed a running request; the next attach clears it and loads
     * again.
     */
    boolean loadCancelled;

    public RecommendedAppsView(Context context, String title) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_class_recommendedapps, this, true);
        tvAppTitle = findViewById(R.id.tv_app_title);
        tvAppTitle.setText(title);
        rcv = findViewById(R.id.rcv);
        // Three spans, so the up to three entries kept by loadData fit one row.
        // CustomGridLayoutManager keeps the grid from scrolling vertically.
        rcv.setLayoutManager(new CustomGridLayoutManager(context,3));
        rcv.setAdapter(adapter = new Adapter(listBeans));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept as a local variable so that click(), which runs after the animation, uses
                // the entry that was tapped.
                HomeListBean.DataBean.ListBean listBean = listBeans.get(position);
                MyApp.CurrentFeatures = ServiceTxtUtil.getEnText(listBean.getName());
                ClickAnimateUtil.clickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        // An OID of "-1" marks an entry that starts LoginActivity with a fixed
                        // label rather than a linked app. Adapter.convert shows a bundled icon for
                        // the same entry.
                        if (listBean.getOID().equals("-1")) {
                            LoginActivity.start(context, "退出学生模式");
                        } else {
                            CheckServicePermissionUtil.PermissionGrout = listBean.getRightGroup();
                            CommonUtil.startActivityByLink(context, listBean.getOID(), listBean.getAppType(), listBean.getUrl());
                            //分发页面跳转 调用
                        }
                    }
                });
            }
        });

        LinearLayout llLoadState = findViewById(R.id.ll_load_state);
        // The loading view receives a callback that calls loadData, so it can start another
        // request from its own UI.
        cardLoadingView = new CardLoadingView(llLoadState, () -> loadData());

        // Tapping the card outside the grid acts like tapping its first entry. With no entries
        // loaded, it does nothing.
        setOnClickListener(v -> {
            if (listBeans.size() == 0) {
                return;
            }
            HomeListBean.DataBean.ListBean listBean = listBeans.get(0);
            MyApp.CurrentFeatures = ServiceTxtUtil.getEnText(listBean.getName());
            ClickAnimateUtil.clickAnimate(v, new ClickAnimateUtil.ClickEndListener() {
                @Override
                public void click() {
                    if (listBean.getOID().equals("-1")) {
                        LoginActivity.start(context, "退出学生模式");
                    } else {
                        CheckServicePermissionUtil.PermissionGrout = listBean.getRightGroup();
                        CommonUtil.startActivityByLink(context, listBean.getOID(), listBean.getAppType(), listBean.getUrl());
                    }
                }
            });
        });

        loadData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a load only when a detach cut off a running one; a finished load is not
        // repeated.
        if (loadCancelled) {
            loadCancelled = false;
            loadData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing a running request stops its callbacks from updating a detached view;
        // loadCancelled records that the request must be rerun.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadCancelled = true;
        }
        loadDisposable = null;
    }

    private void loadData() {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/apps/getcompanyhardwareappslist")
                .params("code", SpUtils.getAndroidDeviceId())
                .params("style", SpUtils.getHomeStyle())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), HomeListBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<HomeListBean>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        loadDisposable = disposable;
                        cardLoadingView.onLoading();
                    }

                    @Override
                    public void onSuccess(HomeListBean baseBean) {
                        // The handle is cleared first so that a later detach does not treat this
                        // finished request as still running.
                        loadDisposable = null;
                        if (baseBean.isIserror()) {
                            cardLoadingView.onError(baseBean.getErrormsg());

                            return;
                        }
                        // Keeps at most three entries. A filtered list of 5 becomes entries 0 to
                        // 2, a list of 2 stays at 2, and an empty list gives an empty grid while
                        // the card is still marked successful.
                        List<HomeListBean.DataBean.ListBean> list = CommonUtil.studentApps(baseBean.getData().getList());
                        adapter.replaceData(list.subList(0, Math.min(3, list.size())));
                        cardLoadingView.onSuccess();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        loadDisposable = null;
                        cardLoadingView.onError(errorMsg);
                    }
                });

    }


    /**
     * Layout manager whose vertical scrolling is off unless setScrollEnabled(true) is called and
     * the base class also allows it.
     */
    public class CustomGridLayoutManager extends GridLayoutManager {

        private boolean isScrollEnabled = false;

        public CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        /**
         * 设置RecyclerView是否可以滑动
         *
         * @param flag true:可以滑动  false:不可以滑动  默认是false
         */
        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // Both conditions must hold, so the default false value turns off vertical scrolling
            // whatever the content size.
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * recommendedApps
     * item_class_recommendedapps_app
     */
    class Adapter extends BaseQuickAdapter<HomeListBean.DataBean.ListBean, BaseViewHolder> {

        Adapter(List<HomeListBean.DataBean.ListBean> data) {
            super(R.layout.item_class_recommendedapps_app, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeListBean.DataBean.ListBean item) {
            CardView appColor = helper.getView(R.id.card_app_color);
            // parseColor throws IllegalArgumentException for a color string it does not accept,
            // which would stop binding this row.
            appColor.setCardBackgroundColor(Color.parseColor(item.getIconColor()));

            helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getName()));
            ImageView view = helper.getView(R.id.iv_logo);
            // Entries with OID "-1" get a bundled mipmap instead of the remote icon.
            // DiskCacheStrategy.RESOURCE keeps only the decoded result on disk, not the original
            // download.
            Glide.with(mContext).load(item.getOID().equals("-1") ? R.mipmap.icon_moreapp : item.getIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(view);


        }
    }


}
