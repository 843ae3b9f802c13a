/*
 * Pairs the presenter and view calls of the reservation record screen; each view method answers
 * the presenter method of the same name.
 */
package com.tormeno.glt.home.ui.activity.bookreservation.bookreservationrecord;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class BookReservationRecordContract {
    interface Presenter extends BasePresenter<View> {

        void reservationList(int Page,int State,String Type , String UserID);
        void cancelreserv(String ReservationID);
    }

    interface View extends BaseView {
        /**
         * An empty msg means success.
         */
        void reservationList(int Page,String msg,List<BookReservationRecordBean.DataBean.ListBean> listBeans);
        void cancelreserv(String msg);
    }
}
