/*
 * Pairs the reading-activities view with a presenter whose only own operation is GetActivityList,
 * the call that loads the screen's three activity lists.
 */
package com.tormeno.glt.home.ui.activity.readingactivities;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class ReadingActivitiesContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
        void GetActivityList();
    }
}
