/*
 * Shows the clock records for this device in a paged list that can be filtered by clock type.
 * initView seeds the type list with a "全部" entry, starts both requests, and wires up the type
 * popup, the reload handler and load-more. GetServiceRecordReportList fills the popup's types,
 * while GetClockRecordList fetches pages of 30 records. The fields pageIndex and searchKey hold
 * the paging and filter state shared by the popup callback, the load-more listener and the request
 * callbacks, and each successful page advances pageIndex. The first page sets loadingLayout and
 * replaces the adapter's data, while later pages are appended.
 */
package com.tormeno.glt.home.ui.activity.servicepunch;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.pop.PopSelectType;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ServicePunchRecordActivity extends BaseActivity {

    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;

    /**
     * Clock types for the popup. Index 0 is always the "全部" entry added in initView, and the
     * server's types follow it.
     */
    private List<ServicePunchListBean.DataBean.ListBean> list = new ArrayList<>();

    /**
     * Holds only the most recently fetched page, not all loaded records; its size decides whether
     * more pages exist.
     */
    private List<ServicePunchRecordBean.DataBean.ListBean> recordList = new ArrayList<>();
    @BindView(R.id.sl_select_type)
    ShadowLayout shadowLayout;
    @BindView(R.id.tv_clock_type)
    TextView tvClockType;

    private PopSelectType popSelectType;
    private RecordAdapter recordAdapter;

    /**
     * Next page to request, starting at 1. A value of 1 also marks the request as a fresh load
     * rather than a load-more.
     */
    private int pageIndex = 1;
    /**
     * An empty string means no clock type filter; otherwise the selected clock name is sent as
     * SearchKey.
     */
    private String searchKey = "";

    @Override
    public int getContentView() {
        return R.layout.activity_service_punch_record;
    }

    @Override
    public void initView() {
        ServicePunchListBean.DataBean.ListBean listBean1 = new ServicePunchListBean.DataBean.ListBean();
        listBean1.setClockName("全部");
        list.add(listBean1);
        popSelectType = new PopSelectType(mContext, shadowLayout, new PopSelectType.OnSelectClockTypeListener() {
            @Override
            public void selectClockType(ServicePunchListBean.DataBean.ListBean listBean) {
                // Choosing a type restarts paging at page 1, so the reply replaces the adapter's
                // data instead of being appended to it.
                pageIndex = 1;
                String name = listBean.getClockName();
                // The "全部" entry clears the filter instead of searching by its own name.
                if (name.equals("全部")) {
                    searchKey = "";
                } else {
                    searchKey = listBean.getClockName();
                }
                tvClockType.setText(listBean.getClockName());
                // The dialog is dismissed in both the success and the error callbacks of
                // GetClockRecordList.
                mCustomDialog.show();
                GetClockRecordList();
            }
        });

        loadingLayout.setStatus(LoadingLayout.Loading);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload repeats both initial requests, so a failed type list is fetched again
                // together with the records.
                GetServiceRecordReportList();
                GetClockRecordList();
            }
        });
        GetServiceRecordReportList();
        GetClockRecordList();

        recordAdapter = new RecordAdapter();
        rvRecord.setAdapter(recordAdapter);

        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A last page shorter than 30 rows means the server has nothing more, so the
                // footer is closed without another request. For example, a first page of 12 ends
                // paging here.
                if (recordList.size() < 30) {
                    recordAdapter.loadMoreEnd(true);
                } else {
                    GetClockRecordList();
                }
            }
        }, rvRecord);
    }

    @OnClick({R.id.ll_back, R.id.sl_select_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        finish();
                    }
                });
                break;
            case R.id.sl_select_type:
                // The same list object is passed each time, so types loaded after initView appear
                // the next time the popup opens.
                popSelectType.show(list);
                break;
        }
    }

    class RecordAdapter extends BaseQuickAdapter<ServicePunchRecordBean.DataBean.ListBean, BaseViewHolder> {

        public RecordAdapter() {
            super(R.layout.item_service_punch_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServicePunchRecordBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_type, item.getClockName())
                    .setText(R.id.tv_method, item.getDetile())
                    .setText(R.id.tv_name, TextUtils.isEmpty(item.getUserName()) ? "" : item.getUserName().substring(0, 1) + "*")
                    .setText(R.id.tv_space, item.getSpaceName() + (TextUtils.isEmpty(item.getBranchLibName()) ? "" : "-" + item.getBranchLibName()))
                    .setText(R.id.tv_date, item.getCreateTime());
        }
    }

    /**
     * Fetches the clock types bound to this device for the filter popup. A failure only shows a
     * toast and leaves the current list unchanged.
     */
    public void GetServiceRecordReportList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("DeviceCode", SpUtils.getAndroidDeviceId());
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Clock/GetClockBindInfo")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<>())//把返回的对象，包装成Observable<Response<String>>
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())//线程调度
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ServicePunchListBean servicePunchListBean = new MyGson().fromJson(response, ServicePunchListBean.class);
                        if (servicePunchListBean.isSuccess()) {
                            List<ServicePunchListBean.DataBean.ListBean> list2 = servicePunchListBean.getData().getList();
                            // Removes every entry after index 0 before adding the new types, so
                            // "全部" stays first and a reload does not duplicate types.
                            list.subList(1, list.size()).clear();
                            list.addAll(list2);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Requests page pageIndex of up to 30 records for this device with the current filter. The
     * callbacks use pageIndex to decide whether to replace or append, and which failure display to
     * use.
     */
    public void GetClockRecordList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("SearchKey", searchKey);
        jsonObject.put("Page", pageIndex);
        jsonObject.put("Rows", 30);
        jsonObject.put("DeviceCode", SpUtils.getAndroidDeviceId());
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Clock/GetClockRecordList")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<>())//把返回的对象，包装成Observable<Response<String>>
                .map(new Function<com.lzy.okgo.model.Response<String>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())//线程调度
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        mCustomDialog.dismiss();
                        ServicePunchRecordBean servicePunchRecordBean = new MyGson().fromJson(response, ServicePunchRecordBean.class);
                        if (servicePunchRecordBean.isSuccess()) {
                            // recordList is replaced by this page alone, and the load-more
                            // listener then measures it.
                            recordList = servicePunchRecordBean.getData().getList();
                            if (pageIndex == 1) {
                                loadingLayout.setStatus(LoadingLayout.Success);
                                recordAdapter.setNewData(recordList);
                            } else {
                                recordAdapter.addData(recordList);
                            }
                            // Advanced only after a successful page, so a failed load-more retries
                            // the same page. A first page of 30 moves pageIndex to 2, and if page
                            // 2 then fails it stays at 2.
                            pageIndex++;

                            if (recordList.size() < 30) {
                                //没有更多数据，隐藏加载更多布局
                                recordAdapter.loadMoreEnd(true);
                            } else {
                                //本页加载完成，可继续加载下一页
                                recordAdapter.loadMoreComplete();
                            }
                        } else {
                            // On page 1 the whole screen switches to its error state; on later
                            // pages only the load-more footer shows a failure.
                            if (pageIndex == 1) {
                                loadingLayout.setStatus(LoadingLayout.Error);
                            } else {
                                recordAdapter.loadMoreFail();
                            }
                            showToast(servicePunchRecordBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Same split as the unsuccessful-reply branch above, but used for
                        // transport failures and failures in the map step.
                        mCustomDialog.dismiss();
                        if (pageIndex == 1) {
                            loadingLayout.setStatus(LoadingLayout.Error);
                        } else {
                            recordAdapter.loadMoreFail();
                        }
                        showToast(errorMsg);
                    }
                });
    }

}
