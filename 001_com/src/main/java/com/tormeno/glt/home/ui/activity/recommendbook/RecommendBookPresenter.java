/*
 * Loads recommendations and per-catalogue holdings with OkGo GET requests. Both adapt the call to
 * an RxJava Observable, convert the body to a string, pass the response through
 * CheckServiceMessageUtil.check and switch schedulers with Transform. The result then goes to the
 * view, which also receives each request's Disposable at start.
 */
package com.tormeno.glt.home.ui.activity.recommendbook;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class RecommendBookPresenter extends BasePresenterImpl<RecommendBookContract.View> implements RecommendBookContract.Presenter {

    @Override
    public void GetRecommendBook() {
        // Rebuilds the library names as a comma list with a trailing comma: "A,B" gives "A,B,".
        String[] split = SpUtils.getBookLibName().split(",");
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : split) {
            stringBuilder.append(s).append(",");
        }
        String locationName = stringBuilder.toString();
        // Any name containing 全部 drops the location filter by sending an empty value.
        if (locationName.contains("全部")) {
            locationName = "";
        }
        // Asks for the first page of up to 50 rows with an empty search key.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getrecommendlist" + "?page=1&rows=50&locationName=" + locationName + "&searchKey=")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> tResponse) {
                        return CheckServiceMessageUtil.check(tResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The server's message is replaced with a fixed retry text before it
                        // reaches the view.
                        getView().onError("数据获取失败,请重试");
                    }

                });
    }

    /**
     * index is not used in the request; it travels through to loadLib so the answer lands on the
     * page that asked.
     */
    public void getLibList(String ItemID, int index) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemsCatalogue/getitemscollectionlistbycatalogueid" + "?itemCatalogueID=" + ItemID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> tResponse) {
                        return CheckServiceMessageUtil.check(tResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().loadLib(response, index);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Failures go to loadLibErr with a fixed text, and the page keeps its
                        // empty holdings.
                        getView().loadLibErr("数据获取失败,请重试");
                    }

                });
    }
}
