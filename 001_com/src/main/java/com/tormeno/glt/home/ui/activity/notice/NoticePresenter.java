/*
 * Sends notice-list requests as a JSON body with Page and Rows to the personal base URL. The reply
 * goes through CheckServiceMessageUtil.check and then through a scheduler switch before delivery.
 * getNoticeList hands the resulting string to the view's onComplete. getPageList tags it with
 * isNext and hands it to getNoticeListResult instead. Both methods pass the subscription handle
 * and error messages to the view in the same way.
 */
package com.tormeno.glt.home.ui.activity.notice;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class NoticePresenter extends BasePresenterImpl<NoticeContract.View> implements NoticeContract.Presenter {

    @Override
    public void getNoticeList(int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        // Page is the one-based index as callers pass it; Rows is the page size.
        jsonObject.put("Page", pageIndex);
        jsonObject.put("Rows", pageSize);

        ((Observable) OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()
                + "micro/space/api/Notice/GetNoticeList")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse()))
                .map((Function<Response, String>) stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Passes the subscription handle to the view when the request starts.
                        getView().onStart(d);

                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().onComplete(s);
                    }

                    @Override
                    public void onError(String msg) {
                        getView().onError(msg);
                    }
                });
    }

    /**
     * Uses the same endpoint and body as getNoticeList, and only the callback differs. The detail
     * screen calls it with pageSize 1, so Page equals a notice's overall position.
     */
    public void getPageList(boolean isNext, int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", pageIndex);
        jsonObject.put("Rows", pageSize);

        ((Observable) OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()
                + "micro/space/api/Notice/GetNoticeList")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse()))
                .map((Function<Response, String>) stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);

                    }

                    @Override
                    public void onSuccess(String s) {
                        // isNext is captured from this call's argument, so each reply keeps the
                        // direction of its own request even when both are in flight.
                        getView().getNoticeListResult(isNext,s);
                    }

                    @Override
                    public void onError(String msg) {
                        getView().onError(msg);
                    }
                });
    }

}
