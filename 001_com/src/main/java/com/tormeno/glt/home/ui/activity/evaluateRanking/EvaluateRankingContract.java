/*
 * Pairs the ranking screen with its presenter: the view gets the ranked list through success, and
 * the presenter loads it for a date type, which the activity passes as 1 for week or 2 for month.
 */
package com.tormeno.glt.home.ui.activity.evaluateRanking;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.widget.ClassCard.ClassEvaluateRankView;

import java.util.List;

public class EvaluateRankingContract {
    interface View extends BaseView {
        void success(List<ClassEvaluateRankView.Bean.DataBean> dataBeanList);
    }

    interface Presenter extends BasePresenter<EvaluateRankingContract.View> {
        void loadData(int datetype);

    }
}
