/*
 * Defines the presenter and view pair for the book-return screen; the view is told about single
 * and batch return results, a read with no books, and an open or closed state flag.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.bookreturn;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.BooksBean;

import java.util.List;

public class BookReturnContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

        void afiCodeState(boolean isOpen);

        void success(String msg,BooksBean.DataBean.ListBean bookListBean);

        void noBooks();

        void MutilCircBook(List<BooksBean.DataBean.ListBean> books);

    }
}
