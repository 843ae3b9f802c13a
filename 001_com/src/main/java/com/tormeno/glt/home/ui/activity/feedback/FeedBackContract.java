/*
 * Declares the feedback view and presenter types, which add no methods to their base interfaces.
 */
package com.tormeno.glt.home.ui.activity.feedback;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class FeedBackContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
