/*
 * Empty view and presenter contracts for the scan screen, typed so that they pair with each other.
 */
package com.tormeno.glt.home.ui.activity.login.scanewm;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class ScanEwmContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
    }
}
