/*
 * Sends the reservation record screen's requests as JSON POST bodies and reports each outcome back
 * to the view. Both methods share one pattern: onStart registers the Disposable with the view and
 * shows its dialog, every outcome dismisses that dialog, and the view is then called with an empty
 * message for success or a non-empty one for failure. The response string goes through
 * CheckServiceMessageUtil.check and is parsed with MyGson before the observer sees it.
 */
package com.tormeno.glt.home.ui.activity.bookreservation.bookreservationrecord;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BookReservationRecordPresenter extends BasePresenterImpl<BookReservationRecordContract.View> implements BookReservationRecordContract.Presenter {

    /**
     * Page is final so the callbacks can hand it back, and the view uses it to tell a first load
     * from a load-more.
     */
    @Override
    public void reservationList(final int Page, int State, String Type , String UserID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", Page);
        // The page size is fixed at 50, the same number the activity compares against to decide
        // whether more pages exist.
        jsonObject.put("Rows", 50);
        jsonObject.put("State", State);
        jsonObject.put("Type", Type);
        jsonObject.put("UserID", UserID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/reservation/list")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BookReservationRecordBean.class))
                .compose(Transform.<BookReservationRecordBean>switchSchedulers())
                .subscribe(new CommonObserver<BookReservationRecordBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BookReservationRecordBean bookReservationRecordBean) {
                        getView().getCustomDialog().dismiss();
                        if (!bookReservationRecordBean.isSuccess()) {
                            // The failure message is the server msg followed by the code in
                            // brackets, so a msg X with code 7 arrives as "X[7]" and is never
                            // empty; the list is null.
                            getView().reservationList(Page, bookReservationRecordBean.getMsg() + "[" + bookReservationRecordBean.getCode() + "]", null);
                            return;
                        }
                        List<BookReservationRecordBean.DataBean.ListBean> list = bookReservationRecordBean.getData().getList();
                        // The empty string tells the view that list holds a valid page.
                        getView().reservationList(Page, "", list);

                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        // Transport errors pass the observer's message on unchanged, again with a
                        // null list.
                        getView().reservationList(Page, errorMsg, null);
                    }
                });
    }

    /**
     * Cancels one reservation by ID. Unlike reservationList, a failed answer passes only the
     * server msg, with no code attached.
     */
    @Override
    public void cancelreserv(String ReservationID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ReservationID", ReservationID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/reservation/cancelreserv")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class))
                .compose(Transform.<BaseBean>switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        if (!baseBean.isSuccess()) {
                            getView().cancelreserv(baseBean.getMsg());
                            return;
                        }
                        getView().cancelreserv("");

                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().cancelreserv(errorMsg);
                    }
                });
    }
}
