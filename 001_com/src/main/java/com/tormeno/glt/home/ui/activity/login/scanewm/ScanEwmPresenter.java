/*
 * Presenter for the scan screen that adds nothing to BasePresenterImpl.
 */
package com.tormeno.glt.home.ui.activity.login.scanewm;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class ScanEwmPresenter extends BasePresenterImpl<ScanEwmContract.View> implements ScanEwmContract.Presenter {
}
