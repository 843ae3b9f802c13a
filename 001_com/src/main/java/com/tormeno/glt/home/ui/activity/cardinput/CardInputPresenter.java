/*
 * Sends a request that binds a user barcode to an RFID card number, posting JSON to the bindrfid
 * path under the personal base URL. Results reach the view in three ways: onStart receives the
 * disposable, onComplete gets a fixed success text, and onError gets either the server's error
 * message or a generic retry text.
 */
package com.tormeno.glt.home.ui.activity.cardinput;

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

import okhttp3.RequestBody;

public class CardInputPresenter extends BasePresenterImpl<CardInputContract.View> implements CardInputContract.Presenter {


    public void cardBind(String UserBarcode, String UserRFID) {
        String url = SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/bindrfid";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userBarCode", UserBarcode);
        jsonObject.put("userRFID", UserRFID);
        RequestBody requestBody = CommonUtil.getRequestBody(jsonObject);
        // The response is passed through CheckServiceMessageUtil.check before it reaches the
        // observer.
        OkGo.<String>post(url)
                .upRequestBody(requestBody)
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
                        // A parsed body with iserror set sends its errormsg to the view; any other
                        // body counts as a successful bind.
                        BaseBean baseBean = new MyGson().fromJson(response, BaseBean.class);
                        if (baseBean.isIserror()) {
                            getView().onError(baseBean.getErrormsg());
                        } else {
                            getView().onComplete("绑定成功");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Any failure that reaches this callback is shown as the same generic
                        // retry text, and the original errorMsg is not shown.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }


}
