/*
 * Declares the interface pair for the return screen: the presenter looks up books by barcode, and
 * the view gets single or batch return results, a no-books signal and a code-state flag.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookreturn;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;

import java.util.List;

public class BookReturnContract {

    interface Presenter extends BasePresenter<View> {

        void getBooksByBarCode(String barCode, String userBarCode);

    }

    interface View extends BaseView {


        void success(String msg, BooksBean.DataBean.ListBean bookBean);

        void noBooks();

        void afiCodeState(boolean aficode);

        void MutilCircBook(List<BooksBean.DataBean.ListBean> beans);
    }
}
