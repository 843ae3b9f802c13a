/*
 * Declares the empty presenter and view interfaces that bind ScanEwmFragment to ScanEwmPresenter.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.scanewm;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class ScanEwmContract {
    interface Presenter  extends BasePresenter<View> {

    }

    interface View  extends BaseView {

    }
}
