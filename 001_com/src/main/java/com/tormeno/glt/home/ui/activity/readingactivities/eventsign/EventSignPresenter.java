/*
 * Fetches an activity's sign-in info and records users' entries, gating entries so that one
 * request runs at a time and a user is not signed twice within a minute. isNeedReturn is the gate
 * for identified users and calls back the view's sign, which leads to EnterActivity. Both share
 * the isSigning flag, and isNeedReturn also keeps userMap, the last accepted time per barcode.
 * Results reach the view through loadEventSignBean, loadEventSignBeanError, onComplete and
 * onError.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventsign;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class EventSignPresenter extends BasePresenterImpl<EventSignContract.View> implements EventSignContract.Presenter {
    @Override
    public void GetSignEnterActivityInfo(String id) {
        // Uses the same request chain as the other calls, with the id inserted unencoded as
        // ActivityID.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/activity/GetSignEnterActivityInfo?ActivityID=" + id)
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
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        EventSignBean bean = new MyGson().fromJson(response, EventSignBean.class);
                        // A server error sends the server's message, while transport failures send
                        // a fixed retry text. Both go to loadEventSignBeanError.
                        if (bean.isIserror())
                            getView().loadEventSignBeanError(bean.getErrormsg());
                        else {
                            getView().loadEventSignBean(bean.getData());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().loadEventSignBeanError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * True from the start of an entry request until its reply or failure arrives. Both
     * EnterActivity and isNeedReturn check it, so at most one entry request is outstanding.
     */
    private boolean isSigning = false;

    @Override
    public void EnterActivity(String UserBarCode, String ActivityID) {
        // A call made while a request is running is dropped, not queued.
        if (isSigning)
            return;
        isSigning = true;
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/activity/EnterActivity?UserBarCode=" + UserBarCode + "&ItemId=" + ActivityID)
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
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        BaseBean bean = new MyGson().fromJson(response, BaseBean.class);
                        // Each outcome, whether refusal, success or failure, resets isSigning so
                        // that the next user can be signed.
                        if (bean.isIserror()) {
                            getView().onError(bean.getErrormsg());
                            isSigning = false;
                        } else {
                            getView().onComplete("签到成功");
                            isSigning = false;
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError("数据获取失败,请重试");
                        isSigning = false;
                    }
                });
    }

    /**
     * Last accepted time in milliseconds per user barcode. Entries are never removed, so the map
     * grows by one for each distinct user.
     */
    private Map<String, Long> userMap = new HashMap<>();

    /**
     * Example: a user accepted at t=0 is read again at t=30000. Since 30000 < 60000, that read is
     * ignored. At t=75000 the user is accepted and the time is restamped.
     */
    public void isNeedReturn(UserInfoBean.DataBean dataBean) {
        if (userMap.containsKey(dataBean.getUserBarCode())) {
            Long lastTime = userMap.get(dataBean.getUserBarCode());
            if (System.currentTimeMillis() - lastTime < 60 * 1000) {
                return;
            }
        }
        // This check comes after the time test but before the stamp. A user turned away because
        // another entry is running is not stamped and is accepted on the next read.
        if (isSigning)
            return;
        // The stamp is set before the request, so even a failed entry blocks the same user for a
        // minute.
        userMap.put(dataBean.getUserBarCode(), System.currentTimeMillis());
        getView().sign(dataBean);
    }
}
