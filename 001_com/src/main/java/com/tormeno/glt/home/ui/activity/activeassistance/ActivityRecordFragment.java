/*
 * Lazily loaded tab page that lists score records, 30 per page. The tab position picks the filter:
 * 0 adds none, 1 sends scoreType=0 and 2 sends scoreType=1. pageIndex holds the next page to
 * request. The first page replaces the list and drives loadingLayout. Later pages are appended and
 * drive the adapter's load-more footer. The load-more listener and the reload button both go
 * through getActivityRecordAll, so they share that counter.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.tormeno.glt.home.bean.ActivityRecordBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecordFragment extends LazyFragment {

    @BindView(R.id.rcv)
    RecyclerView recyclerView;

    /**
     * Set only in initData from the arguments; the default 0 means no filter.
     */
    private int position;
    private RecordAdapter mAdapter;
    /**
     * Given to the adapter as its data list, so its size follows what the adapter holds, and the
     * load-more check reads it.
     */
    List<ActivityRecordBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Page number of the next request, counted from 1; it becomes 2 after the first page loads and
     * goes up by one after each appended page.
     */
    private int pageIndex = 1;

    public static ActivityRecordFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        ActivityRecordFragment fragment = new ActivityRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initView(View view) {
        mAdapter = new RecordAdapter(listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(() -> {

            // Fewer than 30 loaded records means the first page was short, so there is nothing
            // more to fetch; for example, 12 records ends the footer without a request.
            if (listBeans.size() < 30) {
                mAdapter.loadMoreEnd();
            } else {
                //加载更多
                getActivityRecordAll();
            }
        }, recyclerView);

        // A reload after a failed first page runs again with pageIndex still 1.
        loadingLayout.setOnReloadListener(v -> getActivityRecordAll());
    }

    @Override
    public void initData() {
        // Arguments come only from newInstance; without them nothing loads.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            loadingLayout.setStatus(LoadingLayout.Loading);
            getActivityRecordAll();
        }
    }

    public void getActivityRecordAll() {
        // rows is fixed at 30 to match the size checks in this class; for example, pageIndex 3 on
        // tab 2 gives page=3&rows=30&scoreType=1.
        String loadUrl = "micro/dc/open/cloud/activityrecord/getactivityrecordlist?page=" + pageIndex + "&rows=30";
        if (position == 1) {
            loadUrl = loadUrl + "&scoreType=0";
        } else if (position == 2) {
            loadUrl = loadUrl + "&scoreType=1";
        }

        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + loadUrl)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(@NonNull String translation) {

                        // Cleared up front. A page-1 server error below sets it back to Error.
                        loadingLayout.setStatus(LoadingLayout.Success);
                        ActivityRecordBean activityRecordBean = new MyGson().fromJson(translation, ActivityRecordBean.class);
                        List<ActivityRecordBean.DataBean.ListBean> tempList = activityRecordBean.getData().getList();

                        // pageIndex 1 means this response is the first page.
                        if (pageIndex == 1) {
                            if (activityRecordBean.isIserror()) {
                                showToast(activityRecordBean.getErrormsg());
                                loadingLayout.setStatus(LoadingLayout.Error);
                            } else {
                                // next request loads the second page
                                pageIndex = 2;
                                // replaceData is used instead of addData, so a reload does not
                                // duplicate the first page.
                                mAdapter.replaceData(tempList);
                                // A first page with fewer than 30 rows, such as 18, means every
                                // record is already loaded.
                                if (tempList.size() < 30) {
                                    //全部加载完成
                                    mAdapter.loadMoreEnd();
                                }
                                loadingLayout.setStatus(LoadingLayout.Success);
                            }
                        } else {
                            if (activityRecordBean.isIserror()) {
                                //加载失败
                                mAdapter.loadMoreFail();
                                showToast(activityRecordBean.getErrormsg());
                            } else {
                                //加载成功
                                if (tempList.size() < 30) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                // The counter only moves after a page loads successfully.
                                pageIndex++;
                                mAdapter.addData(tempList);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast("数据获取失败,请重试");
                        // If the first page fails, the whole page shows the error state; a later
                        // page only marks the footer as failed, and the counter is left as it was.
                        if (pageIndex == 1) {
                            loadingLayout.setStatus(LoadingLayout.Error);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    class RecordAdapter extends BaseQuickAdapter<ActivityRecordBean.DataBean.ListBean, BaseViewHolder> {
        RecordAdapter(@Nullable List<ActivityRecordBean.DataBean.ListBean> data) {
            super(R.layout.item_activity_record_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityRecordBean.DataBean.ListBean item) {
            // isTeam 0 gets the personal label and any other value gets the group label. A
            // positive score gets a "+" prefix, so 5 shows "+5", 0 shows "0" and -3 shows "-3".
            // Scores of zero or more use #51C4C1 and negative scores use #F78181.
            helper.setText(R.id.tv_type, item.getIsTeam() == 0 ? "个人" : "小组")
                    .setText(R.id.tv_name, item.getUserGroupName())
                    .setText(R.id.tv_activity_type, "活动项:" + item.getActivityItem().getActivityItemName())
                    .setText(R.id.tv_time, "加分时间：" + item.getCreateTime())
                    .setText(R.id.tv_score, item.getScore() > 0 ? "+" + item.getScore() : "" + item.getScore())
                    .setTextColor(R.id.tv_score,item.getScore() >= 0 ? Color.parseColor("#51C4C1") : Color.parseColor("#F78181"));
        }
    }
}
