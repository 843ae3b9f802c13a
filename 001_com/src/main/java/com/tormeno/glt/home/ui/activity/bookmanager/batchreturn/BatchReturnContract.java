/*
 * Declares the screen contract: the view receives looked-up books and the books a return reported,
 * and the presenter accepts reader RFID batches and releases single RFIDs.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.batchreturn;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;

import java.util.List;

public class BatchReturnContract {

    interface View extends BaseView {

        void loadBookByRfid(List<BooksBean.DataBean.ListBean> books);

        void retrunBooks(List<BooksBean.DataBean.ListBean> books);
    }


    interface Presenter extends BasePresenter<BatchReturnContract.View> {

        void GetBooksByRFID(String[] books);

        void removeBook(String rfid);
    }
}
