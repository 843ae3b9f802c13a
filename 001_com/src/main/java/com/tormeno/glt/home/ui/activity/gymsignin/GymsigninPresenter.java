/*
 * Sends the gym sign-in screen's three requests: record a sign-in, record a sign-out and fetch the
 * volunteer list. Each builds a JSON body, POSTs it to a path under
 * SpUtils.getPERSONAL_BASE_URL(), and passes the response through CheckServiceMessageUtil.check.
 * The resulting string goes unparsed to the matching view callback, which decides success from its
 * contents. Every call shows the view's loading dialog in onStart and dismisses it in both
 * onSuccess and onError. Failures reach the view only as onError with a fixed message, never
 * through the matching callback.
 */
package com.tormeno.glt.home.ui.activity.gymsignin;

import android.util.Log;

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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class GymsigninPresenter extends BasePresenterImpl<GymsigninContract.View> implements GymsigninContract.Presenter  {


    @Override
    public void getsignin(String UserID, String EntryTime) {
        Log.i("getsignin","传的数据:  "+UserID+"  "+EntryTime);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserID", UserID);
        jsonObject.put("EntryTime", EntryTime);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+ "micro/space/api/StadiumReserve/AddSinginRecord")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        // Whatever check returns is what signinCallback later parses as JSON.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().getCustomDialog().dismiss();
                        // The view reads success, msg and data from this string itself.
                        getView().signinCallback(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        // The observer's errorMsg is discarded in favour of a fixed message, which
                        // the fragment shows as a toast.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void getsignout(String UserID, String exitTime) {
        Log.i("getsignout","传的数据:  "+UserID+"  "+exitTime);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("UserID",UserID);
        // Keys go out exactly as written, including the lower-case exitTime.
        jsonObject.put("exitTime",exitTime);

        // Same pipeline as getsignin; only the path, the body and the callback, signoutCallback,
        // differ.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/space/api/StadiumReserve/LeaveSinginRecord")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse){
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();

                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().getCustomDialog().dismiss();
                        getView().signoutCallback(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void getvolunteer() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("", "");
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+ "micro/space/api/StadiumReserve/GetStadiumSignin")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().getCustomDialog().dismiss();
                        // volunteerCallback replaces the adapter's items only when the parsed
                        // response reports success.
                        getView().volunteerCallback(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });


    }
}
