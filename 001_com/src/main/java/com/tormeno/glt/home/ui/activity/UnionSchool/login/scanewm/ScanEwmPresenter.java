/*
 * Adds nothing beyond the base presenter, typed to the ScanEwm view.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.scanewm;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class ScanEwmPresenter extends BasePresenterImpl<ScanEwmContract.View> implements ScanEwmContract.Presenter {
}
