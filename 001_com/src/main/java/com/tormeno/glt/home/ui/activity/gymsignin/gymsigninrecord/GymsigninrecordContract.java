/*
 * Pairs a view that adds nothing to BaseView with a presenter that loads sign-in records for a
 * manager type.
 */
package com.tormeno.glt.home.ui.activity.gymsignin.gymsigninrecord;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class GymsigninrecordContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
        void getsigninrecord(String ManagerType);
    }
}
