/*
 * Declares the presenter calls GetActivityByID and SignUpActivity, and the view callback
 * getDetails that receives one event's DataBean.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventdetails;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class EventDetailsContract {
    interface Presenter extends BasePresenter<View> {
        void GetActivityByID(String id);
        void SignUpActivity(String barCode, String type);
    }

    interface View extends BaseView {
        void getDetails(EventDetailsBean.DataBean dataBean);
    }
}
