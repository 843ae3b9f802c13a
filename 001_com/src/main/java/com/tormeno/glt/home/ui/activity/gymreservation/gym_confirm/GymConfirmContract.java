/*
 * Pairs the presenter requests of the gym booking screen with the view callbacks, each of which
 * takes a raw JSON reply as a string.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gym_confirm;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class GymConfirmContract {
    interface Presenter extends BasePresenter<View>{
        void getDate(String code);
        /**
         * End time comes before begin time here, and callers must keep that order.
         */
        void getCanReservationCount(String branchLibID,String endTime,String beginTime,String stadiumConfigID);
        void getDefaultCount(String userId,String branchLibId);
        void confirmreservation(String beginTime, String endTime, String stadiumConfigId, String timeslotId, String branchLibId, String userId,String seatNo);
    }
    interface View extends BaseView {
        void addconfirmCallback(String response);
        void canreservationcountCallback(String response);
        void getDefaultCountCallback(String response);
    }
}
