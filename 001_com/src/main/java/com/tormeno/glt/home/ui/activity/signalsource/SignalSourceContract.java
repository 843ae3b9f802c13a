/*
 * Empty MVP contract that pairs the signal source view with its presenter; both only inherit the
 * base view and presenter methods.
 */
package com.tormeno.glt.home.ui.activity.signalsource;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class SignalSourceContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {

    }
}
