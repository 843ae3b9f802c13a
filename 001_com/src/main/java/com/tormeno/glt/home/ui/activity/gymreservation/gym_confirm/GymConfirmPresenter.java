/*
 * Sends the gym reservation requests for one confirmation screen and reports each result back to
 * the bound view. Every method puts its arguments into a fastjson object and posts it as the
 * request body to a path under the base URL from SpUtils. The response text goes through
 * CheckServiceMessageUtil.check and Transform's scheduler switch before it reaches a
 * CommonObserver. Each observer shows the view's dialog on start and dismisses it on success or
 * error. Only getDate reads the success flag itself; the other three pass the raw response to
 * their view callbacks, which must check it.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gym_confirm;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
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
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * Holds no state of its own, so several requests can be in flight at once and each reports through
 * the shared view and dialog.
 */
public class GymConfirmPresenter extends BasePresenterImpl<GymConfirmContract.View> implements GymConfirmContract.Presenter {
    @Override
    public void getDate(String BranchLibID) {
        // The body carries only the branch ID; the reply is the stadium configuration that the
        // other requests refer to through StadiumConfigID.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("BranchLibID",BranchLibID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/GetStadiumConfig")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        // Whatever string check returns becomes the input to onSuccess, so every
                        // callback below sees the checked text rather than the raw Response.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The subscription's Disposable goes to the view before the dialog is
                        // shown, and the dialog is closed again in both onSuccess and onError so
                        // it never stays open after a reply.
                        getView().onStart(d);
                        getView().getCustomDialog().show();
                    }
                    @Override
                    public void onSuccess( String response) {
                        getView().getCustomDialog().dismiss();
                        // A reply that arrives but has the success flag off is reported with the
                        // server's own message, while a transport failure in onError gets the
                        // fixed retry text instead.
                        BaseBean bean = new MyGson().fromJson(response,BaseBean.class);
                        if(bean.isSuccess()) {
                            getView().onComplete(response);
                        }else{
                            getView().onError(bean.getMsg());
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        // The observer's errorMsg is dropped and the user always sees the same
                        // retry message, whatever the cause.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void getCanReservationCount(String BranchLibID,String OpenEtime,String OpenBtime,String StadiumConfigID) {
        Log.i("ssss1","!!!"+OpenBtime+"|"+OpenEtime+"|");
        // The key names here must match the server fields exactly; OpenBtime and OpenEtime are
        // passed through as given, without any parsing or reformatting.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("BranchLibID",BranchLibID);
        jsonObject.put("OpenBtime",OpenBtime);
        jsonObject.put("OpenEtime",OpenEtime);
        jsonObject.put("StadiumConfigID",StadiumConfigID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/GetStadiumRecordCount")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                        getView().getCustomDialog().show();
                    }
                    @Override
                    public void onSuccess(String response) {
                        getView().getCustomDialog().dismiss();
                        // The view gets the unparsed text, so canreservationcountCallback must
                        // read the success flag and the count itself.
                        getView().canreservationcountCallback(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
    /**
     * OpenBtime	开始时间
     * StadiumConfigID	场地配置id
     * TimeslotID	时间段id
     * BranchLibID	馆id
     * UserID	用户id
     * SeatNumber	座位号
     * @param OpenBtime
     * @param OpenEtime
     * @param StadiumConfigID
     * @param TimeslotID
     * @param BranchLibID
     * @param UserID
     * @param SeatNumber
     */
    @Override
    public void confirmreservation(String OpenBtime, String OpenEtime, String StadiumConfigID, String TimeslotID, String BranchLibID, String UserID, String SeatNumber) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("OpenBtime",OpenBtime);
        jsonObject.put("OpenEtime",OpenEtime);
        jsonObject.put("StadiumConfigID",StadiumConfigID);
        jsonObject.put("TimeslotID",TimeslotID);
        jsonObject.put("BranchLibID",BranchLibID);
        jsonObject.put("UserID",UserID);
        // A null or empty seat number is sent as an empty string, so the SeatNumber key always
        // carries a string value.
        jsonObject.put("SeatNumber",TextUtils.isEmpty(SeatNumber)?"":SeatNumber);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/AddStadiumRecord")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                        getView().getCustomDialog().show();
                    }
                    @Override
                    public void onSuccess(String response) {
                        getView().getCustomDialog().dismiss();
                        // The view is handed the unparsed reply and must decide whether the
                        // reservation was actually added.
                        getView().addconfirmCallback(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void getDefaultCount(String UserID, String BranchLibID) {
        // Same request pattern as the others, keyed by user and branch; the reply goes unparsed to
        // getDefaultCountCallback.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserID",UserID);
        jsonObject.put("BranchLibID",BranchLibID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/GetDefaultCount")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                        getView().getCustomDialog().show();
                    }
                    @Override
                    public void onSuccess(String response) {
                        getView().getCustomDialog().dismiss();
                        getView().getDefaultCountCallback(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
