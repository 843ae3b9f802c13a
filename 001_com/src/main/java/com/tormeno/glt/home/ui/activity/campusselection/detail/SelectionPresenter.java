/*
 * Presenter for a selection detail screen: it looks up a user by card, submits an evaluation
 * record, and loads one work's evaluation data. Each method builds an OkGo request against the
 * base URL from SpUtils and reads the body as a String. It then passes the response through
 * CheckServiceMessageUtil.check in map and switches schedulers with Transform. A CommonObserver
 * delivers the result: onStart hands the subscription's Disposable to the view first, and exactly
 * one of the success or error paths then forwards a result or message to the same view. No state
 * is kept between calls besides the attached view reached through getView().
 */
package com.tormeno.glt.home.ui.activity.campusselection.detail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class SelectionPresenter extends BasePresenterImpl<SelectionContract.View> implements SelectionContract.Presenter {


    /**
     * Sends a GET with the card string appended unencoded as the rfid query parameter. The checked
     * body is parsed into UserInfoBean, and the bean's iserror flag decides whether the view gets
     * the server's errormsg or the user data.
     */
    public void getCardInfo(String Card) {

        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getbyrfid?rfid=" + Card)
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
                    public void onStart(Disposable d) {
                        // The view receives the Disposable before any result, so it holds the
                        // subscription while the request runs.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        UserInfoBean userInfoBean = new Gson().fromJson(response,UserInfoBean.class);
                        if(userInfoBean.isIserror()){
                            getView().onError(userInfoBean.getErrormsg());
                        }else {
                            getView().getUserInfo(userInfoBean.getData());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The incoming errorMsg is discarded and the view always gets the same
                        // fixed retry message, whatever failed in the request or the check.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Posts a JSON body with the theme id, work id, user id and the EvaluateIndexs array as given.
     * Unlike the other calls, success is not parsed: the checked response string goes straight to
     * the view's onComplete.
     */
    @Override
    public void AddEvaluateRecord(long EvaluateThemeID,long EvaluateWorkID,String UserID,JSONArray EvaluateIndexs) {
        JSONObject obj = new JSONObject();
        obj.put("EvaluateThemeID",EvaluateThemeID);
        obj.put("EvaluateWorkID",EvaluateWorkID);
        obj.put("UserID",UserID);
        obj.put("EvaluateIndexs",EvaluateIndexs);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/space/api/EvaluateTheme/AddEvaluateRecord")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(obj))
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Failures keep their own message here, unlike getCardInfo, which replaces
                        // it.
                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * Both ids are sent as strings here, while AddEvaluateRecord sends them as longs. No Page or
     * Rows fields are added, so the server's defaults apply to this lookup.
     */
    @Override
    public void GetEvaluateWorksList(String workId, String themeId) {
        JSONObject obj = new JSONObject();
        obj.put("EvaluateWorkID",workId);
        obj.put("EvaluateThemeID",themeId);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/space/api/EvaluateTheme/GetEvaluateWorksList")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(obj))
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        EvaluateWorksBean evaluateWorksBean = new Gson().fromJson(response,EvaluateWorksBean.class);
                        // A response that passes the HTTP check can still carry success false; in
                        // that case its msg is shown as an error instead of the data.
                        if(!evaluateWorksBean.isSuccess()){
                            getView().onError(evaluateWorksBean.getMsg());
                        }else {
                            getView().getEvaluateWorks(evaluateWorksBean.getData());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }
}
