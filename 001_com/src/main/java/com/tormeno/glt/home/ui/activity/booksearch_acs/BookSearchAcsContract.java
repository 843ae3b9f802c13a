/*
 * Defines the view callbacks the search fragment implements and the presenter calls it makes for
 * book searches and holdings lookups.
 */
package com.tormeno.glt.home.ui.activity.booksearch_acs;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class BookSearchAcsContract {
    interface View extends BaseView {
        void loadLib(String msg);

        void loadLibErr(String msg);

        /**
         * msg is the raw JSON text of a search page, and refresh tells whether it replaces the
         * list or is appended to it.
         */
        void searchBook(String msg, boolean refresh);
    }

    interface Presenter extends BasePresenter<View> {
        void getLibList(String description);

        /**
         * start is a page number beginning at 1 and limit is the page size, which the fragment
         * always sets to 30.
         */
        void searchBook(int start, int limit, String searchKey, String searchType,boolean refresh);
    }
}
