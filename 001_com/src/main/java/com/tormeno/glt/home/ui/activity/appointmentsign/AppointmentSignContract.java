/*
 * Pairs the appointment screen's view and presenter: the presenter's three requests answer through
 * the view, with counts arriving via getAppointmentData and finished actions via
 * appointmentSuccess or signSuccess.
 */
package com.tormeno.glt.home.ui.activity.appointmentsign;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class AppointmentSignContract {

    interface View extends BaseView {
        void appointmentSuccess();

        void signSuccess();

        void getAppointmentData(AppintmentSignBean.DataBean dataBean);
    }

    interface Presenter extends BasePresenter<View> {
        void ReserveMaxNum();

        void SeatReserve(String userBarcore, String maxNum);

        void SeatReserveSignIn(String userBarcore);
    }
}
