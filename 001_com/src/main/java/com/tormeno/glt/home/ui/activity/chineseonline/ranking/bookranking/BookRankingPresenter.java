/*
 * Requests the book borrowing ranking and passes the result to the view. onlineborrowbookrink
 * posts a JSON body, sends the response text through CheckServiceMessageUtil.check and parses it
 * into BookRankBean. It then subscribes with an observer that registers its Disposable with the
 * view, shows the dialog on start and dismisses it on every outcome. A code of 0 delivers
 * data.list to the view; any other code sends the server's msg to onError.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking.bookranking;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class BookRankingPresenter extends BasePresenterImpl<BookRankingContract.View>
        implements BookRankingContract.Presenter {


    @Override
    public void onlineborrowbookrink() {
        JSONObject jsonObject = new JSONObject();
        // Page and Rows are sent as strings, asking for the first page of 20 entries.
        jsonObject.put("Page", "1");
        jsonObject.put("Rows", "20");
        PostRequest<String> postRequest = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/circulation/onlineborrowbookrink")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject));
        Observable<Response<String>> observable = postRequest.converter(new StringConvert()).adapt(new ObservableResponse<String>());
        // Parsing happens inside map, so a malformed body fails the stream and never reaches
        // onSuccess.
        observable.map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BookRankBean.class))
                .compose(Transform.switchSchedulers()).subscribe(new CommonObserver<BookRankBean>() {
            @Override
            public void onStart(Disposable d) {
                // ChineseOnlinePresenter passes d to getView().onStart, whereas this observer adds
                // it directly to the view's disposable collection.
                getView().getDisposables().add(d);
                getView().getCustomDialog().show();
            }

            @Override
            public void onSuccess(BookRankBean baseBean) {
                getView().getCustomDialog().dismiss();
                if (baseBean.getCode() == 0) {
                    getView().onlineborrowbookrink(baseBean.getData().getList());
                } else {
                    getView().onError(baseBean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                getView().getCustomDialog().dismiss();
                getView().onError(errorMsg);
            }
        });
    }
}
