/*
 * Issues the four HTTP calls behind the evaluation screen against SpUtils.getPERSONAL_BASE_URL()
 * and hands the responses back to the view. Each call follows the same chain: an OkGo request
 * whose body is read as a String and wrapped as an Observable, then passed through
 * CheckServiceMessageUtil.check. It then moves onto the schedulers chosen by
 * Transform.switchSchedulers and ends in a CommonObserver that forwards the disposable to
 * getView().onStart. Network errors are replaced by one fixed message, except for later pages,
 * which report through loadMoreErrow instead.
 */
package com.tormeno.glt.home.ui.activity.evaluate;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class EvaluatePresenter extends BasePresenterImpl<EvaluateContract.View> implements EvaluateContract.Presenter {
    @Override
    public void getTargetInfo(String tagCode) {
        // The tag code is URL-encoded because a scanned value can hold characters such as '&' or
        // '/' that would break the query string.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/eval/api/app/Tag/GetTagEntityByTagCode" + "?tagCode=" + Uri.encode(tagCode))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        // The string this returns is what onSuccess receives.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("targetInfo", response);
                        getView().TargetInfoCallback(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // errorMsg is discarded, so the view always gets the same fixed text.
                        getView().onError("数据获取失败,请重试");
                    }
                });

    }

    @Override
    public void postScan(String value, String userID) {

        // A null or empty code stops here with an error, and no request is sent.
        if (TextUtils.isEmpty(value)){
            getView().onError("未识别到二维码信息");
            return;
        }

        // The body is the JSON object {"userID": ..., "tagCode": ...}, turned into a request body
        // by CommonUtil.getRequestBody.
        JSONObject jsonObject  = new JSONObject();
        jsonObject.put("userID", userID);
        jsonObject.put("tagCode", value);
        Log.i("tagCode", value + " : " +userID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/eval/api/app/TeacherEvaluation/TeacherEvaluationCreateQrCode")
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
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The view parses this reply and reloads page 1 when it reports success.
                        getView().PostCallBack(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });


    }

    @Override
    public void getScore(String userID) {
        // userID is appended as-is, without encoding.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL()+"micro/eval/api/app/UserEvaluation/GetUserSumScore"+"?userID="+userID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().ScoreCallBack(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });

    }

    @Override
    public void getEvaDataPage(String userID, int pageIndex) {
        // Asks for 10 rows per page; e.g. getEvaDataPage(id, 2) sends page=2&row=10. The
        // activity's size checks against 10 depend on this value.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/eval/api/app/TeacherEvaluation/TeacherEvaluationList" + "?userID=" + userID+"&page="+pageIndex+"&row="+10)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("evaluate2", response);
                        EvaluateBean evaluateBean = new MyGson().fromJson(response, EvaluateBean.class);
                        if (evaluateBean.isSuccess()){
                            // The page number captured by this call goes back with the list, so
                            // loadData can tell a refresh from an appended page.
                            getView().loadData(pageIndex, evaluateBean.getData().getList());
                        }else {
                            // On page 1 a failure shows the server's msg; on a later page only the
                            // load-more footer fails and the loaded rows stay.
                            if (pageIndex == 1) {
                                getView().onError(evaluateBean.getMsg());
                            } else
                                getView().loadMoreErrow(pageIndex);

                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Transport errors follow the same page 1 versus later-page split.
                        if (pageIndex == 1) {
                            getView().onError("数据获取失败,请重试");
                        } else
                            getView().loadMoreErrow(pageIndex);
                    }
                });
    }

}
