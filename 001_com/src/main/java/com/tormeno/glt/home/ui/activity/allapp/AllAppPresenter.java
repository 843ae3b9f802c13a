/*
 * Sends the all-apps screen's two requests to the server and reports results to the view.
 * loadMainList fetches this device's app list and hands the checked response text to the view's
 * onComplete, or a fixed message to onError. createappsclickrecord posts one click record per call
 * and ignores the reply. Its subscription is only added to the view's disposables.
 */
package com.tormeno.glt.home.ui.activity.allapp;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class AllAppPresenter extends BasePresenterImpl<AllAppContract.View> implements AllAppContract.Presenter {
    @Override
    public void loadMainList() {
        // Queried by device id with style 0. When the request fails, OkGo reads back the response
        // cached under the key "mian" instead.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/apps/getcompanyhardwareappslist")
                .params("code", SpUtils.getAndroidDeviceId())
                .params("style", 0)
                .converter(new StringConvert())
                .cacheKey("mian")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        // The string that check returns is what onComplete later parses as the app
                        // list JSON.
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Hands the subscription to the view's onStart, unlike
                        // createappsclickrecord, which adds it to the view's disposables directly.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().onComplete(s);
                    }

                    @Override
                    public void onError(String message) {
                        // The observer's message is dropped, so the view always gets the same
                        // retry text.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Not declared in AllAppContract.Presenter; AllAppActivity can call it because its presenter
     * type is AllAppPresenter. The body carries the device id, the school code from SpUtils and an
     * empty content field.
     */
    public void createappsclickrecord(String appsOid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", SpUtils.getAndroidDeviceId());
        jsonObject.put("appsOid", appsOid);
        jsonObject.put("schoolID", SpUtils.getCode());
        jsonObject.put("content", "");
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/appsclickrecord/createappsclickrecord")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(response -> {
                    // The reply is parsed to BaseBean only to finish the chain. Both handlers
                    // below are empty, so a failed record is neither retried nor shown.
                    return new MyGson().fromJson(CheckServiceMessageUtil.check(response), BaseBean.class);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }
}
