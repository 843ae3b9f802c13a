/*
 * Loads stadium data for the gym reservation screen: getSpace fetches the space list, and
 * getBanner fetches the sites for one space code. Both use the same chain. They post a JSON body
 * to a path under SpUtils.getPERSONAL_BASE_URL(), convert the reply to a string, pass it through
 * CheckServiceMessageUtil.check, apply Transform.switchSchedulers, and report to the attached
 * view. The view's dialog is shown in onStart and dismissed on both success and error, and the
 * disposable reaches the view through onStart. Every callback calls getView(), so a view must be
 * attached whenever they fire.
 */
package com.tormeno.glt.home.ui.activity.gymreservation;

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

public class GymreservationPresenter extends BasePresenterImpl<GymreservationContract.View> implements GymreservationContract.Presenter {

    /*
    获取体育馆空间信息
    * */
    @Override
    public void getSpace() {
        // The space list takes no filter fields, so the body is an empty JSON object.
        JSONObject jsonObject = new JSONObject();
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/GetSpaceList")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        // The string returned by check is the value later handed to onSuccess.
                        return CheckServiceMessageUtil.check(response);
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
                    public void onSuccess(String s) {
                        getView().getCustomDialog().dismiss();
                        getView().spaceCallback(s);
                    }

                    @Override
                    public void onError(String err) {
                        getView().getCustomDialog().dismiss();
                        // On failure the view receives an empty string, so spaceCallback must
                        // treat "" as having no data rather than as a reply.
                        getView().spaceCallback("");
                    }
                });
    }

    /*
    获取体育馆信息
    * */
    @Override
    public void getBanner(String spacecode) {
        JSONObject jsonObject = new JSONObject();
        // The server field is named SpaceCode with this capitalisation, and the caller's value is
        // sent unchanged.
        jsonObject.put("SpaceCode", spacecode);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/GetSiteList")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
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
                        // Unlike getSpace, success and failure go to separate view methods here,
                        // and failure sends a fixed message instead of an empty string.
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String err) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
