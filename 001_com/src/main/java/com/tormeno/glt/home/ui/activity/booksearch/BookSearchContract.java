/*
 * Pairs the book search view and presenter: the presenter takes search, type-loading and holdings
 * requests, and the view gets raw JSON strings or an error text back.
 */
package com.tormeno.glt.home.ui.activity.booksearch;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class BookSearchContract {
    interface View extends BaseView {
        void searchBook(String jsonStr, boolean isFrist);

        void onComplete(String[] jsonStr);
        void loadLib(String jsonStr);
        void loadLibErr(String error);
    }

    interface Presenter extends BasePresenter<View> {
        void searchBook(int pageIndex,int pageCount,String searchTxt,String searchType,String searchLib,boolean isFirst);
        void loadType();
        void getLibList(String docType);
    }
}
