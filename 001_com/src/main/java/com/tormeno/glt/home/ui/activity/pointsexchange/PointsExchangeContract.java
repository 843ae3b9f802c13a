/*
 * Pairs the points exchange screen's view callbacks with the presenter's requests. Every presenter
 * method takes the user's barcode; the two list requests report through loadListStart, then either
 * the matching list callback or loadListError, while loadUserScore delivers the score header.
 */
package com.tormeno.glt.home.ui.activity.pointsexchange;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.usersearch.userinfo.UserScoreBean;

import java.util.List;

public class PointsExchangeContract {
    /**
     * Both list callbacks receive the same ListBean type; the fragment decides how to lay each one
     * out.
     */
    interface View extends BaseView {

        void GetCommodityList(List<CommodityListBean.DataBean.ListBean> list);

        void GetMyReserveList(List<CommodityListBean.DataBean.ListBean> list);

        void loadListStart();

        void loadListError(String err);

        void loadUserScore(UserScoreBean.DataBean bean);

    }

    /**
     * Reserve and cancel have no dedicated result callback here; the presenter answers them
     * through BaseView's onComplete or onError.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取商品兑换列表
         *
         * @param UserBarCode
         */
        void GetCommodityList(String UserBarCode);

        /**
         * 获取我的预约列表
         *
         * @param UserBarCode
         */
        void GetMyReserveList(String UserBarCode);

        /**
         * 兑换预约
         *
         * @param UserBarCode
         * @param CommodityID
         */
        void CommodityReserve(String UserBarCode, String CommodityID);

        /**
         * 取消预约
         *
         * @param UserBarCode
         * @param CommodityID
         */
        void CancelCommodityReserve(String UserBarCode, String CommodityID);

        /**
         * 查询用户积分信息
         *
         * @param UserBarCode
         */
        void loadUserScore(String UserBarCode);
    }
}
