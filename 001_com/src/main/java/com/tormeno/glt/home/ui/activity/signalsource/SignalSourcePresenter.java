/*
 * Presenter with no members of its own; the signal source activity drives the serial port itself.
 */
package com.tormeno.glt.home.ui.activity.signalsource;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class SignalSourcePresenter extends BasePresenterImpl<SignalSourceContract.View>
        implements SignalSourceContract.Presenter {
}
