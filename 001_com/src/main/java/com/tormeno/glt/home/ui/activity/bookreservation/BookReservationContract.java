/*
 * Pairs the screen's result callbacks with its presenter requests; searchBook's top flag separates
 * a fresh first-page search from an appended page in both directions.
 */
package com.tormeno.glt.home.ui.activity.bookreservation;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class BookReservationContract {

    interface View extends BaseView {
        void onComplete(String[] data);
        void searchBook(String json,boolean top);
        void loadLib(String json);
        void loadLibErr(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void loadType();

        void searchBook(int index,int count, String kw, String sKey, String libCode,boolean top);

        void getLibList(String itemCode);
    }
}
