/*
 * Requests the class points ranking over HTTP and reports the outcome to the view. The response
 * body is checked, parsed into ClassIntegralRankView.Bean and delivered through CommonObserver. A
 * failed transport or a response whose isSuccess is false ends in the view's onError. A successful
 * one passes the data's list to success.
 */
package com.tormeno.glt.home.ui.activity.integralRanking;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.ClassCard.ClassIntegralRankView;

import io.reactivex.disposables.Disposable;

public class IntegralRankingPresenter extends BasePresenterImpl<IntegralRankingContract.View> implements IntegralRankingContract.Presenter {
    @Override
    public void loadData() {
        // The body asks for page 1 of up to 100 rows in descending order. classIDs is a
        // one-element array holding the stored grade ID.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", 1);
        jsonObject.put("row", 100);
        jsonObject.put("platformOID", 0);
        jsonObject.put("order", "desc");
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(SpUtils.getGradeId());
        jsonObject.put("classIDs", jsonArray);
        // Sent as a POST with the JSON object as the request body. The reply is read as a string
        // before parsing.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/bank/api/app/UserIntegralItem/GetIntegralRanking")              // 请求方式和请求url
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), ClassIntegralRankView.Bean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<ClassIntegralRankView.Bean>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        // Hands the subscription to the view so the view can dispose of it.
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(ClassIntegralRankView.Bean baseBean) {
                        // A reply that parsed but reports failure sends its own msg to the view as
                        // an error. The success path is not taken.
                        if (!baseBean.isSuccess()) {
                            getView().onError(baseBean.getMsg());

                        } else {
                            getView().success(baseBean.getData().getList());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }

                });
    }
}
