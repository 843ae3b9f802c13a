/*
 * Fetches the sign-in record list for one manager type and reports it to the view. The request
 * body holds only ManagerType. The reply goes through CheckServiceMessageUtil.check and then
 * Transform.switchSchedulers. The observer shows a dialog on start and hides it on both success
 * and error.
 */
package com.tormeno.glt.home.ui.activity.gymsignin.gymsigninrecord;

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

public class GymsigninrecordPresenter extends BasePresenterImpl<GymsigninrecordContract.View> implements GymsigninrecordContract.Presenter {

    @Override
    public void getsigninrecord(String ManagerType) {
        JSONObject jsonObject = new JSONObject();
        // The activity passes "0", "1" or "2" from its three tabs.
        jsonObject.put("ManagerType", ManagerType);


        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/StadiumReserve/GetSinginRecordList")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {

                    @Override
                    public String apply(Response<String> stringResponse) throws Exception {
                        // The string returned here, not the raw response, is what onSuccess
                        // receives.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The Disposable goes to the view before the dialog is shown.
                        getView().onStart(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().getCustomDialog().dismiss();
                        getView().onComplete(response);
                    }


                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        // The incoming errorMsg is dropped; the view always gets the same fixed
                        // retry message.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }


}
