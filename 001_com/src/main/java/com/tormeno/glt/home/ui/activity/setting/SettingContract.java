/*
 * Declares empty View and Presenter interfaces for the setting screen on top of the base MVP
 * types.
 */
package com.tormeno.glt.home.ui.activity.setting;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class SettingContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {

    }

}
