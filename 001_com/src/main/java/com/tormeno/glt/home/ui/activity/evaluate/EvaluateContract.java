/*
 * Pairs the evaluation screen's view callbacks with the presenter requests that trigger them.
 * getTargetInfo, postScan and getScore each answer through one View method with the raw response,
 * while getEvaDataPage answers through loadData or loadMoreErrow.
 */
package com.tormeno.glt.home.ui.activity.evaluate;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class EvaluateContract {
    interface View extends BaseView {
        void loadData(int pageIndex, List<EvaluateBean.DataBean.ListBean> listBeanList);
        void TargetInfoCallback(String response);
        void PostCallBack(String response);
        void ScoreCallBack(String response);

        void loadMoreErrow(int pageIndex);

    }

    interface Presenter extends BasePresenter<EvaluateContract.View> {
        void getTargetInfo(String code);
        void postScan(String tagCode, String useriId);
        void getScore(String useriID);
        void getEvaDataPage(String userID, int pageIndex);
    }

}
