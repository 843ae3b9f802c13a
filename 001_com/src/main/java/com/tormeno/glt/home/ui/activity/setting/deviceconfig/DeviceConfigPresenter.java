/*
 * Presenter with no methods of its own; all behaviour comes from BasePresenterImpl.
 */
package com.tormeno.glt.home.ui.activity.setting.deviceconfig;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class DeviceConfigPresenter extends BasePresenterImpl<DeviceConfigContract.View> implements DeviceConfigContract.Presenter {

}
