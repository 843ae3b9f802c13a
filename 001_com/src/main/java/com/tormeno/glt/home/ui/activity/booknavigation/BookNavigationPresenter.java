/*
 * Sends GET requests to the getlocation endpoint under the stored base URL: one keyed by BarCode,
 * one by RFID. Each response is passed through CheckServiceMessageUtil.check and the scheduler
 * transform, then into a CommonObserver. The observer reports start, success and failure back to
 * the view. The two lookups differ in two ways: the RFID lookup may rewrite the tag's prefix, and
 * barcode failures show a fixed retry message while RFID failures pass the error text through.
 */
package com.tormeno.glt.home.ui.activity.booknavigation;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class BookNavigationPresenter extends BasePresenterImpl<BookNavigationContract.View> implements BookNavigationContract.Presenter {

    @Override
    public void GetBookLocationByBarCode(String BarCode) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getlocation")
                .params("BarCode", BarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        // The string check returns is what the view later parses as JSON in
                        // onComplete.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable s) {
                        // The view records the disposable and switches to the loading state.
                        getView().onStart(s);
                    }

                    @Override
                    public void onSuccess(String result) {
                        getView().onComplete(result);
                    }

                    @Override

                    public void onError(String error) {
                        // The actual error text is dropped; the user always sees the same retry
                        // message.
                        getView().onError("数据获取失败,请重试");

                    }
                });
    }

    /**
     * Not part of the contract interface; the fragment calls it through its concrete presenter
     * type when an RFID reader reports a single tag.
     */
    public void GetBookLocationByRFID(String RFID) {
        // When the read state is 5 and the tag lacks the default prefix, the first two characters
        // are replaced by it. With default "P" and tag "AB1234", the request uses "P1234". A tag
        // shorter than two characters makes substring throw.
        if (SpUtils.getReadBookState() == 5 && !RFID.startsWith(SpUtils.getRFID2881Default())) {
            RFID = SpUtils.getRFID2881Default() + RFID.substring(2);
        }
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getlocation")
                .params("RFID", RFID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable s) {
                        getView().onStart(s);
                    }

                    @Override
                    public void onSuccess(String result) {
                        getView().onComplete(result);
                    }

                    @Override

                    public void onError(String error) {
                        // Unlike the barcode lookup, the error text reaches the user unchanged.
                        getView().onError(error);
                    }
                });
    }

}
