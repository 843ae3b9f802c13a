/*
 * Fetches a user's seat reservations and cancels one, reporting back to the history screen's view.
 * Both methods post form fields under the personal base URL, pass the raw reply through
 * CheckServiceMessageUtil.check, parse it with MyGson and subscribe a CommonObserver after
 * Transform.switchSchedulers. The list request drives the page's loading layout through
 * loadReserveStart, MySeatReserve and loadReserveError. The cancel request shows the custom dialog
 * and answers through onComplete or onError, and the view requests the list again after
 * onComplete.
 */
package com.tormeno.glt.home.ui.activity.seatreservation.myseatreserve;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

public class MySeatReservePresenter extends BasePresenterImpl<MySeatReserveContract.View> implements MySeatReserveContract.Presenter {

    @Override
    public void MySeatReserve(String UserBarCode) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/Space/MySeatReserve")
                .params("UserBarCode", UserBarCode)
                .params("Page", 1)
                .params("Rows", 100)
                .converter(new StringConvert()).adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), MyReserveListBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<MyReserveListBean>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        // Adds the Disposable to the view's collection directly and shows no
                        // dialog, unlike CancelSeatReserve.
                        getView().getDisposables().add(disposable);
                        getView().loadReserveStart();
                    }

                    @Override
                    public void onSuccess(MyReserveListBean baseBean) {
                        if (!baseBean.isIserror()) {
                            // iserror false requires data and its list to be present, since both
                            // are dereferenced here without checks.
                            getView().MySeatReserve(baseBean.getData().getList());
                        } else {
                            getView().loadReserveError(baseBean.getErrormsg());
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Network and parse failures take the same path as a server error and put
                        // the layout into its error state.
                        getView().loadReserveError(errorMsg);
                    }
                });
    }

    @Override
    public void CancelSeatReserve(String SeatReserveOID) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/Space/CancelSeatReserve")
                .params("SeatReserveOID", SeatReserveOID)
                .converter(new StringConvert()).adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        if (!baseBean.isIserror()) {
                            // The view shows this fixed text as a toast and then requests the list
                            // again.
                            getView().onComplete("取消成功");
                        } else {
                            getView().onError(baseBean.getErrormsg());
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
