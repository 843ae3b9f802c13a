/*
 * Declares the calls between the reservation-history screen and its presenter: the presenter
 * fetches or cancels reservations by identifier, and the view receives the start signal, the entry
 * list or an error message.
 */
package com.tormeno.glt.home.ui.activity.seatreservation.myseatreserve;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class MySeatReserveContract {

    interface View extends BaseView {
        void loadReserveStart();

        void MySeatReserve(List<MyReserveListBean.DataBean.ListBean> listBeans);

        void loadReserveError(String msg);
    }

    interface Presenter extends BasePresenter<MySeatReserveContract.View> {
        void MySeatReserve(String UserBarCode);

        void CancelSeatReserve(String SeatReserveOID);
    }
}
