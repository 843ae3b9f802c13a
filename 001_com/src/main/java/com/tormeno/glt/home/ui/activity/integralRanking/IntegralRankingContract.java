/*
 * Defines the two sides of the leaderboard screen: the view receives the ranked list and the
 * presenter loads it.
 */
package com.tormeno.glt.home.ui.activity.integralRanking;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.widget.ClassCard.ClassIntegralRankView;

import java.util.List;

public class IntegralRankingContract {

    interface View extends BaseView {
        void success(List<ClassIntegralRankView.Bean.DataBean.ListBean> listBeans);
    }

    interface Presenter extends BasePresenter<View> {
        void loadData();
    }

}
