/*
 * Declares a view and a presenter for the ranking screen that add nothing to their base
 * interfaces.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class RankingContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<RankingContract.View> {

    }
}
