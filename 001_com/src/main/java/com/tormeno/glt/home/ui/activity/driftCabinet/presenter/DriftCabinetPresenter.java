/*
 * Presenter for the drift cabinet screen that adds nothing to the base presenter's behaviour.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.presenter;

import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.driftCabinet.contract.DriftCabinetContract;

public class DriftCabinetPresenter extends BasePresenterImpl<DriftCabinetContract.View> implements DriftCabinetContract.Presenter {

}
