/*
 * Pairs the book review view, which receives the merged review list, with the presenter whose
 * GetBookEvaluation request fetches it.
 */
package com.tormeno.glt.home.ui.activity.bookreview;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class BookReviewContract {

    interface View extends BaseView {
        void loadAllBookReview(List<BookReviewBean.DataBean.ListBean> beans);

    }

    interface Presenter extends BasePresenter<View> {
        void GetBookEvaluation();
    }

}
