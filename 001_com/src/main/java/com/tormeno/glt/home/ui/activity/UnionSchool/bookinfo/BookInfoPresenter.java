/*
 * Sends the two book requests for BookInfoFragment. Each one POSTs a JSON body to a path under
 * SpUtils' base URL, reads the reply as a String and turns it into an Observable. Each reply then
 * passes through CheckServiceMessageUtil.check and the shared scheduler transform. Subscription
 * and results go to the view's callbacks, and any error is swapped for a fixed message.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.bookinfo;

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

public class BookInfoPresenter extends BasePresenterImpl<BookInfoContract.View> implements BookInfoContract.Presenter {
    @Override
    public void loadBookInfo(String CatalogueID) {
        // For CatalogueID "42" the body is {"CatalogueID":"42"}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("CatalogueID", CatalogueID);
        // Nothing is sent until the subscribe below.
        Observable<Response<String>> stringObservableResponse = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/GetCatalogueToID").upRequestBody(CommonUtil.getRequestBody(jsonObject)).converter(new StringConvert()).adapt(new ObservableResponse<String>());
        // Every response passes through check before the view sees it.
        stringObservableResponse.map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The view keeps the disposable and shows its loading state.
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // errorMsg is replaced by a fixed retry message.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Not declared in the contract, so the fragment calls it through the concrete presenter type.
     * It runs only after a successful detail load. For UnionNo "U1" and CatalogueID "42" the body
     * is {"UnionNo":"U1","CatalogueID":"42"}.
     */
    public void getLibList(String UnionNo, String CatalogueID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UnionNo", UnionNo);
        jsonObject.put("CatalogueID", CatalogueID);
        Observable<Response<String>> stringObservableResponse = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getsharecollection").upRequestBody(CommonUtil.getRequestBody(jsonObject)).converter(new StringConvert()).adapt(new ObservableResponse<String>());
        stringObservableResponse.map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Goes to the holdings callback, so the detail loading state is left
                        // unchanged.
                        getView().startLoadLib(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().loadLib(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The view ignores this text and shows its own holdings message.
                        getView().loadLibErr("数据获取失败,请重试");
                    }
                });
    }
}
