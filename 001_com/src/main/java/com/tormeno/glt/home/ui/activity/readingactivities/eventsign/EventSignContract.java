/*
 * Declares the view and presenter interfaces that join EventSignFragment and EventSignPresenter.
 * The presenter fetches the activity's sign-in info and records entries. The view shows that info
 * or an error, and receives each user to sign in.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventsign;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

public class EventSignContract {

    interface View extends BaseView {
        void loadEventSignBean(EventSignBean.DataBean dataBean);

        void loadEventSignBeanError(String msg);

        /**
         * Called by the presenter once an identified user passes its repeat checks, so that the
         * view can start the entry request.
         */
        void  sign(UserInfoBean.DataBean dataBean);
    }

    interface Presenter extends BasePresenter<EventSignContract.View> {
        void GetSignEnterActivityInfo(String id);

        /**
         * ActivityID is sent as the ItemId query parameter.
         */
        void  EnterActivity(String UserBarCode,String ActivityID);
    }
}
