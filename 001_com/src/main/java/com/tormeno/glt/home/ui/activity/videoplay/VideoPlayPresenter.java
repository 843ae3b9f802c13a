/*
 * Presenter for the video screen, adding nothing to BasePresenterImpl.
 */
package com.tormeno.glt.home.ui.activity.videoplay;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class VideoPlayPresenter extends BasePresenterImpl<VideoPlayContract.View> implements VideoPlayContract.Presenter {


}
