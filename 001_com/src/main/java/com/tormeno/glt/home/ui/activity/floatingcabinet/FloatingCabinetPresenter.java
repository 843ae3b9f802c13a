/*
 * Issues three POST requests under the base URL from SpUtils, one per list level, with the same
 * chain: string conversion, adaptation to an Observable, CheckServiceMessageUtil.check on the
 * response, Transform.switchSchedulers, then a CommonObserver that forwards to the view. loadPlg
 * reports through the general onStart, onComplete and onError and hands the raw response string to
 * the fragment to parse; loadPlgCeng and loadBooks parse here with MyGson and use the contract's
 * dedicated callbacks. loadPlgCeng sends locationName and loadBooks sends locationNumName as form
 * parameters.
 */
package com.tormeno.glt.home.ui.activity.floatingcabinet;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.booksearch.BookListBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

public class FloatingCabinetPresenter extends BasePresenterImpl<FloatingCabinetContract.View> implements FloatingCabinetContract.Presenter {
    @Override
    public void loadPlg() {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/dc/Book/GetLocation")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposables) {
                        // The fragment stores this Disposable in mDisposables and shows its
                        // loading dialog.
                        getView().onStart(disposables);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The observer's errorMsg is not passed on; the view always gets the same
                        // fixed text, and the fragment then finishes the activity.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void loadPlgCeng(String locationName) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/dc/Book/GetLocationNum")
                .params("locationName", locationName)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposables) {
                        getView().startLoadCeng(disposables);
                    }

                    @Override
                    public void onSuccess(String response) {
                        PlgCengBean plgCengBean = new MyGson().fromJson(response, PlgCengBean.class);
                        // A response with iserror set goes to loadCengError with the server's
                        // errormsg instead of updating the list.
                        if (!plgCengBean.isIserror()) {
                            getView().loadCeng(plgCengBean.getData().getList());
                        } else {
                            getView().loadCengError(plgCengBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Transport and check failures use the same fixed text as loadPlg but only
                        // toast, leaving the screen open.
                        getView().loadCengError("数据获取失败,请重试");
                    }
                });
    }

    @Override
    public void loadBooks(String locationNumName) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/dc/Book/GetItemLocationNum")
                .params("locationNumName", locationNumName)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposables) {
                        getView().startLoadBook(disposables);
                    }

                    @Override
                    public void onSuccess(String response) {
                        BookListBean bookListBean = new MyGson().fromJson(response, BookListBean.class);
                        // A response with iserror set goes to loadBookError with the server's
                        // errormsg, leaving the current books shown.
                        if (!bookListBean.isIserror()) {
                            getView().loadBook(bookListBean.getData().getList());
                        } else {
                            getView().loadBookError(bookListBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Same fixed text as the other loads; the fragment only toasts it.
                        getView().loadBookError("数据获取失败,请重试");
                    }
                });
    }
}
