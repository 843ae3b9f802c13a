/*
 * Pairs the quiz view with its presenter: questions are fetched and handed to View.loadData, and
 * the answered list comes back through addJiFen for submission.
 */
package com.tormeno.glt.home.ui.activity.answer;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class AnswerContract {
    /**
     * 视图接口，用作Presenter向View传递消息
     */
    interface View extends BaseView {

        void loadData(List<AnswerBean.DataBean.ListBean> listBeans);
    }

    /**
     * 表现层接口，用作View向Presenter传递消息
     */
    interface Presenter extends BasePresenter<View> {
        void loadData(String knowledgeID, int rows);

        void addJiFen(String userBarCode,List<AnswerBean.DataBean.ListBean> listBeans);
    }
}
