/*
 * An empty MVP contract that only ties the fast-video presenter and view types together.
 */
package com.tormeno.glt.home.ui.activity.fastvideo;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class FastVideoContract {
    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

    }

}
