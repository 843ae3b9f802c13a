/*
 * Declares how the bill screen and its presenter call each other: four request methods, and one
 * view callback for each of them.
 */
package com.tormeno.glt.home.ui.activity.mybill;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class MyBillContract {
    interface Presenter extends BasePresenter<MyBillContract.View> {

        void GetUserInfoAndBalance(String userID);
        void GetPlatformList();

        void GetIntegralBillBeanList(String userID, int page, String PlatformOid, String sTime, String eTime);

        void GetTransactionBillBeanList(String userID, int page, String currencyDetailType, String sTime, String eTime);
    }

    interface View extends BaseView {

        void getUserInfoAndBalance(String msg, UserInfoAndBalanceBean.DataBean userData);
        void GetPlatformList(String msg, List<PlatformListBean.DataBean> platformList);
        /**
         * isFrist is true when the request was for page 1. A non-empty msg means failure, and the
         * list is then null.
         */
        void GetIntegralBillBeanList(boolean isFrist,String msg, List<IntegralBillBean.DataBean.ListBean> integralBillBeanList);

        void GetTransactionBillBeanList(boolean isFrist,String msg, List<TransactionBillBean.DataBean.ListBean> transactionBillBean);

    }
}
