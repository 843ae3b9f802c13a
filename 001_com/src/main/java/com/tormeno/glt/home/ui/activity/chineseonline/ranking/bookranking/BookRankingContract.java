/*
 * Links the book ranking view and presenter: the presenter's onlineborrowbookrink requests the
 * ranking, and the view's method of the same name receives the parsed list.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking.bookranking;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class BookRankingContract {
    interface View extends BaseView {
        void onlineborrowbookrink(List<BookRankBean.DataBean.ListBean> list);
    }

    interface Presenter extends BasePresenter<BookRankingContract.View> {
        void onlineborrowbookrink();
    }
}
