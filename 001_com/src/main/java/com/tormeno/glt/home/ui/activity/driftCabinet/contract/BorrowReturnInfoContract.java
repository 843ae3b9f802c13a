/*
 * Declares the calls between a borrow and return screen and its presenter: the presenter borrows,
 * returns or looks books up from antenna reads, and the View receives lists of
 * BooksBean.DataBean.ListBean back.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.contract;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.utils.readerScanManager.Antenna;

import java.util.List;
import java.util.Map;

public class BorrowReturnInfoContract {
    public interface View extends BaseView {

        void getMutilCircBookResult(int action, List<BooksBean.DataBean.ListBean> books);

        void loadBookByRFID(List<BooksBean.DataBean.ListBean> books, Map<String, String> epcMap);
    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * borrow takes both an rfid and an epc, while returnBook takes only the epc.
         */
        void borrow(String rfid,String epc);

        void returnBook(String epc);

        /**
         * The lookup takes whole Antenna objects rather than tag strings.
         */
        void getBooksByRFID(List<Antenna> antennas);
    }
}
