/*
 * Sends the screen's three POST requests to the personal base URL and hands each result back to
 * the view. Each call follows one pipeline: the response body goes through
 * CheckServiceMessageUtil.check, is parsed by MyGson into a bean, switches schedulers via
 * Transform and ends in a CommonObserver. Every subscription's Disposable is added to the view's
 * collection, and every outcome dismisses the view's custom dialog. A bean whose iserror flag is
 * set goes to the view's onError with its message, and CommonObserver's error callback forwards
 * its message the same way.
 */
package com.tormeno.glt.home.ui.activity.appointmentsign;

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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class AppointmentSignPresenter extends BasePresenterImpl<AppointmentSignContract.View> implements AppointmentSignContract.Presenter {
    @Override
    public void ReserveMaxNum() {
        // Fetches the current counts with no parameters; unlike the other two calls it never shows
        // the dialog, it only dismisses it.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/book/GetSeatReserve")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, AppintmentSignBean>() {
                    @Override
                    public AppintmentSignBean apply(Response<String> stringResponse) throws Exception {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), AppintmentSignBean.class);
                    }
                })
                .compose(Transform.<AppintmentSignBean>switchSchedulers())
                .subscribe(new CommonObserver<AppintmentSignBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Adding the Disposable to the view's collection ties this request to the
                        // view's own disposal.
                        getView().getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(AppintmentSignBean bean) {
                        getView().getCustomDialog().dismiss();
                        // With iserror false the data block goes to getAppointmentData, which
                        // places the counts according to the fragment's current mode.
                        if (!bean.isIserror()) {
                            getView().getAppointmentData(bean.getData());
                        } else {
                            getView().onError(bean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * 新增预约
     */
    @Override
    public void SeatReserve(String userBarcore, String maxNum) {
        // Reserves a seat for the barcode, sending it and the maximum as the form fields
        // UserBarCode and ReserveMaxNum.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/book/SeatReserve")
                .params("UserBarCode", userBarcore)
                .params("ReserveMaxNum", maxNum)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, BaseBean>() {
                    @Override
                    public BaseBean apply(Response<String> stringResponse) throws Exception {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class);
                    }
                })
                .compose(Transform.<BaseBean>switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        // The dialog shown here is closed in both onSuccess and onError, so it
                        // never stays open after a response.
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean bean) {
                        getView().getCustomDialog().dismiss();
                        if (!bean.isIserror()) {
                            // In the fragment this re-fetches the counts before the success toast.
                            getView().appointmentSuccess();
                        } else {
                            getView().onError(bean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError(errorMsg);
                    }
                });

    }

    /**
     * 签到
     */
    @Override
    public void SeatReserveSignIn(String userBarcore) {
        // Signs in the user with this barcode, sending only UserBarCode.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/book/SeatReserveSignIn")
                .params("UserBarCode", userBarcore)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, BaseBean>() {
                    @Override
                    public BaseBean apply(Response<String> stringResponse) throws Exception {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class);
                    }
                })
                .compose(Transform.<BaseBean>switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean bean) {
                        getView().getCustomDialog().dismiss();
                        if (!bean.isIserror()) {
                            // In the fragment this re-fetches the counts so the signed-in number
                            // updates.
                            getView().signSuccess();
                        } else {
                            getView().onError(bean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Closing the dialog first keeps the error toast from appearing behind an
                        // open dialog.
                        getView().getCustomDialog().dismiss();
                        getView().onError(errorMsg);
                    }
                });
    }
}
