/*
 * Declares the borrowing screen's model-view-presenter contract. The presenter takes a user bar
 * code or a string of book bar codes. It answers through the view with user info and
 * borrowing-type rights, book lists, a combined multi-borrow result, a bar-code rejection or an
 * empty result.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookborrow;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

import java.util.List;

public class BookBorrowContract {
    interface View extends BaseView {

        void getUserInfo(UserInfoBean.DataBean data, List<UserBookTypeBean.DataBean.ListBean> userBookTypeBean);

        void getUserError(String msg);//用户获取失败

        void loadBookByRfid(List<BooksBean.DataBean.ListBean> books);//rfid获取图书列表

        void loadBookByBarCode(List<BooksBean.DataBean.ListBean> books);//条形码获取图书列表

        /**
         * Hands over the user, their type rights and the books together in one call.
         */
        void MutilCircBook(UserInfoBean.DataBean data, List<UserBookTypeBean.DataBean.ListBean> userBookTypeBean, List<BooksBean.DataBean.ListBean> books);//多借

        void checkUserBarCode(String userBarCode);//用户条形码限制

        void noBooks();//无书可借

    }

    interface Presenter extends BasePresenter<View> {

        void GetUserTypesRight(String userBarCode);

        void getBooksByBarCode(String barCodes);
    }
}
