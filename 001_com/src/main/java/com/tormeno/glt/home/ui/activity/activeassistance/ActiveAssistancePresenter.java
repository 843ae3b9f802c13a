/*
 * Presenter that loads the activity list, searches users and groups, and posts a score record to
 * the server at the personal base URL, then hands each result to the view. Every call follows the
 * same chain: an OkGo request, a String body, CheckServiceMessageUtil.check, the scheduler switch
 * from Transform, and a CommonObserver whose callbacks forward to getView(). Each onStart passes
 * the request's Disposable to the view. The search and create calls also show the view's custom
 * dialog at start and hide it on success or error, while getActivityAll never shows it.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.ActivityTitleBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class ActiveAssistancePresenter extends BasePresenterImpl<ActiveAssistanceContract.View> implements ActiveAssistanceContract.Presenter {

    @Override
    public void getActivityAll() {

        // The response is parsed with MyGson into ActivityTitleBean, and its data is passed
        // straight to loadAllActivity.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/activity/getactivityall")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(@NonNull String translation) {

                        ActivityTitleBean activityTitleBean = new MyGson().fromJson(translation, ActivityTitleBean.class);
                        // The body's iserror flag marks a failure the server reported inside a
                        // normal response, and its errormsg is shown as given; transport or check
                        // failures arrive in onError instead.
                        if (!activityTitleBean.isIserror()) {
                            getView().loadAllActivity(activityTitleBean.getData());
                        } else {
                            getView().onError(activityTitleBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The observer's errorMsg is dropped, and the view always gets the same
                        // fixed retry text.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void searchUser(String searchKey) {

        // Uri.encode percent-escapes the key so characters like spaces or '&' cannot break the
        // query string; for example "a b" is sent as "a%20b".
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getuserandgrouplist?searchKey=" + Uri.encode(searchKey))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(@NonNull String translation) {
                        // The dialog is hidden before parsing, so it closes whether or not the
                        // server flags an error.
                        getView().getCustomDialog().hide();
                        ActivityUserBean activityUserBean = new MyGson().fromJson(translation, ActivityUserBean.class);
                        if (!activityUserBean.isIserror()) {
                            // Search results are nested one level deeper than the activity list,
                            // under data.list.
                            getView().searchResult(activityUserBean.getData().getList());
                        } else {
                            getView().onError(activityUserBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().hide();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Records a score for one person. isTeam and scoringWay are always sent as 0, the user id
     * goes into userGroup, and score is sent as the given string.
     */
    @Override
    public void createActivityRecord(String activityItemID, String userId, String score) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("activityItemID", activityItemID);
        jsonObject.put("isTeam", 0);
        jsonObject.put("scoringWay", 0);
        jsonObject.put("userGroup", userId);
        jsonObject.put("score", score);
        RequestBody requestBody = CommonUtil.getRequestBody(jsonObject);

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/activityrecord/createactivityrecord")
                .upRequestBody(requestBody)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(String t) {
                        getView().getCustomDialog().hide();
                        // Unlike the two calls above, this one does not parse the body or check
                        // iserror; the raw response string is handed to onComplete.
                        getView().onComplete(t);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().hide();
                        // A failed post shows the same fixed retry text as a failed fetch.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
