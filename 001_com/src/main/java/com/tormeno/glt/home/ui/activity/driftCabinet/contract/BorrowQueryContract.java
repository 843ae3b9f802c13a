/*
 * Pairs a paged book query with its view: the Presenter's loadUserBook result comes back to the
 * View as a string through userBook.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.contract;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class BorrowQueryContract {
    public interface View extends BaseView {
        void userBook(String result,boolean isRefresh);

    }

    public interface Presenter extends BasePresenter<BorrowQueryContract.View> {
        void loadUserBook(int page, int pageSize, String sort, boolean isRefresh);

    }
}
