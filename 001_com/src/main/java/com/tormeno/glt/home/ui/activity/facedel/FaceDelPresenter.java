/*
 * Makes the two face-record requests for FaceDelFragment: list a user's records and remove records
 * by user barcode. Both send their Disposable to the view's onStart, run the raw response through
 * CheckServiceMessageUtil.check and parse it with MyGson. An iserror flag in the body is reported
 * with the server's errormsg, while a request failure reports a fixed message instead of the error
 * received. List results go to getFaceList or getFaceListErr; delete results go to delSuccess or
 * onError.
 */
package com.tormeno.glt.home.ui.activity.facedel;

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

public class FaceDelPresenter extends BasePresenterImpl<FaceDelContract.View> implements FaceDelContract.Presenter {

    /**
     * Asks for one page of at most 1000 records, filtered by the stored school code and the given
     * barcode.
     */
    public void getUserFaceList(String UserBarCode) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/userfeature/list")
                .params("page", 1)
                .params("rows", 1000)
                .params("schoolID", SpUtils.getCode())
                .params("userBarCode", UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        // The checked string, not the raw Response, flows on to parsing in
                        // onSuccess.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        FaceListBean faceListBean = new MyGson().fromJson(s, FaceListBean.class);
                        // Server-side failures carry their own errormsg to the view, which shows
                        // the error status.
                        if (faceListBean.isIserror()) {
                            getView().getFaceListErr(faceListBean.getErrormsg());
                            return;
                        }
                        // The view gets the parsed list directly and copies it into its adapter.
                        getView().getFaceList(faceListBean.getData().getList());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The errorMsg received is not passed on; the view always shows this fixed
                        // text.
                        getView().getFaceListErr("数据获取失败,请重试");
                    }
                });
    }

    public void delFaceInfo(String UserBarCode) {
        // The barcode is concatenated straight into the query string rather than added through
        // params.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/userfeature/remove" + "?userBarCode=" + UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Only the common envelope is read, so any data in the delete response is
                        // ignored.
                        BaseBean baseBean = new MyGson().fromJson(s, BaseBean.class);
                        if (baseBean.isIserror()) {
                            getView().onError(baseBean.getErrormsg());
                            return;
                        }
                        // The view closes its screen on this callback.
                        getView().delSuccess();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Like the list request, a transport failure reports fixed text instead of
                        // errorMsg.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
