/*
 * Pairs the reservation screen with its presenter. Each presenter request answers through the view
 * method of the same name, where an empty message means success and a non-empty one carries the
 * error.
 */
package com.tormeno.glt.home.ui.activity.bookreservation.reservation;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.booksearch.BookListBean;

import java.util.List;

public class ReservationContract {
    interface View extends BaseView {
        void getreceivelocation(String msg, List<ReceviveLocationBean.DataBean.ListBean> listBeans);

        void addreserv(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void getreceivelocation();

        void addreserv(String userId, List<BookListBean.DataBean.ListBean> listBeans, String locationId);
    }
}
