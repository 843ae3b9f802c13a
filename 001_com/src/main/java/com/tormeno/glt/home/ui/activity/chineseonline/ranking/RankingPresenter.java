/*
 * Presenter for the ranking screen, relying entirely on BasePresenterImpl for its behavior.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class RankingPresenter extends BasePresenterImpl<RankingContract.View>
        implements RankingContract.Presenter {

}
