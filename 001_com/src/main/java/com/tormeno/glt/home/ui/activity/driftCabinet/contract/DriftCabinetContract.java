/*
 * Pairs an empty View with a Presenter typed to it; neither declares calls.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.contract;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class DriftCabinetContract {
    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter<View> {
    }
}
