/*
 * Loads the bill screen's data with four GET requests to the personal bill API, built on
 * SpUtils.getPERSONAL_BASE_URL(). Each request follows the same Rx chain: the response text passes
 * through CheckServiceMessageUtil.check, MyGson parses it, and Transform.switchSchedulers is
 * applied before subscribing. The result is then handed to the matching view callback. Success is
 * signalled to the view by an empty message string; a server failure or an Rx error sends its text
 * with null data. The two bill requests page 30 rows at a time and show the loading dialog only
 * for page 1.
 */
package com.tormeno.glt.home.ui.activity.mybill;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class MyBillPresenter extends BasePresenterImpl<MyBillContract.View> implements MyBillContract.Presenter {
    /**
     * Its callback decides whether the screen stays open and triggers the platform-list request.
     */
    @Override
    public void GetUserInfoAndBalance(String userID) {

        // userID is the only query parameter.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/bank/api/app/PersonalBill/GetUserInfoAndBalance")
                .params("userID", userID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, UserInfoAndBalanceBean>() {
                    @Override
                    public UserInfoAndBalanceBean apply(Response<String> stringResponse) throws Exception {
                        // The parsed bean's isSuccess flag, checked in onSuccess, separates a
                        // server-reported failure from a valid result.
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), UserInfoAndBalanceBean.class);
                    }
                })
                .compose(Transform.<UserInfoAndBalanceBean>switchSchedulers())
                .subscribe(new CommonObserver<UserInfoAndBalanceBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Registers the subscription with the view's disposables and shows the
                        // loading dialog until a result or an error arrives.
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(UserInfoAndBalanceBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        // An empty string tells the view the call succeeded; on failure the
                        // server's msg is passed with null data.
                        if (baseBean.isSuccess()) {
                            getView().getUserInfoAndBalance("", baseBean.getData());
                        } else {
                            getView().getUserInfoAndBalance(baseBean.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        getView().getCustomDialog().dismiss();
                        // The error text goes to the same callback, so the view handles transport
                        // errors and server failures alike.
                        getView().getUserInfoAndBalance(error,null);
                    }
                });
    }

    @Override
    public void GetPlatformList() {

        // Sends no parameters; the result fills the activity's platform filter list.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/bank/api/app/PersonalBill/GetPlatformList")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, PlatformListBean>() {
                    @Override
                    public PlatformListBean apply(Response<String> stringResponse) throws Exception {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), PlatformListBean.class);
                    }
                })
                .compose(Transform.<PlatformListBean>switchSchedulers())
                .subscribe(new CommonObserver<PlatformListBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(PlatformListBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        if (baseBean.isSuccess()) {
                            getView().GetPlatformList("",baseBean.getData());
                        } else {
                            getView().GetPlatformList(baseBean.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        getView().getCustomDialog().dismiss();
                        getView().GetPlatformList(error,null);
                    }
                });
    }

    @Override
    public void GetIntegralBillBeanList(String userID, int page, String PlatformOid, String sTime, String eTime) {
        // A page of 1 marks a fresh query: the view then replaces its rows and the loading dialog
        // is shown, while any other page appends rows without the dialog.
        boolean isFrist;
        if (page == 1) {
            isFrist = true;
        } else {
            isFrist = false;
        }
        // row is fixed at 30, the same number the activity uses to decide there is no further
        // page. The placeholder labels for the start and end time are sent as empty strings, so an
        // unset range is sent as no range.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/bank/api/app/PersonalBill/IntegralBill")
                .params("userID", userID)
                .params("page", page)
                .params("row", 30)
                .params("PlatformOid", PlatformOid)// 平台id
                .params("sTime", sTime.equals("开始时间") ? "" : sTime)// 开始时间
                .params("eTime", eTime.equals("结束时间") ? "" : eTime)// 结束时间
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, IntegralBillBean>() {
                    @Override
                    public IntegralBillBean apply(Response<String> stringResponse) throws Exception {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), IntegralBillBean.class);
                    }
                })
                .compose(Transform.<IntegralBillBean>switchSchedulers())
                .subscribe(new CommonObserver<IntegralBillBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().getDisposables().add(disposable);
                        // Later pages skip the dialog, because the list's own load-more footer
                        // shows their progress.
                        if (isFrist) {
                            getView().getCustomDialog().show();
                        }
                    }

                    @Override
                    public void onSuccess(IntegralBillBean baseBean) {
                        // The dialog is dismissed on every outcome, including pages that never
                        // showed it.
                        getView().getCustomDialog().dismiss();
                        if (baseBean.isSuccess()) {
                            // Only the list inside data is passed on; the view reads it only when
                            // the message is empty.
                            getView().GetIntegralBillBeanList(isFrist,"",baseBean.getData().getList());
                        } else {
                            getView().GetIntegralBillBeanList(isFrist,baseBean.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        getView().getCustomDialog().dismiss();
                        getView().GetIntegralBillBeanList(isFrist,error,null);
                    }
                });

    }

    @Override
    public void GetTransactionBillBeanList(String userID, int page, String currencyDetailType, String sTime, String eTime) {
        boolean isFrist;
        if (page == 1) {
            isFrist = true;
        } else {
            isFrist = false;
        }
        // Apart from the endpoint and the currencyDetailType filter, these parameters match the
        // integral bill request, including row 30 and the placeholder-to-empty mapping.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/bank/api/app/PersonalBill/TransactionBill")
                .params("userID", userID)
                .params("page", page)
                .params("row", 30)
                .params("currencyDetailType", currencyDetailType)// 全部-100 收入：1   支出：2
                .params("sTime", sTime.equals("开始时间") ? "" : sTime)// 开始时间
                .params("eTime", eTime.equals("结束时间") ? "" : eTime)// 结束时间
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, TransactionBillBean>() {
                    @Override
                    public TransactionBillBean apply(Response<String> stringResponse) throws Exception {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), TransactionBillBean.class);
                    }
                })
                .compose(Transform.<TransactionBillBean>switchSchedulers())
                .subscribe(new CommonObserver<TransactionBillBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().getDisposables().add(disposable);
                        // As with the integral bill, only the first page shows the loading dialog.
                        if (isFrist) {
                            getView().getCustomDialog().show();
                        }
                    }

                    @Override
                    public void onSuccess(TransactionBillBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        if (baseBean.isSuccess()) {
                            // The list inside data goes to the view together with isFrist, so the
                            // view knows whether to replace or append rows.
                            getView().GetTransactionBillBeanList(isFrist,"",baseBean.getData().getList());
                        } else {
                            getView().GetTransactionBillBeanList(isFrist,baseBean.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        getView().getCustomDialog().dismiss();
                        // With isFrist false, the view marks load-more as failed so the same page
                        // can be asked for again.
                        getView().GetTransactionBillBeanList(isFrist,error,null);
                    }
                });
    }
}
