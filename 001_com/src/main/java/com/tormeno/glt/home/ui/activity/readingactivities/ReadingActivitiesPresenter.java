/*
 * Loads the activity list with a GET request to the personal base URL plus a fixed path, reading
 * the body as a string. Each response goes through CheckServiceMessageUtil.check, and that result
 * is what the view receives. The project's Transform.switchSchedulers is applied before
 * subscribing. The CommonObserver forwards start, success and failure to the view's onStart,
 * onComplete and onError in that order.
 */
package com.tormeno.glt.home.ui.activity.readingactivities;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class ReadingActivitiesPresenter extends BasePresenterImpl<ReadingActivitiesContract.View> implements ReadingActivitiesContract.Presenter {


    @Override
    public void GetActivityList() {
        Observable<Response<String>> observable = OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/activity/GetActionAll")
                .converter(new StringConvert()).adapt(new ObservableResponse<>());
        observable.map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> stringResponse) {
                // The string returned here is what onSuccess passes on to the fragment as raw
                // JSON.
                return CheckServiceMessageUtil.check(stringResponse);
            }
        }).compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Passing the disposable lets the view track the request and show its
                        // loading state.
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The incoming errorMsg is dropped and a fixed message is shown instead.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
