/*
 * Builds a home-screen card that fetches the device's app list, picks the single entry whose URL
 * equals a fixed literal, and shows that entry's name, color and icon. Tapping the card opens that
 * entry. The constructor inflates the layout, wires the click handler and starts the first load.
 * loadData runs one request whose callbacks fill listBean and move cardLoadingView through its
 * loading, error and success states. loadDisposable and loadCancelled tie the request to window
 * attachment: detaching during a request cancels it, and the next attach starts it again.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PersonalEvaluationView extends RelativeLayout {

    Context context;
    TextView tvAppTitle;
    ImageView iv_logo;
    TextView tv_name;
    CardView card_app;
    CardLoadingView cardLoadingView;

    /**
     * The matched app entry. It stays null until a successful load finds a match, and the click
     * handler does nothing while it is null.
     */
    HomeListBean.DataBean.ListBean listBean;

    /**
     * Handle of the running request. It is set in onStart and cleared when the request ends or the
     * view detaches, so a non-null, undisposed value means a request is still running.
     */
    Disposable loadDisposable;
    /**
     * Set only when a detach cancelled a running request, so that onAttachedToWindow knows it must
     * load again.
     */
    boolean loadCancelled;

    public PersonalEvaluationView(Context context, String title) {
        super(context);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_class_personal_evaluation, this, true);
        tvAppTitle = findViewById(R.id.tv_app_title);
        iv_logo = findViewById(R.id.iv_logo);
        tv_name = findViewById(R.id.tv_name);
        card_app = findViewById(R.id.card_app);
        LinearLayout llLoadState = findViewById(R.id.ll_load_state);
        // cardLoadingView receives a callback that calls loadData, so it can start a fresh request
        // from its own UI.
        cardLoadingView = new CardLoadingView(llLoadState, () -> loadData());


        setOnClickListener(v -> {
            if (listBean == null){
                return;
            }
            // Recorded before the animation starts; the permission group and the launch happen
            // only in click(), once the animation listener fires.
            MyApp.CurrentFeatures = ServiceTxtUtil.getEnText(listBean.getName());
            ClickAnimateUtil.clickAnimate(v, new ClickAnimateUtil.ClickEndListener() {
                @Override
                public void click() {
                    CheckServicePermissionUtil.PermissionGrout = listBean.getRightGroup();
                    CommonUtil.startActivityByLink(context, listBean.getOID(), listBean.getAppType(), listBean.getUrl());

                }
            });
        });

        // The first load starts during construction, before the view is attached to a window.
        loadData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A reload happens only when a detach cut off a running request; a load that had already
        // finished is not repeated on reattach.
        if (loadCancelled) {
            loadCancelled = false;
            loadData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes only a request that is still running, so a detached view gets no further
        // callbacks that touch its child views, and records that the request must be rerun.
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
                        // The request is over, so the handle is dropped before either branch below
                        // can return.
                        loadDisposable = null;
                        if (baseBean.isIserror()) {
                            cardLoadingView.onError(baseBean.getErrormsg());
                            return;
                        }

                        List<HomeListBean.DataBean.ListBean> list = baseBean.getData().getList();
                        // Stops at the first entry whose URL equals the literal. listBean is not
                        // cleared beforehand, so if no entry matches, a value from an earlier load
                        // stays in place.
                        for (HomeListBean.DataBean.ListBean itemBean : list) {
                            if (TextUtils.equals(itemBean.getUrl(), "个人评价")) {
                                listBean = itemBean;
                                break;
                            }
                        }
                        // Null here means no load has ever found a match, and the card shows a
                        // fixed error message instead of app details.
                        if (listBean == null){
                            cardLoadingView.onError("未授权个人评价");
                            return;
                        }
                        // Color.parseColor throws IllegalArgumentException if iconColor is not a
                        // color string it accepts.
                        card_app.setCardBackgroundColor(Color.parseColor(listBean.getIconColor()));
                        tv_name.setText(ServiceTxtUtil.getEnText(listBean.getName()));
                        Glide.with(context).load(listBean.getIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(iv_logo);
                        tvAppTitle.setText(ServiceTxtUtil.getEnText(listBean.getName()));

                        cardLoadingView.onSuccess();


                    }

                    @Override
                    public void onError(String errorMsg) {
                        loadDisposable = null;
                        cardLoadingView.onError(errorMsg);
                    }
                });
    }
}
