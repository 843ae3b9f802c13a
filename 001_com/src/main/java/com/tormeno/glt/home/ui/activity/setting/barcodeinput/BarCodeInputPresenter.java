/*
 * Looks up a book's location through one endpoint, keyed either by barcode or by RFID tag. Both
 * methods send the same GET to the configured personal base URL and pass each response through
 * CheckServiceMessageUtil.check. They then switch schedulers through Transform and forward start,
 * success and error to the attached view. The RFID path may first rewrite the tag, depending on
 * the stored book reader type.
 */
package com.tormeno.glt.home.ui.activity.setting.barcodeinput;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class BarCodeInputPresenter extends BasePresenterImpl<BarCodeInputContract.View> implements BarCodeInputContract.Presenter {

    @Override
    public void GetBookLocationByBarCode(String BarCode) {
         Observable<Response<String>> request = OkGo.get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getlocation")
                .params("BarCode", BarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        // Every raw response goes through check before it reaches the observer, so onSuccess only
        // ever sees check's string result.
        request.map(new Function<Response<String>, String>() {
            @Override
            public String apply(@io.reactivex.annotations.NonNull Response<String> stringResponse) throws Exception {
                return CheckServiceMessageUtil.check(stringResponse);
            }
        })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Passes the subscription's Disposable on to the view.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String o) {
                        getView().onComplete(o);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure the view gets a fixed retry message and errorMsg is dropped,
                        // unlike the RFID variant, which forwards it.
                        getView().onError("数据获取失败,请重试");
                    }
                });

    }

    /**
     * Same request as the barcode lookup, but the key is sent as the "RFID" parameter.
     */
    public void GetBookLocationByRFID(String rfid) {
        // Reader type 5: replace the first two characters with the configured 2881 prefix
        if (SpUtils.getReadBookState() == 5 && !rfid.startsWith(SpUtils.getRFID2881Default())) {
            // The prefix check keeps a tag that already carries the prefix from being prefixed
            // twice. With prefix P and tag "XY1234", the request sends P + "1234". A tag shorter
            // than two characters makes substring throw StringIndexOutOfBoundsException.
            rfid = SpUtils.getRFID2881Default() + rfid.substring(2);
        }
        Observable<Response<String>> request = OkGo.get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getlocation")
                .params("RFID", rfid)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        request.map(new Function<Response<String>, String>() {
            @Override
            public String apply(@io.reactivex.annotations.NonNull Response<String> stringResponse) throws Exception {
                return CheckServiceMessageUtil.check(stringResponse);
            }
        })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String o) {
                        getView().onComplete(o);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Unlike the barcode lookup, the observer's own error message reaches the
                        // view unchanged.
                        getView().onError(errorMsg);
                    }
                });
    }
}
