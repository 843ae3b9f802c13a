/*
 * Sends the points exchange requests and turns each reply into a view callback. Every method posts
 * form parameters to a path under SpUtils.getPERSONAL_BASE_URL(), passes the string reply through
 * CheckServiceMessageUtil.check, parses it with MyGson, and switches schedulers through Transform
 * before subscribing. The two list requests drive the view's loading states, while reserve, cancel
 * and the score request show the view's custom dialog and dismiss it on both success and error.
 * Each subscription's Disposable is added to the view's disposables as soon as it starts.
 */
package com.tormeno.glt.home.ui.activity.pointsexchange;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.usersearch.userinfo.UserScoreBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

public class PointsExchangePresenter extends BasePresenterImpl<PointsExchangeContract.View> implements PointsExchangeContract.Presenter {

    /**
     * Asks for page 1 with up to 1000 rows and an empty SearchKey, so the whole list comes in one
     * request and no further page is ever fetched.
     */
    @Override
    public void GetCommodityList(String UserBarCode) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/ReadIntegral/GetCommodityList")
                .params("SearchKey", "")
                .params("Page", "1")
                .params("Rows", "1000")
                .params("UserBarCode", UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), CommodityListBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<CommodityListBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The Disposable is handed to the view before loadListStart, which
                        // switches loadingLayout to Loading.
                        getView().getDisposables().add(d);
                        getView().loadListStart();
                    }

                    @Override
                    public void onSuccess(CommodityListBean baseBean) {
                        // A reply with iserror set goes to loadListError with its errormsg;
                        // otherwise the list is passed on, and getList turns a missing list into
                        // an empty one that the fragment shows as Empty.
                        if (baseBean.isIserror()) {
                            getView().loadListError(baseBean.getErrormsg());
                            return;
                        }
                        getView().GetCommodityList(baseBean.getData().getList());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Failures that CommonObserver reports through onError also end in
                        // loadListError, so the fragment shows a toast and the Error state.
                        getView().loadListError(errorMsg);
                    }
                });
    }

    @Override
    public void GetMyReserveList(String UserBarCode) {
        // Same paging as GetCommodityList, filtered with ReserveState 1 instead of a search key.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/ReadIntegral/GetMyReserveList")
                .params("ReserveState", "1")
                .params("Page", "1")
                .params("Rows", "1000")
                .params("UserBarCode", UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), CommodityListBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<CommodityListBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        getView().loadListStart();
                    }

                    @Override
                    public void onSuccess(CommodityListBean baseBean) {
                        if (baseBean.isIserror()) {
                            getView().loadListError(baseBean.getErrormsg());
                            return;
                        }
                        // Hands the reserve list to GetMyReserveList, where an empty list turns
                        // loadingLayout to Empty.
                        getView().GetMyReserveList(baseBean.getData().getList());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().loadListError(errorMsg);
                    }
                });
    }

    /**
     * Reserves one commodity for the user; the fragment passes the item's OID as CommodityID.
     */
    @Override
    public void CommodityReserve(String UserBarCode, String CommodityID) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/ReadIntegral/CommodityReserve")
                .params("CommodityID", CommodityID)
                .params("UserBarCode", UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        // The dialog stays up until the reply arrives; onSuccess and onError both
                        // dismiss it before doing anything else.
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        // A server-side failure goes to onError, which the fragment shows as a
                        // toast without refreshing; success goes to onComplete, which refreshes
                        // the score and the open list.
                        if (baseBean.isIserror()) {
                            getView().onError(baseBean.getErrormsg());
                            return;
                        }
                        getView().onComplete("预约成功");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * Mirrors CommodityReserve for the cancel path, differing only in the endpoint and the success
     * text passed to onComplete.
     */
    @Override
    public void CancelCommodityReserve(String UserBarCode, String CommodityID) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/ReadIntegral/CancelCommodityReserve")
                .params("CommodityID", CommodityID)
                .params("UserBarCode", UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        if (baseBean.isIserror()) {
                            getView().onError(baseBean.getErrormsg());
                            return;
                        }
                        getView().onComplete("取消成功");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * Fetches the user's points and level for the header; it uses the custom dialog rather than
     * loadingLayout, so in initView it runs beside the list request without calling loadListStart
     * or loadListError.
     */
    @Override
    public void loadUserScore(String UserBarCode) {
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/ReadIntegral/GetReadIntegral")
                .params("UserBarCode", UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), UserScoreBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<UserScoreBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(UserScoreBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        // Unlike the list calls, success is judged by errorcode alone: 0 delivers
                        // getData() to the view, and any other value, for example 1, sends
                        // errormsg to onError.
                        if (baseBean.getErrorcode() == 0) {
                            getView().loadUserScore(baseBean.getData());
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
