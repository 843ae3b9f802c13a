/*
 * Sends a team evaluation and looks up a user by card number over HTTP, handing each server reply
 * to the view. Both methods build an OkGo request against the base URL from SpUtils, read the body
 * as a String, and pass the Response through CheckServiceMessageUtil.check inside an RxJava map.
 * The chain then switches schedulers through Transform and subscribes with a CommonObserver. That
 * observer forwards the Disposable to the view's onStart and the checked string to a
 * method-specific view callback. On error it sends a fixed retry message instead of the error
 * text.
 */
package com.tormeno.glt.home.ui.activity.groupevaluate;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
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

public class GroupEvaluatePresenter extends BasePresenterImpl<GroupEvaluateContract.View> implements GroupEvaluateContract.Presenter {

    @Override
    public void postTeam(String tagCode, String userID, JSONArray list) {
        // The body is one JSON object with keys tagCode, userID and userList, where userList is
        // the caller's JSONArray placed in as given.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tagCode",tagCode);
        jsonObject.put("userID",userID);
        jsonObject.put("userList",list);
        Log.i("jsonObject", jsonObject.toJSONString());
        // Nothing is sent until subscribe at the end of the chain, and the JSON object becomes the
        // raw request body.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/eval/api/app/TeamEvaluation/TeamEvaluationCreate")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())//
                .adapt(new ObservableResponse<String>())//
                .map(new Function<Response<String>, String>() {//
                    @Override
                    public String apply(Response<String> response) throws Exception {
                        // Whatever check returns is the value onSuccess receives. If it throws,
                        // the exception becomes an Rx error instead of a value.
                        return CheckServiceMessageUtil.check(response);
                    }
                })//
                .compose(Transform.switchSchedulers())//
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The numbered log lines mark which callback ran: 1 for start, 2 for
                        // success, 3 for error.
                        Log.i("response", "1");
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("response", "2");
                        Log.i("response", response);
                        getView().teamEvaluationCallback(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.i("response", "3");
                        // errorMsg is ignored, so the view always gets the same fixed retry
                        // message.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
    /**
     * cardNum is appended to the query string as the rfid parameter exactly as passed, with no URL
     * encoding.
     */
    @Override
    public void getCardInfo(String cardNum ) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyrfid?rfid="+cardNum)
                .converter(new StringConvert())//
                .adapt(new ObservableResponse<String>())//
                .map(new Function<Response<String>, String>() {//
                    @Override
                    public String apply(Response<String> response) throws Exception {
                        return CheckServiceMessageUtil.check(response);
                    }
                })//
                .compose(Transform.switchSchedulers())//
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Success goes to cardInfoCallback, while failures share the same onError
                        // text as postTeam.
                        getView().cardInfoCallback(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
