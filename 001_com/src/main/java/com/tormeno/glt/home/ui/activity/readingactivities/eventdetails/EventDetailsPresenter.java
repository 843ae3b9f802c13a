/*
 * Loads one reading activity's details and sends sign-up requests for it, reporting each outcome
 * to the attached EventDetailsContract.View. Both methods follow the same path. They build an HTTP
 * GET on the base URL from SpUtils, pass the raw response through CheckServiceMessageUtil.check,
 * and switch schedulers with Transform. They then parse the JSON with MyGson inside a
 * CommonObserver. Each subscription's Disposable goes to the view through onStart, so the view can
 * cancel pending requests.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventdetails;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class EventDetailsPresenter extends BasePresenterImpl<EventDetailsContract.View> implements  EventDetailsContract.Presenter{
    @Override
    public void GetActivityByID(String ItemId) {
        // The query is built by string concatenation, and ItemId is inserted exactly as given.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/activity/GetActivityByID?ItemId=" + ItemId)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        // Every response passes through CheckServiceMessageUtil.check before
                        // reaching the observer, and the string it returns is what onSuccess
                        // parses.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        EventDetailsBean bean = new MyGson().fromJson(response, EventDetailsBean.class);
                        // A reply with iserror set shows the server's own message. Only a reply
                        // without it has its data passed to getDetails.
                        if (bean.isIserror())
                            getView().onError(bean.getErrormsg());
                        else {
                            getView().getDetails(bean.getData());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Any failure replaces errorMsg with a fixed retry message, so the view
                        // never sees the underlying cause.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void SignUpActivity(String UserBarCode, String ItemId) {
        // Sign-up uses the same GET chain, with both the user's barcode and the item id in the
        // query.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/activity/SignUpActivity?UserBarCode=" + UserBarCode + "&ItemId=" + ItemId)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Only the common BaseBean fields are read here, because this reply's data
                        // part is not used.
                        BaseBean bean = new MyGson().fromJson(response, BaseBean.class);
                        // Unlike GetActivityByID, a server-side refusal goes to onComplete rather
                        // than onError. The view therefore handles a rejected sign-up like a
                        // finished one, showing the server's message, while success sends a fixed
                        // text.
                        if (bean.isIserror())
                            getView().onComplete(bean.getErrormsg());
                        else {
                            getView().onComplete("报名成功");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Transport or check failures still go to onError with the fixed retry
                        // message.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }


}
