/*
 * newInstance stores the activity in the arguments. initData shows the loading state and starts
 * the request, and the reload listener on the error state repeats it. The request sends the
 * activity's ID as a GET, passes the reply through CheckServiceMessageUtil.check and the shared
 * scheduler switch, and parses it with MyGson. It then either shows the server's error message or
 * replaces the grid's items. selectPosition ties the click handler to the adapter's drawing.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.ActivityOptionBean;
import com.tormeno.glt.home.bean.ActivityTitleBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * One tab of the activity assistant: the items of one activity, loaded when the tab is first
 * shown. A tapped item is marked and posted on EventBus, where ActiveAssistanceFragment takes it
 * as the item to score.
 */
public class ActiveContentFragment extends LazyFragment {

    @BindView(R.id.rcv)
    RecyclerView rcv;

    private ItemAdapter mAdapter;
    /**
     * -1 means nothing is chosen. No adapter position matches it, so every item draws in the plain
     * color.
     */
    private int selectPosition = -1;

    public static ActiveContentFragment newInstance(ActivityTitleBean.DataBean dataBean) {
        Bundle args = new Bundle();
        args.putSerializable("activity", dataBean);
        ActiveContentFragment fragment = new ActiveContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initView(View view) {
        rcv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rcv.setAdapter(mAdapter = new ItemAdapter());
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            selectPosition = position;
            // Redraws every cell, so the old choice loses its highlight as the new one gains it.
            mAdapter.notifyDataSetChanged();
            // The posted object is the tapped ListBean itself, so subscribers receive it by that
            // type.
            EventBus.getDefault().post(mAdapter.getItem(position));
        });
        loadingLayout.setOnReloadListener(v -> getActivityItems());
    }

    @Override
    public void initData() {
        loadingLayout.setStatus(LoadingLayout.Loading);
        getActivityItems();
    }

    private void getActivityItems() {
        // Needs the "activity" argument put there by newInstance; a fragment built another way has
        // none to read.
        ActivityTitleBean.DataBean activity = (ActivityTitleBean.DataBean) getArguments().getSerializable("activity");
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/activityitem/getactivityitemall?activityID=" + activity.getActivityID())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(String translation) {
                        ActivityOptionBean activityOptionBean = new MyGson().fromJson(translation, ActivityOptionBean.class);
                        // A reply can arrive normally yet carry iserror. In that case the server's
                        // message is shown and the error state offers reload.
                        if (activityOptionBean.isIserror()) {
                            showToast(activityOptionBean.getErrormsg());
                            loadingLayout.setStatus(LoadingLayout.Error);
                            return;
                        }
                        // Reset before the new data goes in, so a highlight from an earlier list
                        // does not land on an unrelated item.
                        selectPosition = -1;
                        mAdapter.replaceData(activityOptionBean.getData().getList());
                        loadingLayout.setStatus(mAdapter.getData().isEmpty() ? 1 : 0);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Any failure reported to CommonObserver gets a fixed message and the
                        // error state, whose reload listener retries.
                        showToast("数据获取失败,请重试");
                        loadingLayout.setStatus(LoadingLayout.Error);
                    }
                });
    }

    /**
     * An inner class, so convert can read the enclosing fragment's selectPosition.
     */
    class ItemAdapter extends BaseQuickAdapter<ActivityOptionBean.DataBean.ListBean, BaseViewHolder> {
        ItemAdapter() {
            super(R.layout.item_search_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityOptionBean.DataBean.ListBean item) {
            // The chosen item is drawn in the app's blue.
            helper.setText(R.id.tv_name, item.getActivityItemName())
                    .setTextColor(R.id.tv_name, Color.parseColor(helper.getAdapterPosition() == selectPosition ? "#2F7BF5" : "#333333"));
        }
    }
}
