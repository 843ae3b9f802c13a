/*
 * Sends the two gym-reservation requests for the current user's reservation list: a paged,
 * filtered list fetch and a cancel. Both build a JSON body, POST it to a path under
 * SpUtils.getPERSONAL_BASE_URL(), pass the response through CheckServiceMessageUtil.check and
 * report to the attached view through getView(). Each method shows a loading dialog in onStart and
 * dismisses it in both onSuccess and onError, under the same condition it was shown on, so an
 * opened dialog closes whether the call succeeds or fails.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gymmy;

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

public class GymmyPresenter extends BasePresenterImpl<GymmyContract.View> implements GymmyContract.Presenter {

    @Override
    public void getData(String Page,String Rows,String SearchKey,String ReserveState) {
        // Page and Rows are sent as strings. Page must be non-null, because every callback below
        // compares it with "1".
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("Page",Page);
        jsonObject.put("Rows",Rows);
        jsonObject.put("SearchKey",SearchKey);
        jsonObject.put("ReserveState",ReserveState);
        Log.i("Gymmy","state:"+ReserveState);
        // The map step turns the raw response into the string that onSuccess receives, using
        // whatever CheckServiceMessageUtil.check returns.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/space/api/StadiumReserve/GetStadiumRecordList")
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
                        // Only the first page shows the blocking dialog. For Page "2" or later, no
                        // dialog is shown or dismissed.
                        if (Page.equals("1"))
                            getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(String response) {

                        if (Page.equals("1"))
                            getView().getCustomDialog().dismiss();
                        JSONObject responseJson = JSONObject.parseObject(response);
                        // getBoolean yields a Boolean that is unboxed here, so the response is
                        // expected to carry a success field.
                        boolean success = responseJson.getBoolean("success");
                        String msg = responseJson.getString("msg");
                        if (success){
                            // The first argument tells the view whether this result belongs to
                            // page 1: Page "1" gives true and Page "3" gives false. The whole
                            // response string is passed on, not just its data.
                            getView().getData(Page.equals("1"),response);
                        }else{
                            getView().getDataError(Page.equals("1"),msg);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (Page.equals("1"))
                            getView().getCustomDialog().dismiss();
                        // The observer's errorMsg is dropped. The view always receives the same
                        // fixed message, still flagged with whether page 1 failed.
                        getView().getDataError(Page.equals("1"),"数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void postCancel(String StadiumRecordID) {
        // Unlike getData, this method shows the dialog for every cancel request.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("StadiumRecordID",StadiumRecordID);

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/space/api/StadiumReserve/UpdStadiumRecord")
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
                        // The raw response is handed over unparsed, so the view's cancel must read
                        // the success flag itself.
                        getView().cancel(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
