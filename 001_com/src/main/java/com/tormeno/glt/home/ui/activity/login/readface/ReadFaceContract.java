/*
 * Declares empty view and presenter interfaces that pair the face reading fragment with its
 * presenter.
 */
package com.tormeno.glt.home.ui.activity.login.readface;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class ReadFaceContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
