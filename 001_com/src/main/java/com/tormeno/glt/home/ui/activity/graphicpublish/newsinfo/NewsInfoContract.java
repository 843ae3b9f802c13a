/*
 * Declares the view and presenter types for the news detail screen; both are empty and only fix
 * the generic types of BaseView and BasePresenter.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish.newsinfo;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class NewsInfoContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }

}
