/*
 * Pairs the book collecting screen with its presenter: the presenter takes RFID reads and item
 * lists and reports back through View callbacks, where an empty message means success for
 * Collecting and Homing and a null list means nothing to add.
 */
package com.tormeno.glt.home.ui.activity.bookcollecting;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;

import java.util.List;

public class BookCollectingContract {

    interface View extends BaseView {

        void getBooksByRFID(String msg, List<BooksBean.DataBean.ListBean> listBeans);

        void Collecting(String msg);

        void Homing(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void getBooksByRFID(String[] books);

        void Collecting(List<BooksBean.DataBean.ListBean> listBeans, String userBarCode);

        void Homing(List<BooksBean.DataBean.ListBean> listBeans);
    }


}
