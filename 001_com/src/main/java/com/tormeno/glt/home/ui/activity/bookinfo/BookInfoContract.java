/*
 * Pairs the book-detail view callbacks with the presenter requests: the presenter loads a record
 * and reserves a book, and the view gets holdings results and the reservation outcome.
 */
package com.tormeno.glt.home.ui.activity.bookinfo;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import io.reactivex.disposables.Disposable;

public class BookInfoContract {
    interface View extends BaseView {
        void startLoadLib(Disposable disposable);

        void loadLib(String json);

        void loadLibErr(String string);

        void BookReservationState(boolean iserror, String string);
    }

    interface Presenter extends BasePresenter<View> {

        void loadBookInfo(String itemId);

        void BookReservation(String UserBarCode, String ItemID);
    }

}
