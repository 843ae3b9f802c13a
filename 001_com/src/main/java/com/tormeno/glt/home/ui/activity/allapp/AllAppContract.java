/*
 * Ties the all-apps view to its presenter, whose only declared call is loadMainList.
 */
package com.tormeno.glt.home.ui.activity.allapp;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class AllAppContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
        void loadMainList();
    }
}
