/*
 * Sends a book recommendation to the server and reports progress back to the view. publish packs
 * the seven strings into a JSON object and posts it to the recommend/create path under the
 * personal base URL. It passes the response through CheckServiceMessageUtil.check, switches
 * schedulers through Transform and forwards start, success and failure to the view. Any failure
 * reaches the view as one fixed retry message.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy.publishrecommend;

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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class PublishRecommendPresenter extends BasePresenterImpl<PublishRecommendContract.View> implements PublishRecommendContract.Presenter {

    @Override
    public void publish(String RecommendUserBarcode, String RecommendItemName, String RecommendItemISBN, String RecommendReason, String RecommendItemDesigner, String RecommendItemProducer, String RecommendUserContact) {
        // These keys are the names the server receives; for example, RecommendItemDesigner travels
        // as "itemDesigner" and RecommendReason as "reason".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userBarCode",RecommendUserBarcode);
        jsonObject.put("itemName",RecommendItemName);
        jsonObject.put("itemISBN",RecommendItemISBN);
        jsonObject.put("reason",RecommendReason);
        jsonObject.put("itemDesigner",RecommendItemDesigner);
        jsonObject.put("itemProducer",RecommendItemProducer);
        jsonObject.put("userContact",RecommendUserContact);
        RequestBody requestBody = CommonUtil.getRequestBody(jsonObject);
        // StringConvert keeps the body as raw text, and ObservableResponse wraps the call so
        // nothing is sent until the chain below subscribes.
        Observable<Response<String>> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/dc/open/cloud/recommend/create").upRequestBody(requestBody).converter(new StringConvert()).adapt(new ObservableResponse<String>());
        // check receives the whole response, and its returned string becomes the data for
        // onSuccess, which the activity parses as BaseBean.
        observable.map(stringResponse -> {
            return CheckServiceMessageUtil.check(stringResponse);
        })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Hands the Disposable to the view, which stores it and shows the progress
                        // dialog before the result arrives.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String data) {
                        getView().onComplete(data);
                    }

                    @Override
                    public void onError(String msg) {
                        // msg is ignored, so the user sees the same retry text whatever the cause
                        // of the failure.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
