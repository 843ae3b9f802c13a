/*
 * Pairs the book-detail view, which adds no methods of its own, with a presenter that loads one
 * item by id.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userbookinfo;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class UserBookInfoContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
        void loadBookInfo(String itemId);
    }
}
