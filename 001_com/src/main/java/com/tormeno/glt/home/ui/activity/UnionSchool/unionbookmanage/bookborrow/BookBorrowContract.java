/*
 * Defines the view callbacks and presenter entry point for the union-library borrow screen: the
 * presenter reports looked-up books, the borrower and the final borrow result back through View.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.bookborrow;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.BooksBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

import java.util.List;

public class BookBorrowContract {
    interface View extends BaseView {
        void noBooks();

        void loadBookByRfid(List<BooksBean.DataBean.ListBean> list);

        void loadBookByBarCode(List<BooksBean.DataBean.ListBean> list);

        void getUserInfo(UserInfoBean.DataBean userInfo);

        /**
         * Receives the borrower together with the books marked finished after a borrow request
         * succeeds.
         */
        void MutilCircBook(UserInfoBean.DataBean userInfo, List<BooksBean.DataBean.ListBean> list);

        void getUserError(String msg);

    }

    interface Presenter extends BasePresenter<View> {

        void getBooksByBarCode(String code);
    }
}
