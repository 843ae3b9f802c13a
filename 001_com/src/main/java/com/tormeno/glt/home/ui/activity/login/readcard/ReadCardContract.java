/*
 * Declares empty card-reading view and presenter contracts on the shared MVP base interfaces.
 */
package com.tormeno.glt.home.ui.activity.login.readcard;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class ReadCardContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
