/*
 * Pairs the reservation list view's callbacks (page data, page error, cancel result) with the
 * presenter's paged query and cancel request for that screen.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gymmy;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class GymmyContract {
    interface View extends BaseView {
        void getData(boolean first, String response);
        void getDataError(boolean first, String msg);

        void cancel(String response);


    }

    interface Presenter extends BasePresenter<View> {
        void getData(String pageindex,String pagesize,String userid,String type);
        void postCancel(String stadiumRecordID);

    }


}
