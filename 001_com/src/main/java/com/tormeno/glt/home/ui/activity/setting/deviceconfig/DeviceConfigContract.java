/*
 * Declares View and Presenter interfaces that only extend the base MVP types, adding no methods.
 */
package com.tormeno.glt.home.ui.activity.setting.deviceconfig;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class DeviceConfigContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<DeviceConfigContract.View> {

    }
}
