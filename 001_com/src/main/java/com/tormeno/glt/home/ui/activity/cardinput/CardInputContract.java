/*
 * Empty MVP interfaces that give the card-input screen's view and presenter their types over the
 * shared base contracts.
 */
package com.tormeno.glt.home.ui.activity.cardinput;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class CardInputContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }

}
