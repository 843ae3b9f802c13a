/*
 * Issues the book-detail screen's three network requests with OkGo, adapts each response into an
 * RxJava Observable, passes it through CheckServiceMessageUtil.check and
 * Transform.switchSchedulers, and hands the result to the view. loadBookInfo and getLibList pass
 * raw JSON strings on and leave parsing to the fragment, while BookReservation parses into a
 * BaseBean and shows a dialog during the request. Every URL starts from
 * SpUtils.getPERSONAL_BASE_URL(). getLibList is not part of the contract, so the fragment calls it
 * on the concrete presenter after a record loads.
 */
package com.tormeno.glt.home.ui.activity.bookinfo;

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
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class BookInfoPresenter extends BasePresenterImpl<BookInfoContract.View> implements BookInfoContract.Presenter {

    @Override
    public void loadBookInfo(String ItemID) {
        // check runs on each response before onSuccess, and the string it returns is the JSON the
        // fragment parses.
        Observable<String> observable = OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscatalogue/get?itemCatalogueID=" + ItemID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse));
        observable.compose(Transform.switchSchedulers())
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
                        // The error text received here is replaced by a fixed retry message.
                        getView().onError("数据获取失败,请重试");
                    }
                });

    }

    @Override
    public void BookReservation(String UserBarCode, String ItemID) {
        // Sends POST form parameters; the map both checks and parses, so onSuccess receives a
        // BaseBean.
        Observable<BaseBean> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/book/BookReservation")
                .params("UserBarCode", UserBarCode)
                .params("ItemID", ItemID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Function<Response, BaseBean>) stringResponse ->
                        new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class));
        observable.compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The disposable goes straight into the view's list instead of through a
                        // view callback, as the other two requests do.
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        String msg;
                        // A server-side error still arrives in onSuccess; its errormsg is passed
                        // on with iserror true, otherwise a fixed success text is used.
                        if (baseBean.isIserror()) {
                            msg = baseBean.getErrormsg();
                        } else {
                            msg = "预约成功";
                        }
                        getView().BookReservationState(baseBean.isIserror(), msg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        // Request failures go to the view's onError, which puts the whole page
                        // into its error state.
                        getView().onError(errorMsg);
                    }
                });
    }

    public void getLibList(String ItemID) {
        // Called with the record's itemCatalogueID from the fragment's onComplete.
        Observable<String> observable = OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemsCatalogue/getitemscollectionlistbycatalogueid?itemCatalogueID=" + ItemID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Function<Response, String>) stringResponse -> CheckServiceMessageUtil.check(stringResponse));
        observable.compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().startLoadLib(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().loadLib(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Failures go to loadLibErr rather than onError, so the record already
                        // shown stays on screen.
                        getView().loadLibErr("数据获取失败,请重试");
                    }
                });
    }
}
