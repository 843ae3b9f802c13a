/*
 * Loads the school's shelf location numbers and binds an RFID tag to one of them over HTTP, then
 * reports the result to the view. Each request is built with OkGo and turned into an Rx stream.
 * The response is checked and parsed into a bean in map, and Transform.switchSchedulers is applied
 * before CommonObserver calls onStart, onSuccess or onError. Every subscription's Disposable goes
 * into the view's disposable collection. Both callbacks dismiss the view's custom dialog, whatever
 * the outcome.
 */
package com.tormeno.glt.home.ui.activity.shelfbinding;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.RequestBody;

public class ShelfBindingPresenter extends BasePresenterImpl<ShelfBindingContract.View>
        implements ShelfBindingContract.Presenter {
    //    查询所有编号
    @Override
    public void loadLocationNum() {
        // The endpoint is the per-user base URL read from SpUtils with the list path appended.
        String url = SpUtils.getPERSONAL_BASE_URL() +
                "micro/dc/open/cloud/locationnum/list";
        // Asking for page 1 with 1000000 rows fetches the whole list in one page, so no paging is
        // handled here.
        OkGo.<String>get(url)
                .params("schoolID", SpUtils.getCode())
                .params("page", 1)
                .params("rows", 1000000)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> {
                    // CheckServiceMessageUtil.check reduces the raw response to a body string
                    // before Gson parses it into a LocationNumBean.
                    String body = CheckServiceMessageUtil.check(stringResponse);
                    return new MyGson().fromJson(body, LocationNumBean.class);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<LocationNumBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Only the disposable is registered here, and the dialog is not shown,
                        // although both callbacks below dismiss it.
                        getView().getDisposables().add(disposable);
                    }

                    @Override
                    public void onSuccess(LocationNumBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        // An errorcode of 0 means success and passes the data list to the view;
                        // any other code sends errormsg to onError.
                        if (baseBean.getErrorcode() == 0) {
                            List<LocationNumBean.DataBean.ListBean> list = baseBean.getData().getList();
                            getView().loadlocationNums(list);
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

    //    绑定标签
    @Override
    public void BindLocationNumRfidBarcode(String locationNumID, String rfid, String barcode) {
        String url = SpUtils.getPERSONAL_BASE_URL() +
                "micro/dc/open/cloud/locationnum/bindrfid";
        // The request body is a JSON object holding only locationNumID and rfid, turned into an
        // OkHttp RequestBody by CommonUtil.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("locationNumID", locationNumID);
        jsonObject.put("rfid", rfid);
        RequestBody body = CommonUtil.getRequestBody(jsonObject);
        OkGo.<String>post(url)
                .upRequestBody(body)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> {
                    String reply = CheckServiceMessageUtil.check(stringResponse);
                    return new MyGson().fromJson(reply, BaseBean.class);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().getDisposables().add(disposable);
                        // The dialog stays up from subscription until one of the two callbacks
                        // dismisses it.
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        // Success here is decided by the iserror flag, not by errorcode as in
                        // loadLocationNum.
                        if (baseBean.isIserror()) {
                            getView().onError(baseBean.getErrormsg());
                        } else {
                            // The view gets back the rfid that was sent, not anything from the
                            // reply.
                            getView().onComplete(rfid);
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
