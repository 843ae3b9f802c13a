/*
 * Fetches one page of the user's recommendations over HTTP and hands the parsed rows or an error
 * message to the view. The tab index is mapped to a server status code, and a GET request is built
 * with a fixed page size of 20. The response is checked by CheckServiceMessageUtil, moved across
 * schedulers by Transform, and parsed into MyRecommendBean.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy.myrecommend;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

public class MyRecommendPresenter extends BasePresenterImpl<MyRecommendContract.View> implements MyRecommendContract.Presenter {

    @Override
    public void loadData(String UserBarCode, int Page, String LibraryState) {
        // Maps tab index 0, 1 and 2 to status "1", "2" and "3". Any other number keeps the default
        // "1", and a non-numeric string makes parseInt throw NumberFormatException.
        String state = "1";
        switch (Integer.parseInt(LibraryState)) {
            case 0:
                state = "1";
                break;
            case 1:
                state = "2";
                break;
            case 2:
                state = "3";
                break;
        }

        // The rows value of 20 must match the 20 that the activity compares against when it
        // decides whether more pages exist.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/recommend/list")
                .params("userBarCode", UserBarCode)
                .params("rows", 20)
                .params("page", Page)
                .params("RoleType", 1)
                .params("status", state)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Lets the activity decide whether to show the refresh spinner, which it
                        // skips during a load-more.
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // A reply flagged iserror is shown with its server message. Otherwise the
                        // requested page number is echoed back so the view knows whether to
                        // replace or append rows.
                        MyRecommendBean myRecommendBean = new MyGson().fromJson(response, MyRecommendBean.class);
                        if (myRecommendBean.isIserror()) {
                            getView().onError(myRecommendBean.getErrormsg());
                        } else {
                            getView().loadData(Page, myRecommendBean.getData().getList());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Failures in transport or in the message check drop their detail and show
                        // a fixed retry message ("data fetch failed, please retry").
                        getView().onError("数据获取失败,请重试");
                    }
                });

    }
}
