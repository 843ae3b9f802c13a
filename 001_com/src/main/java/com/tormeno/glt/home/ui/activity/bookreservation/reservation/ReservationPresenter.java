/*
 * Sends two POST requests under the personal base URL, each with a JSON body. Each response goes
 * through CheckServiceMessageUtil, is parsed by MyGson into a bean, and is delivered after the
 * scheduler switch. On start, each request adds its Disposable to the view's list and shows the
 * view's dialog. The dialog is dismissed on success and on error before reporting. Results go back
 * to the view as a message string, where an empty string means success; location results also
 * carry the list.
 */
package com.tormeno.glt.home.ui.activity.bookreservation.reservation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.booksearch.BookListBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ReservationPresenter extends BasePresenterImpl<ReservationContract.View>
        implements ReservationContract.Presenter {
    @Override
    public void getreceivelocation() {
        // The location request sends an empty JSON object, because the request needs no
        // parameters.
        JSONObject jsonObject = new JSONObject();
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/reservation/getreceivelocation")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson()
                        .fromJson(CheckServiceMessageUtil.check(stringResponse),
                                ReceviveLocationBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<ReceviveLocationBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(ReceviveLocationBean result) {
                        getView().getCustomDialog().dismiss();
                        // A failure flagged by the server passes its message with a null list,
                        // which makes the view close.
                        if (!result.isSuccess()) {
                            getView().getreceivelocation(result.getMsg(), null);
                            return;
                        }
                        List<ReceviveLocationBean.DataBean.ListBean> list = result.getData().getList();
                        // An empty list is reported as an error, so the view closes instead of
                        // showing a location picker with nothing in it.
                        if (list.size() == 0) {
                            getView().getreceivelocation("未获取到馆藏地址", null);
                            return;
                        }
                        // The empty message marks success, and only then is a non-null list handed
                        // to the view.
                        getView().getreceivelocation("", list);
                    }

                    @Override
                    public void onError(String msg) {
                        getView().getCustomDialog().dismiss();
                        getView().getreceivelocation(msg, null);
                    }

                });
    }

    @Override
    public void addreserv(String userId, List<BookListBean.DataBean.ListBean> listBeans, String locationId) {
        JSONObject jsonObject = new JSONObject();
        // Every ID is parsed before anything is sent. Any non-numeric ID, including an empty or
        // null locationId, ends here with the conversion error, and no request is made. For
        // example, catalogue IDs "12" and "x" throw on "x", so nothing is posted.
        try {
            jsonObject.put("UserID", Long.parseLong(userId));
            jsonObject.put("LocationID", Long.parseLong(locationId));
            JSONArray catalogueIds = new JSONArray();
            // Only flagged books become Item entries. With IDs "5", "7" and "9" where the second
            // and third are flagged, Item is [7, 9].
            for (BookListBean.DataBean.ListBean listBean : listBeans) {
                if (listBean.isReservation()) {
                    catalogueIds.add(Long.parseLong(listBean.getCatalogueID()));
                }
            }
            jsonObject.put("Item", catalogueIds);
        } catch (NumberFormatException e) {
            getView().addreserv("预约数据ID转换异常");
            return;
        }

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/reservation/addreserv")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson()
                        .fromJson(CheckServiceMessageUtil.check(stringResponse),
                                BaseBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Adding the Disposable lets the view cancel the request.
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean result) {
                        getView().getCustomDialog().dismiss();
                        // The server's message is forwarded, and the view shows it and finishes.
                        if (!result.isSuccess()) {
                            getView().addreserv(result.getMsg());
                            return;
                        }
                        getView().addreserv("");
                    }

                    @Override
                    public void onError(String msg) {
                        getView().getCustomDialog().dismiss();
                        // Network and parse failures reach the view as a non-empty message, the
                        // same way server failures do.
                        getView().addreserv(msg);
                    }

                });
    }
}
