/*
 * Builds a home-screen card that posts an empty JSON body to the information list service and
 * shows the returned items as a vertical list of title, update time and view count. Tapping an
 * item opens InformationDetailActivity with that item and its neighbours. Tapping elsewhere on the
 * card opens a list activity chosen by the stored screen width. loadData moves cardLoadingView
 * through loading, error and success, while loadDisposable and loadCancelled cancel a running
 * request on detach and restart it on the next attach.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.InfomationBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.infomation.InformationActivity;
import com.tormeno.glt.home.ui.activity.infomation.InformationDetailActivity;
import com.tormeno.glt.home.ui.activity.infomation.InformationLandActivity;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园新闻
 */
public class SchoolNewsView extends RelativeLayout {
    TextView tvAppTitle;
    RecyclerView rcv;
    LinearLayout llLoadState;
    CardLoadingView cardLoadingView;
    Adapter adapter;

    /**
     * Backs the adapter; the item click handler reads the tapped item and its neighbours from it
     * by position.
     */
    List<InfomationBean.DataBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Holds the running request from onStart until the request ends or the view detaches.
     */
    Disposable loadDisposable;
    /**
     * Set only when a detach disposed a running request, so the next attach knows to load again.
     */
    boolean loadCancelled;


    public SchoolNewsView(Context context, String title) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_class_card_school_news, this, true);
        tvAppTitle = findViewById(R.id.tv_app_title);
        tvAppTitle.setText(title);
        rcv = findViewById(R.id.rcv);
        llLoadState = findViewById(R.id.ll_load_state);
        // The loading view receives a callback that calls loadData, so it can start another
        // request.
        cardLoadingView = new CardLoadingView(llLoadState, () -> loadData());
        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.setAdapter(adapter = new Adapter(listBeans));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, InformationDetailActivity.class);
                InfomationBean.DataBean.ListBean value = listBeans.get(position);
                intent.putExtra("data", value);
                // Neighbours are added only when they exist. With 3 items, position 0 gets item 1
                // as nextData and no lastData, position 2 gets item 1 as lastData and no nextData,
                // and position 1 gets both.
                if (position + 1 < listBeans.size()) {
                    intent.putExtra("nextData", listBeans.get(position + 1));
                }
                if (position > 0) {
                    intent.putExtra("lastData", listBeans.get(position - 1));
                }
                // page is always 0 here, and the type ID is converted with String.valueOf before
                // it is put into the intent.
                intent.putExtra("page", 0);
                intent.putExtra("informationTypeID", String.valueOf(value.getInformationTypeID()));
                context.startActivity(intent);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a stored width of exactly 540 opens InformationActivity; every other value,
                // such as 541 or 0, opens InformationLandActivity.
                context.startActivity(new Intent(context, SpUtils.getWidth() == 540 ? InformationActivity.class : InformationLandActivity.class));
            }
        });
        loadData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the load only when a detach cancelled a running request.
        if (loadCancelled) {
            loadCancelled = false;
            loadData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops a running request from updating a detached view, and loadCancelled
        // records that it needs rerunning.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadCancelled = true;
        }
        loadDisposable = null;
    }

    private void loadData() {
        // The body is built from an empty JSONObject, so this card sends no filter or paging
        // values to the server.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Information/GetInformationList")
                .upRequestBody(CommonUtil.getRequestBody(new JSONObject()))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), InfomationBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<InfomationBean>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        loadDisposable = disposable;
                        cardLoadingView.onLoading();
                    }

                    @Override
                    public void onSuccess(InfomationBean baseBean) {
                        loadDisposable = null;
                        // A response whose isSuccess is false shows its message instead of a list,
                        // and the previous items stay in the adapter.
                        if (!baseBean.isSuccess()) {
                            cardLoadingView.onError(baseBean.getMsg());
                            return;
                        }
                        // The loading state is cleared before the list is replaced, so the new
                        // items appear with the state view already in its success state.
                        cardLoadingView.onSuccess();
                        adapter.replaceData(baseBean.getData().getList());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        loadDisposable = null;
                        cardLoadingView.onError(errorMsg);
                    }
                });


    }

    /**
     * 校园新闻
     * item_class_card_school_news
     */
    class Adapter extends BaseQuickAdapter<InfomationBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<InfomationBean.DataBean.ListBean> data) {
            super(R.layout.item_class_card_school_news, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfomationBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_sj, item.getUpdateTime())
                    .setText(R.id.tv_see_count, String.valueOf(item.getGcRecord()));
        }
    }


}
