/*
 * Fetches one page of a user's points records with a GET request and forwards it to the view. The
 * first flag makes onStart show the full-screen loading state, and it is passed back so the view
 * knows whether to replace or append. Transport failures and nonzero errorcode replies both go to
 * the view's onError.
 */
package com.tormeno.glt.home.ui.activity.integralrecord;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

public class IntegralRecordPresenter extends BasePresenterImpl<IntegralRecordContract.View> implements IntegralRecordContract.Presenter {
    @Override
    public void loadIntegralRecord(String userBarCode, int page, int pageSize, String type, boolean first) {
        // userBarCode, scoreType, page and rows are sent as query parameters.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/userintegral/getuserintegrallist")
                .params("userBarCode", userBarCode)
                .params("scoreType", type)
                .params("page", page)
                .params("rows", pageSize)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), IntegralRecordBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<IntegralRecordBean>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        // Adds the subscription to the view's disposables so the view can cancel
                        // it.
                        getView().getDisposables().add(disposable);
                        // Only a refresh covers the screen with the loading state, so a load-more
                        // keeps the current list visible.
                        if (first)
                            getView().getloadingLayout().setStatus(LoadingLayout.Loading);
                    }

                    @Override
                    public void onSuccess(IntegralRecordBean baseBean) {
                        // errorcode 0 passes the rows to the view. Any other code sends errormsg
                        // to onError, where the view treats it as a failed load-more or a failed
                        // screen load.
                        if (baseBean.getErrorcode() == 0) {
                            getView().loadIntegralRecord(baseBean.getData().getList(), first);
                        } else {
                            getView().onError(baseBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }
}
