/*
 * Sends the booking screen's seat-reservation requests and hands the parsed results back to its
 * view. Each method posts form fields to a path under SpUtils.getPERSONAL_BASE_URL(). It passes
 * the raw Response through CheckServiceMessageUtil.check, parses the result with MyGson, applies
 * Transform.switchSchedulers and subscribes a CommonObserver. On success, each observer branches
 * on the bean's iserror flag: false sends data or a success text to the view, and true sends
 * errormsg to the view's error path. Each later request carries the identifiers of the earlier
 * ones: dates need a PlaceOID, seats add TimeSlotOID, Date, Week and UserBarCode, and the
 * reservation adds PlaceSeatOID.
 */
package com.tormeno.glt.home.ui.activity.seatreservation;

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

public class SeatReservationPresenter extends BasePresenterImpl<SeatReservationContract.View> implements SeatReservationContract.Presenter {

    /**
     * Reports to loadDataStart, loadPlaceData and loadPlaceError rather than the generic
     * onStart/onError pair. Its onStart adds the Disposable to the view's collection directly and
     * shows no custom dialog.
     */
    @Override
    public void GetPlaceList() {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/Space/GetPlaceList")
                .converter(new StringConvert()).adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), PlaceListBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<PlaceListBean>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        // Adding the Disposable to the view's own collection ties this request's
                        // subscription to that view.
                        getView().getDisposables().add(disposable);
                        getView().loadDataStart();
                    }

                    @Override
                    public void onSuccess(PlaceListBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        // iserror is a flag inside a reply that parsed correctly, so server-side
                        // failures arrive in onSuccess and are reported from here with the
                        // server's errormsg.
                        if (!baseBean.isIserror()) {
                            // getData() and getList() are dereferenced without checks, so a reply
                            // with iserror false must carry a data object and its list.
                            getView().loadPlaceData(baseBean.getData().getList());
                        } else {
                            getView().loadPlaceError(baseBean.getErrormsg());
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Transport and parse failures arrive as a message string and reach the
                        // same loadPlaceError path as server-reported errors.
                        getView().loadPlaceError(errorMsg);
                    }
                });
    }

    @Override
    public void GetPlaceUseDateList(String PlaceOID) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/Space/GetPlaceUseDateList")
                .params("PlaceOID", PlaceOID)
                .converter(new StringConvert()).adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), PlaceUseDateListBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<PlaceUseDateListBean>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        // The Disposable is handed to getView().onStart here, whereas GetPlaceList
                        // adds it to getDisposables() itself.
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(PlaceUseDateListBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        if (!baseBean.isIserror()) {
                            getView().GetPlaceUseDateList(baseBean.getData().getList());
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

    @Override
    public void GetPlaceSeatList(String PlaceOID, String TimeSlotOID, String Date, String Week, String UserBarCode) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/Space/GetPlaceSeatList")
                .params("PlaceOID", PlaceOID)
                .params("TimeSlotOID", TimeSlotOID)
                .params("Date", Date)
                .params("Week", Week)
                .params("UserBarCode", UserBarCode)
                .converter(new StringConvert()).adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), PlaceSeatListBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<PlaceSeatListBean>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(PlaceSeatListBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        if (!baseBean.isIserror()) {
                            // As with the other list requests, iserror false requires getData()
                            // and its list to be present.
                            getView().GetPlaceSeatList(baseBean.getData().getList());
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

    @Override
    public void PlaceSeatReserve(String PlaceOID, String TimeSlotOID, String Date, String Week, String UserBarCode, String PlaceSeatOID) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/Space/PlaceSeatReserve")
                .params("PlaceOID", PlaceOID)
                .params("TimeSlotOID", TimeSlotOID)
                .params("Date", Date)
                .params("Week", Week)
                .params("UserBarCode", UserBarCode)
                .params("PlaceSeatOID", PlaceSeatOID)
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
                            // A successful reservation carries no data to show, so the view
                            // receives a fixed message through onComplete.
                            getView().onComplete("预约成功");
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
