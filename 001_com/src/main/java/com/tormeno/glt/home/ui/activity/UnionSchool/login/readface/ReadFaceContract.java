/*
 * Declares the view and presenter interfaces for the fragment and presenter below; neither adds
 * members to its base type.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.readface;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class ReadFaceContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }

}
