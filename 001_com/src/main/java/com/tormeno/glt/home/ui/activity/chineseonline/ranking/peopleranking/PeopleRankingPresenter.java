/*
 * Fetches the borrowing-user ranking and hands it to the view. One POST carries a paging body, and
 * the reply passes through a service-message check before being parsed into PeopleRankBean. The
 * result is delivered through the shared scheduler transform. The subscription is added to the
 * view's disposables, and a progress dialog stays open for the length of the request.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking.peopleranking;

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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PeopleRankingPresenter extends BasePresenterImpl<PeopleRankingContract.View> implements PeopleRankingContract.Presenter {


    @Override
    public void onlineborrowuserrink() {
        JSONObject jsonObject = new JSONObject();
        // Page and Rows are sent as strings, asking for page 1 with 20 rows; the fragment shows
        // three of them on the podium and the rest as ranks 4 onward.
        jsonObject.put("Page", "1");
        jsonObject.put("Rows", "20");
        Observable<PeopleRankBean> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/circulation/onlineborrowuserrink")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), PeopleRankBean.class));
        observable
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<PeopleRankBean>() {

                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(PeopleRankBean bean) {
                        // The dialog is dismissed on both success and error, matching the show in
                        // onStart.
                        getView().getCustomDialog().dismiss();
                        // Only code 0 counts as success; any other code sends the server's message
                        // to the view's onError.
                        if (bean.getCode() == 0) {
                            getView().onlineborrowuserrink(bean.getData().getList());
                        } else {
                            getView().onError(bean.getMsg());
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
