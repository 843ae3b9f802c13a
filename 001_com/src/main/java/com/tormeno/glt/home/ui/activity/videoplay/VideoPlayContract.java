/*
 * Pairs the video screen with the base MVP View and Presenter types, adding no methods.
 */
package com.tormeno.glt.home.ui.activity.videoplay;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class VideoPlayContract {

    interface View extends BaseView{

    }

    interface Presenter extends BasePresenter<VideoPlayContract.View> {

    }
}
