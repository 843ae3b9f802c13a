/*
 * Declares the MVP pair for the borrowing-user ranking: the presenter fetches the ranking, and the
 * view receives its list of entries.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking.peopleranking;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class PeopleRankingContract {

    interface View extends BaseView {
        void onlineborrowuserrink(List<PeopleRankBean.DataBean.ListBean> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void onlineborrowuserrink();
    }


}
