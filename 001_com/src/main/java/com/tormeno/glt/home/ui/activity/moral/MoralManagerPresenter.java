/*
 * Sends the two requests behind the option screen: a count query for one option over today, and a
 * sign-in that records one option for a user barcode. Both post form parameters to the stored base
 * URL and pass the response through CheckServiceMessageUtil.check. They switch schedulers through
 * Transform and hand each outcome to the view. Sign-in outcomes reach signResult either as the
 * parsed bean or as a count of "0", while count query failures go to the view's onError.
 */
package com.tormeno.glt.home.ui.activity.moral;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.bean.SignBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Date;

public class MoralManagerPresenter extends BasePresenterImpl<MoralManagerContract.View> implements MoralManagerContract.Presenter {
    private boolean isRequest = false;

    @Override
    public void UserSignIn(String UserBarcode, String activitiesType, String ActivitiesRemark) {
        PostRequest<String> postRequest = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/user/UserSignIn")
                .params("UserBarcode", UserBarcode)
                .params("ActivitiesRemark", ActivitiesRemark)
                .params("ActivitiesType", activitiesType);
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>()).map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> stringResponse) {
                return CheckServiceMessageUtil.check(stringResponse);
            }
        }).compose(Transform.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            public void onStart(Disposable disposable) {
                // Hands the subscription to the view, which keeps it with its other disposables.
                getView().onStart(disposable);
            }

            @Override
            public void onSuccess(String response) {
                // A fallback reply with count "0" for this type, so refreshSignNum still gets one
                // entry per request and the batch can finish.
                SignBean.DataBean bean = new SignBean.DataBean();
                bean.setActivitiesType(activitiesType);
                bean.setSignCount("0");
                // The error flag is checked first on the generic envelope, then again on the full
                // SignBean parse.
                BaseBean baseBean = new MyGson().fromJson(response, BaseBean.class);
                if (baseBean.isIserror()) {
                    getView().signResult(bean);
                } else {
                    SignBean signBean = new MyGson().fromJson(response, SignBean.class);
                    if (signBean.isIserror()) {
                        getView().signResult(bean);
                    } else {
                        // A saved sign-in is stamped "1", which the fragment adds to the option's
                        // count and requires for the success toast.
                        signBean.getData().setSignCount("1");
                        getView().signResult(signBean.getData());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                SignBean.DataBean bean = new SignBean.DataBean();
                bean.setActivitiesType(activitiesType);
                bean.setSignCount("0");
                // A failed request also replies with "0", so a network error marks the batch as
                // failed rather than leaving it waiting.
                getView().signResult(bean);
            }
        });
    }

    @Override
    public void getSignNumber(String activitiesType) {
        // The window runs from 00:00:00 to 23:59:59 of today's FORMATTER_YMD date, so the count
        // covers the current day only.
        PostRequest<String> postRequest = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/User/GetSignCount")
                .params("ActivitiesType", activitiesType)
                .params("StartTime", DateUtils.FORMATTER_YMD.format(new Date()) + " 00:00:00")
                .params("EndTime", DateUtils.FORMATTER_YMD.format(new Date()) + " 23:59:59");
        postRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>()).map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> stringResponse) {
                return CheckServiceMessageUtil.check(stringResponse);
            }
        }).compose(Transform.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            public void onStart(Disposable disposable) {
                getView().onStart(disposable);
            }

            @Override
            public void onSuccess(String response) {
                SignBean signBean = new MyGson().fromJson(response, SignBean.class);
                // A server-side error goes to the view's onError, which dismisses the dialog and
                // shows the message; nothing is added to signList.
                if (signBean.isIserror()) {
                    getView().onError(signBean.getErrormsg());
                } else {
                    // The fragment matches this data to its option by getActivitiesType and adds
                    // its count.
                    getView().loadSignData(signBean.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {
                getView().onError(errorMsg);
            }
        });
    }
}
